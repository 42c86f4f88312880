package cymenia.parser.railsys7.infrastructure;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cymenia.infrastructure.element.dto.InfrastructureElement;
import cymenia.infrastructure.element.dto.Link;
import cymenia.infrastructure.element.dto.Port;
import cymenia.infrastructure.element.dto.RelativePosition;
import cymenia.infrastructure.path.dto.LinkPath;
import cymenia.units.Length;

/**
 * Finds the link path of a block by following its node list across the port neighbours.
 */
public class PathSearchUtility {

    private RSLData rslData;
    private Map<String, InfrastructureElement> junctionMap;

    public PathSearchUtility(RSLData rslData, Map<String, InfrastructureElement> junctionMap) {
        this.rslData = rslData;
        this.junctionMap = junctionMap;
    }

    /**
     * Returns the path from start to end: the rest of the start link, the whole links between and
     * the end link up to end. At a junction the link whose end port's node is in nodeIds is taken.
     * The path is empty when the way breaks off or turns back on itself.
     */
    public LinkPath parsePath(RelativePosition start, RelativePosition end, List<String> nodeIds) {
        LinkPath path = new LinkPath();
        Link link = start.getLink();
        if (link.equals(end.getLink())) {
            path.addEdge(start, end);
            return path;
        }
        path.addEdge(start, RelativePosition.create(link, link.getTotalLength()));
        Set<Link> visited = new HashSet<>();
        visited.add(link);
        while ((link = findNextLink(link, nodeIds)) != null && visited.add(link)) {
            if (link.equals(end.getLink())) {
                path.addEdge(RelativePosition.create(link, Length.fromMeter(0)), end);
                return path;
            }
            path.addEdge(RelativePosition.create(link, Length.fromMeter(0)),
                    RelativePosition.create(link, link.getTotalLength()));
        }
        return new LinkPath();
    }

    private Link findNextLink(Link link, List<String> nodeIds) {
        Port port = link.getEndPort().getNeighbour();
        if (port == null)
            return null;
        InfrastructureElement element = port.getInfrastructureElement();
        for (Link next : element.getLinksStartFrom(port)) {
            if (!junctionMap.containsKey(element.getName())
                    || nodeIds.contains(rslData.getPortMap().get(next.getEndPort())))
                return next;
        }
        return null;
    }
}
