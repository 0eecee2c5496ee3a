/*
 * A cursor over a snapshot of nodes.
 */
package graph.base;

import java.util.Collection;

public class NodeCursor extends BendCursor {
    public NodeCursor(Collection nodes) {
        super(nodes);
    }

    public Node node() {
        return (Node) value();
    }

    public Node current() {
        return node();
    }
}
