// Stand-in for the host framework's track: a two-port element with a drawn line of coordinates.
package cymenia.infrastructure.element.dto;

import cymenia.infrastructure.dto.Station;
import cymenia.units.Coordinate;

import java.util.ArrayList;
import java.util.List;

public class Track extends InfrastructureElement {
    private List<Coordinate> coordinates = new ArrayList<>();

    Track(String id, String code, String name, Station station) {
        super(id, code, name, station, 2, new int[][] {{1, 2}});
    }

    public void setCoordinateAtLink12(List<Coordinate> coordinates) {
        this.coordinates = coordinates;
    }
}
