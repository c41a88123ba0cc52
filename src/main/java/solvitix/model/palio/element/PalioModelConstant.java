package solvitix.model.palio.element;

import solvitix.model.palio.PalioModelElement;
import solvitix.model.palio.PalioModelExpression;

/**
 * A String or Long constant; a string's name range is inside its quotes.
 */
public class PalioModelConstant extends PalioModelExpression {
    /**
     * The name range covers the value's text: inside the quotes for "String", and the digits for
     * "Long".
     */
    public PalioModelConstant(PalioModelElement parent, int start, int end, int nameStartOffset, int nameEndOffset, String resultClassName) {
        super(parent, start, end, nameStartOffset, nameEndOffset, resultClassName);
    }
}
