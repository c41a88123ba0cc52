/*
 * A "$*code" reference in a parsed Palio model, as an expression labelled "Object".
 */
package solvitix.model.palio.element;

import solvitix.model.palio.PalioModelElement;
import solvitix.model.palio.PalioModelExpression;

/**
 * $*code; its name range is the code.
 */
public class PalioModelObjectByCode extends PalioModelExpression {
    /**
     * The name range skips "$*": for "$*main" spanning 0 to 6, it spans 2 to 6.
     */
    public PalioModelObjectByCode(PalioModelElement parent, int start, int end) {
        super(parent, start, end, start + 2, end, "Object");
    }
}
