package torn.gui;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

// Stand-in for torn's PopupList: a list shown in a popup at a point on the screen.
public class PopupList {
    private final JPopupMenu popup = new JPopupMenu();
    private final Component invoker;
    private final JList<?> list;

    public PopupList(Component invoker, JList<?> list) {
        this.invoker = invoker;
        this.list = list;
        popup.add(new JScrollPane(list));
    }

    public void show(Point onScreen) {
        Point origin = invoker.getLocationOnScreen();
        popup.show(invoker, onScreen.x - origin.x, onScreen.y - origin.y);
        list.requestFocusInWindow();
    }

    public void hide() {
        popup.setVisible(false);
    }
}
