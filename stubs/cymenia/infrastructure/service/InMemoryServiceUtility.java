// Stand-in for the host framework's service registry: one in-memory instance of every service.
package cymenia.infrastructure.service;

import cymenia.rollingstock.service.IRollingStockServiceUtility;
import cymenia.rollingstock.service.RollingStockService;
import cymenia.timetable.service.ITimetableServiceUtility;
import cymenia.timetable.service.TimetableService;

public class InMemoryServiceUtility implements IInfrastructureServiceUtility, IRollingStockServiceUtility, ITimetableServiceUtility {
    private final SignallingService signallingService = new SignallingService();
    private final OperationalPointService operationalPointService = new OperationalPointService();
    private final NetworkService networkService = new NetworkService();
    private final InfrastructureElementService infrastructureElementService = new InfrastructureElementService();
    private final RollingStockService rollingStockService = new RollingStockService();
    private final TimetableService timetableService = new TimetableService();

    @Override
    public SignallingService getSignallingService() {
        return signallingService;
    }

    @Override
    public OperationalPointService getOperationalPointService() {
        return operationalPointService;
    }

    @Override
    public NetworkService getNetworkService() {
        return networkService;
    }

    @Override
    public InfrastructureElementService getInfrastructureElementService() {
        return infrastructureElementService;
    }

    @Override
    public RollingStockService getRollingStockService() {
        return rollingStockService;
    }

    @Override
    public TimetableService getTimetableService() {
        return timetableService;
    }
}
