// Stand-in for the host framework's timetable entry: one station visit of a trip.
package cymenia.timetable.dto;

import cymenia.units.Duration;
import cymenia.units.Time;

public class EntryInfo {
    private final String stationId;
    private final String trackId;
    private final String bstfahrweg;
    private final String type;
    private final Time departure;
    private final Duration stopTime;
    private final Duration minStopTime;
    private String lineId;

    private EntryInfo(String stationId, String trackId, String bstfahrweg, String type, Time departure,
            Duration stopTime, Duration minStopTime) {
        this.stationId = stationId;
        this.trackId = trackId;
        this.bstfahrweg = bstfahrweg;
        this.type = type;
        this.departure = departure;
        this.stopTime = stopTime;
        this.minStopTime = minStopTime;
    }

    public static EntryInfo create(String stationId, String trackId, String bstfahrweg, String type, Time departure,
            Duration stopTime, Duration minStopTime) {
        return new EntryInfo(stationId, trackId, bstfahrweg, type, departure, stopTime, minStopTime);
    }

    public static EntryInfo cretate(String stationId, String trackId, String bstfahrweg, String type, Time departure) {
        return new EntryInfo(stationId, trackId, bstfahrweg, type, departure, null, null);
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLineId() {
        return lineId;
    }

    public String getStationId() {
        return stationId;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getType() {
        return type;
    }

    public Time getDeparture() {
        return departure;
    }

    public Duration getStopTime() {
        return stopTime;
    }

    public Duration getMinStopTime() {
        return minStopTime;
    }
}
