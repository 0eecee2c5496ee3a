/*
 * A node of a Graph: its box, its incident edges and its index among the graph's visible nodes.
 * getOwner is the graph while the node is visible, and null while it is hidden or removed.
 */
package graph.base;

import graph.layout.Graph;
import graph.layout.NodeBox;

import java.util.ArrayList;
import java.util.List;

public class Node {
    private final NodeBox box = new NodeBox();
    private final List edges = new ArrayList();
    private Graph owner;
    private int index = -1;

    public Graph getOwner() {
        return owner;
    }

    /**
     * Dense index of the node among the visible nodes of its graph, from 0 to nodeCount() - 1.
     */
    public int index() {
        return index;
    }

    /**
     * Kept by the graph: the owner while visible, or null and -1 while hidden or removed.
     */
    public void setOwner(Graph owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public NodeBox getBox() {
        return box;
    }

    /**
     * All edges at this node, hidden ones included.
     */
    public List getEdges() {
        return edges;
    }
}
