/*
 * Starts the designer. The session is built on the launching thread, and a window with a
 * connectors tab and a Palio editor tab is built on the event dispatch thread. createPalioEditor
 * sets up an editor pane over a syntax document that uses the Palio tokenizer and styles from the
 * preferences. It gives the editor a fresh document id as its "content" client property, a
 * copy-and-paste popup menu and tool tips. After every insertion or removal it regenerates that
 * id's Palio model in the editor's own SemanticAnalyzer.
 */
package solvitix.main;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import palio.application.util.GUICreator;
import palio.server.ApplicationServer;

import solvitix.editor.DocumentSharingContext;
import solvitix.editor.features.SmartToolTipFeature;
import solvitix.editor.features.SyntaxHighlightingFeature;
import solvitix.editor.features.ToolTipResolver;
import solvitix.editor.features.copypaste.CopyPasteActions;
import solvitix.editor.features.semantic.SemanticAnalyzer;
import solvitix.modules.ConnectorsManager;
import solvitix.project.Session;
import solvitix.util.DescriptionResolver;
import solvitix.util.Language;

import torn.editor.syntax.SyntaxDocument;
import torn.omea.framework.core.OmeaObjectId;
import torn.prefs.Preferences;

/**
 * Starts the designer over the application server of server.properties, or of the file given as the argument.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        Session session = new Session(new ApplicationServer(args.length > 0 ? args[0] : null));
        // Swing components are created and shown on the event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            ConnectorsManager connectorsManager = new ConnectorsManager(session);
            JTabbedPane tabs = new JTabbedPane();
            tabs.addTab(connectorsManager.getTitle(), connectorsManager.createContentPane());
            // The editor gets a new sharing context of its own.
            tabs.addTab(Language.getText("editor.title"), new JScrollPane(createPalioEditor(session, new DocumentSharingContext())));
            JFrame frame = new JFrame(Language.getText("main.title"));
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setContentPane(tabs);
            frame.setSize(900, 700);
            frame.setVisible(true);
        });
    }

    public static JEditorPane createPalioEditor(Session session, DocumentSharingContext documentSharingContext) {
        JEditorPane editor = new JEditorPane() {
            @Override
            public String getToolTipText(MouseEvent e) {
                // The "tool-tip-resolver" property must hold a ToolTipResolver before a tool tip
                // is asked for; if it is unset, this call throws NullPointerException.
                return ((ToolTipResolver) getClientProperty("tool-tip-resolver")).getToolTipText(e);
            }
        };
        SyntaxDocument document = new SyntaxDocument(SyntaxHighlightingFeature.createStyleContext(
                Preferences.getGlobalInstance().node("/gui/editor/text-appeareance/syntax"),
                Preferences.getGlobalInstance().node("/gui/editor/text-appeareance"), new ArrayList<Object>()),
                SyntaxHighlightingFeature.getPalioTokenizer());
        // The kit is set before the document because setEditorKit installs the kit's own default
        // document; the other order would discard the SyntaxDocument.
        editor.setEditorKit(SyntaxHighlightingFeature.createEditorKit());
        editor.setDocument(document);
        // A new id for each editor; the same id keys the generated model in the analyzer's engine.
        OmeaObjectId id = new OmeaObjectId();
        editor.putClientProperty("content", id);

        CopyPasteActions copyPasteActions = new CopyPasteActions(editor);
        editor.setComponentPopupMenu(GUICreator.createPopupMenu(new Object[] {copyPasteActions.cutAction,
                copyPasteActions.copyAction, copyPasteActions.pasteAction, copyPasteActions.historyPasteAction}));

        // One analyzer per editor, shared by the tool-tip feature and the listener below.
        SemanticAnalyzer analyzer = new SemanticAnalyzer();
        SmartToolTipFeature.install(editor, new DescriptionResolver(session), analyzer, documentSharingContext);
        document.addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                // An insertion is handled exactly like a removal: both reparse the whole text.
                removeUpdate(e);
            }

            // Every change of the text regenerates the model; a change of its styles does not.
            public void removeUpdate(DocumentEvent e) {
                try {
                    // The whole current text is reparsed on every edit, and the model for this id
                    // is replaced.
                    analyzer.getPalioModelGenerationEngine().generateModel(id, document.getText(0, document.getLength()));
                } catch (BadLocationException ex) {
                    // Reading from 0 to getLength stays within the document, so this is not
                    // expected to happen.
                    throw new IllegalStateException(ex);
                }
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        return editor;
    }
}
