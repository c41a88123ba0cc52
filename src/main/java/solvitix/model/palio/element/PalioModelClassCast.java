/*
 * A cast element whose name range is taken from its operand, its first child.
 */
package solvitix.model.palio.element;

import solvitix.model.palio.PalioModelElement;
import solvitix.model.palio.PalioModelExpression;

/**
 * (Type)expr, over its expression; its name is its expression's name.
 */
public class PalioModelClassCast extends PalioModelExpression {
    public PalioModelClassCast(PalioModelElement parent, int start, int end, String type) {
        // The stored name range is the whole cast, but the overrides below replace it; asking for
        // the name before the operand is added throws IndexOutOfBoundsException.
        super(parent, start, end, start, end, type);
    }

    @Override
    public int getNameStartOffset() {
        return ((PalioModelElement) getChildren().get(0)).getNameStartOffset();
    }

    @Override
    public int getNameEndOffset() {
        return ((PalioModelElement) getChildren().get(0)).getNameEndOffset();
    }
}
