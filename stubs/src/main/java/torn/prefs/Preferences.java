package torn.prefs;

// Stand-in for torn's Preferences: nodes of the user's java.util.prefs tree.
public class Preferences {
    private static final Preferences globalInstance = new Preferences(java.util.prefs.Preferences.userRoot());
    private final java.util.prefs.Preferences node;

    private Preferences(java.util.prefs.Preferences node) {
        this.node = node;
    }

    public static Preferences getGlobalInstance() {
        return globalInstance;
    }

    public Preferences node(String path) {
        return new Preferences(node.node(path));
    }

    public String get(String key, String defaultValue) {
        return node.get(key, defaultValue);
    }
}
