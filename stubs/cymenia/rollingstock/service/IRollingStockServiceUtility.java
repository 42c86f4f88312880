// Stand-in for the host framework's rolling stock service access: hands out the rolling stock service.
package cymenia.rollingstock.service;

public interface IRollingStockServiceUtility {
    RollingStockService getRollingStockService();
}
