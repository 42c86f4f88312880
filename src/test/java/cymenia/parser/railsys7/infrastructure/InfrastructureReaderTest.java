/*
 * Reads the sample variant's line list and rsl files into raw maps and lists, then checks counts
 * and chosen entries: nodes, links, junction ports, main and distant signals, stops and blocks.
 */
package cymenia.parser.railsys7.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

import cymenia.atp.ATPSystem;
import cymenia.parser.railsys7.infrastructure.info.BlockInfo;
import cymenia.parser.railsys7.project.InfrastructureVariant;
import cymenia.parser.railsys7.project.LineInformation;

public class InfrastructureReaderTest {

    @Test
    public void readsLinesAndTheirRslFiles() {
        InfrastructureReader reader = InfrastructureReader
                .getInstance(new InfrastructureVariant(Path.of("example/sample/infrastructure/v1")));
        reader.Read();

        assertEquals(List.of("L1"), ids(reader.getGlobalLines()));
        // L3 has no rsl file: it is listed but adds nothing
        assertEquals(List.of("L2", "L3"), ids(reader.getLocalLines()).stream().sorted().collect(Collectors.toList()));

        RSLData data = reader.getRSLDatabase();
        assertEquals(11, data.getNodeMap().size());
        assertEquals(12, data.getLinkMap().size());
        assertEquals(400, data.getLink("b1", "bd").getLength().getMeter(), 0);
        assertEquals(Map.of(1, "a3", 2, "nS", 3, "a4"), data.getJunctionMap().get("J1").getPortMap());
        assertEquals(3, data.getSignalMap().size());
        // a7 carries only a distant signal. It is absent from the main signal map but appears in
        // the distant signal map under the name B1v, and the second block names it as its
        // pre-signal.
        assertFalse(data.getSignalMap().containsKey("a7"));
        assertEquals("B1v", data.getDistantSignalMap().get("a7").getName());
        assertTrue(data.getOperationalPointMap().containsKey("b1"));
        BlockInfo block = data.getBlockList().get(1);
        // The second block runs from nS through J2 and across the border node bd to b2, in file
        // order.
        assertEquals(Arrays.asList("nS", "J2", "a5", "a7", "bd", "b1", "b2"), block.getNodes());
        assertEquals("a7", block.getPreSignal());
        assertEquals(ATPSystem.PZB, block.getATPSystem());
    }

    private static List<String> ids(java.util.Collection<LineInformation> lines) {
        return lines.stream().map(LineInformation::getId).collect(Collectors.toList());
    }
}
