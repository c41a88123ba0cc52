/*
 * Gives access to the parameters, which sit one level down, under the first child.
 */
package solvitix.model.palio;

import java.util.List;

import solvitix.model.AbstractModelElement;

/**
 * An expression with parameters: the elements under its parameter-list child.
 */
public class PalioModelParametrizedExpression extends PalioModelExpression {
    public PalioModelParametrizedExpression(PalioModelElement parent, int start, int end, int nameStartOffset, int nameEndOffset, String resultClassName) {
        super(parent, start, end, nameStartOffset, nameEndOffset, resultClassName);
    }

    public List<AbstractModelElement> getParameters() {
        // For $f(1, "a") the first child is the parameter element, and its two constants are
        // returned; with no children the result is an empty immutable list.
        return getChildren().isEmpty() ? List.of() : getChildren().get(0).getChildren();
    }
}
