/*
 * The rules of the graph model that the layouters rest on: hiding and unhiding, dense node
 * indices, the hider and scope tracker, and the sorted interval list of the sweep.
 */
package graph.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import graph.base.Edge;
import graph.base.Node;
import graph.base.NodeMap;
import graph.util.ElementHider;
import graph.util.IntervalNode;
import graph.util.NodeMaps;
import graph.util.ScopeTracker;
import graph.util.SortedIntervals;

import org.junit.Test;

public class GraphTest {
    @Test
    public void hidingKeepsIndicesDenseAndTheHiderAndScopesRestore() {
        // Three nodes with edges a–b and b–c give every later step a known baseline of 3 nodes and
        // 2 edges to count against.
        Graph graph = new Graph();
        Node a = graph.createNode();
        Node b = graph.createNode();
        Node c = graph.createNode();
        Edge ab = graph.createEdge(a, b);
        Edge bc = graph.createEdge(b, c);

        // Hiding returns true only the first time. A hidden node loses its owner and takes its
        // edge a–b with it, which leaves the single edge b–c.
        assertTrue(graph.hide(a));
        assertFalse(graph.hide(a));
        assertNull(a.getOwner());
        assertEquals(1, graph.edgeCount());
        // Once a (index 0) is hidden, b and c are renumbered 0 and 1, so indices stay dense over
        // the nodes still shown.
        assertEquals(0, b.index());
        assertEquals(1, c.index());
        // The boolean array has length nodeCount, here 2, so the map works only because of the
        // renumbering checked just above.
        NodeMap marks = NodeMaps.create(new boolean[graph.nodeCount()]);
        marks.set(c, true);
        assertTrue(marks.getBool(c) && !marks.getBool(b));
        // A second unhide of the same node is expected to change nothing. The node count returns
        // to 3, but edge a–b stays hidden until it is unhidden on its own.
        graph.unhide(a);
        graph.unhide(a);
        assertSame(graph, a.getOwner());
        assertEquals(3, graph.nodeCount());
        assertEquals(1, graph.edgeCount());
        graph.unhide(ab);

        // Hiding b through the hider also hides both of its edges, leaving 0. restore then brings
        // back the node and both edges.
        ElementHider hider = new ElementHider(graph);
        hider.hideNode(b);
        assertEquals(0, graph.edgeCount());
        hider.restore();
        assertEquals(3, graph.nodeCount());
        assertEquals(2, graph.edgeCount());

        // Only c is given scope 1. While scope 0 is entered, c and its edge b–c are out of the
        // graph (2 nodes, 1 edge), and end returns both.
        NodeMap scopes = graph.createNodeMap();
        scopes.set(c, 1);
        ScopeTracker tracker = new ScopeTracker(graph, scopes);
        tracker.begin();
        tracker.enter(new Integer(0));
        assertEquals(2, graph.nodeCount());
        assertEquals(1, graph.edgeCount());
        tracker.leave(new Integer(0));
        tracker.end();
        assertEquals(3, graph.nodeCount());
        assertEquals(2, graph.edgeCount());

        // Unhiding a node or an edge that was removed, not hidden, is expected to leave the counts
        // at 2 nodes and 0 edges.
        graph.removeNode(b);
        graph.unhide(b);
        graph.unhide(bc);
        assertEquals(2, graph.nodeCount());
        assertEquals(0, graph.edgeCount());
    }

    @Test
    public void sortedIntervalsFindInsertAndCut() {
        // Intervals are added out of order. find returns the entry holding the greatest value not
        // above the key: 25 and 20 both give the 20 entry, and 5, below the smallest value 10,
        // gives null.
        SortedIntervals intervals = new SortedIntervals();
        intervals.add(new Double(30));
        intervals.add(new Double(10));
        IntervalNode twenty = intervals.add(new Double(20));
        assertNull(intervals.find(new Double(5)));
        assertSame(twenty, intervals.find(new Double(25)));
        assertSame(twenty, intervals.find(new Double(20)));
        // insertAfter links 22 between 20 and 30 in both directions.
        IntervalNode inserted = intervals.insertAfter(twenty, new Double(22));
        assertSame(inserted, twenty.next());
        assertEquals(new Double(30), inserted.next().getInterval());
        // After connect(twenty, inserted), 20 and 22 are no longer in the list. 29 now finds 10,
        // and 10's next is 30, whose prev link points back to 10.
        intervals.connect(twenty, inserted);
        IntervalNode ten = intervals.find(new Double(29));
        assertEquals(new Double(10), ten.getInterval());
        assertEquals(new Double(30), ten.next().getInterval());
        assertSame(ten, ten.next().prev());
    }
}
