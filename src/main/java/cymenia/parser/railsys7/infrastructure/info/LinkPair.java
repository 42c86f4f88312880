package cymenia.parser.railsys7.infrastructure.info;

import java.util.Objects;

/**
 * The start and end node ids of a link. Two pairs are equal only with the same direction.
 */
public class LinkPair {
	private String start;
	private String end;

	public LinkPair(String start, String end) {
		this.start = start;
		this.end = end;
	}

	public String getStart() {
		return start;
	}

	public String getEnd() {
		return end;
	}

	@Override
	public int hashCode() {
		return Objects.hash(start, end);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof LinkPair))
			return false;
		LinkPair other = (LinkPair) obj;
		return Objects.equals(start, other.start) && Objects.equals(end, other.end);
	}
}
