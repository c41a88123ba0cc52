package torn.omea.gui.swing;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

import torn.omea.gui.models.lists.ObjectListModel;
import torn.omea.gui.models.presentation.MatrixPresentation;

// Stand-in for omea's SwingModels: Swing views of omea's models.
public class SwingModels {
    // The second argument is not used here.
    public static <T> ListModel<T> createList(ObjectListModel<T> list, Object options) {
        return list;
    }

    @SuppressWarnings("unchecked")
    public static <T> ListCellRenderer<Object> createListRenderer(MatrixPresentation<T> presentation) {
        return new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focused) {
                T object = (T) value;
                String text = "<html><b>" + presentation.extractTitle().getValue(object) + "</b> " + presentation.extractInfo().getValue(object);
                return super.getListCellRendererComponent(list, text, index, selected, focused);
            }
        };
    }
}
