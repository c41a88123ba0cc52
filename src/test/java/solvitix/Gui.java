/*
 * Test helpers: edt runs a step on the Swing event thread and hands back its value or its
 * exception, waitFor polls a condition through edt, and find searches a component tree.
 */
package solvitix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Runs test steps on the Swing thread and finds components. */
public class Gui {
    /**
     * Blocks until the step ends; it must be called off the event thread, since invokeAndWait
     * throws when called on it.
     */
    public static <T> T edt(Callable<T> step) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> error = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(step.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        // The step's exception is rethrown here, on the caller's thread.
        if (error.get() != null)
            throw error.get();
        return result.get();
    }

    /**
     * Checks up to 100 times, 100 ms apart, about ten seconds in all, then once more before
     * failing.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !edt(condition); i++)
            Thread.sleep(100);
        if (!edt(condition))
            throw new AssertionError("timed out");
    }

    /**
     * Does not switch threads itself, so callers wrap it in edt.
     */
    public static JFrame show(Component content) {
        JFrame frame = new JFrame();
        frame.add(content);
        frame.setSize(900, 600);
        frame.setVisible(true);
        return frame;
    }

    public static void disposeWindows() throws Exception {
        edt(() -> {
            for (Window window : Window.getWindows())
                window.dispose();
            return null;
        });
    }

    /**
     * Depth-first with the root before its children; gives the first component matching both type
     * and test, or null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test((T) root))
            return (T) root;
        if (root instanceof Container)
            for (Component child : ((Container) root).getComponents()) {
                T found = find(child, type, test);
                if (found != null)
                    return found;
            }
        return null;
    }
}
