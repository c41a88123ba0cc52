/*
 * Reads the texts once, as UTF-8, from language.properties in the class's package, and fills
 * numbered placeholders on each lookup.
 */
package solvitix.util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The designer's texts, by key; {0}, {1}... stand for the arguments.
 */
public class Language {
    private static final Properties texts = new Properties();

    static {
        try (InputStreamReader in = new InputStreamReader(Language.class.getResourceAsStream("language.properties"), StandardCharsets.UTF_8)) {
            texts.load(in);
        } catch (IOException e) {
            // Thrown from the static initializer, so a read failure makes the class fail to load.
            throw new ExceptionInInitializerError(e);
        }
    }

    // A missing key answers the key itself.
    public static String getText(String key, String... args) {
        String text = texts.getProperty(key, key);
        // Placeholders are replaced in order, so getText(k, "foo") turns every "{0}" into "foo"; a
        // placeholder that an earlier argument brings in can itself be replaced by a later
        // argument.
        for (int i = 0; i < args.length; i++)
            text = text.replace("{" + i + "}", args[i]);
        return text;
    }
}
