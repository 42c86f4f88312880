// Stand-in for the host framework's link path: an ordered list of edges along links.
package cymenia.infrastructure.path.dto;

import cymenia.infrastructure.element.dto.RelativePosition;

import java.util.ArrayList;
import java.util.List;

public class LinkPath {
    private final List<IEdge> edges = new ArrayList<>();

    public void addEdge(RelativePosition from, RelativePosition to) {
        edges.add(new Edge(from, to));
    }

    public boolean isEmpty() {
        return edges.isEmpty();
    }

    public List<IEdge> getEdges() {
        return edges;
    }

    public RelativePosition getStartPosition() {
        return edges.isEmpty() ? null : edges.get(0).getStartPosition();
    }

    public RelativePosition getEndPosition() {
        return edges.isEmpty() ? null : edges.get(edges.size() - 1).getEndPosition();
    }

    private static final class Edge implements IEdge {
        private final RelativePosition start;
        private final RelativePosition end;

        Edge(RelativePosition start, RelativePosition end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public RelativePosition getStartPosition() {
            return start;
        }

        @Override
        public RelativePosition getEndPosition() {
            return end;
        }
    }
}
