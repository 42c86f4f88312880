// Stand-in for the host framework's relative position: a distance along a link.
package cymenia.infrastructure.element.dto;

import cymenia.units.Length;

import java.util.Objects;

public final class RelativePosition {
    private final Link link;
    private final Length distance;

    private RelativePosition(Link link, Length distance) {
        this.link = link;
        this.distance = distance;
    }

    public static RelativePosition create(Link link, Length distance) {
        return new RelativePosition(link, distance);
    }

    public Link getLink() {
        return link;
    }

    public Length getDistance() {
        return distance;
    }

    public RelativePosition getReverse() {
        InfrastructureElement element = link.getStartPort().getInfrastructureElement();
        Link reverse = element.findLink(link.getEndPort().getNumber(), link.getStartPort().getNumber());
        return new RelativePosition(reverse, Length.fromMeter(link.getTotalLength().getMeter() - distance.getMeter()));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RelativePosition)) {
            return false;
        }
        RelativePosition other = (RelativePosition) o;
        return link == other.link && Objects.equals(distance, other.distance);
    }

    @Override
    public int hashCode() {
        return 31 * System.identityHashCode(link) + Objects.hashCode(distance);
    }

    @Override
    public String toString() {
        return link.getStartPort().getInfrastructureElement().getName() + " [" + link.getStartPort().getNumber()
                + "->" + link.getEndPort().getNumber() + "] @ " + distance;
    }
}
