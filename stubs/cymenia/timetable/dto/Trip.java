// Stand-in for the host framework's trip: a numbered train run made of trip sections.
package cymenia.timetable.dto;

import java.util.ArrayList;
import java.util.List;

public class Trip {
    private final String number;
    private final String pattern;
    private final List<TripSection> tripSections = new ArrayList<>();

    private Trip(String number, String pattern) {
        this.number = number;
        this.pattern = pattern;
    }

    public static Trip createTrip(String number, String pattern) {
        return new Trip(number, pattern);
    }

    public String getNumber() {
        return number;
    }

    public String getPattern() {
        return pattern;
    }

    public void addTripSection(TripSection section) {
        tripSections.add(section);
    }

    public List<TripSection> getTripSections() {
        return tripSections;
    }
}
