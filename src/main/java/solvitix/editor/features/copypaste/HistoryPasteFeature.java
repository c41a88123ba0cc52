/*
 * Builds a dialog with the given owner and title whose content is a history-paste pane for the
 * given text component.
 */
package solvitix.editor.features.copypaste;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.text.JTextComponent;

public class HistoryPasteFeature {
    public static JDialog createHistoryPasteDialog(Frame owner, String title, JTextComponent textComponent) {
        JDialog dialog = new JDialog(owner, title);
        dialog.setContentPane(new HistoryPastePane(textComponent));
        return dialog;
    }
}
