package palio.application.util;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

// Stand-in for palio's Messages: an error dialog on the Swing thread.
public class Messages {
    public static void showErrorMessage(String message, Throwable error) {
        SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(null, message + "\n" + error.getMessage(), message, JOptionPane.ERROR_MESSAGE));
    }
}
