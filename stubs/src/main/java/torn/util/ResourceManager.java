package torn.util;

import javax.swing.Icon;
import javax.swing.ImageIcon;

// Stand-in for torn's ResourceManager: icons from the classpath folder /icons.
public class ResourceManager {
    public static Icon getIcon(String name) {
        return new ImageIcon(ResourceManager.class.getResource("/icons/" + name));
    }
}
