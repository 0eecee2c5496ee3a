/*
 * A cursor over a snapshot of edges.
 */
package graph.base;

import java.util.Collection;

public class EdgeCursor extends BendCursor {
    public EdgeCursor(Collection edges) {
        super(edges);
    }

    public Edge edge() {
        return (Edge) value();
    }

    public Edge current() {
        return edge();
    }
}
