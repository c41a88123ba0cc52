/*
 * A "$#ID" reference in a parsed Palio model, as an expression labelled "Object".
 */
package solvitix.model.palio.element;

import solvitix.model.palio.PalioModelElement;
import solvitix.model.palio.PalioModelExpression;

/**
 * $#123; its name range is the digits.
 */
public class PalioModelObjectByID extends PalioModelExpression {
    /**
     * The name range skips "$#": for "$#12" spanning 0 to 4, it spans 2 to 4.
     */
    public PalioModelObjectByID(PalioModelElement parent, int start, int end) {
        super(parent, start, end, start + 2, end, "Object");
    }
}
