// Stand-in for the host framework's distant signal: announces the aspect of a main signal.
package cymenia.infrastructure.signalling.dto;

import cymenia.infrastructure.element.dto.RelativePosition;

import java.util.List;

public class DistantSignal extends AbstractSignal implements IDistantSignal {
    DistantSignal(String id, List<RelativePosition> positions) {
        super(id, null, positions);
    }
}
