// Stand-in for the host framework's single slip: a crossing with one extra route (1-4).
package cymenia.infrastructure.element.dto;

import cymenia.infrastructure.dto.Station;

public class SingleSlip extends InfrastructureElement {
    SingleSlip(String id, String code, String name, Station station) {
        super(id, code, name, station, 4, new int[][] {{1, 3}, {2, 4}, {1, 4}});
    }
}
