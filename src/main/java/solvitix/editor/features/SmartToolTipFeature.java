/*
 * Installs a tooltip resolver that builds an HTML tooltip for the text offset under the mouse.
 * When the highlighting level allows, it first gathers inspection messages and parse errors that
 * cover that offset from the semantic model. It then appends a description of what is hovered: an
 * object code or ID, a function, a constant passed as an object-code parameter, or a local
 * variable's class. Each kind is checked first through the semantic model element and then through
 * the token's syntax style. The resolver is stored as a client property of the component, and an
 * empty tooltip text turns tooltips on.
 */
package solvitix.editor.features;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import solvitix.editor.DocumentSharingContext;
import solvitix.editor.features.semantic.SemanticAnalyzer;
import solvitix.model.AbstractModelElement;
import solvitix.model.inspection.InspectionResult;
import solvitix.model.inspection.InspectionResultEntry;
import solvitix.model.palio.PalioInternalModel;
import solvitix.model.palio.PalioModelElement;
import solvitix.model.palio.PalioModelExpression;
import solvitix.model.palio.PalioModelParametrizedExpression;
import solvitix.model.palio.element.PalioModelClassCast;
import solvitix.model.palio.element.PalioModelConstant;
import solvitix.model.palio.element.PalioModelLocalVariable;
import solvitix.model.palio.element.PalioModelMethod;
import solvitix.model.palio.element.PalioModelObjectByCode;
import solvitix.model.palio.element.PalioModelObjectByID;
import solvitix.model.palio.inspection.PalioInspection;
import solvitix.util.DescriptionResolver;
import solvitix.util.Language;

import org.antlr.runtime.RecognitionException;

import pl.com.torn.jpalio.grammar.PalioRecognitionExceptionResolver;
import pl.com.torn.jpalio.lang.classes.PalioClassRegistryException;
import pl.com.torn.jpalio.lang.modules.annotations.PalioParamMeaning;

import torn.editor.syntax.SyntaxDocument;
import torn.editor.syntax.TokenInfo;
import torn.omea.framework.core.OmeaObjectId;

public class SmartToolTipFeature {
    public static void install(final JTextComponent textComponent, final DescriptionResolver describer,
            final SemanticAnalyzer semanticAnalyzer, final DocumentSharingContext documentSharingContext) {

        // Local class that captures the describer, analyzer and sharing context passed to install,
        // so each installation gets its own resolver.
        class DefaultResolver implements ToolTipResolver {
            /**
             * Turns message line breaks into "<br/>" so multi-line messages keep their lines
             * inside the HTML tooltip.
             */
            private final Pattern NEW_LINE = Pattern.compile("\n");

            @Override
            public String getToolTipText(MouseEvent e) {
                JTextComponent textComponent = (JTextComponent)e.getSource();
                // The "content" client property identifies the document; it is the key for both
                // the highlighting level and the internal model lookup.
                OmeaObjectId id = (OmeaObjectId)textComponent.getClientProperty("content");

                int pos = getDocumentPosition(e, textComponent);

                StringBuilder builder = new StringBuilder();
                // viewToModel gives -1 when no model position matches the point, and then no
                // tooltip is shown.
                if(pos<0)
                    return null;

                builder.append("<html>");
                PalioModelElement modelElement = null;
                // The semantic model is used only at SEMANTIC level or above; below that, only
                // token styles can add text.
                if(documentSharingContext.getHighlightingLevel(id).isHigherOrEqual(DocumentSharingContext.Level.SEMANTIC)) {
                    PalioInternalModel model = semanticAnalyzer.getPalioModelGenerationEngine().getInternalModel(id);
                    if(model!=null) {
                        readFromInspections(model, pos, builder, id);

                        // An error is listed only when pos lies in the half-open range from its
                        // offset over its token length, or one character if it has no token text;
                        // for example, an error at offset 10 on token "abc" covers 10 to 12.
                        for(RecognitionException exp: model.getErrorList()) {
                            String text = textComponent.getText();
                            // ANTLR lines start at 1 and charPositionInLine at 0; the +1 fits
                            // resolveOffset, which adds the column to the index of the preceding
                            // newline.
                            int offset = resolveOffset(text, exp.line, exp.charPositionInLine+1);
                            if(offset > pos || offset+(exp.token!=null&&exp.token.getText()!=null ? exp.token.getText().length() : 1)<=pos)
                                continue;

                            builder.append(NEW_LINE.matcher(PalioRecognitionExceptionResolver.getExceptionMessage(exp)).replaceAll("<br/>")).append("<br/>");
                        }

                        // The element found at pos selects the description branch below; it stays
                        // null when no semantic model was used.
                        modelElement = PalioModelElement.getMatchingElement(pos, model);
                    }
                }

                // Null when the document has no tokenizer or the mouse is off the hovered
                // character's line; then only the messages gathered above are shown.
                TokenInfo tokenHit = getTokenInfo(e, textComponent);
                if(tokenHit!=null) {
                    String tokenStyle = tokenHit.getTokenStyle();
                    // Model-element branches come before the token-style branch of the same kind,
                    // so semantic information wins when both are present.
                    if(modelElement instanceof PalioModelObjectByCode) {
                        describeObject(builder, getElementText(textComponent, modelElement));
                    } else if("PalioObjectCode".equals(tokenStyle)) {
                        String name = describer.describe("object-code", tokenHit.getTokenText(), null);
                        if(name!=null) {
                            // Descriptions are trimmed of their first two characters ("$*") before
                            // comparing with the token text minus its first two, so nothing is
                            // added when the description only echoes the code.
                            if(name.length()>=2)
                                name = name.substring(2);
                            if(!name.equals(tokenHit.getTokenText().substring(2)))
                                builder.append(name);
                        }
                    } else if(modelElement instanceof PalioModelObjectByID) {
                        try {
                            // The element's text is parsed as a numeric ID; non-numeric or null
                            // text throws NumberFormatException and gives the "object does not
                            // exist" text.
                            builder.append(describer.describe("object", new Long(getElementText(textComponent, modelElement)), null));
                        } catch(NumberFormatException ex) {
                            builder.append(Language.getText("objects.does-not-exist"));
                        }
                    } else if("PalioObjectID".equals(tokenStyle)) {
                        try {
                            // The token text without "$#" is the ID.
                            builder.append(describer.describe("object", new Long(tokenHit.getTokenText().substring(2)), null));
                        } catch(NumberFormatException ex) {
                            builder.append(Language.getText("objects.does-not-exist"));
                        }
                    } else if(modelElement instanceof PalioModelMethod) {
                        String functionName = ((PalioModelMethod)modelElement).getInternalName();
                        // Unlike the token-based branch, this one passes the call's parsed
                        // parameters to the describer.
                        builder.append(describer.describe("function", functionName, ((PalioModelParametrizedExpression)modelElement).getParameters()));
                    } else if("PalioMethod".equals(tokenStyle)) {
                        // The token text minus its leading character is used as the function name.
                        String functionName = tokenHit.getTokenText().substring(1);
                        builder.append(describer.describe("function", functionName, null));
                    } else if(modelElement instanceof PalioModelConstant) {
                        // A constant wrapped in a class cast is replaced by the cast, so the cast
                        // is what is looked up in the method's parameter list.
                        if(modelElement.getParent() instanceof PalioModelClassCast)
                            modelElement = (PalioModelElement)modelElement.getParent();
                        // Only a constant whose grandparent is a method call is described, and
                        // only when that parameter position has the OBJECT_CODE meaning.
                        if(modelElement.getParent()!=null && modelElement.getParent().getParent() instanceof PalioModelMethod) {
                            PalioModelMethod method = (PalioModelMethod)modelElement.getParent().getParent();
                            PalioParamMeaning paramMeaning = method.getPalioModuleFunctionInfo().getParamMeaning(method.getParameters().indexOf(modelElement));
                            if(paramMeaning==PalioParamMeaning.OBJECT_CODE) {
                                describeObject(builder, getElementText(textComponent, modelElement));
                            }
                        }
                    } else if(modelElement instanceof PalioModelLocalVariable) {
                        try {
                            // Shows the class name of the variable's result type; a class registry
                            // failure adds nothing.
                            builder.append(((PalioModelExpression)modelElement).getResultClass().getClassName());
                        } catch (PalioClassRegistryException e1) {
                            // ignore
                        }
                    }
                }

                // 6 is the length of "<html>"; if nothing else was appended, null is returned and
                // no tooltip appears.
                return builder.length()>6 ? builder.append("</html>").toString() : null;
            }

            /**
             * Gives the text of the element's name range, "" for the whole-file model, and null
             * for a null element or a range the document rejects.
             */
            private String getElementText(JTextComponent textComponent, PalioModelElement modelElement) {
                if(modelElement instanceof PalioInternalModel)         //noname instance (whole file) description
                    return "";
                String elementText = null;
                try {
                    elementText = modelElement!=null ? textComponent.getDocument().getText(modelElement.getNameStartOffset(), modelElement.getNameEndOffset()-modelElement.getNameStartOffset()) : null;
                } catch (BadLocationException ignored) {}
                return elementText;
            }

            private void describeObject(StringBuilder builder, String elementText) {
                String name = describer.describe("object-code", elementText, null);
                // A description equal to the code itself is left out.
                if(name!=null && !name.equals(elementText))
                    builder.append(name);
            }

            private int resolveOffset(String text, int line, int column) {
                int position = -1;
                int reducer = 0;
                while(line>1) {
                    int temp = text.indexOf("\r\n", position+1);
                    if(temp==-1)
                        position = text.indexOf('\n', position+1);
                    else {
                        position = temp+1;
                        reducer++;
                    }
                    if(position==-1)
                        return -1;

                    line--;
                }

                position += column-reducer;
                // A column past the end of the text is clamped to the text length.
                return Math.min(position, text.length());
            }

            private void readFromInspections(PalioInternalModel model, int pos, StringBuilder builder, OmeaObjectId id) {
                for(Map.Entry<PalioInspection,InspectionResult> insResult: model.getInspectionResultsEntrySet()) {
                    // Results with a null inspection key are always read; keyed inspections need
                    // the INSPECTIONS highlighting level.
                    if(insResult.getKey()!=null && !documentSharingContext.getHighlightingLevel(id).isHigherOrEqual(DocumentSharingContext.Level.INSPECTIONS))
                        continue;
                    for(Map.Entry<AbstractModelElement, InspectionResultEntry> insEntry: insResult.getValue().getInspections()) {
                        // Element ranges are half-open: start is included and end is not.
                        if(insEntry.getKey().getElementStart() <= pos && insEntry.getKey().getElementEnd()>pos)
                            builder.append(NEW_LINE.matcher(insEntry.getValue().getMessage()).replaceAll("<br/>")).append("<br/>");
                    }
                }
            }

            private int getDocumentPosition(MouseEvent e, JTextComponent textComponent) {
                return textComponent.viewToModel(e.getPoint());
            }

            TokenInfo getTokenInfo(MouseEvent e, JTextComponent textComponent) {
                SyntaxDocument document = (SyntaxDocument)textComponent.getDocument();
                if(document.getTokenizer()==null)
                    return null;

                try {
                    Point p = e.getPoint();
                    int pos = textComponent.viewToModel(p);
                    if(pos==-1)
                        return null;

                    Rectangle rect = textComponent.modelToView(pos);
                    // viewToModel returns the nearest position even for points above or below any
                    // text; comparing against that character's bounds drops such points, for
                    // example hovering under the last line.
                    if(p.y<rect.y || p.y>=rect.y+rect.height)
                        return null;

                    return document.getTokenInfoForPosition(pos);
                } catch (BadLocationException ex) {
                    return null;
                }
            }
        }

        textComponent.putClientProperty("tool-tip-resolver", new DefaultResolver());
        // A non-null tooltip text makes Swing register the component with its ToolTipManager, so
        // tooltip requests start.
        textComponent.setToolTipText("");
    }

}
