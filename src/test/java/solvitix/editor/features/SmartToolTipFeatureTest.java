/*
 * Drives a real Palio editor on the Swing thread and reads the tooltip at a chosen character. It
 * checks descriptions of objects, functions, constants and local variables, the positions of parse
 * errors, and how lowering the shared context's highlighting level drops inspections and then
 * model-based descriptions.
 */
package solvitix.editor.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static solvitix.Gui.edt;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JEditorPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import palio.server.ApplicationServer;

import solvitix.Gui;
import solvitix.editor.DocumentSharingContext;
import solvitix.editor.DocumentSharingContext.Level;
import solvitix.main.Main;
import solvitix.project.Session;

import torn.omea.framework.core.OmeaObjectId;

public class SmartToolTipFeatureTest {
    /**
     * Kept as a field so that level can change the highlighting of the editor built in setUp.
     */
    private final DocumentSharingContext context = new DocumentSharingContext();
    private JEditorPane editor;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new session and editor, with null passed to the server in place of a
        // properties path.
        Session session = new Session(new ApplicationServer(null));
        editor = edt(() -> Main.createPalioEditor(session, context));
        edt(() -> Gui.show(editor));
    }

    @After
    public void tearDown() throws Exception {
        Gui.disposeWindows();
    }

    // The tooltip over the first character of the nth occurrence (from 0) of `at` in the text.
    private String tip(String text, String at, int occurrence) throws Exception {
        return edt(() -> {
            editor.setText(text);
            // Starting from -1 makes the first search begin at 0, and each later search starts
            // past the previous hit, so occurrence 1 of "@x" in "$=(@x, 5) @x" is at 10, not 3.
            int pos = -1;
            for (int i = 0; i <= occurrence; i++)
                pos = editor.getDocument().getText(0, editor.getDocument().getLength()).indexOf(at, pos + 1);
            Rectangle r = editor.modelToView(pos);
            // The mouse lands 2 pixels into the character's box and halfway down its line, so it
            // falls on that character.
            return editor.getToolTipText(new MouseEvent(editor, MouseEvent.MOUSE_MOVED, 0, 0, r.x + 2, r.y + r.height / 2, 0, false));
        });
    }

    private String tip(String text, String at) throws Exception {
        return tip(text, at, 0);
    }

    private void level(Level level) {
        // The level applies to the document whose id the editor keeps in its "content" client
        // property.
        context.setHighlightingLevel((OmeaObjectId) editor.getClientProperty("content"), level);
    }

    @Test
    public void describesTheObjectUnderTheMouse() throws Exception {
        assertEquals("<html>Main page (code: main, ID: 1)</html>", tip("<p>$*main</p>", "$*main"));
    }

    @Test
    public void objectsByCodeAndId() throws Exception {
        // An unknown object code gives no tooltip at all.
        assertNull(tip("$*nothing", "nothing"));
        assertTrue(tip("x $#12 y", "$#12").contains("Page footer (code: footer, ID: 12)"));
        assertTrue(tip("$#99", "99").contains("does not exist"));
    }

    @Test
    public void functions() throws Exception {
        assertTrue(tip("$sql.scanTables(\"main\")", "scanTables").contains("$sql.scanTables(String connector)"));
        String unknown = tip("$foo(1)", "foo");
        // The tooltip is passed as the failure message, so a mismatch shows the whole text.
        assertTrue(unknown, unknown.contains("Unknown function: foo") && unknown.contains("foo is not in the catalogue"));
    }

    @Test
    public void constantsThatAreObjectCodes() throws Exception {
        assertTrue(tip("$include(\"menu\")", "menu").contains("Menu (code: menu"));
        assertTrue(tip("$include((String)\"menu\")", "menu").contains("Menu (code: menu"));
        // The same constant given to scanTables is not treated as an object code.
        assertNull(tip("$sql.scanTables(\"menu\")", "menu"));
    }

    @Test
    public void localVariables() throws Exception {
        // Occurrence 1 is the read after the assignment, and its tooltip is the variable's type.
        assertEquals("<html>Long</html>", tip("$=(@x, 5) @x", "@x", 1));
        assertTrue(tip("$=(@x, 5) @y", "@y").contains("never assigned"));
    }

    @Test
    public void parseErrorsAtTheirLineAndColumn() throws Exception {
        assertTrue(tip("text\n$include(\"menu\"", "include").contains("line 2:0 missing ')' at '$include'"));
        // A "\r\n" break must give the same line and column as "\n".
        assertTrue(tip("text\r\n$include(\"menu\"", "include").contains("line 2:0 missing ')' at '$include'"));
        // Column 7, counted from 0, is the ")" in "$=(@x, )".
        assertTrue(tip("$=(@x, )", ")").contains("line 1:7 unexpected ')'"));
        assertNull(tip("plain text", "text"));
    }

    @Test
    public void levelsLeaveOutInspectionsThenTheModel() throws Exception {
        level(Level.SEMANTIC);
        // At SEMANTIC the never-assigned inspection no longer shows, but unknown functions still
        // do.
        assertNull(tip("$=(@x, 5) @y", "@y"));
        assertTrue(tip("$foo(1)", "foo").contains("Unknown function: foo"));
        level(Level.SYNTAX);
        // At SYNTAX objects are still described and constant codes are not, and an unknown
        // function gives only the catalogue line.
        assertEquals("<html>Main page (code: main, ID: 1)</html>", tip("$*main", "main"));
        assertEquals("<html>Page footer (code: footer, ID: 12)</html>", tip("$#12", "12"));
        assertNull(tip("$include(\"menu\")", "menu"));
        assertEquals("<html>The function foo is not in the catalogue</html>", tip("$foo(1)", "foo"));
    }
}
