/*
 * Provides a module that opens one SQL console tab per connector and runs statements against it in
 * the background. The constructor starts an asynchronous fetch of connector names and class names
 * into a set model; showPopup waits for that set, builds a sorted list popup once, and picking an
 * entry calls newTab, which builds a console through createConsole. Each console pairs a
 * syntax-highlighted editor with a result table and a status label, and its two actions run either
 * the editor text or a table scan off the GUI thread, then update that table and label. The style
 * context, tokenizer, last-created editor and running background process are fields shared by all
 * consoles, while mouse handlers and three close actions manage the tab set.
 */
package solvitix.modules;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.StyleContext;

import solvitix.editor.features.SyntaxHighlightingFeature;
import solvitix.gui.actions.PreferencedGenericAction;
import solvitix.main.Module;
import solvitix.project.Session;
import solvitix.util.DefaultActionLocale;
import solvitix.util.DesignerLogger;
import solvitix.util.Language;

import palio.application.gui.CommonTable;
import palio.application.gui.SharedBorders;
import palio.application.gui.Swing;
import palio.application.util.ActionBuilder;
import palio.application.util.DataFormats;
import palio.application.util.GUICreator;
import palio.application.util.Messages;
import palio.application.util.MonitoredBackgroundProcess;
import palio.connectors.SQLQueryResult;

import torn.dynamic.MethodInvocation;
import torn.editor.syntax.SyntaxDocument;
import torn.editor.syntax.Tokenizer;
import torn.gui.ExtendedAction;
import torn.gui.PopupList;
import torn.omea.framework.errors.OmeaException;
import torn.omea.framework.models.OmeaModels;
import torn.omea.gui.Comparators;
import torn.omea.gui.functions.BeanFunction;
import torn.omea.gui.models.ObjectFunctionModel;
import torn.omea.gui.models.Spaces;
import torn.omea.gui.models.lists.ObjectListModel;
import torn.omea.gui.models.lists.SetBasedListModel;
import torn.omea.gui.models.presentation.MatrixPresentation;
import torn.omea.gui.models.sets.ObjectSetModel;
import torn.omea.gui.models.sets.StaticSetModel;
import torn.omea.gui.swing.ObjectTransferBorder;
import torn.omea.gui.swing.SwingModels;
import torn.omea.net.NotificationConsumer;
import torn.omea.utils.BackgroundProcess;
import torn.omea.utils.TraceableThread;
import torn.prefs.Preferences;
import torn.util.Property;
import torn.util.ResourceManager;

/**
 * Implements ChangeListener so stateChanged can swap the SQL tokenizer; session and disposables,
 * used below but not declared here, are inherited from Module.
 */
public final class ConnectorsManager extends Module implements ChangeListener
{
    // ----------------------------------------------------------------------------------
    // Design
    // ----------------------------------------------------------------------------------

    // Connectors management
    private final ObjectSetModel<ConnectorInfo> connectorSet;
    /**
     * Toolbar button whose action opens the connector popup, wrapped in an ObjectTransferBorder
     * together with the connector set; showPopup also uses it to place and anchor the popup.
     */
    private final JComponent newPaneButton;

    // Console tabs
    private final JTabbedPane panes;
    /**
     * Holds the editor of the console created last; each createConsole call overwrites it, and
     * stateChanged acts only on this one editor.
     */
    private JEditorPane editor;

    // Tab - actions
    private final Action closeTabAction, closeAllButThisAction, closeAllTabsAction;

    // ----------------------------------------------------------------------------------
    // Construction
    // ----------------------------------------------------------------------------------

    public ConnectorsManager(Session session)
    {
        super(session,"CONNECTORS_MANAGER",/*CONNECTORS*/Language.getText("connectors.module-title"));

        // The target method is named by a string, so renaming showPopup means changing this string
        // as well, or the button loses its handler.
        Action newPaneAction = ActionBuilder.actionCreate(null,new MethodInvocation(this,"showPopup"),new DefaultActionLocale("connectors"));

        // Creating ConnectorSet starts the background fetch at once, so the set may still be
        // loading on the first button click; showPopup waits for it before building the list.
        connectorSet = new ConnectorSet().getConnectors();
        newPaneButton = new ObjectTransferBorder(GUICreator.createToolBarButton(newPaneAction), connectorSet);
        panes = new JTabbedPane();

        // These three actions also name their target methods by string and are bound to panes;
        // they are shown only through the tab popup menu built in mouseReleased.
        closeTabAction          = new PreferencedGenericAction("features.closeTab",panes,new MethodInvocation(this,"closeTab"));
        closeAllButThisAction   = new PreferencedGenericAction("object-tabs.close-all-but-this",panes,new MethodInvocation(this,"closeAllButThis"));
        closeAllTabsAction      = new PreferencedGenericAction("object-tabs.close-all-tabs",panes,new MethodInvocation(this,"closeAllTabs"));

        // -----------------------------------------------------------
        // Listener for the close tab user event
        // -----------------------------------------------------------

        panes.addMouseListener(new MouseListener()
        {
            @Override public void mouseClicked(MouseEvent e)
            {
                // A middle-button click on a tab closes the tab under the pointer.
                int tabIndex = panes.indexAtLocation(e.getX(),e.getY());
                // indexAtLocation returns -1 for a point outside every tab, for example the empty
                // part of the tab strip, so a middle click there closes nothing.
                if(e.getButton() == MouseEvent.BUTTON2 && tabIndex != -1)
                    panes.removeTabAt(tabIndex);
            }
            // The popup trigger fires on press on some platforms and on release on others, so both
            // events run the same handler, which checks isPopupTrigger itself.
            @Override public void mousePressed(MouseEvent e) { mouseReleased(e); }
            @Override public void mouseReleased(MouseEvent e)
            {
                if(!e.isPopupTrigger()) return;
                // The menu is offered only over a tab, but its actions act on the selected tab
                // read through getSelectedIndex, not on the index found here.
                if(panes.indexAtLocation(e.getX(),e.getY()) == -1) return;
                JPopupMenu closeMenu = GUICreator.createPopupMenu(new Object[] { closeTabAction, closeAllButThisAction, closeAllTabsAction });
                closeMenu.show(panes,e.getX(),e.getY());
            }
            @Override public void mouseEntered(MouseEvent e) {}
            @Override public void mouseExited(MouseEvent e) {}
        });
    }

    public Container createContentPane()
    {
        // Puts the new-console button in a top row with an 8-pixel gap above the tabbed pane,
        // which fills the rest of the module.
        return Swing.borderVertical(8,
                Swing.borderHorizontal(8, newPaneButton, null, null),
                panes, null);
    }

    public void closeTab() {
        // getSelectedIndex returns -1 when there are no tabs, which the range check below turns
        // into a no-op.
        int tabToBeClosed = panes.getSelectedIndex();
        if (tabToBeClosed > -1 && tabToBeClosed < panes.getTabCount())
            panes.removeTabAt(tabToBeClosed);
    }

    public void closeAllButThis() {
        int tabToBeRescued = panes.getSelectedIndex();
        if (tabToBeRescued > -1 && tabToBeRescued < panes.getTabCount())
        {
            // 1) First, collect the sheets to delete:
            List<Component> toDelete = new ArrayList<Component>();
            // Components are gathered first because removing by index would shift later indices;
            // with three tabs and index 1 selected, components 0 and 2 are collected and removed,
            // leaving only the selected one.
            for(int i = 0; i < panes.getTabCount(); i++) if(i != tabToBeRescued) toDelete.add(panes.getComponentAt(i));

            // 2) Now remove them (List is used as a separate collection to avoid modifying original collection during iteration)
            for(Component component : toDelete) panes.remove(component);
        }
    }

    public void closeAllTabs() {
        // Removes every console component at once; the shared executeQuery process is not
        // cancelled here.
        panes.removeAll();
    }

    /**
     * The empty body means focus requests on this module have no effect.
     */
    public void requestFocusInWindow()
    {
        // Zablokowane
    }

    // ----------------------------------------------------------------------------------
    // Opening connectors popup
    // ----------------------------------------------------------------------------------

    private PopupList popup = null;
    /**
     * Created together with the popup on the first showPopup call and reused afterwards, so its
     * listeners are added only once.
     */
    private JList connectorList;

    public void hidePopup()
    {
        // popup is null until the connector set has loaded for the first time, so calls before
        // then do nothing.
        if(popup != null) popup.hide();
    }

    public void showPopup()
    {
        Point buttonPosition = newPaneButton.getLocationOnScreen();
        // Places the popup directly below the button: with the button at screen (100, 50) and 24
        // pixels high, the popup opens at (100, 74).
        final Point popupLocation = new Point(buttonPosition.x, buttonPosition.y + newPaneButton.getHeight());

        // -----------------------------------------------------
        // Jeszcze nie załadowana ???
        // -----------------------------------------------------

        if(popup == null) {
            // Defers the popup build until the connector set has loaded; the runnable then creates
            // the popup and calls showPopup again.
            OmeaModels.invokeWhenReady(connectorSet, new Runnable() {
                public void run() {

                    // Connectors presentation
                    MatrixPresentation<ConnectorInfo> presentation = new MatrixPresentation<ConnectorInfo>(Spaces.<ConnectorInfo>javaClass(ConnectorInfo.class));
                    // Each list entry shows the connector name as its title and the implementing
                    // class name as its secondary info line.
                    presentation.setTitle((ObjectFunctionModel)new BeanFunction(ConnectorInfo.class, "getName"));
                    presentation.setInfo ((ObjectFunctionModel)new BeanFunction(ConnectorInfo.class, "getClassName"));

                    // Renderer and list model sorted by title
                    ListCellRenderer renderer = SwingModels.createListRenderer(presentation);
                    // The list model follows connectorSet and is ordered ascending by the title,
                    // the connector name.
                    ObjectListModel<ConnectorInfo> list = new SetBasedListModel<ConnectorInfo>(connectorSet, presentation.extractTitle(), Comparators.<ConnectorInfo>default_ascending());

                    // ----------------------------------------------------------------------------------------
                    // Budowa listy popup
                    // ----------------------------------------------------------------------------------------

                    connectorList =  new JList(SwingModels.createList(list, null));
                    connectorList.setCellRenderer(renderer);

                    connectorList.addMouseListener(new MouseAdapter(){
                        public void mouseReleased(MouseEvent event){
                            Object selected = connectorList.getSelectedValue();
                            // The release point is in list coordinates, so the contains test
                            // ignores a press that started on an entry but was released outside
                            // the list.
                            if(selected instanceof ConnectorInfo && connectorList.contains(event.getPoint()))
                            {
                                newTab(((ConnectorInfo)selected).getName());
                                hidePopup();
                            }
                        }
                    });

                    connectorList.addKeyListener(new KeyAdapter()
                    {
                        public void keyPressed(KeyEvent event)
                        {
                            int keyCode = event.getKeyCode();

                            // Space and Enter open the selected connector, the keyboard
                            // counterpart of a mouse release on an entry.
                            if(keyCode == KeyEvent.VK_SPACE || keyCode == KeyEvent.VK_ENTER)
                            {
                                Object selected = connectorList.getSelectedValue();
                                if(selected instanceof ConnectorInfo)
                                {
                                    newTab(((ConnectorInfo)selected).getName());
                                    hidePopup();
                                }
                            }
                        }
                    });

                    // ----------------------------------------------------------------------------------------
                    // Create the popup and show it now that the connectors are loaded
                    // ----------------------------------------------------------------------------------------

                    ConnectorsManager.this.popup = new PopupList(newPaneButton, connectorList);
                    // popup is now set, so this second call takes the branch that shows it, and
                    // only when the set holds at least one connector; an empty set shows nothing.
                    ConnectorsManager.this.showPopup();
                }
            }, null);
        } else if(connectorSet.getObjectCount() > 0) popup.show(popupLocation);
    }

    private void newTab(String connector)
    {
        // The connector name serves as both tab title and the connector identifier passed to the
        // session; each call adds a fresh tab, so the same connector can be open in several tabs.
        panes.addTab(connector, createConsole(connector));
    }

    // ----------------------------------------------------------------------------------
    // Wewnętrzna forma prezentacji connectora
    // ----------------------------------------------------------------------------------

    public class ConnectorInfo
    {
        private String name;
        private String className;

        public String getName()
        {
            return name;
        }

        public String getClassName()
        {
            return className;
        }

        /**
         * Entries are built from the fetched map: the key becomes name and the value becomes
         * className.
         */
        public ConnectorInfo(String name, String className) {
            this.name       = name;
            this.className  = className;
        }
    }

    // -----------------------------------------------------------------------------------------------------------
    // Set implementation - internal class.
    // -----------------------------------------------------------------------------------------------------------
    // Set of JavaBeans. Fetched asynchronously.
    // Information about the progress of the fetch is also displayed in the set model.
    // -----------------------------------------------------------------------------------------------------------

    private class ConnectorSet implements NotificationConsumer
    {
        /**
         * Model shared with the outer class as connectorSet; every change to it is posted to the
         * Swing event thread.
         */
        private final StaticSetModel<ConnectorInfo> connectors;
        /**
         * Non-null only while a fetch is running; guarded by this object's monitor so that at most
         * one fetch runs at a time.
         */
        private Thread downloader = null;

        public StaticSetModel<ConnectorInfo> getConnectors() {return connectors;}
        public ConnectorSet()
        {
            this.connectors = new StaticSetModel<ConnectorInfo>(Spaces.<ConnectorInfo>javaClass(ConnectorInfo.class));
            // Registers for "palio.connectors" notifications and then starts the first fetch right
            // away.
            session.registerConsumer("palio.connectors", this);
            subscriptionStarted();
        }

        public void subscriptionStarted()
        {
            synchronized (this)
            {
                // A call while a fetch is still running is ignored rather than starting a second
                // thread.
                if (downloader != null) return;

                // Posted before the thread starts, so on the event queue transferStarted always
                // runs before the completion or failure runnable posted by the thread.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        connectors.transferStarted();
                    }
                });

                // The blocking session.getConnectors call runs on this thread, keeping the GUI
                // responsive while connector metadata loads.
                this.downloader = new TraceableThread()
                {
                    public void run()
                    {
                        try
                        {
                            // ----------------------------------------------------------------------------------
                            // Fetching of connectors
                            // ----------------------------------------------------------------------------------

                            final Map<String, String> result = session.getConnectors();

                            // ----------------------------------------------------------------------------------
                            // Synchronize result of the operation with the OT model
                            // ----------------------------------------------------------------------------------

                            SwingUtilities.invokeLater(new Runnable()
                            {
                                public void run()
                                {
                                    // Clears the old entries before adding new ones, so a repeated
                                    // fetch replaces the set instead of adding duplicates.
                                    connectors.setEmptyContent();
                                    for(Map.Entry<String, String> entry : result.entrySet())
                                        connectors.addObject(new ConnectorInfo(entry.getKey(), entry.getValue()));
                                    // Marks the model loaded, which lets invokeWhenReady in
                                    // showPopup go ahead.
                                    connectors.transferCompleted();
                                }
                            });
                        }
                        catch(final OmeaException e)
                        {
                            SwingUtilities.invokeLater(new Runnable()
                            {
                                public void run()
                                {
                                    // Przekaż informacje do ObjectSet i sygnalizuj błąd pobrania
                                    connectors.transferError(e);
                                    // An OmeaException is passed to the model before the transfer
                                    // is marked failed; any other throwable is logged and only
                                    // marks failure.
                                    connectors.transferFailed();
                                }
                            });
                        }
                        catch(Throwable ex)
                        {
                            DesignerLogger.feedbackNotify("Error while invoking asynchronous fetching of connectors meta data", ex);
                            SwingUtilities.invokeLater(new Runnable()
                            {
                                public void run()
                                {
                                    connectors.transferFailed();
                                }
                            });
                        }

                        // -------------------------------------------------------------
                        // Teardown the downloader thread
                        // -------------------------------------------------------------

                        synchronized (ConnectorSet.this) { downloader = null; }
                    }
                };
                // Started while the monitor is still held, so a concurrent subscriptionStarted
                // sees downloader set and returns early.
                downloader.start();
            }
        }
        public void subscriptionStoped()
        {}

        public void consumeNotification(Object argument)
        {
        }
    }

    // --------------------------------------------------------------------------------
    // EXECUTE SQL FROM CONNECTOR
    // --------------------------------------------------------------------------------

    private static final Preferences syntaxPreferences  = Preferences.getGlobalInstance().node("/gui/editor/text-appeareance/syntax");
    /**
     * Both preference nodes are static, so every manager instance and every console reads the same
     * syntax and text appearance settings.
     */
    private static final Preferences textPreferences    = Preferences.getGlobalInstance().node("/gui/editor/text-appeareance");

    // ---------------------------------------------------------------------------------------
    // Properties initializes on demand.
    // - StyleContext used in the scripting component
    //
    // ---------------------------------------------------------------------------------------

    private StyleContext styleContext;
    /**
     * Reloads the SQL tokenizer and applies it to the last-created editor's document only;
     * consoles created earlier keep their old tokenizer until they are rebuilt.
     */
    public void stateChanged(javax.swing.event.ChangeEvent e)
    {
        sqlTokenizer = SyntaxHighlightingFeature.getSqlTokenizer();
        ((SyntaxDocument)editor.getDocument()).setTokenizer(sqlTokenizer);
    }

    // ---------------------------------------------------------------------------------------
    // Console - render method.
    // ---------------------------------------------------------------------------------------

    private Tokenizer sqlTokenizer;
    /**
     * One field shared by all consoles, so starting a query or scan in any tab cancels a run still
     * going in another tab.
     */
    private BackgroundProcess executeQuery = null;


    /**
     * Builds one console: an SQL editor on top, the result table below in a vertical split, and a
     * status label at the bottom, with actions bound to this console's document, table and label.
     */
    private Component createConsole(String connector)
    {
        // The style context and tokenizer are created on first use and then shared by every
        // console's document; disposables receives what must be released when the module goes
        // away.
        if(styleContext == null)
            styleContext = SyntaxHighlightingFeature.createStyleContext(syntaxPreferences,textPreferences,disposables);

        if(sqlTokenizer == null) sqlTokenizer = SyntaxHighlightingFeature.getSqlTokenizer();

        // Each console gets its own document, so consoles keep separate text while sharing styles.
        final Document doc = new SyntaxDocument(styleContext,sqlTokenizer);

        // Overwrites the editor field, so it now points at this console's editor.
        editor = new JEditorPane();

        // -----------------------------------------------------------------------------------
        // Set the editor kit
        // -----------------------------------------------------------------------------------

        editor.setEditorKit(SyntaxHighlightingFeature.createEditorKit());
        // The document is set after the editor kit because setting a kit installs the kit's own
        // default document, which would replace this one.
        editor.setDocument(doc);

        // Tabela
        final JTable table = new CommonTable(null)
        {
            protected JTableHeader createDefaultTableHeader()
            {
                return new JTableHeader(columnModel)
                {
                    public String getToolTipText(MouseEvent e)
                    {
                        // Maps the column under the pointer from view order to model order, so the
                        // tooltip still names the right column after the user drags columns
                        // around.
                        int realIndex = columnModel.getColumn(columnModel.getColumnIndexAtX(e.getPoint().x)).getModelIndex();
                        return getTable().getModel().getColumnName(realIndex);
                    }
                };
            }
        };
        // Columns share the width of the viewport instead of scrolling horizontally.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);


        final JLabel status = new JLabel();

        // -----------------------------------------------------------------------------------
        // SQL Executor
        // -----------------------------------------------------------------------------------

        Action action_executeQuery  = new ExtendedAction(
                /* EXECUTE */ Language.getText("connectors.execute-query"),
                new Property("AcceleratorKey",      KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,InputEvent.CTRL_MASK)),
                new Property("ShortDescription",    /* Execute SQL command */Language.getText("connectors.execute-query-description")),
                new Property("SmallIcon",           ResourceManager.getIcon("small/search-in-database.png"))) {

            public void actionPerformed(ActionEvent e)
            {
                // Any process still running is cancelled first; its pending GUI update is then
                // skipped, so a slow older result cannot overwrite a newer one.
                if(executeQuery != null) executeQuery.cancel();

                executeQuery = null;
                final String query;

                // The whole editor text is read and trimmed, so leading blank lines or spaces do
                // not affect the select check below.
                try   { query = doc.getText(0,doc.getLength()).trim(); }
                catch(BadLocationException e1) { return; }

                // ---------------------------------------------------------------------
                // Metoda wykonująca zapytanie w bazie danych
                // ---------------------------------------------------------------------

                executeQuery = new MonitoredBackgroundProcess(/* SQL Queries */ "SQL query execution",false,panes,/* Executing SQL Query on the database scheme */
                        Language.getText("connectors.execute-query-progress")) {

                    // Runs on the background process; both branches compute the status text and
                    // table model first, then hand them over together in one GUI update.
                    public void performProcess() throws BackgroundProcess.CanceledException
                    {
                        try
                        {
                            // ---------------------------------------------------------------------------------------
                            // Execution of the query
                            // ---------------------------------------------------------------------------------------

                            final String resultStatus;
                            final TableModel resultModel;

                            // A case-insensitive "select" prefix picks the query path: "SELECT id
                            // FROM t" returns rows, while "update t set x = 1" goes to
                            // schemaExecute; text shorter than six characters always takes the
                            // command path.
                            if(query.length() >= 6 && query.regionMatches(true,0,"select",0,6))
                            {
                                // ----------------------------------------------------------------------------------
                                // SELECT
                                // ----------------------------------------------------------------------------------

                                final SQLQueryResult result = session.executeSQLquery(connector,query,1L,100);
                                // Checked right after the blocking call, so a run cancelled while
                                // waiting on the database stops here without touching the GUI.
                                if(isCanceled()) throw new BackgroundProcess.CanceledException();

                                // The status shows the current time, the number of rows received
                                // and result.allCount.
                                resultStatus = DataFormats.timeFormat.format(new Date()) +" - "+
                                        Language.getText("connectors.rows-read",String.valueOf(result.data.size()),String.valueOf(result.allCount));
                                // Reads straight from the result object without copying; column
                                // names and types come from the parallel arrays columnNames and
                                // columnTypes.
                                resultModel  = new AbstractTableModel() {
                                    public int getRowCount() { return result.data.size(); }
                                    public int getColumnCount() { return result.columnNames.length; }
                                    public Object getValueAt(int rowIndex, int columnIndex) { return result.data.get(rowIndex)[columnIndex]; }
                                    public String getColumnName(int column) { return result.columnNames[column]; }
                                    public Class<?> getColumnClass(int columnIndex) {
                                        try {
                                            // Column types arrive as class names; loading the
                                            // class lets the table choose a renderer per type.
                                            return Class.forName(result.columnTypes[columnIndex]);
                                        } catch (ClassNotFoundException e1) {
                                            e1.printStackTrace();
                                        }
                                        // A type name that cannot be loaded prints its stack trace
                                        // and falls back to Object, so that column is still shown,
                                        // just with the generic renderer.
                                        return Object.class;
                                    }

                                };

                            }else{

                                // ----------------------------------------------------------------------------------
                                // OPERATING COMMAND
                                // ----------------------------------------------------------------------------------

                                session.schemaExecute(query, connector);
                                if(isCanceled()) throw new BackgroundProcess.CanceledException();

                                resultStatus = DataFormats.timeFormat.format(new Date()) +" - "+Language.getText("connectors.operation-successful");
                                // Commands produce no rows, so an empty model clears the previous
                                // result from the table.
                                resultModel = new DefaultTableModel();
                            }

                            // ---------------------------------------------------------------------------------------
                            // Aktualizacja interfejsu GUI - jeśli nie było przerwania procesu
                            // ---------------------------------------------------------------------------------------

                            executeGUI_ifNotCancelled(new Runnable()
                            {
                                public void run()
                                {
                                    status.setText(resultStatus);
                                    table.setModel(resultModel);
                                }
                            });
                        }
                        catch(OmeaException e) {

                            // A failure after cancellation is turned into CanceledException so no
                            // error dialog appears for a run the user abandoned.
                            if(isCanceled()) throw new BackgroundProcess.CanceledException();
                            Messages.showErrorMessage(Language.getText("connectors.execute-query-failed"),e);

                        }
                    }
                };
                // Starts the run; actionPerformed returns at once and results arrive later through
                // executeGUI_ifNotCancelled.
                executeQuery.start(); // Start background process wykonywania
            }
        };

        // -------------------------------------------------------------------
        // Scan action
        // -------------------------------------------------------------------

        Action action_scanTables  = new ExtendedAction(
                /* SCAN */ Language.getText("connectors.execute-scan"),
                new Property("AcceleratorKey",      KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,InputEvent.CTRL_MASK)),
                new Property("ShortDescription",    /* Scan SQL tables */Language.getText("connectors.execute-scan-description")),
                new Property("SmallIcon",           ResourceManager.getIcon("small/search-in-database.png"))) {

            public void actionPerformed(ActionEvent e)
            {
                // Uses the same executeQuery field as the execute action, so a scan cancels a
                // running query and the reverse.
                if(executeQuery != null) executeQuery.cancel();

                executeQuery = null;

                // ---------------------------------------------------------------------
                // Metoda skanująca tabele w bazie danych
                // ---------------------------------------------------------------------

                executeQuery = new MonitoredBackgroundProcess(/* SQL Queries */ "SQL query execution",false,panes,
                        Language.getText("connectors.execute-scan-progress")) {

                    public void performProcess() throws BackgroundProcess.CanceledException
                    {
                        try
                        {
                            // ---------------------------------------------------------------------------------------
                            // Scanning the tables of the connector
                            // ---------------------------------------------------------------------------------------

                            final String resultStatus;
                            final TableModel resultModel;

                            // Asks the session's "sql" module to run scanTables for this
                            // connector; each returned row is an Object array with one entry per
                            // column listed below.
                            List<Object[]> result = session.invokeModuleMethod("sql", "scanTables", new Object[]{connector} );

                            // Same cancel check as in the query path: a cancelled scan returns
                            // before building the model.
                            if(isCanceled()) throw new BackgroundProcess.CanceledException();

                            // A scan has no separate total, so the row count is passed for both
                            // the rows-read and total values.
                            resultStatus = DataFormats.timeFormat.format(new Date()) +" - "+
                                    Language.getText("connectors.rows-read",String.valueOf(result.size()),String.valueOf(result.size()));

                            resultModel = new AbstractTableModel() {
                                public int getRowCount() { return result.size(); }
                                // Fixed at six columns: table, column, type, size, digits and
                                // nullability, in that order within each row array.
                                public int getColumnCount() { return 6; }
                                public Object getValueAt(int rowIndex, int columnIndex) { return result.get(rowIndex)[columnIndex]; }

                                public String getColumnName(int column) {

                                    switch(column){
                                        case 0: return "Tabela";
                                        case 1: return "Kolumna";
                                        case 2: return "Typ";
                                        case 3: return "Size";
                                        case 4: return "Digit";
                                        case 5: return "Is Null?";
                                    }
                                    // Only indices 0 to 5 exist, so this null is reached only for
                                    // an index outside the declared column count.
                                    return null;
                                }
                                public Class<?> getColumnClass(int columnIndex) {

                                    switch(columnIndex){
                                        case 0: return String.class;
                                        case 1: return String.class;
                                        case 2: return String.class;
                                        case 3: return Long.class;
                                        case 4: return Long.class;
                                        case 5: return String.class;
                                    }
                                    // Size and digits are declared Long, which makes the table
                                    // render them as numbers; the other four columns are strings.
                                    return Object.class;
                                }
                            };

                            // ---------------------------------------------------------------------------------------
                            // Aktualizacja interfejsu GUI - jeśli nie było przerwania procesu
                            // ---------------------------------------------------------------------------------------

                            executeGUI_ifNotCancelled(new Runnable()
                            {
                                public void run()
                                {
                                    status.setText(resultStatus);
                                    table.setModel(resultModel);
                                }
                            });
                        }
                        catch(OmeaException e) {

                            // As in the query action, an error after cancellation becomes
                            // CanceledException instead of an error dialog.
                            if(isCanceled()) throw new BackgroundProcess.CanceledException();
                            Messages.showErrorMessage(Language.getText("connectors.execute-query-failed"),e);

                        }
                    }
                };
                executeQuery.start(); // Start background process wykonywania
            }
        };

        // -----------------------------------------------------------------------------------
        // Tool bar z akcjami
        // -----------------------------------------------------------------------------------

        Object[] actions = new Object[] {
                action_executeQuery,
                action_scanTables
        };

        // The toolbar holds the execute and scan actions, shown with their icons and descriptions.
        Component top = Swing.toolBar(true, actions);
        // The editor pane starts at 600 by 400 and the result table at 600 by 600 inside their
        // scroll panes.
        Component center = Swing.splitVertical(Swing.scrollable(editor,600,400), Swing.scrollable(table,600,600));

        // The status label sits below the split with an 8-pixel gap, and the whole console gets an
        // empty 8-pixel border.
        return Swing.border(Swing.borderVertical(8,top,center,status),SharedBorders.empty8Pixels);
    }
}
