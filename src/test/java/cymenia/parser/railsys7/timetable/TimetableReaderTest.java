/*
 * Reads per-line timetable files from a dat folder and a circulation file beside them. Entries of
 * the same train are merged across files, and circulations are kept as lists of train numbers.
 */
package cymenia.parser.railsys7.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import cymenia.infrastructure.dto.Line;
import cymenia.infrastructure.service.InMemoryServiceUtility;
import cymenia.timetable.dto.EntryInfo;

public class TimetableReaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsTrainsOfEveryLineAndCirculations() throws IOException {
        Path root = folder.getRoot().toPath();
        Files.createDirectories(root.resolve("dat"));
        // Train 1's first entry departs at 26:15:00, past midnight; its second entry has no
        // departure.
        Files.writeString(root.resolve("dat/L1.rst"), "<timetable>"
                + "<train number=\"1\" numbervar=\"2\" pattern=\"P\" class=\"IC\" typeNumber=\"10\">"
                + "<entry stationID=\"A\" trackID=\"1\" bstfahrweg=\"1\" type=\"stop\" departure=\"26:15:00\""
                + " stopTime=\"60\" minStopTime=\"30\" lineID=\"L1\"/>"
                + "<entry stationID=\"B\" trackID=\"1\" bstfahrweg=\"1\" type=\"stop\"/></train>"
                + "<train number=\"3\"><entry stationID=\"A\" trackID=\"1\" bstfahrweg=\"1\" type=\"stop\""
                + " departure=\"08:00:00\"/></train></timetable>");
        // L2.rst repeats number 1 with numbervar 2, so its passing entry at C joins the same
        // train.
        Files.writeString(root.resolve("dat/L2.rst"), "<timetable><train number=\"1\" numbervar=\"2\" typeNumber=\"10\">"
                + "<entry stationID=\"C\" trackID=\"2\" bstfahrweg=\"1\" type=\"pass\" departure=\"26:20:00\"/>"
                + "</train></timetable>");
        // Circulations refer to trains by the joined key 1_2; the numbers 4 and 5 match no train
        // in the files.
        Files.writeString(root.resolve("dat/circulations.xml"), "<circulations>"
                + "<circulation ID=\"C1\"><train number=\"1_2\"/><train number=\"4\"/></circulation>"
                + "<circulation ID=\"C2\"><train number=\"5\"/></circulation></circulations>");
        InMemoryServiceUtility services = new InMemoryServiceUtility();
        // Lines L1 and L2, matching the two rst file names, are stored in the services handed to
        // read.
        services.getNetworkService().storeLine(new Line("L1"));
        services.getNetworkService().storeLine(new Line("L2"));

        TimetableReader reader = TimetableReader.getInstance(root);
        reader.read(services);

        // train 3 has no typeNumber
        assertEquals(List.of("1_2"), List.copyOf(reader.getTrainInfo().keySet()));
        TrainInfo train = reader.getTrainInfo().get("1_2");
        assertEquals("10", train.getTrainTypeNumber());
        assertEquals("P", train.getPattern());
        // the entry without departure is ignored; the second line file adds its entry
        assertEquals(2, train.getEntries().size());
        EntryInfo first = train.getEntries().get(0);
        // 26:15:00 is 26 hours, which prints as day 1 at 02:15:00.
        assertEquals("1 02:15:00", first.getDeparture().toString());
        // minStopTime 30 becomes 30 seconds, separate from stopTime.
        assertEquals(30, first.getMinStopTime().getTotalSecond());
        assertEquals("L1", first.getLineId());
        EntryInfo second = train.getEntries().get(1);
        assertEquals("C", second.getStationId());
        // The pass entry at C gave no stopTime, so it stays null.
        assertNull(second.getStopTime());
        assertEquals("pass", second.getType());

        // Circulations keep train numbers in file order, including numbers for which no train was
        // read.
        assertEquals(Map.of("C1", List.of("1_2", "4"), "C2", List.of("5")), reader.getCirculations());
    }
}
