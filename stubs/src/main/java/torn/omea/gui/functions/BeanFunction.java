package torn.omea.gui.functions;

import torn.omea.gui.models.ObjectFunctionModel;

// Stand-in for omea's BeanFunction: the value of a bean's getter.
public class BeanFunction<T> implements ObjectFunctionModel<T> {
    private final Class<T> beanClass;
    private final String getter;

    public BeanFunction(Class<T> beanClass, String getter) {
        this.beanClass = beanClass;
        this.getter = getter;
    }

    public Object getValue(T object) {
        try {
            return beanClass.getMethod(getter).invoke(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getter, e);
        }
    }
}
