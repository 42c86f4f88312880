/*
 * Parses the sample infrastructure into shared in-memory services, adds one train definition, then
 * parses the sample timetable into trips and circulations over the same services. Checks that only
 * the convertible train becomes a trip and that its path pieces join end to start at stops.
 */
package cymenia.parser.railsys7.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.file.Path;
import java.util.List;

import org.junit.Test;

import cymenia.infrastructure.service.InMemoryServiceUtility;
import cymenia.parser.railsys7.infrastructure.InfrastructureParser;
import cymenia.parser.railsys7.project.InfrastructureVariant;
import cymenia.rollingstock.dto.TrainDefinition;
import cymenia.timetable.dto.CirculationDefinition;
import cymenia.timetable.dto.Trip;
import cymenia.timetable.dto.TripElement;

public class TimetableParserTest {

    @Test
    public void storesTripsWhosePathsJoinAndTheirCirculation() {
        InMemoryServiceUtility services = new InMemoryServiceUtility();
        // The infrastructure is parsed first because the trip paths checked below run over its
        // elements.
        InfrastructureParser.getInstance(new InfrastructureVariant(Path.of("example/sample/infrastructure/v1")), services)
                .parse();
        // only type 10 is known: train 102 (type 20) cannot be converted
        services.getRollingStockService().storeTrainDefinition(new TrainDefinition("10", "IC"));

        // The same services object is passed for all three service arguments.
        TimetableParser.getInstance(Path.of("example/sample/timetable"), services, services, services).parse();

        Trip trip = services.getTimetableService().findTripByNumber("101");
        assertEquals(1, services.getTimetableService().allTrips().size());
        assertNull(services.getTimetableService().findTripByNumber("102"));
        List<TripElement> elements = trip.getTripSections().get(0).getTripElements();
        assertEquals(2, elements.size());
        assertEquals("A", elements.get(0).getEntry().getStationId());
        // from the stop in A through both switches and across the border to the stop in B
        assertEquals(elements.get(0).getPath().getEndPosition(), elements.get(1).getPath().getStartPosition());
        assertEquals(5, elements.get(1).getPath().getEdges().size());
        // The second path ends exactly at the position of its stop point in B.
        assertEquals(elements.get(1).getPoint().getPositions().get(0), elements.get(1).getPath().getEndPosition());

        CirculationDefinition circulation = services.getTimetableService().allCirculationDefinitions().iterator().next();
        assertEquals("C1", circulation.getId());
        // The circulation holds the stored trip object itself, not just its number.
        assertEquals(List.of(trip), circulation.getTrips());
    }
}
