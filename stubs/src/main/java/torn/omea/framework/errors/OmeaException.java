package torn.omea.framework.errors;

// Stand-in for omea's OmeaException: a failure reported by the server.
public class OmeaException extends Exception {
    public OmeaException(String message, Throwable cause) {
        super(message, cause);
    }
}
