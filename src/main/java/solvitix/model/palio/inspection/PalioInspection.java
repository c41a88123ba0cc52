/*
 * Walks a model tree depth-first and adds each local variable whose value is null to one shared
 * result, with the never-assigned text.
 */
package solvitix.model.palio.inspection;

import solvitix.model.AbstractModelElement;
import solvitix.model.inspection.InspectionResult;
import solvitix.model.palio.element.PalioModelLocalVariable;
import solvitix.util.Language;

/**
 * The inspection run on every Palio model: a local variable read but never assigned.
 */
public class PalioInspection {
    /**
     * Only descendants are checked, never the element passed in; the same result object is filled
     * and returned.
     */
    public InspectionResult inspect(AbstractModelElement element, InspectionResult result) {
        for (AbstractModelElement child : element.getChildren()) {
            if (child instanceof PalioModelLocalVariable && ((PalioModelLocalVariable) child).getValue() == null)
                result.add(child, Language.getText("inspections.variable-never-assigned"));
            // Every child is descended into, whether it was flagged or not.
            inspect(child, result);
        }
        return result;
    }
}
