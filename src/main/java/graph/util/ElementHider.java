/*
 * Hides nodes and edges of a graph and later unhides exactly those it hid.
 */
package graph.util;

import graph.base.Edge;
import graph.base.EdgeList;
import graph.base.Node;
import graph.base.NodeList;
import graph.layout.Graph;

import java.util.Iterator;

public class ElementHider {
    private final Graph graph;
    private final NodeList nodes = new NodeList();
    private final EdgeList edges = new EdgeList();

    public ElementHider(Graph graph) {
        this.graph = graph;
    }

    public void hideEdge(Edge edge) {
        if (graph.hide(edge)) {
            edges.add(edge);
        }
    }

    /**
     * Hides the node with its visible edges.
     */
    public void hideNode(Node node) {
        for (Iterator iter = node.getEdges().iterator(); iter.hasNext(); ) {
            hideEdge((Edge) iter.next());
        }
        if (graph.hide(node)) {
            nodes.add(node);
        }
    }

    /**
     * Unhides what was hidden since the last restore: the nodes first, then the edges.
     */
    public void restore() {
        while (!nodes.isEmpty()) {
            graph.unhide(nodes.poll());
        }
        while (!edges.isEmpty()) {
            graph.unhide(edges.poll());
        }
    }
}
