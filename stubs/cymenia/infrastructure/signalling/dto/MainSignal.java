// Stand-in for the host framework's main signal: may be marked as a buffer stop.
package cymenia.infrastructure.signalling.dto;

import cymenia.infrastructure.element.dto.RelativePosition;

import java.util.List;

public class MainSignal extends AbstractSignal {
    private boolean prellbock;

    protected MainSignal(String id, String trackId, List<RelativePosition> positions) {
        super(id, trackId, positions);
    }

    public void setPrellbock() {
        prellbock = true;
    }
}
