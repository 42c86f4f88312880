// Stand-in for the host framework's time of day: day, hour, minute, second and millisecond.
package cymenia.units;

public final class Time {
    private final int day;
    private final int hour;
    private final int minute;
    private final int second;
    private final int millisecond;

    private Time(int day, int hour, int minute, int second, int millisecond) {
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.millisecond = millisecond;
    }

    public static Time getInstance(int day, int hour, int minute, int second, int millisecond) {
        return new Time(day, hour, minute, second, millisecond);
    }

    @Override
    public String toString() {
        return String.format("%d %02d:%02d:%02d", day, hour, minute, second);
    }
}
