/*
 * Keeps the id and reference node given at construction. It also holds three mutable fields that
 * stay null or false until set: the track, the distance along it and the reverse flag.
 */
package cymenia.parser.railsys7.infrastructure.info;

import cymenia.units.Length;

/**
 * The fields every object info shares.
 */
public abstract class ObjectInfo implements IObjectInfo {
	private String id;
	private String refNodeId;
	/**
	 * Null until a setter is called.
	 */
	private TrackInfo trackInfo;
	private Length length;
	/**
	 * False until setReverse is called.
	 */
	private boolean isReverse;

	protected ObjectInfo(String id, String refNodeId) {
		this.id = id;
		this.refNodeId = refNodeId;
	}

	public String getId() {
		return id;
	}

	public String getRefNodeId() {
		return refNodeId;
	}

	public TrackInfo getTrackInfo() {
		return trackInfo;
	}

	public void setTrackInfo(TrackInfo trackInfo) {
		this.trackInfo = trackInfo;
	}

	public Length getLength() {
		return length;
	}

	public void setLength(Length length) {
		this.length = length;
	}

	public boolean isReverse() {
		return isReverse;
	}

	public void setReverse(boolean isReverse) {
		this.isReverse = isReverse;
	}
}
