package torn.dynamic;

// Stand-in for torn's MethodInvocation: calls a public no-argument method by name.
public class MethodInvocation {
    private final Object target;
    private final String method;

    public MethodInvocation(Object target, String method) {
        this.target = target;
        this.method = method;
    }

    public Object invoke() {
        try {
            return target.getClass().getMethod(method).invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(method, e);
        }
    }
}
