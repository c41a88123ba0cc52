package solvitix.util;

/**
 * An action's name and description from the texts "prefix.name" and "prefix.description".
 */
public class DefaultActionLocale {
    private final String prefix;

    /**
     * A missing text shows as its key, e.g. "prefix.name", because Language answers the key.
     */
    public DefaultActionLocale(String prefix) {
        this.prefix = prefix;
    }

    public String getName() {
        return Language.getText(prefix + ".name");
    }

    public String getDescription() {
        return Language.getText(prefix + ".description");
    }
}
