package cymenia.parser.railsys7.infrastructure.info;

import cymenia.units.Length;

/**
 * An object standing on the node with its id, facing away from its reference node. TrackParser
 * sets the track it lies on, its distance from the track's start and whether it faces against the
 * walk.
 */
public interface IObjectInfo {
	String getId();

	String getRefNodeId();

	TrackInfo getTrackInfo();

	void setTrackInfo(TrackInfo trackInfo);

	Length getLength();

	void setLength(Length length);

	boolean isReverse();

	void setReverse(boolean isReverse);
}
