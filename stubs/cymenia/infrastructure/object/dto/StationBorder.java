// Stand-in for the host framework's station border: where a station's area begins.
package cymenia.infrastructure.object.dto;

import cymenia.infrastructure.dto.Station;
import cymenia.infrastructure.element.dto.RelativePosition;

import java.util.List;

public class StationBorder extends InfrastructureObject {
    private final Station station;

    private StationBorder(String id, Station station, List<RelativePosition> positions) {
        super(id, null, positions);
        this.station = station;
    }

    public static StationBorder createStationBorder(String id, Station station, List<RelativePosition> positions) {
        return new StationBorder(id, station, positions);
    }

    public Station getStation() {
        return station;
    }
}
