package pl.com.torn.jpalio.lang.classes;

// Stand-in for jPalio's PalioClassRegistryException: a class that the registry does not know.
public class PalioClassRegistryException extends Exception {
    public PalioClassRegistryException(String message) {
        super(message);
    }
}
