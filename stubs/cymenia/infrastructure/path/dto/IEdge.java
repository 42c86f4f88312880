// Stand-in for the host framework's path edge: a stretch from one position to another on one link.
package cymenia.infrastructure.path.dto;

import cymenia.infrastructure.element.dto.RelativePosition;

public interface IEdge {
    RelativePosition getStartPosition();

    RelativePosition getEndPosition();
}
