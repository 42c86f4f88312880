// Stand-in for the host framework's velocity unit: a speed stored in meters per second.
package cymenia.units;

public final class Velocity {
    private final double meterPerSecond;

    private Velocity(double meterPerSecond) {
        this.meterPerSecond = meterPerSecond;
    }

    public static Velocity fromKilometerPerHour(double kilometerPerHour) {
        return new Velocity(kilometerPerHour / 3.6);
    }

    public static Velocity fromMeterPerSecond(double meterPerSecond) {
        return new Velocity(meterPerSecond);
    }

    public double getKilometerPerHour() {
        return meterPerSecond * 3.6;
    }

    public double getMeterPerSecond() {
        return meterPerSecond;
    }
}
