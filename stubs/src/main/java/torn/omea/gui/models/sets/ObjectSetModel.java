package torn.omea.gui.models.sets;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import torn.omea.framework.errors.OmeaException;

// Stand-in for omea's ObjectSetModel: a set of objects loaded from the server, with the state of its transfer.
public abstract class ObjectSetModel<T> {
    public enum Transfer { STARTED, COMPLETED, FAILED }

    protected final List<T> objects = new ArrayList<T>();
    protected Transfer transfer;
    protected OmeaException transferError;
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    public int getObjectCount() {
        return objects.size();
    }

    public List<T> getObjects() {
        return objects;
    }

    public Transfer getTransfer() {
        return transfer;
    }

    public OmeaException getTransferError() {
        return transferError;
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    protected void fireChanged() {
        for (ChangeListener listener : listeners.toArray(new ChangeListener[0]))
            listener.stateChanged(new ChangeEvent(this));
    }
}
