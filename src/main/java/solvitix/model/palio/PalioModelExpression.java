/*
 * Stores the name of the result class and resolves it only when asked.
 */
package solvitix.model.palio;

import pl.com.torn.jpalio.lang.classes.PalioClass;
import pl.com.torn.jpalio.lang.classes.PalioClassRegistryException;

/**
 * An element that has a value, of the Palio class of that name.
 */
public class PalioModelExpression extends PalioModelElement {
    private final String resultClassName;

    public PalioModelExpression(PalioModelElement parent, int start, int end, int nameStartOffset, int nameEndOffset, String resultClassName) {
        super(parent, start, end, nameStartOffset, nameEndOffset);
        this.resultClassName = resultClassName;
    }

    /**
     * The class is looked up by name on every call, not cached; a subclass may replace the lookup,
     * as local variables do.
     */
    public PalioClass getResultClass() throws PalioClassRegistryException {
        return PalioClass.forName(resultClassName);
    }
}
