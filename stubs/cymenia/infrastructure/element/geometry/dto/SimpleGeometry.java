// Stand-in for the host framework's simple geometry: a length with curvature and a speed.
package cymenia.infrastructure.element.geometry.dto;

import cymenia.units.Length;
import cymenia.units.Velocity;

public class SimpleGeometry implements IGeometry {
    private final Length length;
    private final double startCurvature;
    private final double endCurvature;
    private final Velocity velocity;

    public SimpleGeometry(Length length, double startCurvature, double endCurvature, Velocity velocity) {
        this.length = length;
        this.startCurvature = startCurvature;
        this.endCurvature = endCurvature;
        this.velocity = velocity;
    }

    @Override
    public Length getLength() {
        return length;
    }

    public Velocity getVelocity() {
        return velocity;
    }
}
