// Stand-in for the host framework's circulation: an ordered set of trips run by one vehicle.
package cymenia.timetable.dto;

import java.util.ArrayList;
import java.util.List;

public class CirculationDefinition {
    private final String id;
    private final String name;
    private final List<Trip> trips = new ArrayList<>();

    private CirculationDefinition(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static CirculationDefinition create(String id, String name) {
        return new CirculationDefinition(id, name);
    }

    public String getId() {
        return id;
    }

    public void addTrip(Trip trip) {
        trips.add(trip);
    }

    public List<Trip> getTrips() {
        return trips;
    }
}
