package torn.omea.gui.swing;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import torn.omea.gui.models.sets.ObjectSetModel;
import torn.omea.gui.models.sets.ObjectSetModel.Transfer;

// Stand-in for omea's ObjectTransferBorder: the component, framed orange while the set loads and red when it failed.
public class ObjectTransferBorder extends JPanel {
    public ObjectTransferBorder(JComponent component, ObjectSetModel<?> set) {
        super(new BorderLayout());
        add(component);
        set.addChangeListener(e -> {
            Transfer transfer = set.getTransfer();
            setBorder(transfer == Transfer.COMPLETED ? null : BorderFactory.createLineBorder(transfer == Transfer.FAILED ? Color.RED : Color.ORANGE, 2));
            if (transfer == Transfer.FAILED)
                component.setToolTipText(set.getTransferError().getMessage());
        });
    }
}
