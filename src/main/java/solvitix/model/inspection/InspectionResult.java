/*
 * Keeps one message per model element, in the order the elements were first added.
 */
package solvitix.model.inspection;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import solvitix.model.AbstractModelElement;

/**
 * What one inspection found: a message per element.
 */
public class InspectionResult {
    private final Map<AbstractModelElement, InspectionResultEntry> inspections = new LinkedHashMap<AbstractModelElement, InspectionResultEntry>();

    public Set<Map.Entry<AbstractModelElement, InspectionResultEntry>> getInspections() {
        return inspections.entrySet();
    }

    /**
     * Adding again for the same element replaces its message but keeps its first position, as
     * LinkedHashMap does on reinsertion.
     */
    public void add(AbstractModelElement element, String message) {
        inspections.put(element, new InspectionResultEntry(message));
    }
}
