// Stand-in for the host framework's port: a numbered end of an element, joined to a neighbour port.
package cymenia.infrastructure.element.dto;

import cymenia.units.Coordinate;

public class Port {
    private final int number;
    private final InfrastructureElement element;
    private Port neighbour;
    private Coordinate coordinate;

    Port(int number, InfrastructureElement element) {
        this.number = number;
        this.element = element;
    }

    public int getNumber() {
        return number;
    }

    public InfrastructureElement getInfrastructureElement() {
        return element;
    }

    public Port getNeighbour() {
        return neighbour;
    }

    void setNeighbour(Port neighbour) {
        this.neighbour = neighbour;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }
}
