/*
 * Holds a node's id and coordinate together with the element ports already created on it.
 * InfrastructureParser.createJunction reads these ports to set neighbours and then adds its own.
 */
package cymenia.parser.railsys7.infrastructure.info;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import cymenia.infrastructure.element.dto.Port;
import cymenia.units.Coordinate;

/**
 * A node of the RSL network with the element ports created on it.
 */
public class NodeInfo {
	private String id;
	private Coordinate coordinate;
	private List<Port> ports = new ArrayList<Port>();

	public NodeInfo(String id, Coordinate coordinate) {
		this.id = id;
		this.coordinate = coordinate;
	}

	public String getId() {
		return id;
	}

	public Coordinate getCoordinate() {
		return coordinate;
	}

	/**
	 * Returns the live list, so callers see ports added later.
	 */
	public Collection<Port> getPorts() {
		return ports;
	}

	public void addPort(Port port) {
		ports.add(port);
	}
}
