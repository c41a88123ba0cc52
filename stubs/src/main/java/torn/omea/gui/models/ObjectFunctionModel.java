package torn.omea.gui.models;

// Stand-in for omea's ObjectFunctionModel: a value computed from an object.
public interface ObjectFunctionModel<T> {
    Object getValue(T object);
}
