/*
 * Builds the connectors manager on a session, opens SQL consoles through the toolbar button's
 * connector popup, runs statements with the console's buttons, and reads back the status label,
 * result table and error dialogs. Every GUI step goes through edt, and results that appear later
 * are awaited with waitFor, so the tests key on statuses, dialogs and tab counts changing.
 */
package solvitix.modules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static solvitix.Gui.edt;
import static solvitix.Gui.find;
import static solvitix.Gui.waitFor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Test;

import palio.server.ApplicationServer;

import solvitix.Gui;
import solvitix.project.Session;

public class ConnectorsManagerTest {
    private JFrame frame;
    /**
     * Both are set by start and used by the helpers, so each test calls start first.
     */
    private JTabbedPane panes;

    @After
    public void tearDown() throws Exception {
        Gui.disposeWindows();
    }

    /**
     * serverProperties is a file path or null; the button found by its "Open console" text is
     * returned for openConsole.
     */
    private JButton start(String serverProperties) throws Exception {
        Session session = new Session(new ApplicationServer(serverProperties));
        frame = edt(() -> Gui.show(new ConnectorsManager(session).createContentPane()));
        panes = edt(() -> find(frame, JTabbedPane.class, c -> true));
        return edt(() -> find(frame, JButton.class, b -> b.getText().equals("Open console")));
    }

    // Opens a console from the toolbar button's popup, choosing the connector with Enter.
    private void openConsole(JButton button, int connector) throws Exception {
        // The count before the click lets the end wait for exactly one new tab.
        int tabs = edt(panes::getTabCount);
        edt(() -> {
            button.doClick();
            return null;
        });
        // The connector list is looked for in the frame's layered pane and awaited, since it may
        // not be showing right after the click.
        waitFor(() -> find(frame.getLayeredPane(), JList.class, JList::isShowing) != null);
        edt(() -> {
            JList<?> list = find(frame.getLayeredPane(), JList.class, JList::isShowing);
            // The index picks the connector, and Enter confirms it.
            list.setSelectedIndex(connector);
            list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
            return null;
        });
        waitFor(() -> panes.getTabCount() == tabs + 1);
    }

    // Runs the SQL with the console's button; returns the status once it is set again.
    private String run(String button, String sql) throws Exception {
        Component console = edt(panes::getSelectedComponent);
        // The first label under the console is taken as its status.
        JLabel status = edt(() -> find(console, JLabel.class, c -> true));
        edt(() -> {
            // Clearing the status first lets the wait below tell a fresh status from the previous
            // one.
            status.setText("");
            find(console, JEditorPane.class, c -> true).setText(sql);
            find(console, AbstractButton.class, b -> button.equals(b.getText())).doClick();
            return null;
        });
        // A failed statement may only raise an error dialog, so the wait also ends on that, and
        // the status returned can then be empty.
        waitFor(() -> !status.getText().isEmpty() || visibleError() != null);
        return edt(status::getText);
    }

    private TableModel table() throws Exception {
        // Reads whichever tab is selected at call time and takes its first table.
        return edt(() -> find(panes.getSelectedComponent(), JTable.class, c -> true).getModel());
    }

    /**
     * The first showing window that holds an option pane, or null.
     */
    private JOptionPane visibleError() {
        for (Window window : Window.getWindows())
            if (window.isShowing() && find(window, JOptionPane.class, c -> true) != null)
                return find(window, JOptionPane.class, c -> true);
        return null;
    }

    @Test
    public void consoleRunsACommandAndASelect() throws Exception {
        openConsole(start(null), 1);
        // Connector 1 is expected to open a tab titled "main".
        assertEquals("main", edt(() -> panes.getTitleAt(0)));
        assertTrue(run("Execute", "create table job(id int, name varchar(20))").endsWith(" - operation successful"));
        run("Execute", "insert into job values(1, 'one')");
        run("Execute", "insert into job values(2, 'two')");
        // The status reports rows read against rows in all: 2 of 2.
        assertTrue(run("Execute", "select * from job order by id").endsWith(" - rows read: 2 of 2"));
        TableModel rows = table();
        assertEquals("NAME", rows.getColumnName(1));
        assertEquals(String.class, rows.getColumnClass(1));
        // Column names arrive upper case, and the values must equal Integer and String objects.
        assertArrayEquals(new Object[] {1, "one", 2, "two"}, new Object[] {rows.getValueAt(0, 0), rows.getValueAt(0, 1), rows.getValueAt(1, 0), rows.getValueAt(1, 1)});
    }

    @Test
    public void selectShowsTheFirst100RowsAndTheFullCount() throws Exception {
        openConsole(start(null), 0);
        run("Execute", "create table big as select x from system_range(1, 150)");
        // The table holds 150 rows, but only 100 are read into the view while the status reports
        // all 150.
        assertTrue(run("Execute", "SELECT x FROM big").endsWith("rows read: 100 of 150"));
        assertEquals(100, table().getRowCount());
    }

    @Test
    public void failedCommandShowsTheDatabaseMessageAndKeepsTheTable() throws Exception {
        openConsole(start(null), 0);
        run("Execute", "select 1");
        TableModel before = table();
        run("Execute", "selec nothing");
        assertTrue(String.valueOf(edt(() -> visibleError().getMessage())).contains("Syntax error in SQL statement"));
        // assertSame proves the failed statement left the earlier table model in place, not merely
        // an equal one.
        assertSame(before, table());
    }

    @Test
    public void scanListsTheColumnsOfTheUserTables() throws Exception {
        openConsole(start(null), 0);
        run("Execute", "create table scanned(id int not null, price decimal(10, 2))");
        run("Scan", "");
        TableModel rows = table();
        List<List<Object>> found = new ArrayList<List<Object>>();
        // Only the rows for SCANNED are kept, six cells each, so other tables in the database do
        // not matter.
        for (int row = 0; row < rows.getRowCount(); row++)
            if (rows.getValueAt(row, 0).equals("SCANNED"))
                found.add(List.of(rows.getValueAt(row, 0), rows.getValueAt(row, 1), rows.getValueAt(row, 2), rows.getValueAt(row, 3), rows.getValueAt(row, 4), rows.getValueAt(row, 5)));
        // "int not null" gives INTEGER, 32, 0 and "NO"; "decimal(10, 2)" gives DECIMAL, 10, 2 and
        // "YES".
        assertEquals(List.of(List.of("SCANNED", "ID", "INTEGER", 32L, 0L, "NO"), List.of("SCANNED", "PRICE", "DECIMAL", 10L, 2L, "YES")), found);
    }

    @Test
    public void tabsCloseFromTheHeaderMenuShortcutsAndMiddleClick() throws Exception {
        JButton button = start(null);
        // Four consoles, alternating connectors 0 and 1.
        for (int i = 0; i < 4; i++)
            openConsole(button, i % 2);
        edt(() -> {
            Rectangle tab = panes.getBoundsAt(1);
            panes.dispatchEvent(new MouseEvent(panes, MouseEvent.MOUSE_PRESSED, 0, 0, tab.x + 5, tab.y + 5, 1, false, MouseEvent.BUTTON2));
            // A middle-button press and click on tab 1 close that tab, leaving 3.
            panes.dispatchEvent(new MouseEvent(panes, MouseEvent.MOUSE_CLICKED, 0, 0, tab.x + 5, tab.y + 5, 1, false, MouseEvent.BUTTON2));
            assertEquals(3, panes.getTabCount());
            JEditorPane editor = find(panes.getSelectedComponent(), JEditorPane.class, c -> true);
            // Ctrl+W in the selected console's editor closes one more, leaving 2.
            editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_W, KeyEvent.CHAR_UNDEFINED));
            assertEquals(2, panes.getTabCount());
            // A right-button release marked as a popup trigger opens the tab header menu at that
            // spot.
            panes.dispatchEvent(new MouseEvent(panes, MouseEvent.MOUSE_RELEASED, 0, 0, tab.x + 5, tab.y + 5, 1, true, MouseEvent.BUTTON3));
            // Item 1 of the showing menu leaves one tab; item 2, clicked on the same menu object,
            // leaves none.
            JPopupMenu menu = find(frame.getLayeredPane(), JPopupMenu.class, JPopupMenu::isShowing);
            ((JMenuItem) menu.getComponent(1)).doClick();
            assertEquals(1, panes.getTabCount());
            ((JMenuItem) menu.getComponent(2)).doClick();
            assertEquals(0, panes.getTabCount());
            return null;
        });
    }

    @Test
    public void buttonShowsThatTheConnectorsFailedToLoad() throws Exception {
        File properties = File.createTempFile("server", ".properties");
        // One connector whose URL no driver accepts, so loading the connectors fails.
        Files.writeString(properties.toPath(), "connector.lost=jdbc:nowhere:lost\n");
        JButton button = start(properties.getPath());
        JComponent marked = (JComponent) button.getParent();
        // The failure shows as a red line border on the button's parent, which is awaited because
        // it may appear later.
        waitFor(() -> marked.getBorder() instanceof LineBorder && ((LineBorder) marked.getBorder()).getLineColor().equals(Color.RED));
        // The tooltip carries the "No suitable driver" message of the failed load.
        assertTrue(edt(button::getToolTipText).contains("No suitable driver"));
    }
}
