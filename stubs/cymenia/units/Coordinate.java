// Stand-in for the host framework's coordinate: a plane point (x, y).
package cymenia.units;

public final class Coordinate {
    private final double x;
    private final double y;

    public Coordinate(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
