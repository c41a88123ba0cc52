package torn.editor.syntax;

import java.util.List;

// Stand-in for torn's Tokenizer: splits a text into styled tokens.
public interface Tokenizer {
    List<TokenInfo> tokenize(String text);
}
