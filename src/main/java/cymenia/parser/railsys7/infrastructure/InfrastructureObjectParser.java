/*
 * Builds domain objects for the read signals, operational points, track vacancy detectors and
 * station borders, stores each through its service, and records the stored result in the shared
 * object map under the info's id. parse runs the five info maps in a fixed order. processObject
 * places each info either on a track or at a node port, and createObject then picks the object
 * type. The position lists come from the two getRelativePositions overloads. BlockParser reads the
 * object map filled here to find route signals.
 */
package cymenia.parser.railsys7.infrastructure;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import cymenia.infrastructure.dto.Station;
import cymenia.infrastructure.element.dto.DoubleSlip;
import cymenia.infrastructure.element.dto.InfrastructureElement;
import cymenia.infrastructure.element.dto.Port;
import cymenia.infrastructure.element.dto.RelativePosition;
import cymenia.infrastructure.element.dto.SingleSlip;
import cymenia.infrastructure.element.dto.Track;
import cymenia.infrastructure.object.dto.MeasurementPoint;
import cymenia.infrastructure.object.dto.StationBorder;
import cymenia.infrastructure.object.dto.Stop;
import cymenia.infrastructure.service.IInfrastructureServiceUtility;
import cymenia.infrastructure.signalling.dto.AbstractSignal;
import cymenia.infrastructure.signalling.dto.OperationalPointMainSignal;
import cymenia.infrastructure.signalling.dto.OperationalPointShuntingSignal;
import cymenia.infrastructure.signalling.dto.RouteReleasingPoint;
import cymenia.parser.railsys7.infrastructure.info.IObjectInfo;
import cymenia.parser.railsys7.infrastructure.info.NodeInfo;
import cymenia.parser.railsys7.infrastructure.info.OperationalPointInfo;
import cymenia.parser.railsys7.infrastructure.info.SignalInfo;
import cymenia.parser.railsys7.infrastructure.info.StationBorderInfo;
import cymenia.parser.railsys7.infrastructure.info.TrackInfo;
import cymenia.parser.railsys7.infrastructure.info.TrackVacancyDetectorInfo;
import cymenia.units.Length;

public class InfrastructureObjectParser {

    private IInfrastructureServiceUtility serviceUtility;
    private RSLData rslData;

    InfrastructureObjectParser(IInfrastructureServiceUtility serviceUtility, RSLData rslData) {
        this.serviceUtility = serviceUtility;
        this.rslData = rslData;
    }

    /**
     * Groups run in this order, so if infos in two groups share an id, the object map keeps the
     * object from the later group.
     */
    void parse() {
        for (SignalInfo distantSignalInfo : rslData.getDistantSignalMap().values()) {
            processObject(distantSignalInfo);
        }

        for (SignalInfo signalInfo : rslData.getSignalMap().values()) {
            processObject(signalInfo);
        }

        for (OperationalPointInfo opInfo : rslData.getOperationalPointMap().values()) {
            processObject(opInfo);
        }

        for (TrackVacancyDetectorInfo tvdInfo : rslData.getTrackVacancyDetectorMap().values()) {
            processObject(tvdInfo);
        }

        for (StationBorderInfo sbInfo : rslData.getStationBorderMap().values()) {
            processObject(sbInfo);
        }
    }

    /**
     * Without track info the object stands at a node. The node's ports are searched for one whose
     * element name equals the ref node id, and only the first match is used; with no match nothing
     * is created. With track info, an object whose track is null is skipped.
     */
    private void processObject(IObjectInfo objectInfo) {
        TrackInfo trackInfo = objectInfo.getTrackInfo();
        if (trackInfo == null) {
            Collection<Port> ports = rslData.getNodeMap().get(objectInfo.getId()).getPorts();
            for (Port port : ports) {
                String junctionInfoId = port.getInfrastructureElement().getName();
                if (junctionInfoId.equals(objectInfo.getRefNodeId())) {
                    createObject(objectInfo, getRelativePositions(port));
                    break;
                }
            }
        } else {
            Track track = trackInfo.getTrack();
            if (track != null) {
                createObject(objectInfo, getRelativePositions(track, objectInfo.getLength(), objectInfo.isReverse()));
            }
        }
    }

    /**
     * Each branch stores the new object through a service and puts the instance the service
     * returns into the object map, not the one built here.
     */
    private void createObject(IObjectInfo objectInfo, List<RelativePosition> positions) {
        if (objectInfo instanceof SignalInfo) {
            SignalInfo signalInfo = (SignalInfo) objectInfo;
            AbstractSignal signal = null;
            // Without a track id this creates a plain signal typed by getSignalType. With a track
            // id it creates an operational-point signal: shunting for type "shunting", main for
            // any other type.
            if (signalInfo.getTrackId() == null) {
                signal = AbstractSignal.createSignal(null, positions, getSignalType(signalInfo));
                if (signalInfo.getName() != null) {
                    signal.setName(signalInfo.getName());
                } else {
                    signal.setName(signalInfo.getTrackId());
                }
                signal = serviceUtility.getSignallingService().storeSignal(signal);
            } else {
                AbstractSignal o;
                if (signalInfo.getType().equals("shunting")) {
                    o = new OperationalPointShuntingSignal(null, signalInfo.getTrackId(), positions);
                } else {
                    o = new OperationalPointMainSignal(null, signalInfo.getTrackId(), positions);
                }
                if (signalInfo.getName() != null) {
                    o.setName(signalInfo.getName());
                } else {
                    o.setName(signalInfo.getTrackId());
                }
                // The operational-point signal is stored twice, first as a signal and then as an
                // operational-point signal, and only the second result is kept.
                signal = serviceUtility.getSignallingService().storeSignal(o);
                signal = serviceUtility.getOperationalPointService().storeOperationalPointSignal(signal);
            }

            rslData.getObjectMap().put(objectInfo.getId(), signal);
        }
        if (objectInfo instanceof OperationalPointInfo) {
            OperationalPointInfo opInfo = (OperationalPointInfo) objectInfo;
            // Type "timingPoint" becomes a MeasurementPoint; every other operational-point type
            // becomes a Stop.
            if (opInfo.getType().equals("timingPoint")) {
                MeasurementPoint mp = MeasurementPoint.createMeasurementPoint(null, opInfo.getTrackId(), positions);
                rslData.getObjectMap().put(objectInfo.getId(), serviceUtility.getOperationalPointService().storeMeasurementPoint(mp));
            } else {
                Stop stop = Stop.createStop(null, opInfo.getTrackId(), positions);
                rslData.getObjectMap().put(objectInfo.getId(), serviceUtility.getOperationalPointService().storeStop(stop));
            }
        }
        if (objectInfo instanceof TrackVacancyDetectorInfo) {
            RouteReleasingPoint routeReleasingPoint = RouteReleasingPoint.createRouteReleasingPoint(null, positions);
            rslData.getObjectMap().put(objectInfo.getId(), serviceUtility.getSignallingService().storeRouteReleasingPoint(routeReleasingPoint));
        }
        if (objectInfo instanceof StationBorderInfo) {
            // The station is looked up by name using the border's station id, and the border is
            // created with whatever that lookup returns.
            Station station = serviceUtility.getNetworkService().findStationByName(((StationBorderInfo) objectInfo).getStationId());
            StationBorder stationBorder = StationBorder.createStationBorder(null, station, positions);
            rslData.getObjectMap().put(objectInfo.getId(), serviceUtility.getNetworkService().storeStationBorder(stationBorder));
        }
    }

    // Maps the RailSys signal type to the type code used by AbstractSignal.createSignal.
    private int getSignalType(SignalInfo signalInfo) {
        // For example, "exit" yields 1 and "shunting" yields 4; a type matching none of the listed
        // strings falls through to 0.
        if (signalInfo.getType().equals("mainSignal") || signalInfo.getType().equals("entry") || signalInfo.getType().equals("exit") || signalInfo.getType().equals("atcBoard")) {
            return 1;
        } else if (signalInfo.getType().equals("shunting")) {
            return 4;
        } else if (signalInfo.getType().equals("distantSignal")) {
            return 2;
        }

        return 0;
    }

    /**
     * Always uses the link from port 1 to port 2, with the given length as offset, reversed when
     * the object faces the other way, so the list holds exactly one position.
     */
    private List<RelativePosition> getRelativePositions(Track track, Length length, boolean isReverse) {
        List<RelativePosition> positions = new ArrayList<>();
        if (!isReverse) {
            positions.add(RelativePosition.create(track.findLink(1, 2), length));
        } else {
            positions.add(RelativePosition.create(track.findLink(1, 2), length).getReverse());
        }
        return positions;
    }

    /**
     * Builds positions at a junction port, all at offset zero.
     */
    private List<RelativePosition> getRelativePositions(Port port) {
        List<RelativePosition> positions = new ArrayList<>();
        InfrastructureElement element = port.getInfrastructureElement();
        Length length = Length.fromMeter(0);
        // On a three-port element, port 1 gets both links 1-2 and 1-3 reversed, while port 2 or 3
        // gets the single link from port 1 unreversed.
        if (element.getPorts().size() == 3) {
            if (port.getNumber() == 1) {
                positions.add(RelativePosition.create(element.findLink(1, 2), length).getReverse());
                positions.add(RelativePosition.create(element.findLink(1, 3), length).getReverse());
            } else {
                positions.add(RelativePosition.create(element.findLink(1, port.getNumber()), length));
            }
        }

        // On a four-port element, each port gets one reversed link and slips add a second. For
        // example, a DoubleSlip at port 2 gives reversed links 4-2 and 3-2, and a SingleSlip adds
        // a link only at ports 1 and 4.
        if (element.getPorts().size() == 4) {
            if (port.getNumber() == 1) {
                positions.add(RelativePosition.create(element.findLink(3, 1), length).getReverse());
                if (element instanceof SingleSlip || element instanceof DoubleSlip) {
                    positions.add(RelativePosition.create(element.findLink(4, 1), length).getReverse());
                }
            }
            if (port.getNumber() == 2) {
                positions.add(RelativePosition.create(element.findLink(4, 2), length).getReverse());
                if (element instanceof DoubleSlip) {
                    positions.add(RelativePosition.create(element.findLink(3, 2), length).getReverse());
                }
            }
            if (port.getNumber() == 3) {
                positions.add(RelativePosition.create(element.findLink(1, 3), length).getReverse());
                if (element instanceof DoubleSlip) {
                    positions.add(RelativePosition.create(element.findLink(2, 3), length).getReverse());
                }
            }
            if (port.getNumber() == 4) {
                positions.add(RelativePosition.create(element.findLink(2, 4), length).getReverse());
                if (element instanceof SingleSlip || element instanceof DoubleSlip) {
                    positions.add(RelativePosition.create(element.findLink(1, 4), length).getReverse());
                }
            }
        }
        // An element with neither three nor four ports yields an empty list.
        return positions;
    }
}
