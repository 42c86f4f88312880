// Stand-in for the host framework's operational point service: keeps stops, timing points and their signals in memory.
package cymenia.infrastructure.service;

import cymenia.infrastructure.object.dto.InfrastructureObject;
import cymenia.infrastructure.object.dto.MeasurementPoint;
import cymenia.infrastructure.object.dto.Stop;
import cymenia.infrastructure.signalling.dto.AbstractSignal;

import java.util.ArrayList;
import java.util.List;

public class OperationalPointService {
    private final List<InfrastructureObject> operationalPoints = new ArrayList<>();

    public AbstractSignal storeOperationalPointSignal(AbstractSignal signal) {
        operationalPoints.add(signal);
        return signal;
    }

    public MeasurementPoint storeMeasurementPoint(MeasurementPoint point) {
        operationalPoints.add(point);
        return point;
    }

    public Stop storeStop(Stop stop) {
        operationalPoints.add(stop);
        return stop;
    }

    public List<InfrastructureObject> allOperationalPoints() {
        return operationalPoints;
    }
}
