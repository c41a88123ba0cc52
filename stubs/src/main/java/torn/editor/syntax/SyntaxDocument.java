package torn.editor.syntax;

import java.util.List;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleContext;

// Stand-in for torn's SyntaxDocument: re-tokenizes after each change and styles each token by its style's name.
public class SyntaxDocument extends DefaultStyledDocument {
    private Tokenizer tokenizer;
    private List<TokenInfo> tokens = List.of();

    public SyntaxDocument(StyleContext styles, Tokenizer tokenizer) {
        super(styles);
        this.tokenizer = tokenizer;
    }

    public Tokenizer getTokenizer() {
        return tokenizer;
    }

    public void setTokenizer(Tokenizer tokenizer) {
        this.tokenizer = tokenizer;
        retokenize();
    }

    @Override
    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        super.insertString(offset, text, attributes);
        retokenize();
    }

    @Override
    public void remove(int offset, int length) throws BadLocationException {
        super.remove(offset, length);
        retokenize();
    }

    public TokenInfo getTokenInfoForPosition(int position) {
        for (TokenInfo token : tokens)
            if (token.getStart() <= position && position < token.getEnd())
                return token;
        return null;
    }

    private void retokenize() {
        try {
            tokens = tokenizer.tokenize(getText(0, getLength()));
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
        setCharacterAttributes(0, getLength(), getStyle(StyleContext.DEFAULT_STYLE), true);
        for (TokenInfo token : tokens) {
            Style style = getStyle(token.getTokenStyle());
            if (style != null)
                setCharacterAttributes(token.getStart(), token.getEnd() - token.getStart(), style, true);
        }
    }
}
