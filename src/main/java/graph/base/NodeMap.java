/*
 * A writable NodeDataMap. A boolean is kept as the int 1 or 0.
 */
package graph.base;

import java.util.HashMap;
import java.util.Map;

public class NodeMap implements NodeDataMap {
    /**
     * Elements never set read as 0 and false, and keys match by equals and hashCode.
     */
    private final Map values = new HashMap();

    public void set(Object element, int value) {
        values.put(element, new Integer(value));
    }

    public void set(Object element, boolean value) {
        set(element, value ? 1 : 0);
    }

    public int getInt(Object element) {
        Integer value = (Integer) values.get(element);
        return value == null ? 0 : value.intValue();
    }

    /**
     * Any nonzero int reads as true, so set(e, 5) gives getBool(e) == true.
     */
    public boolean getBool(Object element) {
        return getInt(element) != 0;
    }

    public void clear() {
        values.clear();
    }
}
