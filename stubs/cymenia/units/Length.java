// Stand-in for the host framework's length unit: a distance in meters.
package cymenia.units;

public final class Length {
    private final double meter;

    private Length(double meter) {
        this.meter = meter;
    }

    public static Length fromMeter(double meter) {
        return new Length(meter);
    }

    public double getMeter() {
        return meter;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Length && Double.compare(meter, ((Length) o).meter) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(meter);
    }

    @Override
    public String toString() {
        return meter + " m";
    }
}
