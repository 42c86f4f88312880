// Stand-in for the host framework's network service: keeps stations, lines and station borders in memory.
package cymenia.infrastructure.service;

import cymenia.infrastructure.dto.Line;
import cymenia.infrastructure.dto.Station;
import cymenia.infrastructure.object.dto.StationBorder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NetworkService {
    private final Map<String, Station> stations = new LinkedHashMap<>();
    private final Map<String, Line> lines = new LinkedHashMap<>();
    private final List<StationBorder> stationBorders = new ArrayList<>();

    public Station storeStation(Station station) {
        stations.put(station.getName(), station);
        return station;
    }

    public Line storeLine(Line line) {
        lines.put(line.getName(), line);
        return line;
    }

    public StationBorder storeStationBorder(StationBorder border) {
        stationBorders.add(border);
        return border;
    }

    public Station findStationByName(String name) {
        return stations.get(name);
    }

    public Collection<Station> allStations() {
        return stations.values();
    }

    public Collection<Line> allLines() {
        return lines.values();
    }

    public List<StationBorder> allStationBorders() {
        return stationBorders;
    }
}
