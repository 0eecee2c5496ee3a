/*
 * Shows one scope of a graph at a time: in scope k only the nodes whose map value is k are visible,
 * with the edges among them.
 */
package graph.util;

import graph.base.NodeCursor;
import graph.base.NodeDataMap;
import graph.layout.Graph;

public class ScopeTracker {
    private final Graph graph;
    private final NodeDataMap scopes;
    private ElementHider hider;

    public ScopeTracker(Graph graph, NodeDataMap scopes) {
        this.graph = graph;
        this.scopes = scopes;
    }

    public void begin() {
        hider = new ElementHider(graph);
    }

    /**
     * Hides every node outside the scope, an Integer.
     */
    public void enter(Object scope) {
        int value = ((Integer) scope).intValue();
        for (NodeCursor nc = graph.nodes(); nc.valid(); nc.next()) {
            if (scopes.getInt(nc.node()) != value) {
                hider.hideNode(nc.node());
            }
        }
    }

    /**
     * Unhides what entering the scope hid.
     */
    public void leave(Object scope) {
        hider.restore();
    }

    /**
     * Unhides anything that a scope still hides.
     */
    public void end() {
        hider.restore();
    }
}
