/*
 * Parses railway network variants into an in-memory service bundle and checks what comes out:
 * track and junction elements, the links between their ports, neighbour ports across element ends,
 * signals, stops, station borders and routes. The first test reads a sample variant on disk. The
 * other two build small variants in a temporary folder, copying sample files where needed. Each
 * test parses into fresh services, so nothing carries over between tests.
 */
package cymenia.parser.railsys7.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import cymenia.infrastructure.element.dto.InfrastructureElement;
import cymenia.infrastructure.element.dto.RelativePosition;
import cymenia.infrastructure.object.dto.InfrastructureObject;
import cymenia.infrastructure.service.InMemoryServiceUtility;
import cymenia.infrastructure.signalling.dto.AbstractSignal;
import cymenia.infrastructure.signalling.dto.Route;
import cymenia.parser.railsys7.project.InfrastructureVariant;
import cymenia.units.Length;

public class InfrastructureParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Parses the variant folder into a new service bundle and returns it, so the assertions read
     * results through the same services the parser wrote to.
     */
    private InMemoryServiceUtility parse(Path variant) {
        InMemoryServiceUtility services = new InMemoryServiceUtility();
        InfrastructureParser.getInstance(new InfrastructureVariant(variant), services).parse();
        return services;
    }

    /**
     * Finds an element by name; tracks are named after their two end nodes, such as "n1 - n2". get
     * throws when no element has that name, so a missing element fails the test right here.
     */
    private static InfrastructureElement element(InMemoryServiceUtility services, String name) {
        return services.getInfrastructureElementService().allElements().stream()
                .filter(e -> e.getName().equals(name)).findFirst().get();
    }

    @Test
    public void buildsTracksObjectsAndRoutes() {
        InMemoryServiceUtility services = parse(Path.of("example/sample/infrastructure/v1"));

        assertEquals(3, services.getNetworkService().allLines().size());
        InfrastructureElement j1 = element(services, "J1");
        InfrastructureElement j2 = element(services, "J2");
        InfrastructureElement stationA = element(services, "a3 - a1");
        InfrastructureElement beforeBorder = element(services, "a5 - bd");
        InfrastructureElement stationB = element(services, "bd - b2");
        // Two junctions and three tracks. a5 - bd and bd - b2 meet at the border node bd: the
        // first is counted in station A and the second in B.
        assertEquals(5, services.getInfrastructureElementService().allElements().size());
        assertEquals("A", beforeBorder.getStation().getName());
        assertEquals("B", stationB.getStation().getName());
        assertEquals(560, beforeBorder.findLink(1, 2).getTotalLength().getMeter(), 0);
        // neighbours: junction to track, junction to junction on the shared node, track to track at the border
        assertSame(j1.findPort(1), stationA.findPort(1).getNeighbour());
        assertSame(j2.findPort(1), j1.findPort(2).getNeighbour());
        assertSame(beforeBorder.findPort(1), j2.findPort(3).getNeighbour());
        assertSame(stationB.findPort(1), beforeBorder.findPort(2).getNeighbour());

        AbstractSignal a2 = services.getSignallingService().allSignals().stream()
                .filter(s -> s.getName().equals("A2")).findFirst().get();
        // A2 sits at 0 m on J1's link from port 1 to port 2, so a signal can lie on a junction,
        // not only on a track.
        assertEquals(List.of(RelativePosition.create(j1.findLink(1, 2), Length.fromMeter(0))),
                a2.getPositions());
        // The stop in A is measured on the reversed link from port 2 toward port 1, 200 m along
        // it.
        InfrastructureObject stopA = services.getOperationalPointService().allOperationalPoints().get(0);
        assertEquals(RelativePosition.create(stationA.findLink(2, 1), Length.fromMeter(200)),
                stopA.getPositions().get(0));
        // The border lies 560 m along a 560 m link, so it sits at the very end of a5 - bd, at the
        // port shared with bd - b2.
        assertEquals(RelativePosition.create(beforeBorder.findLink(1, 2), Length.fromMeter(560)),
                services.getNetworkService().allStationBorders().get(0).getPositions().get(0));

        // A1 -> B1 follows the block's nodes through J2 to port 3
        Route route = services.getSignallingService().allRoutes().get(0);
        assertEquals("A1", route.getStartSignal().getName());
        // A1's route starts 400 m along the same reversed link that holds the stop. Its third
        // edge, index 2, is the one running through J2.
        assertEquals(RelativePosition.create(stationA.findLink(2, 1), Length.fromMeter(400)),
                route.getPath().getStartPosition());
        assertEquals(j2.findLink(1, 3), route.getPath().getEdges().get(2).getStartPosition().getLink());
        assertEquals(5, route.getPath().getEdges().size());

        // The second route's start signal is the very A2 object the signal service holds. Its path
        // nonetheless begins on J2's link from port 1 to port 3 and ends 600 m along bd - b2 after
        // three edges. The distant signal B1v is attached as well.
        route = services.getSignallingService().allRoutes().get(1);
        assertSame(a2, route.getStartSignal());
        assertEquals("B1", route.getEndSignal().getName());
        assertEquals("B1v", route.getDistantSignal().getName());
        assertEquals(j2.findLink(1, 3), route.getPath().getStartPosition().getLink());
        assertEquals(RelativePosition.create(stationB.findLink(1, 2), Length.fromMeter(600)),
                route.getPath().getEndPosition());
        assertEquals(3, route.getPath().getEdges().size());
    }

    @Test
    public void cutsANetworkWithoutJunctionsAtTheStationBorder() throws IOException {
        // newFolder creates v/dat, and getParent yields v as the variant folder. lines.xml goes
        // beside it in the temporary root, while line L's rsl file goes into v/dat.
        Path variant = folder.newFolder("v", "dat").toPath().getParent();
        Files.writeString(variant.resolveSibling("lines.xml"), "<lines><line ID=\"L\" type=\"1\"/></lines>");
        // Three nodes with links of 100 m and 200 m and no junction. The border at n2 names n1 as
        // its reference node and starts station X.
        Files.writeString(variant.resolve("dat/L.rsl"), "<rsl>"
                + "<node ID=\"n1\" x=\"0\" y=\"0\"/><node ID=\"n2\" x=\"100\" y=\"0\"/><node ID=\"n3\" x=\"300\" y=\"0\"/>"
                + "<link start=\"n1\" end=\"n2\" length=\"100\" vmax=\"80\" vmaxReverse=\"80\"/>"
                + "<link start=\"n2\" end=\"n3\" length=\"200\" vmax=\"80\" vmaxReverse=\"80\"/>"
                + "<stationBorder ID=\"n2\" refNode=\"n1\" stationID=\"X\"/></rsl>");
        InMemoryServiceUtility services = parse(variant);

        InfrastructureElement first = element(services, "n1 - n2");
        InfrastructureElement second = element(services, "n2 - n3");
        // The two links become two track elements split at n2. The far one, n2 - n3, gets station
        // X and keeps its 200 m.
        assertEquals(2, services.getInfrastructureElementService().allElements().size());
        assertEquals("X", second.getStation().getName());
        assertEquals(200, second.findLink(1, 2).getTotalLength().getMeter(), 0);
        // The split leaves the pieces joined: port 2 of n1 - n2 neighbours port 1 of n2 - n3.
        assertSame(second.findPort(1), first.findPort(2).getNeighbour());
        // The border is placed on the element toward its reference node n1, not on the one inside
        // X.
        assertSame(first, services.getNetworkService().allStationBorders().get(0).getElement());
    }

    @Test
    public void endsABlockAtASignalOnAJunctionAndStoresNoRouteWhenItsPathBreaksOff() throws IOException {
        Path sample = Path.of("example/sample/infrastructure");
        // Same folder layout as the previous test, but filled with the sample's lines.xml and its
        // L1 and L2 rsl files, plus a new L3 file holding only two blocks.
        Path variant = folder.newFolder("v", "dat").toPath().getParent();
        Files.copy(sample.resolve("lines.xml"), variant.resolveSibling("lines.xml"));
        for (String line : List.of("L1", "L2"))
            Files.copy(sample.resolve("v1/dat/" + line + ".rsl"), variant.resolve("dat/" + line + ".rsl"));
        // from A2 into the dead end behind J2 port 2, and from A1 to A2 on J1
        Files.writeString(variant.resolve("dat/L3.rsl"),
                "<rsl><block nodes=\"nS J2 a6 b2\"/><block nodes=\"a3 J1 nS\" atp=\"PZB\"/></rsl>");
        InMemoryServiceUtility services = parse(variant);

        List<Route> routes = services.getSignallingService().allRoutes();
        // Three routes in all: the block into the dead end adds none, and the block from A1 to A2
        // adds the last one.
        assertEquals(3, routes.size());
        InfrastructureElement j1 = element(services, "J1");
        assertEquals("A2", routes.get(2).getEndSignal().getName());
        // That route ends exactly at A2's position, 0 m on J1's link from port 1 to port 2, so the
        // block stops at the signal on the junction rather than at nS.
        assertEquals(RelativePosition.create(j1.findLink(1, 2), Length.fromMeter(0)),
                routes.get(2).getPath().getEndPosition());
    }
}
