package torn.omea.gui.models.sets;

import torn.omea.framework.errors.OmeaException;

// Stand-in for omea's StaticSetModel: a set whose content and transfer state the caller sets.
public class StaticSetModel<T> extends ObjectSetModel<T> {
    public StaticSetModel(Class<T> space) {
    }

    public void transferStarted() {
        transfer = Transfer.STARTED;
        transferError = null;
        fireChanged();
    }

    public void transferCompleted() {
        transfer = Transfer.COMPLETED;
        fireChanged();
    }

    public void transferError(OmeaException error) {
        transferError = error;
    }

    public void transferFailed() {
        transfer = Transfer.FAILED;
        fireChanged();
    }

    public void setEmptyContent() {
        objects.clear();
        fireChanged();
    }

    public void addObject(T object) {
        objects.add(object);
        fireChanged();
    }
}
