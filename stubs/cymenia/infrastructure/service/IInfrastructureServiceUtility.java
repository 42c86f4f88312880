// Stand-in for the host framework's infrastructure service access: hands out the infrastructure services.
package cymenia.infrastructure.service;

public interface IInfrastructureServiceUtility {
    SignallingService getSignallingService();

    OperationalPointService getOperationalPointService();

    NetworkService getNetworkService();

    InfrastructureElementService getInfrastructureElementService();
}
