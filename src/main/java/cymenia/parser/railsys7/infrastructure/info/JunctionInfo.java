package cymenia.parser.railsys7.infrastructure.info;

import java.util.Map;

/**
 * A junction: its id is its own node, and the port map gives the node id of each port number.
 */
public class JunctionInfo {
	private String id;
	private String type;
	private String stationId;
	private Map<Integer, String> portMap;

	public JunctionInfo(String id, String type, String stationId, Map<Integer, String> portMap) {
		this.id = id;
		this.type = type;
		this.stationId = stationId;
		this.portMap = portMap;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getStationId() {
		return stationId;
	}

	public Map<Integer, String> getPortMap() {
		return portMap;
	}
}
