/*
 * A queue of edges, with a cursor over its current contents.
 */
package graph.base;

import java.util.LinkedList;

public class EdgeList extends LinkedList {
    public Edge poll() {
        return (Edge) super.poll();
    }

    public EdgeCursor cursor() {
        return new EdgeCursor(this);
    }
}
