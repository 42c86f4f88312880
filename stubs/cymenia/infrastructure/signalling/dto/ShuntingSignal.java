// Stand-in for the host framework's shunting signal: a signal for shunting moves.
package cymenia.infrastructure.signalling.dto;

import cymenia.infrastructure.element.dto.RelativePosition;

import java.util.List;

public class ShuntingSignal extends AbstractSignal {
    protected ShuntingSignal(String id, String trackId, List<RelativePosition> positions) {
        super(id, trackId, positions);
    }
}
