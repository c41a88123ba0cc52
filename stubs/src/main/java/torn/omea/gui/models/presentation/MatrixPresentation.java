package torn.omea.gui.models.presentation;

import torn.omea.gui.models.ObjectFunctionModel;

// Stand-in for omea's MatrixPresentation: how objects are shown, by a title and an info function.
public class MatrixPresentation<T> {
    private ObjectFunctionModel<T> title, info;

    public MatrixPresentation(Class<T> space) {
    }

    public void setTitle(ObjectFunctionModel<T> title) {
        this.title = title;
    }

    public void setInfo(ObjectFunctionModel<T> info) {
        this.info = info;
    }

    public ObjectFunctionModel<T> extractTitle() {
        return title;
    }

    public ObjectFunctionModel<T> extractInfo() {
        return info;
    }
}
