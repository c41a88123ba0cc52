/*
 * Drives the editor's copy, cut and history paste on the Swing thread with synthetic key presses
 * and popup clicks, and checks the bounded history container on its own.
 */
package solvitix.editor.features.copypaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static solvitix.Gui.edt;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import palio.server.ApplicationServer;

import solvitix.Gui;
import solvitix.editor.DocumentSharingContext;
import solvitix.main.Main;
import solvitix.project.Session;

public class CopyPasteActionsTest {
    private JEditorPane editor;

    @Before
    public void setUp() throws Exception {
        Session session = new Session(new ApplicationServer(null));
        editor = edt(() -> Main.createPalioEditor(session, new DocumentSharingContext()));
        // Every editor shares the history, so each test starts by emptying it.
        CopyPasteActions.getCopyHistory().getEntries().clear();
        edt(() -> Gui.show(editor));
    }

    @After
    public void tearDown() throws Exception {
        Gui.disposeWindows();
    }

    /**
     * Only a key-pressed event is sent, dispatched straight to the editor.
     */
    private void press(int modifiers, int key) {
        editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, modifiers, key, KeyEvent.CHAR_UNDEFINED));
    }

    /**
     * Any visible dialog is taken as the history dialog; null when none is open.
     */
    private JDialog historyDialog() {
        for (Window window : Window.getWindows())
            if (window instanceof JDialog && window.isVisible())
                return (JDialog) window;
        return null;
    }

    @Test
    public void copiedTextIsPastedFromTheHistoryInPlaceOfTheSelection() throws Exception {
        edt(() -> {
            editor.setText("alpha beta");
            editor.select(0, 5);
            // Ctrl+C copies "alpha", offsets 0 to 5, into the shared history.
            press(InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_C);
            // Selects "beta", offsets 6 to 10, which the paste replaces.
            editor.select(6, 10);
            // "Paste from history" of the editor's popup menu
            ((JMenuItem) editor.getComponentPopupMenu().getComponent(3)).doClick();
            JList<?> list = Gui.find(historyDialog(), JList.class, l -> true);
            // Enter in the history list pastes the entry, the only one here, and the dialog is
            // expected to close.
            list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
            return null;
        });
        assertEquals("alpha alpha", edt(editor::getText));
        assertNull(edt(this::historyDialog));
    }

    @Test
    public void historyShortcutOpensTheDialogOnlyWithAHistoryAndEscapeClosesIt() throws Exception {
        edt(() -> {
            editor.setText("alpha");
            // The history was emptied in setUp, so Ctrl+Shift+V must open nothing yet.
            press(InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_V);
            assertNull(historyDialog());
            editor.selectAll();
            press(InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_C);
            press(InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_V);
            JList<?> list = Gui.find(historyDialog(), JList.class, l -> true);
            // Escape closes the dialog without pasting, so the text stays "alpha".
            list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
            return null;
        });
        assertNull(edt(this::historyDialog));
        assertEquals("alpha", edt(editor::getText));
    }

    @Test
    public void historyIsUniqueLatestFirstAndBounded() {
        HistoryUniqueContainer history = new HistoryUniqueContainer(3);
        // With room for 3: a, then b a, then a b (the repeat moves to the front), then c a b, then
        // d c a, as b, the oldest, falls off.
        for (String text : new String[] {"a", "b", "a", "c", "d"})
            history.updateLastCopyPaste(text);
        assertEquals(List.of("d", "c", "a"), history.getEntries());
    }

    @Test
    public void cutAndCopyAreEnabledOnlyWithASelection() throws Exception {
        // A separate actions object on the same editor, whose enabled state follows the selection.
        CopyPasteActions actions = edt(() -> new CopyPasteActions(editor));
        edt(() -> {
            editor.setText("alpha");
            assertFalse(actions.cutAction.isEnabled() || actions.copyAction.isEnabled());
            editor.select(0, 2);
            assertTrue(actions.cutAction.isEnabled() && actions.copyAction.isEnabled());
            // Cutting "al", offsets 0 to 2, leaves "pha" and no selection, which disables both
            // actions again.
            actions.cutAction.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, null));
            assertEquals("pha", editor.getText());
            assertFalse(actions.cutAction.isEnabled() || actions.copyAction.isEnabled());
            return null;
        });
    }
}
