// Stand-in for the host framework's operational point main signal: a main signal tied to a timetable track.
package cymenia.infrastructure.signalling.dto;

import cymenia.infrastructure.element.dto.RelativePosition;

import java.util.List;

public class OperationalPointMainSignal extends MainSignal {
    public OperationalPointMainSignal(String id, String trackId, List<RelativePosition> positions) {
        super(id, trackId, positions);
    }
}
