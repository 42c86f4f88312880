/*
 * Holds one link between two nodes, with its length, the speed for travel from start to end and
 * the speed for the opposite way. Equality and hash depend only on the node pair.
 */
package cymenia.parser.railsys7.infrastructure.info;

import cymenia.units.Length;
import cymenia.units.Velocity;

public class LinkInfo {
	private LinkPair pair;
	private Length length;
	private Velocity vmax;
	private Velocity vmaxReverse;

	public LinkInfo(String start, String end, Length length, Velocity vmax, Velocity vmaxReverse) {
		pair = new LinkPair(start, end);
		this.length = length;
		this.vmax = vmax;
		this.vmaxReverse = vmaxReverse;
	}

	public LinkPair getPair() {
		return pair;
	}

	public Length getLength() {
		return length;
	}

	public String getStart() {
		return pair.getStart();
	}

	public String getEnd() {
		return pair.getEnd();
	}

	public Velocity getVmax() {
		return vmax;
	}
	
	public Velocity getVmaxReverse() {
		return vmaxReverse;
	}

	public void updateLength(Length length) {
		this.length = length;
	}

	/**
	 * Throws if nodeId is null, because the id is the receiver of equals.
	 */
	public boolean isIncluded(String nodeId) {
		return nodeId.equals(getStart()) || nodeId.equals(getEnd());
	}

	public String findAnotherNodeId(String nodeId) {
		if (!isIncluded(nodeId))
			return null;
		return nodeId.equals(getStart()) ? getEnd() : getStart();
	}

	/**
	 * Compares from the link side, so a null id or a node on neither end returns null instead of
	 * throwing.
	 */
	public String getAnotherNodeId(String nodeId) {
		if (getStart().equals(nodeId))
			return getEnd();
		if (getEnd().equals(nodeId))
			return getStart();
		return null;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((pair == null) ? 0 : pair.hashCode());
		return result;
	}

	/**
	 * Links with the same pair are equal even when length or speeds differ, which is how
	 * TrackParser excludes the current link.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		LinkInfo other = (LinkInfo) obj;
		if (pair == null) {
			if (other.pair != null)
				return false;
		} else if (!pair.equals(other.pair))
			return false;
		return true;
	}

}
