/*
 * Shows the copy history in a list and pastes a chosen entry into one text component.
 * reinitializeHistoryPasteList fills the list from the history held by CopyPasteActions. Key and
 * mouse listeners on the list call paste or hide the dialog passed to setDialog, so setDialog must
 * run before any of those events arrive.
 */
package solvitix.editor.features.copypaste;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

/**
 * Lists the copy history; Enter or a double click puts the chosen text in place of the component's
 * selection and hides the dialog, Escape hides it.
 */
public class HistoryPastePane extends JPanel {
    private final JList<String> historyPasteList = new JList<String>();
    private final JTextComponent textComponent;
    /**
     * Null until setDialog is called; Enter, Escape and a double click all dereference it.
     */
    private JDialog dialog;

    public HistoryPastePane(JTextComponent textComponent) {
        super(new BorderLayout());
        this.textComponent = textComponent;
        add(new JScrollPane(historyPasteList));
        historyPasteList.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                    paste();
                else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                    dialog.setVisible(false);
            }
        });
        historyPasteList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only a double click pastes; a single click just selects the row.
                if (e.getClickCount() == 2)
                    paste();
            }
        });
    }

    /**
     * Reads the history anew on each call, most recent first, and selects the first row so that
     * Enter pastes the latest copy; on an empty history no row gets selected.
     */
    public void reinitializeHistoryPasteList() {
        historyPasteList.setListData(CopyPasteActions.getCopyHistory().getEntries().toArray(new String[0]));
        historyPasteList.setSelectedIndex(0);
    }

    public void setDialog(JDialog dialog) {
        this.dialog = dialog;
    }

    private void paste() {
        // replaceSelection inserts at the caret when nothing is selected.
        textComponent.replaceSelection(historyPasteList.getSelectedValue());
        dialog.setVisible(false);
    }
}
