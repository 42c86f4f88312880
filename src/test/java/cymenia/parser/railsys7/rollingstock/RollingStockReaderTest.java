/*
 * Writes locomotive files under lok and train definition files under zug in a temporary root,
 * reads them with one reader, and checks the parsed values. These cover units, the ATP list,
 * resistance and tractive effort rows, and how a train definition resolves its locomotives and
 * wagons.
 */
package cymenia.parser.railsys7.rollingstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import cymenia.atp.ATPSystem;

public class RollingStockReaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsLocomotivesAndTrainDefinitions() throws IOException {
        Path root = folder.getRoot().toPath();
        Files.createDirectories(root.resolve("lok"));
        Files.createDirectories(root.resolve("zug"));
        // L1 supplies every value the test reads; each line is a key followed by its values,
        // separated by spaces.
        Files.writeString(root.resolve("lok/L1.lok"), String.join("\n", "Loklaenge [m]  19.5", "Vmax [km/h]  160",
                "Lokmasse [t]  84", "linienfoermige Zugbeeinflussung ja", "punktfoermige Zugbeeinflussung ja",
                "LW 1 1.2 0.01 0.0005", "ST 1 0 300 80 250", "ST 2 80 250 160 120"));
        Files.writeString(root.resolve("lok/L2.lok"), "Loklaenge [m]  15\nLokmasse [t]  60\n");
        // The description holds a double space that comes back as one, and braking is written as a
        // positive number.
        Files.writeString(root.resolve("zug/Z1.zug"), String.join("\n", "Bezeichnung Inter  City", "Klasse IC",
                "Vmax [km/h] 140", "Bremsen [m/s2] 0.5", "MaximaleBeschleunigung 0.8", "Tfz L1", "Tfz L2",
                "Wg 1 26.4 50", "Wg 2 0.01 0", "LZB T", "MovingBlock ein"));

        RollingStockReader reader = RollingStockReader.getInstance(root);
        reader.read();

        // L2 has no Vmax and is dropped
        assertEquals(1, reader.getLocomotives().size());
        LocomotiveInfo locomotive = reader.getLocomotives().iterator().next();
        assertEquals("L1", locomotive.getId());
        assertEquals(19.5, locomotive.getLength().getMeter(), 0);
        assertEquals(160, locomotive.getVMax().getKilometerPerHour(), 1e-9);
        assertEquals(84, locomotive.getMass().getTon(), 0);
        // The two flag lines give LZB and then PZB, in that order.
        assertEquals(List.of(ATPSystem.LZB, ATPSystem.PZB), locomotive.getATPSystems());
        // The resistance coefficient B is the third number of the LW line, 0.01.
        assertEquals(0.01, locomotive.getResistanceCoefficient().getB(), 0);
        assertEquals(2, locomotive.getTractiveEfforts().size());
        // For the second ST row, 250 and 160 come back as the start force in kN and the end
        // velocity in km/h.
        assertEquals(250, locomotive.getTractiveEfforts().get(1).getFromForce().getKilonewton(), 0);
        assertEquals(160, locomotive.getTractiveEfforts().get(1).getToVelocity().getKilometerPerHour(), 1e-9);

        TrainDefinitionInfo definition = reader.getTrainDefinitions().iterator().next();
        assertEquals("Z1", definition.getId());
        assertEquals("Inter City", definition.getDescription());
        assertEquals("IC", definition.getTrainClass());
        // Braking 0.5 is stored as -0.5, while the acceleration of 0.8 keeps its sign.
        assertEquals(-0.5, definition.getBraking().getMeterPerSquareSecond(), 0);
        assertEquals(0.8, definition.getAcceleration().getMeterPerSquareSecond(), 0);
        // the unknown locomotive and the 0.01 m wagon are left out
        assertEquals(2, definition.getRollingStocks().size());
        // The definition holds the same object the reader lists for L1, not a copy.
        assertSame(locomotive, definition.getRollingStocks().get(0));
        // L2 was dropped, so Tfz L2 finds nothing. The wagon kept is Wg 1, at 26.4 m and 50 t, and
        // it takes the definition's top speed of 140 km/h.
        VehicleInfo wagon = definition.getRollingStocks().get(1);
        assertEquals(26.4, wagon.getLength().getMeter(), 0);
        assertEquals(140, wagon.getVMax().getKilometerPerHour(), 1e-9);
        assertEquals(50, wagon.getMass().getTon(), 0);
        // The LZB and MovingBlock lines together set both flags.
        assertTrue(definition.isETCS2());
        assertTrue(definition.isETCS3());
    }
}
