/*
 * Collects the links of one track in walk order from a start node, together with its station, its
 * neighbour ports and its stored Track. From these it derives the node sequence, the description,
 * the total length and a length-weighted speed for each direction.
 */
package cymenia.parser.railsys7.infrastructure.info;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import cymenia.infrastructure.dto.Station;
import cymenia.infrastructure.element.dto.Port;
import cymenia.infrastructure.element.dto.Track;
import cymenia.units.Length;
import cymenia.units.Velocity;

public class TrackInfo {
	private String startNodeId;
	private Port startNeighborPort;
	private Port endNeighborPort;
	
	private Station station;
	private Track track;
	/**
	 * Each link must share a node with the one before it, since the node ids are rebuilt by
	 * stepping from startNodeId.
	 */
	private Collection<LinkInfo> links = new ArrayList<LinkInfo>();

	public TrackInfo(String startNodeId, Port startNeighborPort) {
		this.startNodeId = startNodeId;
		this.startNeighborPort = startNeighborPort;
		this.endNeighborPort = null;
		// The station defaults to the start port's element's station; with no start port (an open
		// end) it is null.
		if (startNeighborPort != null)
			this.station = startNeighborPort.getInfrastructureElement().getStation();
	}

	public Port getStartNeighborPort() {
		return startNeighborPort;
	}
	
	public Port getEndNeighborPort(){
		return endNeighborPort;
	}
	
	public void setEndNeighborPort(Port port){
		this.endNeighborPort = port;
	}

	public Station getStation() {
		return station;
	}
	
	public void setStation(Station station){
		this.station = station;
	}

	public Track getTrack(){
		return track;
	}
	
	public void setTrack(Track track){
		this.track = track;
	}
	
	/**
	 * Returns 0 m when there are no links.
	 */
	public Length getLength() {
		double meter = 0;
		for (LinkInfo linkInfo : links) {
			meter += linkInfo.getLength().getMeter();
		}
		return Length.fromMeter(meter);
	}

	/**
	 * A link walked from its start uses vmax for the forward speed and vmaxReverse for the
	 * opposite one; a link walked from its end swaps the two. Speeds of 0 km/h or less are
	 * skipped. The result is the length-weighted mean, so 100 m at 10 m/s and 300 m at 20 m/s give
	 * 7000 / 400 = 17.5 m/s.
	 */
	public Velocity getVelocity(boolean isReverse) {
		String currentNodeId = startNodeId;

		double sum = 0, sumReverse = 0;// 距離×vを初期化
		double totalMeter = 0, totalMeterReverse = 0;// 距離を初期化
		// If no link has a positive speed for the chosen direction, this 500 km/h starting value
		// is returned.
		double minVelocity = Velocity.fromKilometerPerHour(500).getMeterPerSecond();
		double minVelocityReverse = minVelocity;

		for (LinkInfo link : links) {
			if (link.getStart().equals(currentNodeId)) {// 順方向走行の場合
				if (link.getVmax().getKilometerPerHour() > 0) {
					sum += link.getVmax().getMeterPerSecond()
							* link.getLength().getMeter();
					totalMeter += link.getLength().getMeter();
					minVelocity = Math.min(minVelocity, link.getVmax().getMeterPerSecond());
				}
				if(link.getVmaxReverse().getKilometerPerHour() > 0){
					sumReverse += link.getVmaxReverse().getMeterPerSecond()
							* link.getLength().getMeter();
					totalMeterReverse += link.getLength().getMeter();
					minVelocityReverse = Math.min(minVelocity, link.getVmaxReverse().getMeterPerSecond());
				}
				currentNodeId = link.getAnotherNodeId(currentNodeId);
			} else if (link.getEnd().equals(currentNodeId)) {// 逆方向走行の場合
				if (link.getVmaxReverse().getKilometerPerHour() > 0) {
					sum += link.getVmaxReverse().getMeterPerSecond()
							* link.getLength().getMeter();
					totalMeter += link.getLength().getMeter();
					minVelocity = Math.min(minVelocity, link.getVmaxReverse().getMeterPerSecond());
				}
				if (link.getVmax().getKilometerPerHour() > 0) {
					sumReverse += link.getVmax().getMeterPerSecond()
							* link.getLength().getMeter();
					totalMeterReverse += link.getLength().getMeter();
					minVelocityReverse = Math.min(minVelocity, link.getVmax().getMeterPerSecond());
				}
				currentNodeId = link.getAnotherNodeId(currentNodeId);
			}
		}
		if(!isReverse)
			return (totalMeter == 0) ? Velocity.fromMeterPerSecond(minVelocity) : Velocity.fromMeterPerSecond(sum / totalMeter);
		else
			return (totalMeterReverse == 0) ? Velocity.fromMeterPerSecond(minVelocityReverse) : Velocity.fromMeterPerSecond(sumReverse / totalMeterReverse);
	}

	/**
	 * Each link adds its other end, so n links give n + 1 ids, and with no links only the start
	 * node is returned.
	 */
	public List<String> getNodeIds() {
		ArrayList<String> nodes = new ArrayList<String>();
		String currentNodeId = startNodeId;
		nodes.add(currentNodeId);
		for (LinkInfo link : links) {
			String anotherNodeId = link.getAnotherNodeId(currentNodeId);
			nodes.add(anotherNodeId);
			currentNodeId = anotherNodeId;
		}
		return Collections.unmodifiableList(nodes);
	}

	/**
	 * Joins the first and last node ids, for example N1 - N4; with no links, both are the start
	 * node.
	 */
	public String getDescription() {
		StringBuilder sb = new StringBuilder("");		
		sb.append(getNodeIds().get(0));
		sb.append(" - ");
		sb.append(getNodeIds().get(getNodeIds().size() - 1));
		return sb.toString();		
	}

	public void addLinkInfo(LinkInfo linkInfo) {
		links.add(linkInfo);
	}
}
