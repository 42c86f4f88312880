// Stand-in for the host framework's stop: a place on a track where trains halt.
package cymenia.infrastructure.object.dto;

import cymenia.infrastructure.element.dto.RelativePosition;

import java.util.List;

public class Stop extends InfrastructureObject {
    private Stop(String id, String trackId, List<RelativePosition> positions) {
        super(id, trackId, positions);
    }

    public static Stop createStop(String id, String trackId, List<RelativePosition> positions) {
        return new Stop(id, trackId, positions);
    }
}
