package palio.application.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.border.Border;

// Stand-in for palio's Swing layout helpers.
public class Swing {
    public static JPanel borderVertical(int gap, Component north, Component center, Component south) {
        return border(gap, BorderLayout.NORTH, north, center, BorderLayout.SOUTH, south);
    }

    public static JPanel borderHorizontal(int gap, Component west, Component center, Component east) {
        return border(gap, BorderLayout.WEST, west, center, BorderLayout.EAST, east);
    }

    private static JPanel border(int gap, String firstSide, Component first, Component center, String lastSide, Component last) {
        JPanel panel = new JPanel(new BorderLayout(gap, gap));
        if (first != null)
            panel.add(first, firstSide);
        if (center != null)
            panel.add(center, BorderLayout.CENTER);
        if (last != null)
            panel.add(last, lastSide);
        return panel;
    }

    public static JToolBar toolBar(boolean horizontal, Object[] actions) {
        JToolBar toolBar = new JToolBar(horizontal ? JToolBar.HORIZONTAL : JToolBar.VERTICAL);
        toolBar.setFloatable(false);
        for (Object action : actions)
            toolBar.add(new JButton((Action) action));
        return toolBar;
    }

    public static JSplitPane splitVertical(Component top, Component bottom) {
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, bottom);
        splitPane.setResizeWeight(0.5);
        return splitPane;
    }

    public static JScrollPane scrollable(Component component, int width, int height) {
        JScrollPane scrollPane = new JScrollPane(component);
        scrollPane.setPreferredSize(new Dimension(width, height));
        return scrollPane;
    }

    public static JComponent border(JComponent component, Border border) {
        component.setBorder(border);
        return component;
    }
}
