package palio.connectors;

import java.util.ArrayList;
import java.util.List;

// Stand-in for palio's SQLQueryResult: one page of a query's rows, the count of all rows and the columns.
public class SQLQueryResult {
    public final List<Object[]> data = new ArrayList<Object[]>();
    public long allCount;
    public String[] columnNames, columnTypes;
}
