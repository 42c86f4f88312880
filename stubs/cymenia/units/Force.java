// Stand-in for the host framework's force unit: a value in kilonewtons.
package cymenia.units;

public final class Force {
    private final double kilonewton;

    private Force(double kilonewton) {
        this.kilonewton = kilonewton;
    }

    public static Force fromKilonewton(double kilonewton) {
        return new Force(kilonewton);
    }

    public double getKilonewton() {
        return kilonewton;
    }
}
