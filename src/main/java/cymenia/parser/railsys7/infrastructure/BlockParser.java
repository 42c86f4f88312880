/*
 * Turns each block of the read data into a Route between its first and last signal and stores it
 * through the signalling service. parse asks getSignalPosition for a directed position at each end
 * of a block and lets PathSearchUtility find the link path between them. A route is stored only
 * when both ends resolve and the path is not empty. Direction is settled on a plain track by
 * getSignalPositionForTrack, or at a junction port by getSignalPositionForJunction. The signals
 * must already be in the shared object map, where InfrastructureObjectParser.createObject puts
 * them, because both end signals and the distant signal are looked up there by node id.
 */
package cymenia.parser.railsys7.infrastructure;

import java.util.List;
import java.util.Map;

import cymenia.infrastructure.element.dto.InfrastructureElement;
import cymenia.infrastructure.element.dto.Link;
import cymenia.infrastructure.element.dto.Port;
import cymenia.infrastructure.element.dto.RelativePosition;
import cymenia.infrastructure.element.dto.Track;
import cymenia.infrastructure.object.dto.InfrastructureObject;
import cymenia.infrastructure.path.dto.LinkPath;
import cymenia.infrastructure.service.IInfrastructureServiceUtility;
import cymenia.infrastructure.signalling.dto.IDistantSignal;
import cymenia.infrastructure.signalling.dto.ISignal;
import cymenia.infrastructure.signalling.dto.MainSignal;
import cymenia.infrastructure.signalling.dto.Route;
import cymenia.parser.railsys7.infrastructure.info.BlockInfo;
import cymenia.parser.railsys7.infrastructure.info.SignalInfo;
import cymenia.units.Length;

public class BlockParser {

    private RSLData rslData;
    private IInfrastructureServiceUtility serviceUtility;

    public BlockParser(IInfrastructureServiceUtility serviceUtility, RSLData rslData) {
        this.rslData = rslData;
        this.serviceUtility = serviceUtility;
    }

    public void parse(Map<String, InfrastructureElement> junctionMap) {
        // The path search is built once and reused for every block; junctionMap is only passed on
        // to it.
        PathSearchUtility pathSearchUtility = new PathSearchUtility(rslData, junctionMap);

        for (BlockInfo blockInfo : rslData.getBlockList()) {
            RelativePosition startPos = getSignalPosition(blockInfo.getNodes(), true);
            RelativePosition endPos = getSignalPosition(blockInfo.getNodes(), false);
            // If either end of a block cannot be placed, getSignalPosition gives null and the
            // block gets no route.
            if (startPos != null && endPos != null) {
                LinkPath path = pathSearchUtility.parsePath(startPos, endPos, blockInfo.getNodes());
                if (!path.isEmpty()) {
                    ISignal startSignal = (ISignal) rslData.getObjectMap().get(blockInfo.getNodes().get(0));
                    ISignal endSignal = (ISignal) rslData.getObjectMap().get(blockInfo.getNodes().get(blockInfo.getNodes().size() - 1));
                    IDistantSignal distantSignal = null;
                    // Without a pre-signal id the route is created with a null distant signal.
                    if (blockInfo.getPreSignal() != null) {
                        distantSignal = (IDistantSignal) rslData.getObjectMap().get(blockInfo.getPreSignal());
                    }
                    serviceUtility.getSignallingService().storeRoute(Route.create(startSignal, endSignal, path, distantSignal, blockInfo.getATPSystem()));
                }
            }
        }

    }

    /**
     * Returns a directed position for the block's first signal (isStart) or its last signal, or
     * null when it cannot be placed. A signal whose element is a track uses its first position.
     * Otherwise the ends of that position's link are mapped to node ids through the port map, and
     * if either has no node id the result is null. When the link ends (start) or begins (end) at
     * the signal's own node, the search steps across to the neighbouring port and continues on
     * that element.
     */
    private RelativePosition getSignalPosition(List<String> nodeIds, boolean isStart) {
        InfrastructureObject signal = isStart ? rslData.getObjectMap().get(nodeIds.get(0)) : rslData.getObjectMap().get(nodeIds.get(nodeIds.size() - 1));
        if (signal.getElement() instanceof Track) {
            RelativePosition position = signal.getPositions().get(0);
            return getSignalPositionForTrack(signal, position, nodeIds, isStart);
        } else {
            RelativePosition position = signal.getPositions().get(0);
            String startPortNodeId = rslData.getPortMap().get(position.getLink().getStartPort());
            String endPortNodeId = rslData.getPortMap().get(position.getLink().getEndPort());

            if (startPortNodeId != null && endPortNodeId != null) {
                if (isStart) {
                    if (endPortNodeId.equals(nodeIds.get(0))) {
                        Port neighbourPort = position.getLink().getEndPort().getNeighbour();
                        if (neighbourPort.getInfrastructureElement() instanceof Track) {
                            // On a neighbouring track, the first link leaving the port is taken at
                            // offset zero, and its direction is then settled as for a track
                            // signal.
                            Link link = neighbourPort.getInfrastructureElement().getLinksStartFrom(neighbourPort).get(0);
                            return getSignalPositionForTrack(signal, RelativePosition.create(link, Length.fromMeter(0)), nodeIds, true);
                        } else {
                            return getSignalPositionForJunction(neighbourPort, nodeIds, true);
                        }
                    } else {
                        return getSignalPositionForJunction(position.getLink().getStartPort(), nodeIds, true);
                    }
                } else {
                    if (startPortNodeId.equals(nodeIds.get(nodeIds.size() - 1))) {
                        Port neighbourPort = position.getLink().getStartPort().getNeighbour();
                        if (neighbourPort.getInfrastructureElement() instanceof Track) {
                            Link link = neighbourPort.getInfrastructureElement().getLinksEndTo(neighbourPort).get(0);
                            return getSignalPositionForTrack(signal, RelativePosition.create(link, Length.fromMeter(0)), nodeIds, false);
                        } else {
                            return getSignalPositionForJunction(neighbourPort, nodeIds, false);
                        }
                    } else {
                        return getSignalPositionForJunction(position.getLink().getEndPort(), nodeIds, false);
                    }
                }
            }

            return null;
        }
    }

    /**
     * Decides direction from the ref node held in the signal map. For the start signal, a ref node
     * equal to the second block node reverses the position. For the end signal, a ref node equal
     * to the second-to-last node keeps it. Every reversal also calls setPrellbock on a MainSignal,
     * which changes the stored object. At least two node ids are needed.
     */
    private RelativePosition getSignalPositionForTrack(InfrastructureObject signal, RelativePosition position, List<String> nodeIds, boolean isStart) {
        if (isStart) {
            if (rslData.getSignalMap().get(nodeIds.get(0)).getRefNodeId().equals(nodeIds.get(1))) {
                if (signal instanceof MainSignal) {
                    ((MainSignal) signal).setPrellbock();
                }
                return position.getReverse();
            } else {
                return position;
            }
        } else {
            if (rslData.getSignalMap().get(nodeIds.get(nodeIds.size() - 1)).getRefNodeId().equals(nodeIds.get(nodeIds.size() - 2))) {
                return position;
            } else {
                if (signal instanceof MainSignal) {
                    ((MainSignal) signal).setPrellbock();
                }
                return position.getReverse();
            }
        }
    }

    /**
     * Picks, among the links leaving the port (start) or entering it (end), the one whose other
     * end maps to the node two steps inside the block, or returns null if none matches. With nodes
     * [A, B, C, D, E], the start search (index 2) and the end search (index 5 - 3 = 2) both look
     * for C. A start position sits at offset zero and an end position at the link's total length.
     */
    private RelativePosition getSignalPositionForJunction(Port port, List<String> nodeIds, boolean isStart) {
        if (isStart) {
            for (Link link : port.getInfrastructureElement().getLinksStartFrom(port)) {
                String endPortNodeId = rslData.getPortMap().get(link.getEndPort());
                if (nodeIds.get(2).equals(endPortNodeId)) {
                    return RelativePosition.create(link, Length.fromMeter(0));
                }
            }
        } else {
            for (Link link : port.getInfrastructureElement().getLinksEndTo(port)) {
                String startPortNodeId = rslData.getPortMap().get(link.getStartPort());
                if (nodeIds.get(nodeIds.size() - 3).equals(startPortNodeId)) {
                    return RelativePosition.create(link, link.getTotalLength());
                }
            }
        }

        return null;
    }
}
