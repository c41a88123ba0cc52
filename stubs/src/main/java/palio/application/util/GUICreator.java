package palio.application.util;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

// Stand-in for palio's GUICreator.
public class GUICreator {
    public static JButton createToolBarButton(Action action) {
        return new JButton(action);
    }

    // One menu item per action, with the action's "MenuItemIcon".
    public static JPopupMenu createPopupMenu(Object[] actions) {
        JPopupMenu menu = new JPopupMenu();
        for (Object action : actions)
            menu.add((Action) action).setIcon((Icon) ((Action) action).getValue("MenuItemIcon"));
        return menu;
    }
}
