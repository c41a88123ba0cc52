package torn.omea.gui.models.lists;

import javax.swing.ListModel;

// Stand-in for omea's ObjectListModel: an ordered list of objects.
public interface ObjectListModel<T> extends ListModel<T> {
}
