// Stand-in for the host framework's signalling service: keeps signals, releasing points and routes in memory.
package cymenia.infrastructure.service;

import cymenia.infrastructure.signalling.dto.AbstractSignal;
import cymenia.infrastructure.signalling.dto.Route;
import cymenia.infrastructure.signalling.dto.RouteReleasingPoint;

import java.util.ArrayList;
import java.util.List;

public class SignallingService {
    private final List<AbstractSignal> signals = new ArrayList<>();
    private final List<RouteReleasingPoint> routeReleasingPoints = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();

    public AbstractSignal storeSignal(AbstractSignal signal) {
        signals.add(signal);
        return signal;
    }

    public RouteReleasingPoint storeRouteReleasingPoint(RouteReleasingPoint point) {
        routeReleasingPoints.add(point);
        return point;
    }

    public Route storeRoute(Route route) {
        routes.add(route);
        return route;
    }

    public List<AbstractSignal> allSignals() {
        return signals;
    }

    public List<Route> allRoutes() {
        return routes;
    }
}
