/*
 * Stores one highlighting level per document id in a map, so every holder of the same context
 * reads and changes the same levels.
 */
package solvitix.editor;

import java.util.HashMap;
import java.util.Map;

import torn.omea.framework.core.OmeaObjectId;

/**
 * What the editors of each document share: its highlighting level.
 */
public class DocumentSharingContext {
    /**
     * Order matters: isHigherOrEqual compares declaration positions, so NONE is lowest and
     * INSPECTIONS highest; e.g. SEMANTIC.isHigherOrEqual(SYNTAX) is true.
     */
    public enum Level {
        NONE, SYNTAX, SEMANTIC, INSPECTIONS;

        public boolean isHigherOrEqual(Level level) {
            return compareTo(level) >= 0;
        }
    }

    private final Map<OmeaObjectId, Level> highlightingLevels = new HashMap<OmeaObjectId, Level>();

    public Level getHighlightingLevel(OmeaObjectId id) {
        // A document whose level was never set gets INSPECTIONS, the highest level.
        return highlightingLevels.getOrDefault(id, Level.INSPECTIONS);
    }

    public void setHighlightingLevel(OmeaObjectId id, Level level) {
        highlightingLevels.put(id, level);
    }
}
