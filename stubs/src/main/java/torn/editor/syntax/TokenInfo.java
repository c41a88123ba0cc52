package torn.editor.syntax;

// Stand-in for torn's TokenInfo: a token's style, text and range (end exclusive).
public class TokenInfo {
    private final String tokenStyle, tokenText;
    private final int start;

    public TokenInfo(String tokenStyle, String tokenText, int start) {
        this.tokenStyle = tokenStyle;
        this.tokenText = tokenText;
        this.start = start;
    }

    public String getTokenStyle() {
        return tokenStyle;
    }

    public String getTokenText() {
        return tokenText;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return start + tokenText.length();
    }
}
