// Stand-in for the host framework's infrastructure element: numbered ports joined by directed links.
package cymenia.infrastructure.element.dto;

import cymenia.infrastructure.dto.Station;

import java.util.ArrayList;
import java.util.List;

public class InfrastructureElement {
    private final String id;
    private final String code;
    private final String name;
    private final Station station;
    private final List<Port> ports = new ArrayList<>();
    private final List<Link> links = new ArrayList<>();

    protected InfrastructureElement(String id, String code, String name, Station station, int portCount, int[][] linkPairs) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.station = station;
        for (int number = 1; number <= portCount; number++) {
            ports.add(new Port(number, this));
        }
        for (int[] pair : linkPairs) {
            links.add(new Link(findPort(pair[0]), findPort(pair[1])));
            links.add(new Link(findPort(pair[1]), findPort(pair[0])));
        }
    }

    public static InfrastructureElement createElement(int type, String id, String code, String name, Station station) {
        int[][] crossing = {{1, 3}, {2, 4}};
        switch (type) {
            case 1:
                return new Track(id, code, name, station);
            case 2:
                return new InfrastructureElement(id, code, name, station, 3, new int[][] {{1, 2}, {1, 3}});
            case 3:
                return new InfrastructureElement(id, code, name, station, 4, crossing);
            case 4:
                return new SingleSlip(id, code, name, station);
            case 5:
                return new DoubleSlip(id, code, name, station);
            default:
                throw new IllegalArgumentException("Unknown element type: " + type);
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Station getStation() {
        return station;
    }

    public List<Port> getPorts() {
        return ports;
    }

    public Port findPort(int number) {
        for (Port port : ports) {
            if (port.getNumber() == number) {
                return port;
            }
        }
        return null;
    }

    public List<Link> getLinks() {
        return links;
    }

    public Link findLink(int fromPort, int toPort) {
        for (Link link : links) {
            if (link.getStartPort().getNumber() == fromPort && link.getEndPort().getNumber() == toPort) {
                return link;
            }
        }
        return null;
    }

    public List<Link> getLinksStartFrom(Port port) {
        List<Link> result = new ArrayList<>();
        for (Link link : links) {
            if (link.getStartPort() == port) {
                result.add(link);
            }
        }
        return result;
    }

    public List<Link> getLinksEndTo(Port port) {
        List<Link> result = new ArrayList<>();
        for (Link link : links) {
            if (link.getEndPort() == port) {
                result.add(link);
            }
        }
        return result;
    }

    public void setNeighbour(int number, Port port) {
        if (port == null) {
            return;
        }
        Port own = findPort(number);
        own.setNeighbour(port);
        port.setNeighbour(own);
    }
}
