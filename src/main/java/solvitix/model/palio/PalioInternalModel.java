package solvitix.model.palio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.antlr.runtime.RecognitionException;

import solvitix.model.inspection.InspectionResult;
import solvitix.model.palio.inspection.PalioInspection;

/**
 * The model of a whole Palio text, with its parse errors and the results of its inspections; the
 * null inspection holds the generator's own problems.
 */
public class PalioInternalModel extends PalioModelElement {
    private final List<RecognitionException> errorList = new ArrayList<RecognitionException>();
    /**
     * HashMap permits the null key used for the generator's problems. Each inspection keeps only
     * its latest result.
     */
    private final Map<PalioInspection, InspectionResult> inspectionResults = new HashMap<PalioInspection, InspectionResult>();

    public PalioInternalModel(int length) {
        // Spans the whole text and has no name range.
        super(null, 0, length, 0, 0);
    }

    /**
     * The generator appends its parse errors to this list.
     */
    public List<RecognitionException> getErrorList() {
        return errorList;
    }

    public Set<Map.Entry<PalioInspection, InspectionResult>> getInspectionResultsEntrySet() {
        return inspectionResults.entrySet();
    }

    public void putInspectionResult(PalioInspection inspection, InspectionResult result) {
        inspectionResults.put(inspection, result);
    }
}
