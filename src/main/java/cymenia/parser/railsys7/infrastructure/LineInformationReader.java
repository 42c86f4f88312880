/*
 * Reads the project's line list into LineInformation objects keyed by line id. Each "line" start
 * element contributes one entry.
 */
package cymenia.parser.railsys7.infrastructure;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import cymenia.parser.railsys7.project.LineInformation;

/**
 * Reads the lines of a project from "lines.xml", one {@code <line ID="L1" type="1"/>} per line.
 */
public class LineInformationReader {

    /**
     * Returns the lines by id in file order; a missing file gives no lines.
     */
    public static Map<String, LineInformation> read(Path folder) {
        // Keeps file order. A repeated ID replaces the earlier entry's value but keeps its first
        // position.
        Map<String, LineInformation> lines = new LinkedHashMap<>();
        File file = folder.resolve("lines.xml").toFile();
        if (!file.exists())
            return lines;
        try (InputStream in = new FileInputStream(file)) {
            XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            // Turns off external entity resolution in the XML parser.
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            XMLEventReader eventReader = inputFactory.createXMLEventReader(in);
            while (eventReader.hasNext()) {
                XMLEvent event = eventReader.nextEvent();
                // Matching is on the local name only, at any depth, so a namespace prefix does not
                // stop a line element from being read.
                if (event.isStartElement() && event.asStartElement().getName().getLocalPart().equals("line")) {
                    StartElement element = event.asStartElement();
                    // ID and type must both be present and type must be an integer; otherwise a
                    // runtime exception escapes, since the catch below does not handle it.
                    String id = element.getAttributeByName(new QName("ID")).getValue();
                    int type = Integer.parseInt(element.getAttributeByName(new QName("type")).getValue());
                    lines.put(id, new LineInformation(id, type));
                }
            }
        } catch (IOException | XMLStreamException e) {
            // On a read or XML error the trace is printed and the lines read up to that point are
            // returned.
            e.printStackTrace();
        }
        return lines;
    }
}
