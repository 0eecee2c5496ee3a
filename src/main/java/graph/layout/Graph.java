/*
 * A graph with node boxes, edge bends and data maps under keys. Nodes and edges can be hidden and
 * unhidden: a hidden element stays in the graph but is left out of nodes(), edges() and the counts.
 * Hiding a node hides its visible edges; hiding or unhiding an element that is already in that
 * state does nothing.
 */
package graph.layout;

import graph.base.BendList;
import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.Node;
import graph.base.NodeCursor;
import graph.base.NodeDataMap;
import graph.base.NodeMap;
import graph.base.SelectionSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Graph implements LayoutGraph {
    /** The visible nodes; a node's index is its position here. */
    private final List nodes = new ArrayList();
    private final Set edges = new LinkedHashSet();
    private final Set hidden = new HashSet();
    private final Map dataMaps = new HashMap();

    public NodeCursor nodes() {
        return new NodeCursor(nodes);
    }

    public EdgeCursor edges() {
        return new EdgeCursor(edges);
    }

    public int nodeCount() {
        return nodes.size();
    }

    public int edgeCount() {
        return edges.size();
    }

    public boolean isEmpty() {
        return nodes.isEmpty();
    }

    public Node[] getNodeArray() {
        return (Node[]) nodes.toArray(new Node[nodes.size()]);
    }

    public Node createNode() {
        Node node = new Node();
        node.setOwner(this, nodes.size());
        nodes.add(node);
        return node;
    }

    public Edge createEdge(Node source, Node target) {
        Edge edge = new Edge(source, target);
        source.getEdges().add(edge);
        if (target != source) {
            target.getEdges().add(edge);
        }
        edges.add(edge);
        return edge;
    }

    /**
     * Removes the node and its edges for good.
     */
    public void removeNode(Node node) {
        for (Iterator iter = new ArrayList(node.getEdges()).iterator(); iter.hasNext(); ) {
            Edge edge = (Edge) iter.next();
            edges.remove(edge);
            hidden.remove(edge);
            edge.source().getEdges().remove(edge);
            edge.target().getEdges().remove(edge);
        }
        hide(node);
        hidden.remove(node);
    }

    /**
     * Returns whether the element was visible, and so is hidden now.
     */
    public boolean hide(Object element) {
        if (element instanceof Node) {
            Node node = (Node) element;
            if (node.getOwner() != this) {
                return false;
            }
            for (Iterator iter = node.getEdges().iterator(); iter.hasNext(); ) {
                hide(iter.next());
            }
            int index = node.index();
            nodes.remove(index);
            for (int i = index; i < nodes.size(); i++) {
                ((Node) nodes.get(i)).setOwner(this, i);
            }
            node.setOwner(null, -1);
            return hidden.add(node);
        }
        return edges.remove(element) && hidden.add(element);
    }

    public void unhide(Object element) {
        if (!hidden.remove(element)) {
            return;
        }
        if (element instanceof Node) {
            ((Node) element).setOwner(this, nodes.size());
            nodes.add(element);
        } else {
            edges.add(element);
        }
    }

    public void setSize(Node node, double width, double height) {
        node.getBox().width = width;
        node.getBox().height = height;
    }

    public void setLocation(Node node, double x, double y) {
        node.getBox().x = x;
        node.getBox().y = y;
    }

    public double getX(Node node) {
        return node.getBox().x;
    }

    public double getY(Node node) {
        return node.getBox().y;
    }

    public double getWidth(Node node) {
        return node.getBox().width;
    }

    public double getHeight(Node node) {
        return node.getBox().height;
    }

    public NodeBounds getBounds(Node node) {
        return node.getBox();
    }

    public NodeBox getNodeBox(Object node) {
        return ((Node) node).getBox();
    }

    public Edge getEdge(Object edge) {
        return (Edge) edge;
    }

    /**
     * The bends of the edge; changing this list changes the edge's route.
     */
    public BendList bends(Edge edge) {
        return edge.getBends();
    }

    public NodeMap createNodeMap() {
        return new NodeMap();
    }

    public SelectionSet createSelectionSet() {
        return new SelectionSet();
    }

    /**
     * Gives up a map made by createNodeMap or createSelectionSet; it is empty afterwards.
     */
    public void release(NodeMap map) {
        map.clear();
    }

    public NodeDataMap getDataMap(Object key) {
        return (NodeDataMap) dataMaps.get(key);
    }

    public void setDataMap(Object key, NodeDataMap map) {
        dataMaps.put(key, map);
    }

    public void removeData(Object key) {
        dataMaps.remove(key);
    }
}
