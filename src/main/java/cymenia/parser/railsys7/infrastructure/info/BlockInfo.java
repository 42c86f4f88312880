package cymenia.parser.railsys7.infrastructure.info;

import java.util.List;

import cymenia.atp.ATPSystem;

/**
 * A block: its node list runs from the start signal's node to the end signal's node.
 */
public class BlockInfo {
	private List<String> nodes;
	private String preSignal;
	private ATPSystem atpSystem;

	public BlockInfo(List<String> nodes, String preSignal, ATPSystem atpSystem) {
		this.nodes = nodes;
		this.preSignal = preSignal;
		this.atpSystem = atpSystem;
	}

	public List<String> getNodes() {
		return nodes;
	}

	public String getPreSignal() {
		return preSignal;
	}

	public ATPSystem getATPSystem() {
		return atpSystem;
	}
}
