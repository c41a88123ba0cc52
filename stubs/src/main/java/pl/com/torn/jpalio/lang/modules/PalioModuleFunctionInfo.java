package pl.com.torn.jpalio.lang.modules;

import java.util.Map;

import pl.com.torn.jpalio.lang.modules.annotations.PalioParamMeaning;

// Stand-in for jPalio's function catalogue: the functions that the editor knows.
public class PalioModuleFunctionInfo {
    private static final Map<String, PalioModuleFunctionInfo> FUNCTIONS = Map.of(
            "=", new PalioModuleFunctionInfo("Object", "$=(@variable, value)", "Assigns the value to the local variable."),
            "include", new PalioModuleFunctionInfo("String", "$include(String code)", "The output of the object with that code.", PalioParamMeaning.OBJECT_CODE),
            "sql.scanTables", new PalioModuleFunctionInfo("List", "$sql.scanTables(String connector)", "One row per column of every user table of the connector."));

    private final String resultClass, signature, description;
    private final PalioParamMeaning[] paramMeanings;

    public PalioModuleFunctionInfo(String resultClass, String signature, String description, PalioParamMeaning... paramMeanings) {
        this.resultClass = resultClass;
        this.signature = signature;
        this.description = description;
        this.paramMeanings = paramMeanings;
    }

    // The function of that name, or null when the catalogue has none.
    public static PalioModuleFunctionInfo getFunctionInfo(String name) {
        return FUNCTIONS.get(name);
    }

    public PalioParamMeaning getParamMeaning(int index) {
        return index < paramMeanings.length ? paramMeanings[index] : null;
    }

    public String getResultClass() {
        return resultClass;
    }

    public String getSignature() {
        return signature;
    }

    public String getDescription() {
        return description;
    }
}
