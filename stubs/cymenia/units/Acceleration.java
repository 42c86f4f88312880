// Stand-in for the host framework's acceleration unit: a value in meters per square second.
package cymenia.units;

public final class Acceleration {
    private final double meterPerSquareSecond;

    private Acceleration(double meterPerSquareSecond) {
        this.meterPerSquareSecond = meterPerSquareSecond;
    }

    public static Acceleration fromMeterPerSquareSecond(double meterPerSquareSecond) {
        return new Acceleration(meterPerSquareSecond);
    }

    public double getMeterPerSquareSecond() {
        return meterPerSquareSecond;
    }
}
