package solvitix.model.palio.element;

import pl.com.torn.jpalio.lang.modules.PalioModuleFunctionInfo;

import solvitix.model.palio.PalioModelElement;
import solvitix.model.palio.PalioModelParametrizedExpression;

/**
 * A function call, $name(args) or $module.name(args); its name range leaves out the "$".
 */
public class PalioModelMethod extends PalioModelParametrizedExpression {
    /**
     * Stands in for any function the catalogue lacks; its result class is "Object" and it has no
     * parameter meanings.
     */
    private static final PalioModuleFunctionInfo UNKNOWN_FUNCTION = new PalioModuleFunctionInfo("Object", null, null);
    private final String internalName;

    public PalioModelMethod(PalioModelElement parent, int start, int end, String internalName) {
        // Static lookup, because it runs inside the super call. The name range skips the "$", so
        // "$f" at 3 has the name range 4..5.
        super(parent, start, end, start + 1, end, functionInfo(internalName).getResultClass());
        this.internalName = internalName;
    }

    public String getInternalName() {
        return internalName;
    }

    // Never null: a function that the catalogue lacks has no result class and no parameter meanings.
    public PalioModuleFunctionInfo getPalioModuleFunctionInfo() {
        return functionInfo(internalName);
    }

    private static PalioModuleFunctionInfo functionInfo(String name) {
        PalioModuleFunctionInfo info = PalioModuleFunctionInfo.getFunctionInfo(name);
        // Never returns null, so callers need no null check.
        return info != null ? info : UNKNOWN_FUNCTION;
    }
}
