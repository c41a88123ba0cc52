package torn.omea.utils;

import javax.swing.SwingUtilities;

// Stand-in for omea's BackgroundProcess: runs performProcess() on its own thread and can be cancelled.
public abstract class BackgroundProcess {
    private volatile boolean canceled;

    public abstract void performProcess() throws CanceledException;

    public void start() {
        new Thread(this::run).start();
    }

    protected void run() {
        try {
            performProcess();
        } catch (CanceledException ignored) {
        }
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void executeGUI_ifNotCancelled(Runnable runnable) {
        SwingUtilities.invokeLater(() -> {
            if (!canceled)
                runnable.run();
        });
    }

    public static class CanceledException extends Exception {
    }
}
