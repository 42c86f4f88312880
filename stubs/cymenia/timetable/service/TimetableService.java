// Stand-in for the host framework's timetable service: keeps trips by number and circulations in memory.
package cymenia.timetable.service;

import cymenia.timetable.dto.CirculationDefinition;
import cymenia.timetable.dto.Trip;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TimetableService {
    private final Map<String, Trip> trips = new LinkedHashMap<>();
    private final List<CirculationDefinition> circulationDefinitions = new ArrayList<>();

    public Trip storeTrip(Trip trip) {
        trips.put(trip.getNumber(), trip);
        return trip;
    }

    public Trip findTripByNumber(String number) {
        return trips.get(number);
    }

    public CirculationDefinition storeCirculationDefinition(CirculationDefinition definition) {
        circulationDefinitions.add(definition);
        return definition;
    }

    public Collection<Trip> allTrips() {
        return trips.values();
    }

    public Collection<CirculationDefinition> allCirculationDefinitions() {
        return circulationDefinitions;
    }
}
