// Stand-in for the host framework's signal base: a named signal object, built by type code.
package cymenia.infrastructure.signalling.dto;

import cymenia.infrastructure.element.dto.RelativePosition;
import cymenia.infrastructure.object.dto.InfrastructureObject;

import java.util.List;

public abstract class AbstractSignal extends InfrastructureObject implements ISignal {
    private String name;

    protected AbstractSignal(String id, String trackId, List<RelativePosition> positions) {
        super(id, trackId, positions);
    }

    public static AbstractSignal createSignal(String id, List<RelativePosition> positions, int type) {
        switch (type) {
            case 1:
                return new MainSignal(id, null, positions);
            case 2:
                return new DistantSignal(id, positions);
            case 4:
                return new ShuntingSignal(id, null, positions);
            default:
                return new AbstractSignal(id, null, positions) {
                };
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
