/*
 * A cursor over a snapshot of values, such as the bends of an edge. NodeCursor and EdgeCursor are
 * the same cursor over nodes and edges. Being a snapshot, it stays valid while its caller hides,
 * creates or removes elements.
 */
package graph.base;

import java.util.Collection;

public class BendCursor {
    private final Object[] values;
    private int position;

    public BendCursor(Collection values) {
        this.values = values.toArray();
    }

    public boolean valid() {
        return position < values.length;
    }

    public void next() {
        position++;
    }

    public Object value() {
        return values[position];
    }

    public void reset() {
        position = 0;
    }

    public int size() {
        return values.length;
    }
}
