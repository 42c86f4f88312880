/*
 * Imports one project folder into a single InMemoryServiceUtility and prints what the services
 * then hold. The steps run in a fixed order: infrastructure is parsed first, then rolling stock is
 * read and copied into the rolling stock service, then the timetable is parsed last. The printing
 * part only reads back from the services, so its output shows exactly what the three import steps
 * stored.
 */
package cymenia.example;

import java.nio.file.Path;

import cymenia.infrastructure.dto.Station;
import cymenia.infrastructure.element.dto.InfrastructureElement;
import cymenia.infrastructure.element.dto.Port;
import cymenia.infrastructure.object.dto.InfrastructureObject;
import cymenia.infrastructure.service.InMemoryServiceUtility;
import cymenia.infrastructure.signalling.dto.AbstractSignal;
import cymenia.infrastructure.signalling.dto.Route;
import cymenia.parser.railsys7.infrastructure.InfrastructureParser;
import cymenia.parser.railsys7.project.InfrastructureVariant;
import cymenia.parser.railsys7.rollingstock.RollingStockReader;
import cymenia.parser.railsys7.rollingstock.TrainDefinitionInfo;
import cymenia.parser.railsys7.timetable.TimetableParser;
import cymenia.rollingstock.dto.TrainDefinition;
import cymenia.timetable.dto.CirculationDefinition;
import cymenia.timetable.dto.Trip;
import cymenia.timetable.dto.TripElement;

/**
 * Does the host's part for a project folder (default example/sample): reads its infrastructure
 * variant "infrastructure/v1", its "rollingstock" and its "timetable" into in-memory services and
 * prints what was stored.
 */
public class SampleProject {

    public static void main(String[] args) {
        // Only the first argument is used, as the project folder; any further arguments are
        // ignored.
        Path project = Path.of(args.length > 0 ? args[0] : "example/sample");
        InMemoryServiceUtility services = new InMemoryServiceUtility();

        // The variant folder is always "infrastructure/v1" under the project, and parse() writes
        // straight into the shared services.
        InfrastructureParser.getInstance(new InfrastructureVariant(project.resolve("infrastructure/v1")), services)
                .parse();
        RollingStockReader rollingStockReader = RollingStockReader.getInstance(project.resolve("rollingstock"));
        // read() runs before getTrainDefinitions() is asked for the definitions it collected.
        rollingStockReader.read();
        // Only the id and the description of each definition reach the rolling stock service. The
        // id comes back as the definition's code when printed, while vehicles, accelerations and
        // ETCS flags are dropped.
        for (TrainDefinitionInfo info : rollingStockReader.getTrainDefinitions())
            services.getRollingStockService()
                    .storeTrainDefinition(new TrainDefinition(info.getId(), info.getDescription()));
        // The same services object fills all three service parameters, so the timetable parser
        // sees everything stored by the earlier steps.
        TimetableParser.getInstance(project.resolve("timetable"), services, services, services).parse();

        services.getNetworkService().allLines().forEach(line -> System.out.println("line " + line.getName()));
        for (Station station : services.getNetworkService().allStations())
            System.out.println("station " + station.getName());
        for (InfrastructureElement element : services.getInfrastructureElementService().allElements()) {
            StringBuilder neighbours = new StringBuilder();
            // Each port prints as " number->neighbour element name", or with "-" when it has no
            // neighbour; for example " 1->J2 2->-".
            for (Port port : element.getPorts())
                neighbours.append(" ").append(port.getNumber()).append("->")
                        .append(port.getNeighbour() == null ? "-" : port.getNeighbour().getInfrastructureElement().getName());
            // Only the first link's total length is printed, so each stored element needs at least
            // one link here.
            System.out.println("element " + element.getName() + " in " + element.getStation().getName()
                    + ", " + element.getLinks().get(0).getTotalLength() + ", ports" + neighbours);
        }
        for (AbstractSignal signal : services.getSignallingService().allSignals())
            System.out.println("signal " + signal.getName() + " at " + signal.getPositions());
        for (InfrastructureObject point : services.getOperationalPointService().allOperationalPoints())
            System.out.println("operational point, track " + point.getTrackId() + " at " + point.getPositions());
        for (Route route : services.getSignallingService().allRoutes())
            System.out.println("route " + route.getStartSignal().getName() + " -> " + route.getEndSignal().getName()
                    + " (" + route.getATPSystem() + "), " + route.getPath().getEdges().size() + " edges");
        for (TrainDefinition definition : services.getRollingStockService().allTrainDefinitions())
            System.out.println("train definition " + definition.getCode() + ": " + definition.getDescription());
        for (Trip trip : services.getTimetableService().allTrips())
            for (TripElement element : trip.getTripSections().get(0).getTripElements())
                System.out.println("trip " + trip.getNumber() + " " + element.getEntry().getStationId() + " "
                        + element.getEntry().getDeparture() + ", path ends at " + element.getPath().getEndPosition());
        for (CirculationDefinition circulation : services.getTimetableService().allCirculationDefinitions())
            System.out.println("circulation " + circulation.getId() + ": " + circulation.getTrips().size() + " trips");
    }
}
