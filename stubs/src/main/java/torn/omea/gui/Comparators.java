package torn.omea.gui;

import java.util.Comparator;

// Stand-in for omea's Comparators: the natural ascending order of comparable values.
public class Comparators {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> Comparator<T> default_ascending() {
        return (a, b) -> ((Comparable) a).compareTo(b);
    }
}
