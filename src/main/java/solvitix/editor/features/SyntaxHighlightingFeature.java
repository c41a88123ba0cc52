/*
 * Builds regex tokenizers for SQL and Palio text, and a StyleContext whose named styles carry
 * colours for the token styles those tokenizers emit. Each tokenizer is one compiled alternation
 * of its patterns, and each token is tagged with the style paired to the alternative that matched.
 * All styles derive from one base style, so the font settings reach every style while each colour
 * comes from the preferences.
 */
package solvitix.editor.features;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.EditorKit;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledEditorKit;

import torn.editor.syntax.TokenInfo;
import torn.editor.syntax.Tokenizer;
import torn.prefs.Preferences;

/**
 * The tokenizers and styles of the SQL and Palio editors.
 */
public class SyntaxHighlightingFeature {
    // Token style and its default colour.
    private static final String[][] STYLES = {
            {"SqlKeyword", "#000080"}, {"SqlString", "#008000"}, {"SqlNumber", "#0000ff"}, {"SqlComment", "#808080"},
            {"PalioMethod", "#000080"}, {"PalioObjectCode", "#800080"}, {"PalioObjectID", "#800080"},
            {"PalioString", "#008000"}, {"PalioNumber", "#0000ff"}, {"PalioVariable", "#a05000"}};

    public static Tokenizer getSqlTokenizer() {
        // Comments are listed first so that a quote or keyword inside a comment stays part of it;
        // a doubled quote is an escaped quote, so 'it''s' is one token. Only keywords are
        // case-insensitive. Text matching none of the four, such as identifiers and operators,
        // yields no token.
        return createTokenizer(
                "SqlComment", "--[^\\n]*|/\\*[\\s\\S]*?\\*/",
                "SqlString", "'(?:[^']|'')*'",
                "SqlNumber", "\\b\\d+(?:\\.\\d+)?\\b",
                "SqlKeyword", "(?i:\\b(?:select|from|where|and|or|not|null|is|in|like|between|insert|into|values|update|set|delete"
                        + "|create|drop|alter|table|index|view|primary|key|references|order|group|by|having|join|left|right|inner|outer"
                        + "|on|as|distinct|union|all|int|integer|bigint|varchar|char|decimal|date|timestamp|boolean)\\b)");
    }

    // The Palio subset that the editor understands; every other word or sign is a "PalioText" token.
    public static Tokenizer getPalioTokenizer() {
        // "$@x" matches PalioVariable, not PalioMethod, because @ is not a word character; "12ab"
        // fails PalioNumber, since no digit is followed by a word boundary, and becomes one
        // PalioText token. Whitespace yields no token.
        return createTokenizer(
                "PalioObjectCode", "\\$\\*\\w+",
                "PalioObjectID", "\\$#\\d+",
                "PalioVariable", "\\$?@\\w+",
                "PalioMethod", "\\$(?:=|\\w+(?:\\.\\w+)?)",
                "PalioString", "\"[^\"]*\"",
                "PalioNumber", "\\d+\\b",
                "PalioText", "\\w+|\\S");
    }

    // Styles and patterns in pairs; where several match, the first listed wins.
    private static Tokenizer createTokenizer(String... stylesAndPatterns) {
        StringBuilder alternatives = new StringBuilder();
        // i walks the odd indexes, which hold the patterns, and each pattern becomes a numbered
        // group: pairs (A, p, B, q) give (p)|(q), and group g pairs with the style at index 2g -
        // 2. A pattern may use only non-capturing groups, as the listed ones do, or the numbering
        // shifts.
        for (int i = 1; i < stylesAndPatterns.length; i += 2)
            alternatives.append(i > 1 ? "|(" : "(").append(stylesAndPatterns[i]).append(')');
        Pattern pattern = Pattern.compile(alternatives.toString());
        return text -> {
            List<TokenInfo> tokens = new ArrayList<TokenInfo>();
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                int group = 1;
                // Only the alternative that matched at this position has a non-null group, so this
                // scan stops at it.
                while (matcher.group(group) == null)
                    group++;
                // The start is the offset in the text; tokens come in text order, never overlap,
                // and stretches no pattern matches are skipped by find.
                tokens.add(new TokenInfo(stylesAndPatterns[2 * group - 2], matcher.group(), matcher.start()));
            }
            return tokens;
        };
    }

    // A style per token style: its colour from the syntax preferences, the font from the text preferences.
    public static StyleContext createStyleContext(Preferences syntax, Preferences text, List<Object> disposables) {
        StyleContext context = new StyleContext();
        Style base = context.getStyle(StyleContext.DEFAULT_STYLE);
        StyleConstants.setFontFamily(base, text.get("font-family", "Monospaced"));
        // A font-size that is not an integer makes parseInt throw NumberFormatException.
        StyleConstants.setFontSize(base, Integer.parseInt(text.get("font-size", "13")));
        for (String[] style : STYLES)
            StyleConstants.setForeground(context.addStyle(style[0], base), Color.decode(syntax.get(style[0], style[1])));
        return context;
    }

    public static EditorKit createEditorKit() {
        return new StyledEditorKit();
    }
}
