package palio.application.gui;

import javax.swing.JTable;
import javax.swing.table.TableModel;

// Stand-in for palio's CommonTable: a plain JTable.
public class CommonTable extends JTable {
    public CommonTable(TableModel model) {
        super(model);
    }
}
