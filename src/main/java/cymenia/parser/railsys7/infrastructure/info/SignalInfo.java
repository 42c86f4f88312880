package cymenia.parser.railsys7.infrastructure.info;

/**
 * A signal; the type is the RSL signal type, the track id is set only on operational point signals.
 */
public class SignalInfo extends ObjectInfo {
	private String type;
	private String name;
	private String trackId;

	public SignalInfo(String id, String refNodeId, String type, String name, String trackId) {
		super(id, refNodeId);
		this.type = type;
		this.name = name;
		this.trackId = trackId;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getTrackId() {
		return trackId;
	}
}
