/*
 * Resolves an action's key stroke from the "/shortcuts" preferences node, falling back to defaults
 * read once from shortcuts.properties in the class's package.
 */
package solvitix.prefs.shortcut;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.KeyStroke;

import torn.prefs.Preferences;

/**
 * The shortcuts of the actions: the preferences node /shortcuts where set there, else the defaults.
 */
public class ShortcutPreferencesManager {
    /**
     * Created when the class loads, so the defaults are read before the first getInstance.
     */
    private static final ShortcutPreferencesManager instance = new ShortcutPreferencesManager();
    private final Preferences preferences = Preferences.getGlobalInstance().node("/shortcuts");
    private final Properties defaults = new Properties();

    private ShortcutPreferencesManager() {
        try (InputStream in = getClass().getResourceAsStream("shortcuts.properties")) {
            defaults.load(in);
        } catch (IOException e) {
            // The constructor runs from the static initializer, so a read failure makes the class
            // itself fail to load.
            throw new ExceptionInInitializerError(e);
        }
    }

    public static ShortcutPreferencesManager getInstance() {
        return instance;
    }

    public KeyStroke getKeyStroke(String key) {
        // A stored preference wins over the default; KeyStroke.getKeyStroke gives null when both
        // are absent or the text does not parse.
        return KeyStroke.getKeyStroke(preferences.get(key, defaults.getProperty(key)));
    }
}
