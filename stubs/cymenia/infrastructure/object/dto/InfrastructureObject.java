// Stand-in for the host framework's infrastructure object: something placed at positions on the network.
package cymenia.infrastructure.object.dto;

import cymenia.infrastructure.element.dto.InfrastructureElement;
import cymenia.infrastructure.element.dto.RelativePosition;

import java.util.List;

public abstract class InfrastructureObject {
    private final String id;
    private final String trackId;
    private final List<RelativePosition> positions;

    protected InfrastructureObject(String id, String trackId, List<RelativePosition> positions) {
        this.id = id;
        this.trackId = trackId;
        this.positions = positions;
    }

    public String getId() {
        return id;
    }

    public String getTrackId() {
        return trackId;
    }

    public List<RelativePosition> getPositions() {
        return positions;
    }

    public InfrastructureElement getElement() {
        return positions.get(0).getLink().getStartPort().getInfrastructureElement();
    }
}
