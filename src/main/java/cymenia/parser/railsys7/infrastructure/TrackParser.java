/*
 * Splits the network held in RSLData into stored track elements. Each walk starts at a junction
 * port, or at a node no link ends at when there are no junctions. It follows links until it
 * reaches a junction or runs out of links, and cuts a new track at every station border node it
 * passes. Signals, distant signals, vacancy detectors, operational points and borders found on the
 * way are tied to the current TrackInfo with a distance and a direction. Neighbour ports are
 * attached only after every walk has finished, inside parse, which is the only public entry point.
 */
package cymenia.parser.railsys7.infrastructure;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cymenia.infrastructure.dto.Station;
import cymenia.infrastructure.element.dto.InfrastructureElement;
import cymenia.infrastructure.element.dto.Link;
import cymenia.infrastructure.element.dto.Port;
import cymenia.infrastructure.element.dto.Track;
import cymenia.infrastructure.element.geometry.dto.IGeometry;
import cymenia.infrastructure.element.geometry.dto.SimpleGeometry;
import cymenia.infrastructure.service.IInfrastructureServiceUtility;
import cymenia.parser.railsys7.infrastructure.info.IObjectInfo;
import cymenia.parser.railsys7.infrastructure.info.JunctionInfo;
import cymenia.parser.railsys7.infrastructure.info.LinkInfo;
import cymenia.parser.railsys7.infrastructure.info.NodeInfo;
import cymenia.parser.railsys7.infrastructure.info.StationBorderInfo;
import cymenia.parser.railsys7.infrastructure.info.TrackInfo;
import cymenia.units.Coordinate;
import cymenia.units.Length;

public class TrackParser {

	private IInfrastructureServiceUtility serviceUtility;
	private RSLData rslData;
	private Map<String, Station> stationMap;
	/**
	 * Maps each created track element to the TrackInfo that built it; parse reads it at the end to
	 * set both neighbours.
	 */
	private Map<InfrastructureElement, TrackInfo> trackInfoMap = new HashMap<>();
	/**
	 * Junction ports already handled, either as a walk's start or as the end a walk reached, so a
	 * stretch between two junctions is not built again from its other side.
	 */
	private Set<Port> processedJunctionPorts = new HashSet<Port>();
	/**
	 * Maps a node id to a port from the port map that had no neighbour; a walk ending on that node
	 * takes the port as its end neighbour.
	 */
	private Map<String, Port> unConnectedJunctionPorts = new HashMap<>();

	public TrackParser(IInfrastructureServiceUtility serviceUtility,
			RSLData rslData, Map<String, Station> stationMap) {

		this.serviceUtility = serviceUtility;
		this.rslData = rslData;
		this.stationMap = stationMap;
	}

	/**
	 * The order matters: unconnected ports are collected before the junction walks read them, and
	 * neighbours are set only once trackInfoMap is complete.
	 */
	public void parse(Map<String, InfrastructureElement> junctionMap) {
		// Without junctions the tracks are walked from an open end; their neighbours are still
		// joined below.
		if (junctionMap.size() == 0) {
			createTracks();
		}

		// 転轍機のマップをコピーする
		Map<String, InfrastructureElement> elementMap = new HashMap<>();
		elementMap.putAll(junctionMap);

		// A node with several such ports keeps only the last one put into the map.
		for (Map.Entry<Port, String> entry : rslData.getPortMap().entrySet()) {
			if (entry.getKey().getNeighbour() == null) {
				unConnectedJunctionPorts.put(entry.getValue(), entry.getKey());
			}
		}

		// 転轍機を対象とする区間を作成する
		createTracks(junctionMap);

		// 各線路区間に隣接ポートを紐づける
		for (Map.Entry<InfrastructureElement, TrackInfo> entry : trackInfoMap
				.entrySet()) {
			InfrastructureElement track = entry.getKey();
			TrackInfo trackInfo = entry.getValue();

			track.setNeighbour(1, trackInfo.getStartNeighborPort());
			track.setNeighbour(2, trackInfo.getEndNeighborPort());
		}
	}

	/**
	 * Looks for a node that no link ends at to start from. If every node has an incoming link, as
	 * on a closed loop, nothing is built.
	 */
	private void createTracks() {
		NodeInfo startNode = null;
		NodeInfo endNode = null;
		for (NodeInfo node : rslData.getNodeMap().values()) {
			boolean isStart = true;
			boolean isEnd = true;
			for (LinkInfo link : rslData.getLinkMap().values()) {
				if (link.getEnd().equals(node.getId()))
					isStart = false;
				if (link.getStart().equals(node.getId()))
					isEnd = false;
			}
			if (isStart)
				startNode = node;
			if (isEnd)
				endNode = node;

			if (startNode != null && endNode != null)
				break;
		}

		// Walk from the start node like a junction port walk that has no neighbour port.
		if (startNode != null) {
			// currentLink is null, so no link is excluded except those that touch a junction.
			LinkInfo nextLink = findNextLinkInfoForTrack(startNode.getId(), null);
			if (nextLink != null)
				createTracksFromPort(null, startNode.getId(), null, nextLink);
		}
	}

	/**
	 * Starts one walk per junction port that is present in both the RSL data and the element map,
	 * skipping ports an earlier walk already reached.
	 */
	private void createTracks(Map<String, InfrastructureElement> junctionMap) {
		for (JunctionInfo jInfo : rslData.getJunctionMap().values()) {
			if (junctionMap.get(jInfo.getId()) == null)
				continue;

			for (Integer portNumber : jInfo.getPortMap().keySet()) {
				Port currentPort = junctionMap.get(jInfo.getId()).findPort(
						portNumber);
				if (!processedJunctionPorts.contains(currentPort)) {
					String portNodeId = jInfo.getPortMap().get(portNumber);
					// Passing the junction-to-port link as the current link makes the walk leave
					// the port node away from the junction.
					LinkInfo currentLink = rslData.getLink(jInfo.getId(),
							portNodeId);

					LinkInfo nextLink = findNextLinkInfoForTrack(portNodeId,
							currentLink);
					// ネイバーがある時だけ作成
					if (nextLink != null) {						
						createTracksFromPort(currentPort, portNodeId,
								currentLink, nextLink);
					}
					// The port is marked even when no walk started, so it is never tried again or
					// offered as an end neighbour.
					processedJunctionPorts.add(currentPort);
					unConnectedJunctionPorts.remove(portNodeId);
				}
			}
		}
	}

	/**
	 * Returns the first link at the node, checking outgoing links before incoming ones, that is
	 * neither currentLink nor touches a junction. Skipping junction links makes a walk stop at the
	 * port node just before the next junction. A null result ends the walk.
	 */
	private LinkInfo findNextLinkInfoForTrack(String startNodeId,
			LinkInfo currentLink) {
		Collection<LinkInfo> relatedLinks = new ArrayList<LinkInfo>();
		relatedLinks.addAll(rslData.findLinksForSource(startNodeId));
		relatedLinks.addAll(rslData.findLinksForTarget(startNodeId));

		for (LinkInfo linkInfo : relatedLinks) {
			if (linkInfo.equals(currentLink)) {
				continue; // 現在のリンクは除外
			}			
			
			if(rslData.getJunctionMap().containsKey(linkInfo.getStart()) || rslData.getJunctionMap().containsKey(linkInfo.getEnd()))
				continue; // LinkがJunctionを含むケース
			
			return linkInfo;
		}
		
		// 該当するリンクがない場合はnullを返す
		return null;
	}

	/**
	 * Sums the distance from the current track's start, so links of 120 m and 80 m place the
	 * second node at 200 m. At a station border the track built so far is created. A new TrackInfo
	 * then starts at that node with the created track's port 2 as its neighbour, and the distance
	 * goes back to 0.
	 */
	private void createTracksFromPort(Port startNeighborPort,
			String startPortNodeId, LinkInfo currentLink, LinkInfo nextLink) {
		TrackInfo trackInfo = new TrackInfo(startPortNodeId, startNeighborPort);

		double meter = 0;
		String currentNodeId = startPortNodeId;

		// 開始ノードの設備情報を線路に関連づける
		setEndingNodeObjectInfo(trackInfo, nextLink, Length.fromMeter(meter),
				currentNodeId, false);

		// 次のリンクがある限り辿る
		do {
			currentLink = nextLink;
			trackInfo.addLinkInfo(currentLink);
			meter += currentLink.getLength().getMeter();
			// リンクのもう一方のノードへ進む
			currentNodeId = currentLink.getAnotherNodeId(currentNodeId);

			// ノードの設備情報を紐づける
			setEndingNodeObjectInfo(trackInfo, currentLink,
					Length.fromMeter(meter), currentNodeId);

			// 駅境界に到達したら、線路要素を作る
			StationBorderInfo stationBorderInfo = rslData.getStationBorderMap()
					.get(currentNodeId);
			// The border's own objects were tied just above to the track that ends here.
			if (stationBorderInfo != null) {
				String stationId = stationBorderInfo.getStationId();

				// 線路作成
				InfrastructureElement track = createTrack(trackInfo);
				trackInfoMap.put(track, trackInfo); // 作成した線路要素を格納
				// 次線路へ切り替え
				startNeighborPort = track.findPort(2); // 次の線路開始のポート
				trackInfo = new TrackInfo(currentNodeId, startNeighborPort);
				trackInfo.setStation(stationMap.get(stationId));

				meter = 0; // meterをリセット
			}

		} while ((nextLink = findNextLinkInfoForTrack(currentNodeId,
				currentLink)) != null);

		InfrastructureElement track = createTrack(trackInfo);
		
		// A matching unconnected port becomes the end neighbour and is marked, so no reverse walk
		// starts from it.
		NodeInfo endNodeInfo = getPortInfo(trackInfo, 2);
		if(endNodeInfo != null){
			Port port = unConnectedJunctionPorts.get(endNodeInfo.getId());
			if(port != null){
				trackInfo.setEndNeighborPort(port);
				processedJunctionPorts.add(port);
				unConnectedJunctionPorts.remove(endNodeInfo.getId());
			}
		}		
		
		trackInfoMap.put(track, trackInfo);		
	}

	private void setEndingNodeObjectInfo(TrackInfo trackInfo,
			LinkInfo linkInfo, Length length, String nodeId) {
		setEndingNodeObjectInfo(trackInfo, linkInfo, length, nodeId, true);
	}

	/**
	 * Every object kind found at the node gets the same distance. A later walk over the node
	 * overwrites these values.
	 */
	private void setEndingNodeObjectInfo(TrackInfo trackInfo,
			LinkInfo linkInfo, Length length, String nodeId, boolean isEnd) {
		IObjectInfo objectInfo = null;
		if ((objectInfo = rslData.getSignalMap().get(nodeId)) != null) {
			boolean isReverse = getReverse(objectInfo, linkInfo, nodeId, isEnd);
			setInfo(objectInfo, trackInfo, length, isReverse);
		}
		if ((objectInfo = rslData.getDistantSignalMap().get(nodeId)) != null) {
			boolean isReverse = getReverse(objectInfo, linkInfo, nodeId, isEnd);
			setInfo(objectInfo, trackInfo, length, isReverse);
		}
		if ((objectInfo = rslData.getTrackVacancyDetectorMap().get(nodeId)) != null) {
			boolean isReverse = getReverse(objectInfo, linkInfo, nodeId, isEnd);
			setInfo(objectInfo, trackInfo, length, isReverse);
		}
		if ((objectInfo = rslData.getOperationalPointMap().get(nodeId)) != null) {
			boolean isReverse = getReverse(objectInfo, linkInfo, nodeId, isEnd);
			setInfo(objectInfo, trackInfo, length, isReverse);
		}
		if ((objectInfo = rslData.getStationBorderMap().get(nodeId)) != null) {
			boolean isReverse = getReverse(objectInfo, linkInfo, nodeId, isEnd);
			setInfo(objectInfo, trackInfo, length, isReverse);
		}
	}

	/**
	 * An object counts as not reversed when its reference node lies behind it in the walking
	 * direction. On a walk A, B, C, an object at B with reference node A gives false, and with
	 * reference node C it gives true. At the start node the link's other node lies ahead, so the
	 * test is flipped.
	 */
	private boolean getReverse(IObjectInfo objectInfo, LinkInfo linkInfo,
			String nodeId, boolean isEnd) {
		if (isEnd) {
			return !linkInfo.getAnotherNodeId(nodeId).equals(
					objectInfo.getRefNodeId());
		} else {
			return linkInfo.getAnotherNodeId(nodeId).equals(
					objectInfo.getRefNodeId());
		}

	}

	private void setInfo(IObjectInfo objectInfo, TrackInfo trackInfo,
			Length length, boolean isReverse) {
		objectInfo.setTrackInfo(trackInfo);
		objectInfo.setLength(length);
		objectInfo.setReverse(isReverse);
	}

	/**
	 * Gives ports 1 and 2 the coordinates of the first and last node, and gives each link a
	 * geometry with the track length and the average speed for its direction. Only the stored
	 * instance is linked to TrackInfo and registered with both end nodes and the port map.
	 */
	private InfrastructureElement createTrack(TrackInfo trackInfo) {
		InfrastructureElement track = Track.createElement(1,
				null, null, trackInfo.getDescription(),
				trackInfo.getStation());

		List<Coordinate> coordinates = new ArrayList<Coordinate>();
		for (String nodeId : trackInfo.getNodeIds()) {
			NodeInfo nodeInfo = rslData.getNodeMap().get(nodeId);
			coordinates.add(nodeInfo.getCoordinate());
		}
		for (int i = 1; i <= 2; i++) {
			NodeInfo nodeInfo = getPortInfo(trackInfo, i);
			// port番号と経度緯度情報を設定
			track.findPort(i).setCoordinate(nodeInfo.getCoordinate());
		}
		// linkに線形を設定
		for (Link link : track.getLinks()) {

			boolean isReverse = false;
			// A link that starts at port 2 runs against the walk, so it takes the reverse speed.
			if (link.getStartPort().getNumber() != 1)
				isReverse = true;

			IGeometry geometry = new SimpleGeometry(trackInfo.getLength(), 0, 0,
					trackInfo.getVelocity(isReverse));
			link.addGeometry(geometry);
		}

		Track persistedTrack = (Track) serviceUtility
				.getInfrastructureElementService().storeElement(track);

		trackInfo.setTrack(persistedTrack);

		// 線形を設定する
		persistedTrack.setCoordinateAtLink12(coordinates);

		for (int i = 1; i <= 2; i++) {
			NodeInfo nodeInfo = getPortInfo(trackInfo, i);
			nodeInfo.addPort(persistedTrack.findPort(i));
			rslData.getPortMap().put(persistedTrack.findPort(i),
					nodeInfo.getId());
		}
		return persistedTrack;
	}

	/**
	 * Returns null for any index other than 1 or 2; with no links, both ends are the start node.
	 */
	private NodeInfo getPortInfo(TrackInfo trackInfo, int index) {
		List<String> nodeIds = trackInfo.getNodeIds();
		if (index == 1) {
			return rslData.getNodeMap().get(nodeIds.get(0));
		} else if (index == 2) {
			return rslData.getNodeMap().get(nodeIds.get(nodeIds.size() - 1));
		} else {
			return null;
		}
	}
}
