// Stand-in for the host framework's rolling stock service: keeps train definitions in memory by code.
package cymenia.rollingstock.service;

import cymenia.rollingstock.dto.TrainDefinition;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class RollingStockService {
    private final Map<String, TrainDefinition> trainDefinitions = new LinkedHashMap<>();

    public TrainDefinition storeTrainDefinition(TrainDefinition definition) {
        trainDefinitions.put(definition.getCode(), definition);
        return definition;
    }

    public TrainDefinition findTrainDefinitionByCode(String code) {
        return trainDefinitions.get(code);
    }

    public Collection<TrainDefinition> allTrainDefinitions() {
        return trainDefinitions.values();
    }
}
