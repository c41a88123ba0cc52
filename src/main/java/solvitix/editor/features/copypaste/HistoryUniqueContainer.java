/*
 * Keeps recent texts in a linked list, moving a repeated text to the front instead of storing it
 * twice.
 */
package solvitix.editor.features.copypaste;

import java.util.LinkedList;
import java.util.List;

/**
 * The copy history: most recent first, no duplicates, at most max entries.
 */
public class HistoryUniqueContainer {
    private final int max;
    private final LinkedList<String> entries = new LinkedList<String>();

    public HistoryUniqueContainer(int max) {
        this.max = max;
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    /**
     * E.g. with max 2 and [b, a], adding a gives [a, b]; adding c then gives [c, a], because b,
     * the oldest entry, is dropped.
     */
    public void updateLastCopyPaste(String text) {
        entries.remove(text);
        entries.addFirst(text);
        if (entries.size() > max)
            entries.removeLast();
    }

    /**
     * The live list, not a copy.
     */
    public List<String> getEntries() {
        return entries;
    }
}
