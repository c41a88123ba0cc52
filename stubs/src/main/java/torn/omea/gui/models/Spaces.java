package torn.omea.gui.models;

// Stand-in for omea's Spaces: a space of objects is here the objects' Java class.
public class Spaces {
    public static <T> Class<T> javaClass(Class<T> objectClass) {
        return objectClass;
    }
}
