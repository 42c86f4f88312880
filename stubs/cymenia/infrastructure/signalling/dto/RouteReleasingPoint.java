// Stand-in for the host framework's route releasing point: where a passed route is freed.
package cymenia.infrastructure.signalling.dto;

import cymenia.infrastructure.element.dto.RelativePosition;
import cymenia.infrastructure.object.dto.InfrastructureObject;

import java.util.List;

public class RouteReleasingPoint extends InfrastructureObject {
    private RouteReleasingPoint(String id, List<RelativePosition> positions) {
        super(id, null, positions);
    }

    public static RouteReleasingPoint createRouteReleasingPoint(String id, List<RelativePosition> positions) {
        return new RouteReleasingPoint(id, positions);
    }
}
