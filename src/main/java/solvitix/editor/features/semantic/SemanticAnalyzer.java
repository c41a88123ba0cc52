/*
 * Owns one model generation engine, so each model generated through an analyzer stays in that
 * analyzer.
 */
package solvitix.editor.features.semantic;

public class SemanticAnalyzer {
    private final PalioModelGenerationEngine palioModelGenerationEngine = new PalioModelGenerationEngine();

    public PalioModelGenerationEngine getPalioModelGenerationEngine() {
        return palioModelGenerationEngine;
    }
}
