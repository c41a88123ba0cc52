/*
 * Gives the tool-tip text for a mouse event over a component.
 */
package solvitix.editor.features;

import java.awt.event.MouseEvent;

public interface ToolTipResolver {
    String getToolTipText(MouseEvent e);
}
