package pl.com.torn.jpalio.lang.classes;

import java.util.List;

// Stand-in for jPalio's class registry: the Palio classes that the editor knows, found by name.
public class PalioClass {
    private static final List<String> NAMES = List.of("Object", "String", "Long", "List");
    private final String className;

    private PalioClass(String className) {
        this.className = className;
    }

    public static PalioClass forName(String className) throws PalioClassRegistryException {
        if (!NAMES.contains(className))
            throw new PalioClassRegistryException("Unknown class " + className);
        return new PalioClass(className);
    }

    public String getClassName() {
        return className;
    }
}
