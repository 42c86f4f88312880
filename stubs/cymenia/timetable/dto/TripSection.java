// Stand-in for the host framework's trip section: timetable entries matched to points and joined by paths.
package cymenia.timetable.dto;

import cymenia.infrastructure.element.dto.InfrastructureElement;
import cymenia.infrastructure.element.dto.Link;
import cymenia.infrastructure.element.dto.Port;
import cymenia.infrastructure.element.dto.RelativePosition;
import cymenia.infrastructure.object.dto.InfrastructureObject;
import cymenia.infrastructure.path.dto.LinkPath;
import cymenia.infrastructure.service.IInfrastructureServiceUtility;
import cymenia.rollingstock.dto.TrainDefinition;
import cymenia.units.Length;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TripSection {
    private final TrainDefinition trainDefinition;
    private final List<TripElement> tripElements;

    private TripSection(TrainDefinition trainDefinition, List<TripElement> tripElements) {
        this.trainDefinition = trainDefinition;
        this.tripElements = tripElements;
    }

    public static TripSection createTripSection(TrainDefinition trainDefinition, List<EntryInfo> entries,
            IInfrastructureServiceUtility infra) {
        List<InfrastructureObject> points = new ArrayList<>();
        for (EntryInfo entry : entries) {
            InfrastructureObject point = findPoint(entry, infra);
            if (point == null) {
                return null;
            }
            points.add(point);
        }
        List<LinkPath> paths = new ArrayList<>();
        RelativePosition start = points.isEmpty() ? null : points.get(0).getPositions().get(0);
        for (int i = 1; i < points.size(); i++) {
            RelativePosition to = points.get(i).getPositions().get(0);
            LinkPath path;
            if (i == 1) {
                path = search(start, to);
                if (path == null) {
                    start = start.getReverse();
                    path = search(start, to);
                }
            } else {
                path = search(paths.get(paths.size() - 1).getEndPosition(), to);
            }
            if (path == null) {
                return null;
            }
            paths.add(path);
        }
        List<TripElement> elements = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            LinkPath path;
            if (i == 0) {
                path = new LinkPath();
                path.addEdge(start, start);
            } else {
                path = paths.get(i - 1);
            }
            elements.add(new TripElement(entries.get(i), points.get(i), path));
        }
        return new TripSection(trainDefinition, elements);
    }

    private static InfrastructureObject findPoint(EntryInfo entry, IInfrastructureServiceUtility infra) {
        for (InfrastructureObject point : infra.getOperationalPointService().allOperationalPoints()) {
            if (point.getTrackId() == null || !point.getTrackId().equals(entry.getTrackId())) {
                continue;
            }
            InfrastructureElement element = point.getElement();
            if (element.getStation() != null && element.getStation().getName().equals(entry.getStationId())) {
                return point;
            }
        }
        return null;
    }

    private static LinkPath search(RelativePosition from, RelativePosition to) {
        List<RelativePosition> targets = List.of(to, to.getReverse());
        for (RelativePosition target : targets) {
            if (from.getLink() == target.getLink()
                    && from.getDistance().getMeter() <= target.getDistance().getMeter()) {
                LinkPath path = new LinkPath();
                path.addEdge(from, target);
                return path;
            }
        }
        Map<Link, Link> previous = new HashMap<>();
        Deque<Link> queue = new ArrayDeque<>();
        previous.put(from.getLink(), null);
        queue.add(from.getLink());
        while (!queue.isEmpty()) {
            Link link = queue.poll();
            Port neighbour = link.getEndPort().getNeighbour();
            if (neighbour == null) {
                continue;
            }
            for (Link next : neighbour.getInfrastructureElement().getLinksStartFrom(neighbour)) {
                for (RelativePosition target : targets) {
                    if (next == target.getLink()) {
                        return buildPath(from, target, link, previous);
                    }
                }
                if (!previous.containsKey(next)) {
                    previous.put(next, link);
                    queue.add(next);
                }
            }
        }
        return null;
    }

    private static LinkPath buildPath(RelativePosition from, RelativePosition target, Link last,
            Map<Link, Link> previous) {
        List<Link> between = new ArrayList<>();
        for (Link link = last; link != from.getLink(); link = previous.get(link)) {
            between.add(link);
        }
        Collections.reverse(between);
        LinkPath path = new LinkPath();
        path.addEdge(from, RelativePosition.create(from.getLink(), from.getLink().getTotalLength()));
        for (Link link : between) {
            path.addEdge(RelativePosition.create(link, Length.fromMeter(0)),
                    RelativePosition.create(link, link.getTotalLength()));
        }
        path.addEdge(RelativePosition.create(target.getLink(), Length.fromMeter(0)), target);
        return path;
    }

    public List<TripElement> getTripElements() {
        return tripElements;
    }
}
