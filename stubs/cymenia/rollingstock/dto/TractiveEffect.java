// Stand-in for the host framework's tractive effort step: force range over a speed range.
package cymenia.rollingstock.dto;

import cymenia.units.Force;
import cymenia.units.Velocity;

public class TractiveEffect {
    private final Velocity fromVelocity;
    private final Velocity toVelocity;
    private final Force fromForce;
    private final Force toForce;

    public TractiveEffect(Velocity fromVelocity, Velocity toVelocity, Force fromForce, Force toForce) {
        this.fromVelocity = fromVelocity;
        this.toVelocity = toVelocity;
        this.fromForce = fromForce;
        this.toForce = toForce;
    }

    public Velocity getToVelocity() {
        return toVelocity;
    }

    public Force getFromForce() {
        return fromForce;
    }
}
