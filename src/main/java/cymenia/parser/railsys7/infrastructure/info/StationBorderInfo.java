package cymenia.parser.railsys7.infrastructure.info;

/**
 * A station border; the station with the given id begins behind it.
 */
public class StationBorderInfo extends ObjectInfo {
	private String stationId;

	public StationBorderInfo(String id, String refNodeId, String stationId) {
		super(id, refNodeId);
		this.stationId = stationId;
	}

	public String getStationId() {
		return stationId;
	}
}
