// Stand-in for the host framework's double slip: a crossing with two extra routes (1-4, 2-3).
package cymenia.infrastructure.element.dto;

import cymenia.infrastructure.dto.Station;

public class DoubleSlip extends InfrastructureElement {
    DoubleSlip(String id, String code, String name, Station station) {
        super(id, code, name, station, 4, new int[][] {{1, 3}, {2, 4}, {1, 4}, {2, 3}});
    }
}
