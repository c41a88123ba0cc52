package torn.omea.gui.models.lists;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractListModel;

import torn.omea.gui.models.ObjectFunctionModel;
import torn.omea.gui.models.sets.ObjectSetModel;

// Stand-in for omea's SetBasedListModel: the set's objects ordered by a function's values, kept in step with the set.
public class SetBasedListModel<T> extends AbstractListModel<T> implements ObjectListModel<T> {
    private List<T> objects = new ArrayList<T>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public SetBasedListModel(ObjectSetModel<T> set, ObjectFunctionModel<T> function, Comparator<T> comparator) {
        Runnable update = () -> {
            objects = new ArrayList<T>(set.getObjects());
            objects.sort(Comparator.comparing(function::getValue, (Comparator) comparator));
            fireContentsChanged(this, 0, objects.size());
        };
        update.run();
        set.addChangeListener(e -> update.run());
    }

    public int getSize() {
        return objects.size();
    }

    public T getElementAt(int index) {
        return objects.get(index);
    }
}
