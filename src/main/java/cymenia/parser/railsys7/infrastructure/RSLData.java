/*
 * Holds everything read from the variant's RSL files in maps that the infrastructure parsers
 * share. preLoad can be called once per line file and keeps adding to the same maps, so an entry
 * from a later file replaces an earlier one with the same key. Two maps are empty after loading
 * and are filled later during parsing: created objects by node id, and the node id of each created
 * port. Most maps keep insertion order, so parsers iterate in file order. The exceptions are
 * objectMap, which has no defined order, and blockList, which keeps every block.
 */
package cymenia.parser.railsys7.infrastructure;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import cymenia.atp.ATPSystem;
import cymenia.infrastructure.element.dto.Port;
import cymenia.infrastructure.object.dto.InfrastructureObject;
import cymenia.parser.railsys7.infrastructure.info.BlockInfo;
import cymenia.parser.railsys7.infrastructure.info.JunctionInfo;
import cymenia.parser.railsys7.infrastructure.info.LinkInfo;
import cymenia.parser.railsys7.infrastructure.info.LinkPair;
import cymenia.parser.railsys7.infrastructure.info.NodeInfo;
import cymenia.parser.railsys7.infrastructure.info.OperationalPointInfo;
import cymenia.parser.railsys7.infrastructure.info.SignalInfo;
import cymenia.parser.railsys7.infrastructure.info.StationBorderInfo;
import cymenia.parser.railsys7.infrastructure.info.TrackVacancyDetectorInfo;
import cymenia.parser.railsys7.project.LineInformation;
import cymenia.units.Coordinate;
import cymenia.units.Length;
import cymenia.units.Velocity;

/**
 * The RSL database of a variant: what the *.rsl files of its lines hold, and the objects and ports
 * that parsing creates from it. Lengths are in m, speeds in km/h.
 */
public class RSLData {

    private Map<String, NodeInfo> nodeMap = new LinkedHashMap<>();
    /**
     * Each link is keyed by its own directed start/end pair, so a link is found under only one
     * direction unless getLink is used.
     */
    private Map<LinkPair, LinkInfo> linkMap = new LinkedHashMap<>();
    private Map<String, JunctionInfo> junctionMap = new LinkedHashMap<>();
    private Map<String, SignalInfo> signalMap = new LinkedHashMap<>();
    /**
     * Signals of type "distantSignal" are kept here rather than in signalMap.
     */
    private Map<String, SignalInfo> distantSignalMap = new LinkedHashMap<>();
    private Map<String, OperationalPointInfo> operationalPointMap = new LinkedHashMap<>();
    private Map<String, TrackVacancyDetectorInfo> trackVacancyDetectorMap = new LinkedHashMap<>();
    private Map<String, StationBorderInfo> stationBorderMap = new LinkedHashMap<>();
    /**
     * A list rather than a map, so every block element is kept in file order, including identical
     * ones.
     */
    private List<BlockInfo> blockList = new ArrayList<>();
    private Map<String, InfrastructureObject> objectMap = new HashMap<>();
    private Map<Port, String> portMap = new LinkedHashMap<>();

    public Map<String, NodeInfo> getNodeMap() {
        return nodeMap;
    }

    public Map<LinkPair, LinkInfo> getLinkMap() {
        return linkMap;
    }

    public Map<String, JunctionInfo> getJunctionMap() {
        return junctionMap;
    }

    public Map<String, SignalInfo> getSignalMap() {
        return signalMap;
    }

    public Map<String, SignalInfo> getDistantSignalMap() {
        return distantSignalMap;
    }

    public Map<String, OperationalPointInfo> getOperationalPointMap() {
        return operationalPointMap;
    }

    public Map<String, TrackVacancyDetectorInfo> getTrackVacancyDetectorMap() {
        return trackVacancyDetectorMap;
    }

    public Map<String, StationBorderInfo> getStationBorderMap() {
        return stationBorderMap;
    }

    public List<BlockInfo> getBlockList() {
        return blockList;
    }

    /**
     * The created objects by the id of the node they stand on.
     */
    public Map<String, InfrastructureObject> getObjectMap() {
        return objectMap;
    }

    /**
     * The node id of each created element port.
     */
    public Map<Port, String> getPortMap() {
        return portMap;
    }

    /**
     * Returns the link between the two nodes in either direction, or null.
     */
    public LinkInfo getLink(String nodeId, String otherNodeId) {
        // The given direction is tried first, then the reverse. For example, getLink("A", "B")
        // also finds a link stored from B to A; if both directions exist, the A-to-B link is
        // returned.
        LinkInfo link = linkMap.get(new LinkPair(nodeId, otherNodeId));
        return link != null ? link : linkMap.get(new LinkPair(otherNodeId, nodeId));
    }

    /**
     * Scans every link and returns a new list in link map order, which is empty when no link
     * starts at the node.
     */
    public Collection<LinkInfo> findLinksForSource(String nodeId) {
        List<LinkInfo> links = new ArrayList<>();
        for (LinkInfo link : linkMap.values()) {
            if (link.getStart().equals(nodeId))
                links.add(link);
        }
        return links;
    }

    /**
     * The same scan as findLinksForSource, but matching on the link's end node.
     */
    public Collection<LinkInfo> findLinksForTarget(String nodeId) {
        List<LinkInfo> links = new ArrayList<>();
        for (LinkInfo link : linkMap.values()) {
            if (link.getEnd().equals(nodeId))
                links.add(link);
        }
        return links;
    }

    /**
     * Adds what the *.rsl file of the line holds to the maps. A missing file is skipped.
     */
    public void preLoad(String fileName, LineInformation line) {
        // fileName is used as a path as given.
        File file = new File(fileName);
        if (!file.exists())
            return;
        try (InputStream in = new FileInputStream(file)) {
            XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            XMLEventReader eventReader = inputFactory.createXMLEventReader(in);
            while (eventReader.hasNext()) {
                XMLEvent event = eventReader.nextEvent();
                // Every start element is passed on, whatever its nesting; processElement ignores
                // names it does not know.
                if (event.isStartElement()) {
                    processElement(event.asStartElement());
                }
            }
        } catch (IOException | XMLStreamException e) {
            // After a read or XML error the trace is printed, and entries already added from this
            // file stay in the maps.
            e.printStackTrace();
        }
    }

    private void processElement(StartElement element) {
        // ID and refNode are read for every element and are null where the element lacks them.
        String id = getValue(element, "ID");
        String refNode = getValue(element, "refNode");
        switch (element.getName().getLocalPart()) {
        case "node":
            // x and y must be present and numeric; otherwise parseDouble throws out of preLoad
            // uncaught.
            nodeMap.put(id, new NodeInfo(id, new Coordinate(Double.parseDouble(getValue(element, "x")),
                    Double.parseDouble(getValue(element, "y")))));
            break;
        case "link":
            // length, vmax and vmaxReverse are all required; the length is taken as metres and
            // both speeds as km/h.
            LinkInfo link = new LinkInfo(getValue(element, "start"), getValue(element, "end"),
                    Length.fromMeter(Double.parseDouble(getValue(element, "length"))),
                    Velocity.fromKilometerPerHour(Double.parseDouble(getValue(element, "vmax"))),
                    Velocity.fromKilometerPerHour(Double.parseDouble(getValue(element, "vmaxReverse"))));
            // A later link with the same start and end replaces the earlier one.
            linkMap.put(link.getPair(), link);
            break;
        case "junction":
            // ports are numbered from 1 in the order given
            Map<Integer, String> ports = new LinkedHashMap<>();
            // Trimming first stops leading whitespace from producing an empty first port. For
            // example, " N1  N2 N3" gives 1 to N1, 2 to N2 and 3 to N3.
            for (String portNodeId : getValue(element, "ports").trim().split("\\s+"))
                ports.put(ports.size() + 1, portNodeId);
            junctionMap.put(id, new JunctionInfo(id, getValue(element, "type"), getValue(element, "stationID"), ports));
            break;
        case "signal":
            SignalInfo signal = new SignalInfo(id, refNode, getValue(element, "type"), getValue(element, "name"),
                    getValue(element, "trackID"));
            (signal.getType().equals("distantSignal") ? distantSignalMap : signalMap).put(id, signal);
            break;
        case "operationalPoint":
            operationalPointMap.put(id, new OperationalPointInfo(id, refNode, getValue(element, "type"),
                    getValue(element, "trackID")));
            break;
        case "trackVacancyDetector":
            trackVacancyDetectorMap.put(id, new TrackVacancyDetectorInfo(id, refNode));
            break;
        case "stationBorder":
            stationBorderMap.put(id, new StationBorderInfo(id, refNode, getValue(element, "stationID")));
            break;
        case "block":
            // atp is optional, but when present it must match an ATPSystem constant name exactly,
            // or valueOf throws.
            String atp = getValue(element, "atp");
            // The node list is split the same way as junction ports and is a fixed-size list
            // backed by the array.
            blockList.add(new BlockInfo(Arrays.asList(getValue(element, "nodes").trim().split("\\s+")),
                    getValue(element, "preSignal"), atp == null ? null : ATPSystem.valueOf(atp)));
            break;
        default:
            break;
        }
    }

    /**
     * Returns null for an absent attribute instead of failing, leaving callers to decide whether
     * it is required.
     */
    private static String getValue(StartElement element, String name) {
        Attribute attribute = element.getAttributeByName(new QName(name));
        return attribute == null ? null : attribute.getValue();
    }
}
