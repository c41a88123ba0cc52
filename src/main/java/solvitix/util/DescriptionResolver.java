/*
 * Turns a reference kind and key into tooltip text: object lookups ask the session for {ID, code,
 * name} and format it, and functions come from the module function catalogue.
 */
package solvitix.util;

import java.util.List;

import pl.com.torn.jpalio.lang.modules.PalioModuleFunctionInfo;

import solvitix.project.Session;

/**
 * Describes what Palio code refers to: objects by code or ID, and functions.
 */
public class DescriptionResolver {
    private final Session session;

    public DescriptionResolver(Session session) {
        this.session = session;
    }

    /**
     * "object-code" needs a String key, "object" a Long and "function" a String; any other kind
     * gives null.
     */
    public String describe(String kind, Object key, List<?> params) {
        switch (kind) {
            case "object-code": {
                // The key is a code as written, with or without "$*"; the answer keeps that prefix.
                String code = (String) key;
                // For "$*main" the prefix is "$*", "main" is looked up, and the answer is "$*"
                // plus the description; an unknown code comes back exactly as written.
                String prefix = code.startsWith("$*") ? "$*" : "";
                String[] object = session.getObjectByCode(code.substring(prefix.length()));
                return object == null ? code : prefix + describeObject(object);
            }
            case "object": {
                String[] object = session.getObjectById((Long) key);
                return object == null ? Language.getText("objects.does-not-exist") : describeObject(object);
            }
            case "function": {
                PalioModuleFunctionInfo function = PalioModuleFunctionInfo.getFunctionInfo((String) key);
                return function == null ? Language.getText("functions.unknown", (String) key)
                        : Language.getText("functions.description", function.getSignature(), function.getDescription());
            }
        }
        return null;
    }

    private String describeObject(String[] object) {
        // From {ID, code, name}, {0} gets the name, {1} the code and {2} the ID, so {"1", "main",
        // "Main page"} can read "Main page (code: main, ID: 1)".
        return Language.getText("objects.description", object[2], object[1], object[0]);
    }
}
