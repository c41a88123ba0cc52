package palio.server;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import palio.connectors.SQLQueryResult;

// Stand-in for the application server: in-process, its connectors and objects read from server.properties.
public class ApplicationServer {
    private final Map<String, String> connectors = new TreeMap<String, String>();
    private final List<String[]> objects = new ArrayList<String[]>();

    // Reads the given file, or the classpath's server.properties when the path is null.
    public ApplicationServer(String path) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = path == null ? ApplicationServer.class.getResourceAsStream("/server.properties") : new FileInputStream(path)) {
            properties.load(in);
        }
        for (String key : properties.stringPropertyNames()) {
            if (key.startsWith("connector."))
                connectors.put(key.substring(10), properties.getProperty(key));
            else if (key.startsWith("object.")) {
                String[] codeAndName = properties.getProperty(key).split(" ", 2);
                objects.add(new String[] {key.substring(7), codeAndName[0], codeAndName[1]});
            }
        }
    }

    // Connector name -> class name of the JDBC driver that serves its URL.
    public Map<String, String> getConnectors() throws SQLException {
        Map<String, String> result = new TreeMap<String, String>();
        for (Map.Entry<String, String> connector : connectors.entrySet())
            result.put(connector.getKey(), DriverManager.getDriver(connector.getValue()).getClass().getName());
        return result;
    }

    // Rows first .. first+count-1 (1-based) of the query.
    public SQLQueryResult executeSQLquery(String connector, String query, long first, int count) throws SQLException {
        try (Connection connection = connect(connector); Statement statement = connection.createStatement(); ResultSet rows = statement.executeQuery(query)) {
            ResultSetMetaData metaData = rows.getMetaData();
            SQLQueryResult result = new SQLQueryResult();
            result.columnNames = new String[metaData.getColumnCount()];
            result.columnTypes = new String[metaData.getColumnCount()];
            for (int i = 0; i < result.columnNames.length; i++) {
                result.columnNames[i] = metaData.getColumnLabel(i + 1);
                result.columnTypes[i] = metaData.getColumnClassName(i + 1);
            }
            while (rows.next()) {
                if (++result.allCount < first || result.allCount >= first + count)
                    continue;
                Object[] row = new Object[result.columnNames.length];
                for (int i = 0; i < row.length; i++)
                    row[i] = rows.getObject(i + 1);
                result.data.add(row);
            }
            return result;
        }
    }

    public void schemaExecute(String query, String connector) throws SQLException {
        try (Connection connection = connect(connector); Statement statement = connection.createStatement()) {
            statement.execute(query);
        }
    }

    public Object invokeModuleMethod(String module, String method, Object[] args) throws SQLException {
        if (module.equals("sql") && method.equals("scanTables"))
            return scanTables((String) args[0]);
        throw new IllegalArgumentException("No method " + module + "." + method);
    }

    // One row per column of every user table: table, column, type name, size, decimal digits, nullable.
    private List<Object[]> scanTables(String connector) throws SQLException {
        try (Connection connection = connect(connector); ResultSet columns = connection.getMetaData().getColumns(null, null, null, null)) {
            List<Object[]> result = new ArrayList<Object[]>();
            while (columns.next())
                if (!"INFORMATION_SCHEMA".equals(columns.getString("TABLE_SCHEM")))
                    result.add(new Object[] {columns.getString("TABLE_NAME"), columns.getString("COLUMN_NAME"), columns.getString("TYPE_NAME"),
                            columns.getLong("COLUMN_SIZE"), columns.getLong("DECIMAL_DIGITS"), columns.getString("IS_NULLABLE")});
            return result;
        }
    }

    // An object as {ID, code, name}, or null.
    public String[] getObjectById(long id) {
        return findObject(0, String.valueOf(id));
    }

    public String[] getObjectByCode(String code) {
        return findObject(1, code);
    }

    private String[] findObject(int field, String value) {
        for (String[] object : objects)
            if (object[field].equals(value))
                return object;
        return null;
    }

    private Connection connect(String connector) throws SQLException {
        return DriverManager.getConnection(connectors.get(connector));
    }
}
