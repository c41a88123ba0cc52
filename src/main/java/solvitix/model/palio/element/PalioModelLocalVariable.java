/*
 * A variable occurrence whose class is resolved through the expression assigned to its name.
 */
package solvitix.model.palio.element;

import pl.com.torn.jpalio.lang.classes.PalioClass;
import pl.com.torn.jpalio.lang.classes.PalioClassRegistryException;

import solvitix.model.palio.PalioModelElement;
import solvitix.model.palio.PalioModelExpression;

/**
 * @x or $@x; its class is the class of the value assigned to it.
 */
public class PalioModelLocalVariable extends PalioModelExpression {
    /**
     * Set after the whole text is parsed; null when the name has no assignment.
     */
    private PalioModelExpression value;

    public PalioModelLocalVariable(PalioModelElement parent, int start, int end, int nameStartOffset) {
        // The name runs from just after '@' to the element end, and no class name is stored.
        super(parent, start, end, nameStartOffset, end, null);
    }

    public PalioModelExpression getValue() {
        return value;
    }

    public void setValue(PalioModelExpression value) {
        this.value = value;
    }

    @Override
    public PalioClass getResultClass() throws PalioClassRegistryException {
        // E.g. after $=(@x, "a"), @x resolves to the String class; an unassigned variable throws
        // instead.
        if (value == null)
            throw new PalioClassRegistryException("No value is assigned to the variable");
        return value.getResultClass();
    }
}
