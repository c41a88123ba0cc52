/*
 * Wraps a text component's built-in cut, copy and paste actions in preference-bound actions with
 * menu icons, and adds alternate-shortcut and history-paste actions. The constructor reads the
 * component's action map for the original actions and for the history-paste action. A caret
 * listener enables cut and copy only while text is selected. A key listener records the selection
 * on Ctrl+C into a history shared by every instance, and the history-paste action opens a dialog
 * listing it.
 */
package solvitix.editor.features.copypaste;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

import solvitix.gui.actions.PreferencedGenericAction;
import solvitix.prefs.shortcut.ShortcutPreferencesManager;
import solvitix.util.Language;

import torn.gui.GUIUtils;
import torn.util.Property;
import torn.util.ResourceManager;

public class CopyPasteActions {

    /**
     * Used both as the shortcut preference key and as the action-map key of the history-paste
     * action.
     */
    public static final String KEY = "copy-paste.history-paste";

    /**
     * Read from the shortcut preferences once per instance; the setter changes only this field.
     */
    private KeyStroke initiateKeyStroke = ShortcutPreferencesManager.getInstance().getKeyStroke(KEY);

    public KeyStroke getInitiateKeyStroke() {
        return initiateKeyStroke;
    }

    public void setInitiateKeyStroke(KeyStroke initiateKeyStroke) {
        this.initiateKeyStroke = initiateKeyStroke;
    }

    private JDialog historyPasteDialog = null;
    public final JTextComponent textComponent;
    public final Action cutAction, copyAction, pasteAction;
    public final Action historyPasteAction;
    /**
     * The history is static and shared by all instances; it holds at most 10 entries.
     */
    private static HistoryUniqueContainer copyHistory = new HistoryUniqueContainer(10);

    public static HistoryUniqueContainer getCopyHistory() {
        return copyHistory;
    }

    /**
     * Builds and centres the dialog on the first call only, owned by the component's window. Every
     * call then reloads the history list and links the pane to the dialog, so entries copied since
     * the last call appear.
     */
    public JDialog getHistoryPasteDialog(JTextComponent textComponent) {
        if (historyPasteDialog == null) {
            historyPasteDialog = HistoryPasteFeature.createHistoryPasteDialog((Frame) SwingUtilities.windowForComponent(textComponent), Language.getText("editor.choose-content-to-paste"), textComponent);
            historyPasteDialog.pack();
            GUIUtils.centerOnScreen(historyPasteDialog);
        }
        ((HistoryPastePane) historyPasteDialog.getContentPane()).reinitializeHistoryPasteList();
        ((HistoryPastePane) historyPasteDialog.getContentPane()).setDialog(historyPasteDialog);
        return historyPasteDialog;
    }

    /**
     * Does nothing when the wrapped action is null, for example if the action map has no entry for
     * that key.
     */
    final class ActionForwarder extends PreferencedGenericAction {
        private final Action action;

        public ActionForwarder(Action action, String key, Property property) {
            super(key, property, null);
            this.action = action;
        }

        public ActionForwarder(Action action, String key) {
            super(key, null);

            this.action = action;
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            if (action != null)
                action.actionPerformed(event);
        }
    }

    public JTextComponent getTextComponent() {
        return textComponent;
    }

    public CopyPasteActions(JTextComponent textComponent) {
        this.textComponent = textComponent;
        // The original actions are looked up in this map both when the forwarders are built and at
        // event time in the alternate actions.
        ActionMap oldActions = textComponent.getActionMap();

        this.cutAction = new ActionForwarder(oldActions.get(DefaultEditorKit.cutAction), "copy-paste.cut", new Property("MenuItemIcon", ResourceManager.getIcon("actions/cut-to-clipboard.png")));
        this.copyAction = new ActionForwarder(oldActions.get(DefaultEditorKit.copyAction), "copy-paste.copy", new Property("MenuItemIcon", ResourceManager.getIcon("actions/copy-to-clipboard.png")));
        this.pasteAction = new ActionForwarder(oldActions.get(DefaultEditorKit.pasteAction), "copy-paste.paste", new Property("MenuItemIcon", ResourceManager.getIcon("actions/paste-from-clipboard.png")));

        // The three alternate actions are not kept in fields; each one calls the component's
        // original action directly.
        new PreferencedGenericAction("copy-paste.paste-alternate", textComponent, null) {
            @Override
            public void actionPerformed(ActionEvent event) {
                oldActions.get(DefaultEditorKit.pasteAction).actionPerformed(event);
            }
        };

        new PreferencedGenericAction("copy-paste.cut-alternate", textComponent, null) {
            @Override
            public void actionPerformed(ActionEvent event) {
                oldActions.get(DefaultEditorKit.cutAction).actionPerformed(event);
            }
        };

        new PreferencedGenericAction("copy-paste.copy-alternate", textComponent, null) {
            @Override
            public void actionPerformed(ActionEvent event) {
                oldActions.get(DefaultEditorKit.copyAction).actionPerformed(event);
            }
        };

        new PreferencedGenericAction("copy-paste.history-paste", textComponent, null) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // With an empty history no dialog is opened.
                if (!copyHistory.isEmpty())
                    getHistoryPasteDialog(textComponent).setVisible(true);
            }
        };
        // The forwarder is built once the action above is in the action map under KEY.
        this.historyPasteAction = new ActionForwarder(oldActions.get(KEY), "copy-paste.history-paste", new Property("MenuItemIcon", ResourceManager.getIcon("actions/history-paste-from-clipboard.png")));

        installCopyPasteActionsUpdater();
        installCopyPasteHistoryUpdater();
    }

    private void installCopyPasteActionsUpdater() {
        CaretListener updater = new CaretListener() {
            // Starts as true, so the first call with no selection differs from it and disables cut
            // and copy.
            private boolean isSelection = true;

            @Override
            public void caretUpdate(CaretEvent e) {
                boolean newIsSelection = textComponent.getSelectionEnd() > textComponent.getSelectionStart();
                if (newIsSelection != isSelection) {
                    isSelection = newIsSelection;
                    cutAction.setEnabled(isSelection);
                    copyAction.setEnabled(isSelection);
                }
            }
        };

        // Applies the starting state at once; the event argument is never read, so null is
        // accepted.
        updater.caretUpdate(null);

        textComponent.addCaretListener(updater);
    }

    private void installCopyPasteHistoryUpdater() {

        textComponent.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Only Ctrl+C key presses are recorded; copying through the menu actions does not
                // add to the history.
                if (isCopyPasteInvoked(e)) {
                    String selectedText = getSelectedText(e);
                    // Null or empty selections are never stored.
                    if (selectedText != null && !selectedText.isEmpty()) {
                        copyHistory.updateLastCopyPaste(selectedText);
                    }
                }

            }

            private String getSelectedText(KeyEvent e) {
                if (textComponent.getSelectionEnd() > textComponent.getSelectionStart()) {
                    try {
                        return textComponent.getText(textComponent.getSelectionStart(), textComponent.getSelectionEnd() - textComponent.getSelectionStart());
                    } catch (BadLocationException ignore) {
                        return null;
                    }
                }
                return null;
            }

            private boolean isCopyPasteInvoked(KeyEvent e) {
                // Any combination that includes Ctrl, such as Ctrl+Shift+C, also counts.
                return (e.getKeyCode() == KeyEvent.VK_C && (e.getModifiers() & KeyEvent.CTRL_MASK) != 0);
            }
        });
    }


}
