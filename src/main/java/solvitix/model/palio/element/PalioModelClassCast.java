package solvitix.model.palio.element;

import solvitix.model.palio.PalioModelElement;
import solvitix.model.palio.PalioModelExpression;

/**
 * (Type)expr, over its expression; its name range is the type.
 */
public class PalioModelClassCast extends PalioModelExpression {
    public PalioModelClassCast(PalioModelElement parent, int start, int nameStartOffset, int nameEndOffset, String type) {
        super(parent, start, nameEndOffset, nameStartOffset, nameEndOffset, type);
    }
}
