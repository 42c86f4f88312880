// Stand-in for the host framework's measurement point: a timing point on a track.
package cymenia.infrastructure.object.dto;

import cymenia.infrastructure.element.dto.RelativePosition;

import java.util.List;

public class MeasurementPoint extends InfrastructureObject {
    private MeasurementPoint(String id, String trackId, List<RelativePosition> positions) {
        super(id, trackId, positions);
    }

    public static MeasurementPoint createMeasurementPoint(String id, String trackId, List<RelativePosition> positions) {
        return new MeasurementPoint(id, trackId, positions);
    }
}
