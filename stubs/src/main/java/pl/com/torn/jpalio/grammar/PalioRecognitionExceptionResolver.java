package pl.com.torn.jpalio.grammar;

import org.antlr.runtime.MismatchedTokenException;
import org.antlr.runtime.RecognitionException;

// Stand-in for jPalio's resolver of parse errors: a readable message with line and column.
public class PalioRecognitionExceptionResolver {
    public static String getExceptionMessage(RecognitionException e) {
        String problem = e instanceof MismatchedTokenException ? "missing '" + (char) ((MismatchedTokenException) e).expecting + "' at" : "unexpected";
        return "line " + e.line + ":" + e.charPositionInLine + " " + problem + " '" + e.token.getText() + "'";
    }
}
