/*
 * The option-driven routing algorithm as a caller runs it, its option bounds and what selection
 * only leaves untouched.
 */
package layout.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import graph.base.Edge;
import graph.base.Node;
import graph.base.SelectionSet;
import graph.geom.Point;
import graph.layout.keys.GraphKeys;
import graph.layout.orthogonal.LayoutConfig;
import graph.layout.orthogonal.OrthogonalEdgeRouterTest;
import layout.algorithms.SelectionProcessor;
import layout.graph.GraphContext;
import layout.options.OptionStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class OrganicEdgeRouterTest {
    private Graph graph;
    private Node[] nodes;

    /** Two rows of three nodes; edges 0 to 2 and 3 to 5 cross the middle node of their row. */
    private Edge[] twoRows() {
        // The nodes are 40 by 30, 120 apart across and 150 apart down.
        graph = new Graph();
        nodes = new Node[6];
        for (int k = 0; k < 6; k++) {
            nodes[k] = graph.createNode();
            graph.setSize(nodes[k], 40, 30);
            graph.setLocation(nodes[k], (k % 3) * 120, (k / 3) * 150);
        }
        int[][] pairs = {{0, 2}, {3, 5}, {3, 4}, {0, 5}, {1, 3}};
        Edge[] edges = new Edge[pairs.length];
        for (int k = 0; k < pairs.length; k++) {
            edges[k] = graph.createEdge(nodes[pairs[k][0]], nodes[pairs[k][1]]);
        }
        // The bend at (80, 165) sits in the gap between nodes 3 (x 0..40) and 4 (x 120..160), at
        // the middle of the second row's height (150..180). It gives the later checks a bend to
        // see preserved.
        graph.bends(edges[2]).add(new Point(80, 165));
        return edges;
    }

    /**
     * Each edge's bends are copied, so later changes to the graph leave this snapshot intact.
     */
    private static List bends(Graph graph, Edge[] edges) {
        List bends = new ArrayList();
        for (int k = 0; k < edges.length; k++) {
            bends.add(new ArrayList(graph.bends(edges[k])));
        }
        return bends;
    }

    @Test
    public void routesTheEdgesThatCrossNodesAndTellsTheListeners() {
        Edge[] edges = twoRows();
        List before = bends(graph, edges);
        OrganicEdgeRouter router = new OrganicEdgeRouter();
        final List handled = new ArrayList();
        router.addLayoutListener(new LayoutListener() {
            public void handle(Graph graph) {
                handled.add(graph);
            }
        });
        // start runs the layout and then passes the graph to the listener once, which the list
        // check below confirms.
        router.start(new GraphContext(graph));

        assertEquals(Arrays.asList(graph), handled);
        // With the default that routes only where needed, edges 0–2 and 3–5 gain bends. Edges 3–4,
        // 0–5 and 1–3 keep theirs, including the hand-set bend.
        assertFalse(graph.bends(edges[0]).isEmpty());
        assertFalse(graph.bends(edges[1]).isEmpty());
        assertEquals(before.subList(2, 5), bends(graph, edges).subList(2, 5));

        // Routing every edge instead must still leave all paths orthogonal and clear of nodes.
        router.getOptions().set(OrganicEdgeRouter.ROUTE_ONLY_NECESSARY_OPTION, Boolean.FALSE);
        router.start(new GraphContext(graph));
        OrthogonalEdgeRouterTest.assertRoutedAround(graph);

        // Two new nodes of default size are placed 5 apart on each axis, so they overlap.
        Node first = graph.createNode();
        Node second = graph.createNode();
        graph.setLocation(first, 500, 0);
        graph.setLocation(second, 505, 5);
        router.getOptions().set(OrganicEdgeRouter.ALLOW_MOVING_NODES_OPTION, Boolean.TRUE);
        router.start(new GraphContext(graph));
        // 30 is taken off the offset on each axis. At least one of the two gaps must reach the
        // minimal node distance of 10, less 1e-9 for rounding.
        double gapX = Math.abs(graph.getX(first) - graph.getX(second)) - 30;
        double gapY = Math.abs(graph.getY(first) - graph.getY(second)) - 30;
        assertTrue(gapX + " " + gapY, Math.max(gapX, gapY) >= 10 - 1e-9);
    }

    @Test
    public void minimalNodeDistanceKeepsToItsBounds() {
        OptionStore options = new OrganicEdgeRouter().getOptions();
        // The defaults are a minimal node distance of 10, with use of bends and routing only where
        // needed both switched on.
        assertEquals(10, options.getInt(OrganicEdgeRouter.MIN_NODE_DISTANCE_OPTION));
        assertTrue(options.getBoolean(OrganicEdgeRouter.USE_BENDS_OPTION));
        assertTrue(options.getBoolean(OrganicEdgeRouter.ROUTE_ONLY_NECESSARY_OPTION));
        // Setting 5 or 400 throws IllegalArgumentException and leaves the value at 10, while 300
        // is accepted.
        int[] refused = {5, 400};
        for (int k = 0; k < refused.length; k++) {
            try {
                options.set(OrganicEdgeRouter.MIN_NODE_DISTANCE_OPTION, new Integer(refused[k]));
                fail("took " + refused[k]);
            } catch (IllegalArgumentException expected) {
                assertEquals(10, options.getInt(OrganicEdgeRouter.MIN_NODE_DISTANCE_OPTION));
            }
        }
        options.set(OrganicEdgeRouter.MIN_NODE_DISTANCE_OPTION, new Integer(300));
        assertEquals(300, options.getInt(OrganicEdgeRouter.MIN_NODE_DISTANCE_OPTION));
    }

    @Test
    public void selectionOnlyRoutesTheEdgesAtTheSelectedNodeAndPutsTheDataBack() {
        // Only node 1 is selected. Edge 1–3 is the only edge at node 1, so only it may change.
        // Edge 0–2 runs past node 1 but must keep its bends, even with routing of every edge
        // switched on.
        Edge[] edges = twoRows();
        List before = bends(graph, edges);
        SelectionSet selected = graph.createSelectionSet();
        selected.set(nodes[1], true);
        graph.setDataMap(GraphKeys.SELECTED, selected);
        // A map placed under the routing key beforehand must be the same object afterwards, and no
        // map may remain under the SelectionProcessor's selection key.
        SelectionSet routing = graph.createSelectionSet();
        graph.setDataMap(LayoutConfig.ROUTING_KEY, routing);
        OrganicEdgeRouter router = new OrganicEdgeRouter();
        router.getOptions().set(OrganicEdgeRouter.SELECTION_ONLY_OPTION, Boolean.TRUE);
        router.getOptions().set(OrganicEdgeRouter.ROUTE_ONLY_NECESSARY_OPTION, Boolean.FALSE);
        router.start(new GraphContext(graph));

        assertFalse(graph.bends(edges[4]).isEmpty());
        assertEquals(before.subList(0, 4), bends(graph, edges).subList(0, 4));
        assertSame(routing, graph.getDataMap(LayoutConfig.ROUTING_KEY));
        assertNull(graph.getDataMap(SelectionProcessor.SELECTION_KEY));
    }
}
