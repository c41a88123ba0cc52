/*
 * Wraps an ApplicationServer for the designer. The connector, SQL, schema and module calls run
 * through call, which turns any exception into an OmeaException, while the object lookups go
 * straight to the server. Consumers are kept by channel name.
 */
package solvitix.project;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import palio.connectors.SQLQueryResult;
import palio.server.ApplicationServer;

import torn.omea.framework.errors.OmeaException;
import torn.omea.net.NotificationConsumer;

/**
 * The designer's connection to the application server; the server's failures come back as OmeaException.
 */
public class Session {
    private final ApplicationServer server;
    /**
     * One consumer per channel; registering the same channel again replaces the earlier consumer.
     */
    private final Map<String, NotificationConsumer> consumers = new HashMap<String, NotificationConsumer>();

    public Session(ApplicationServer server) {
        this.server = server;
    }

    public Map<String, String> getConnectors() throws OmeaException {
        return call(server::getConnectors);
    }

    public SQLQueryResult executeSQLquery(String connector, String query, long first, int count) throws OmeaException {
        return call(() -> server.executeSQLquery(connector, query, first, count));
    }

    public void schemaExecute(String query, String connector) throws OmeaException {
        // A Callable must return a value, so the void server call is followed by a null return.
        call(() -> {
            server.schemaExecute(query, connector);
            return null;
        });
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException where the caller uses the
     * result, not here.
     */
    @SuppressWarnings("unchecked")
    public <T> T invokeModuleMethod(String module, String method, Object[] args) throws OmeaException {
        return (T) call(() -> server.invokeModuleMethod(module, method, args));
    }

    public void registerConsumer(String channel, NotificationConsumer consumer) {
        consumers.put(channel, consumer);
    }

    // An object as {ID, code, name}, or null when there is none.
    public String[] getObjectById(long id) {
        // Not routed through call, so server exceptions arrive here unwrapped.
        return server.getObjectById(id);
    }

    public String[] getObjectByCode(String code) {
        return server.getObjectByCode(code);
    }

    private static <T> T call(Callable<T> request) throws OmeaException {
        try {
            return request.call();
        } catch (Exception e) {
            // Only Exception is caught, so Errors pass through; the cause is kept and its message
            // copied.
            throw new OmeaException(e.getMessage(), e);
        }
    }
}
