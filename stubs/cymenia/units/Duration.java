// Stand-in for the host framework's duration unit: a value in seconds.
package cymenia.units;

public final class Duration {
    private final int totalSecond;

    private Duration(int totalSecond) {
        this.totalSecond = totalSecond;
    }

    public static Duration fromTotalSecond(int totalSecond) {
        return new Duration(totalSecond);
    }

    public int getTotalSecond() {
        return totalSecond;
    }
}
