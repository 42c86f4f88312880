// Stand-in for the host framework's operational point shunting signal: a shunting signal tied to a timetable track.
package cymenia.infrastructure.signalling.dto;

import cymenia.infrastructure.element.dto.RelativePosition;

import java.util.List;

public class OperationalPointShuntingSignal extends ShuntingSignal {
    public OperationalPointShuntingSignal(String id, String trackId, List<RelativePosition> positions) {
        super(id, trackId, positions);
    }
}
