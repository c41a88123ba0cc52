/*
 * Turns Palio text into a tree of model elements and keeps the latest model for each document id.
 * Each generateModel call runs a fresh Generator. It tokenizes the whole text and walks the tokens
 * with one shared index, building calls, objects, variables, casts and constants as children of
 * their enclosing element. It then gives each variable the value of its name's last assignment and
 * stores its own problems and the inspection's result in the model. Parse errors are collected in
 * the model rather than ending the parse.
 */
package solvitix.editor.features.semantic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonToken;
import org.antlr.runtime.IntStream;
import org.antlr.runtime.MismatchedTokenException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;

import pl.com.torn.jpalio.lang.modules.PalioModuleFunctionInfo;

import solvitix.editor.features.SyntaxHighlightingFeature;
import solvitix.model.AbstractModelElement;
import solvitix.model.inspection.InspectionResult;
import solvitix.model.palio.PalioInternalModel;
import solvitix.model.palio.PalioModelElement;
import solvitix.model.palio.PalioModelExpression;
import solvitix.model.palio.element.PalioModelClassCast;
import solvitix.model.palio.element.PalioModelConstant;
import solvitix.model.palio.element.PalioModelLocalVariable;
import solvitix.model.palio.element.PalioModelMethod;
import solvitix.model.palio.element.PalioModelObjectByCode;
import solvitix.model.palio.element.PalioModelObjectByID;
import solvitix.model.palio.inspection.PalioInspection;
import solvitix.util.Language;

import torn.editor.syntax.TokenInfo;
import torn.editor.syntax.Tokenizer;
import torn.omea.framework.core.OmeaObjectId;

/**
 * Parses the Palio text of each document into its model, from the tokens of the Palio tokenizer,
 * and runs the inspection on it.
 */
public class PalioModelGenerationEngine {
    /**
     * Each generation for an id replaces the model stored before.
     */
    private final Map<OmeaObjectId, PalioInternalModel> internalModels = new HashMap<OmeaObjectId, PalioInternalModel>();
    private final Tokenizer tokenizer = SyntaxHighlightingFeature.getPalioTokenizer();
    private final PalioInspection inspection = new PalioInspection();

    // Null before the document's first generation.
    public PalioInternalModel getInternalModel(OmeaObjectId id) {
        return internalModels.get(id);
    }

    public PalioInternalModel generateModel(OmeaObjectId id, String text) {
        // The Generator constructor does all the work, and the model is complete when it returns.
        PalioInternalModel model = new Generator(text).model;
        internalModels.put(id, model);
        return model;
    }

    private class Generator {
        private final String text;
        private final List<TokenInfo> tokens;
        private final PalioInternalModel model;
        private final InspectionResult problems = new InspectionResult();
        private final List<PalioModelLocalVariable> variables = new ArrayList<PalioModelLocalVariable>();
        private final Map<String, PalioModelExpression> assignments = new HashMap<String, PalioModelExpression>();
        /**
         * Position of the next unread token; the parsing methods read and advance it, and
         * instruction puts it back when it consumes nothing.
         */
        private int index;

        Generator(String text) {
            this.text = text;
            tokens = tokenizer.tokenize(text);
            // The root covers the whole text, so getMatchingElement falls back to it for any
            // position outside every child.
            model = new PalioInternalModel(text.length());
            // Outside instructions everything is plain text.
            while (index < tokens.size())
                if (instruction(model) == null)
                    index++;
            // This runs after the whole text is read, so an assignment later in the text still
            // reaches earlier uses; a name that is never assigned keeps a null value, and of
            // several assignments the last one parsed wins.
            for (PalioModelLocalVariable variable : variables)
                variable.setValue(assignments.get(name(variable)));
            model.putInspectionResult(null, problems);
            // The inspection runs last, on a fresh result, after the variable values are set.
            model.putInspectionResult(inspection, inspection.inspect(model, new InspectionResult()));
        }

        // $name(args), $*code, $#id or a variable; null when the current token starts none of them.
        private PalioModelExpression instruction(PalioModelElement parent) {
            if (index >= tokens.size())
                return null;
            // The token is consumed up front and given back below when it begins no instruction.
            TokenInfo token = tokens.get(index++);
            switch (token.getTokenStyle()) {
                case "PalioMethod":
                    return method(parent, token);
                case "PalioObjectCode":
                    return new PalioModelObjectByCode(parent, token.getStart(), token.getEnd());
                case "PalioObjectID":
                    return new PalioModelObjectByID(parent, token.getStart(), token.getEnd());
                case "PalioVariable":
                    // The name starts after '@': "$@ab" at offset 10 gives a name start of 12 and,
                    // with the end at 14, the name "ab"; "@ab" at offset 10 gives a name start of
                    // 11.
                    PalioModelLocalVariable variable = new PalioModelLocalVariable(parent, token.getStart(), token.getEnd(), token.getStart() + token.getTokenText().indexOf('@') + 1);
                    variables.add(variable);
                    return variable;
            }
            index--;
            return null;
        }

        private PalioModelExpression expression(PalioModelElement parent) throws RecognitionException {
            PalioModelExpression expression = instruction(parent);
            if (expression != null)
                return expression;
            // Null past the last token, which leads to the error below at the end-of-text
            // position.
            TokenInfo token = index < tokens.size() ? tokens.get(index) : null;
            // A single token in parentheses followed by an expression, e.g. (String)@x: the cast
            // starts at "(", takes the middle token as its type, and its end is stretched to that
            // of its operand, its only child.
            if (is(index, "(") && is(index + 2, ")")) {
                PalioModelClassCast cast = new PalioModelClassCast(parent, token.getStart(), tokens.get(index + 2).getEnd(), tokens.get(index + 1).getTokenText());
                index += 3;
                cast.setElementEnd(expression(cast).getElementEnd());
                return cast;
            }
            if (token != null && token.getTokenStyle().equals("PalioString")) {
                index++;
                // A string's name range leaves out the quotes: a string spanning 5 to 9 has the
                // name range 6 to 8.
                return new PalioModelConstant(parent, token.getStart(), token.getEnd(), token.getStart() + 1, token.getEnd() - 1, "String");
            }
            if (token != null && token.getTokenStyle().equals("PalioNumber")) {
                index++;
                return new PalioModelConstant(parent, token.getStart(), token.getEnd(), token.getStart(), token.getEnd(), "Long");
            }
            throw error(token, input -> new NoViableAltException("argument", 0, 0, input));
        }

        private PalioModelMethod method(PalioModelElement parent, TokenInfo name) {
            // The name drops the "$": "$=" gives "=" and "$mod.fn" gives "mod.fn". An unknown name
            // is recorded only as a problem, and parsing goes on.
            PalioModelMethod method = new PalioModelMethod(parent, name.getStart(), name.getEnd(), name.getTokenText().substring(1));
            if (PalioModuleFunctionInfo.getFunctionInfo(method.getInternalName()) == null)
                problems.add(method, Language.getText("model.unknown-function", method.getInternalName()));
            // Without "(" the call has no parameter element and ends at its name.
            if (!is(index, "("))
                return method;
            // The parameter element is the method's first child, which getParameters reads; its
            // end stays provisional until the list is parsed.
            PalioModelElement parameters = new PalioModelElement(method, tokens.get(index++).getStart(), text.length(), 0, 0);
            try {
                // Either "()" or expressions separated by commas; after a trailing comma the next
                // expression call throws.
                if (!is(index, ")")) {
                    expression(parameters);
                    while (is(index, ",")) {
                        index++;
                        expression(parameters);
                    }
                }
                if (!is(index, ")"))
                    throw error(name, input -> new MismatchedTokenException(')', input));
                index++;
            } catch (RecognitionException e) {
                model.getErrorList().add(e);
            }
            // The end is that of the last consumed token: "$f(1" gives the tokens "$f", "(" and
            // "1", the ")" check fails at index 3, and the call and its parameters end where "1"
            // ends.
            method.setElementEnd(tokens.get(index - 1).getEnd());
            parameters.setElementEnd(method.getElementEnd());
            // $=(@x, value) assigns the value to @x.
            List<AbstractModelElement> arguments = method.getParameters();
            // E.g. $=(@x, "a") maps "x" to the string constant; the cast of the second argument
            // holds because expression builds every argument.
            if (method.getInternalName().equals("=") && arguments.size() == 2 && arguments.get(0) instanceof PalioModelLocalVariable) {
                PalioModelLocalVariable variable = (PalioModelLocalVariable) arguments.get(0);
                assignments.put(name(variable), (PalioModelExpression) arguments.get(1));
            }
            return method;
        }

        private String name(PalioModelElement element) {
            // For a cast this is its operand's name.
            return text.substring(element.getNameStartOffset(), element.getNameEndOffset());
        }

        private boolean is(int i, String tokenText) {
            // False past the last token, so lookahead at the end of the text needs no bounds
            // check.
            return i < tokens.size() && tokens.get(i).getTokenText().equals(tokenText);
        }

        // The exception with the line and column of the token, or of the end of the text.
        private RecognitionException error(TokenInfo token, Function<IntStream, RecognitionException> exception) {
            ANTLRStringStream input = new ANTLRStringStream(text);
            // Seeking forward on a fresh stream consumes characters up to the offset, counting
            // lines and columns, and the exception constructor copies that position.
            input.seek(token == null ? text.length() : token.getStart());
            RecognitionException e = exception.apply(input);
            // The offending token's text, or "<EOF>" at the end of the text, is carried in the
            // exception.
            e.token = new CommonToken(Token.INVALID_TOKEN_TYPE, token == null ? "<EOF>" : token.getTokenText());
            return e;
        }
    }
}
