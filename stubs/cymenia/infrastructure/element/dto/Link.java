// Stand-in for the host framework's link: a directed way through an element from one port to another.
package cymenia.infrastructure.element.dto;

import cymenia.infrastructure.element.geometry.dto.IGeometry;
import cymenia.units.Length;

import java.util.ArrayList;
import java.util.List;

public class Link {
    private final Port startPort;
    private final Port endPort;
    private final List<IGeometry> geometries = new ArrayList<>();

    Link(Port startPort, Port endPort) {
        this.startPort = startPort;
        this.endPort = endPort;
    }

    public Port getStartPort() {
        return startPort;
    }

    public Port getEndPort() {
        return endPort;
    }

    public void addGeometry(IGeometry geometry) {
        geometries.add(geometry);
    }

    public Length getTotalLength() {
        double meter = 0;
        for (IGeometry geometry : geometries) {
            meter += geometry.getLength().getMeter();
        }
        return Length.fromMeter(meter);
    }
}
