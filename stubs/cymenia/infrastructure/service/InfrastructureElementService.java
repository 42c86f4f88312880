// Stand-in for the host framework's element service: keeps infrastructure elements in memory.
package cymenia.infrastructure.service;

import cymenia.infrastructure.element.dto.InfrastructureElement;

import java.util.ArrayList;
import java.util.List;

public class InfrastructureElementService {
    private final List<InfrastructureElement> elements = new ArrayList<>();

    public InfrastructureElement storeElement(InfrastructureElement element) {
        elements.add(element);
        return element;
    }

    public List<InfrastructureElement> allElements() {
        return elements;
    }
}
