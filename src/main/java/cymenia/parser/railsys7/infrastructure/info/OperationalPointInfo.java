package cymenia.parser.railsys7.infrastructure.info;

/**
 * A stop or timing point ("timingPoint") of a station track.
 */
public class OperationalPointInfo extends ObjectInfo {
	private String type;
	private String trackId;

	public OperationalPointInfo(String id, String refNodeId, String type, String trackId) {
		super(id, refNodeId);
		this.type = type;
		this.trackId = trackId;
	}

	public String getType() {
		return type;
	}

	public String getTrackId() {
		return trackId;
	}
}
