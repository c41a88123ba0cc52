package torn.omea.framework.models;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import torn.omea.gui.models.sets.ObjectSetModel;
import torn.omea.gui.models.sets.ObjectSetModel.Transfer;

// Stand-in for omea's OmeaModels.
public class OmeaModels {
    // Runs the action on the Swing thread once the set is loaded; the third argument is not used here.
    public static void invokeWhenReady(ObjectSetModel<?> set, Runnable action, Object options) {
        if (set.getTransfer() == Transfer.COMPLETED) {
            SwingUtilities.invokeLater(action);
            return;
        }
        set.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (set.getTransfer() == Transfer.COMPLETED) {
                    set.removeChangeListener(this);
                    action.run();
                }
            }
        });
    }
}
