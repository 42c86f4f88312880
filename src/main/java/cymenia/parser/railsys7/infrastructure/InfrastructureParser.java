/*
 * Builds stored infrastructure from a variant's RSL data in a fixed order: lines, then stations
 * gathered from junctions and station borders, then junction elements, and finally tracks, objects
 * and blocks through helper parsers. The station and junction maps are filled here and then handed
 * to TrackParser and BlockParser, so both are complete before those parsers run. createJunction
 * also registers each junction port on its NodeInfo and in RSLData's port map, which
 * PathSearchUtility reads to choose a branch at a junction.
 */
package cymenia.parser.railsys7.infrastructure;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import cymenia.infrastructure.dto.Line;
import cymenia.infrastructure.dto.Station;
import cymenia.infrastructure.element.dto.InfrastructureElement;
import cymenia.infrastructure.element.dto.Port;
import cymenia.infrastructure.service.IInfrastructureServiceUtility;
import cymenia.parser.railsys7.infrastructure.info.JunctionInfo;
import cymenia.parser.railsys7.infrastructure.info.NodeInfo;
import cymenia.parser.railsys7.infrastructure.info.StationBorderInfo;
import cymenia.parser.railsys7.project.InfrastructureVariant;
import cymenia.parser.railsys7.project.LineInformation;

/**
 * Reads an infrastructure variant and stores its lines, stations, junctions, tracks, objects and
 * routes through the infrastructure services.
 */
public class InfrastructureParser {

    private InfrastructureVariant variant;
    private IInfrastructureServiceUtility serviceUtility;
    /**
     * Holds each station id with the Station instance that storeStation returned, not the one
     * passed in.
     */
    private Map<String, Station> stationMap = new HashMap<>();
    /**
     * Junctions are kept by id in RSL file order; the stored element instances are passed to
     * TrackParser and BlockParser.
     */
    private Map<String, InfrastructureElement> junctionMap = new LinkedHashMap<>();

    public static InfrastructureParser getInstance(InfrastructureVariant variant,
            IInfrastructureServiceUtility serviceUtility) {
        return new InfrastructureParser(variant, serviceUtility);
    }

    private InfrastructureParser(InfrastructureVariant variant, IInfrastructureServiceUtility serviceUtility) {
        this.variant = variant;
        this.serviceUtility = serviceUtility;
    }

    public void parse() {
        InfrastructureReader reader = InfrastructureReader.getInstance(variant);
        // Read() must come before the RSL database and the line lists are fetched.
        reader.Read();
        RSLData rslData = reader.getRSLDatabase();

        // Lines are named by their id, which also names their timetable files.
        for (LineInformation line : reader.getGlobalLines())
            serviceUtility.getNetworkService().storeLine(new Line(line.getId()));
        // Local lines go after the global ones, and both become the same kind of Line, so the
        // global/local distinction is not kept in the stored line.
        for (LineInformation line : reader.getLocalLines())
            serviceUtility.getNetworkService().storeLine(new Line(line.getId()));

        // Stations named by junctions are stored first, then those named only by station borders,
        // each station id once in order of first appearance.
        for (JunctionInfo junctionInfo : rslData.getJunctionMap().values())
            storeStation(junctionInfo.getStationId());
        for (StationBorderInfo stationBorderInfo : rslData.getStationBorderMap().values())
            storeStation(stationBorderInfo.getStationId());

        // Junctions are created only after every station is stored, so stationMap.get finds the
        // junction's station.
        for (JunctionInfo junctionInfo : rslData.getJunctionMap().values())
            createJunction(rslData, junctionInfo);

        new TrackParser(serviceUtility, rslData, stationMap).parse(junctionMap);
        new InfrastructureObjectParser(serviceUtility, rslData).parse();
        new BlockParser(serviceUtility, rslData).parse(junctionMap);
    }

    /**
     * A null id (junction or border without stationID) and an id already stored are both skipped,
     * so each station is stored at most once.
     */
    private void storeStation(String stationId) {
        if (stationId != null && !stationMap.containsKey(stationId))
            stationMap.put(stationId, serviceUtility.getNetworkService().storeStation(new Station(stationId)));
    }

    /**
     * A junction is a point named by its id, so its links get no geometry. Each port is registered
     * at its node, and two junction ports on one node become neighbours.
     */
    private void createJunction(RSLData rslData, JunctionInfo junctionInfo) {
        InfrastructureElement junction = InfrastructureElement.createElement(getElementType(junctionInfo.getType()),
                null, null, junctionInfo.getId(), stationMap.get(junctionInfo.getStationId()));
        // The returned element replaces the local one, so the map and every registered port refer
        // to the stored instance.
        junction = serviceUtility.getInfrastructureElementService().storeElement(junction);
        junctionMap.put(junctionInfo.getId(), junction);

        for (Map.Entry<Integer, String> entry : junctionInfo.getPortMap().entrySet()) {
            Port port = junction.findPort(entry.getKey());
            // The node must exist in the node map; a port naming an unknown node id gives null
            // here and fails on the next line.
            NodeInfo nodeInfo = rslData.getNodeMap().get(entry.getValue());
            port.setCoordinate(nodeInfo.getCoordinate());
            // Neighbours are looked up before this port is added to the node, so a port never
            // becomes its own neighbour. For example, if J1 has already put its port on node N5,
            // then J2's port on N5 finds only J1's port.
            for (Port otherPort : nodeInfo.getPorts())
                junction.setNeighbour(entry.getKey(), otherPort);
            nodeInfo.addPort(port);
            // PathSearchUtility.findNextLink looks up a link's end port here to test whether its
            // node is on a block's node list.
            rslData.getPortMap().put(port, entry.getValue());
        }
    }

    // Maps the RSL junction type to the element type code used by InfrastructureElement.createElement.
    private int getElementType(String type) {
        // Only these four type strings give a non-zero code; any other string gives 0.
        switch (type) {
        case "switch":
            return 2;
        case "crossing":
            return 3;
        case "singleSlip":
            return 4;
        case "doubleSlip":
            return 5;
        default:
            return 0;
        }
    }
}
