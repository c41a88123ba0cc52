package torn.gui;

import java.awt.Window;

// Stand-in for torn's GUIUtils.
public class GUIUtils {
    public static void centerOnScreen(Window window) {
        window.setLocationRelativeTo(null);
    }
}
