package palio.application.util;

import java.awt.Component;
import java.awt.Cursor;

import javax.swing.SwingUtilities;

import torn.omea.utils.BackgroundProcess;

// Stand-in for palio's MonitoredBackgroundProcess: the parent shows a wait cursor while the process runs.
public abstract class MonitoredBackgroundProcess extends BackgroundProcess {
    private final Component parent;

    public MonitoredBackgroundProcess(String title, boolean cancelable, Component parent, String message) {
        this.parent = parent;
    }

    @Override
    protected void run() {
        SwingUtilities.invokeLater(() -> parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)));
        try {
            super.run();
        } finally {
            SwingUtilities.invokeLater(() -> parent.setCursor(null));
        }
    }
}
