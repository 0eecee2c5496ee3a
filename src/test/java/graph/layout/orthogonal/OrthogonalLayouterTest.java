/*
 * The partitioned routing of a large graph, and the paths that go straight to the core.
 */
package graph.layout.orthogonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import graph.base.EdgeCursor;
import graph.base.Node;
import graph.geom.Point;
import graph.layout.AbstractLayouter;
import graph.layout.Graph;
import graph.layout.Layouter;
import layout.algorithms.LayoutChain;
import layout.algorithms.SelectionProcessor;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CancellationException;

import org.junit.Test;

public class OrthogonalLayouterTest {
    /**
     * The seed 7 builds the same graph on every run. Nodes are 20–49 wide and 15–39 high, in 28
     * columns 100 apart and rows 90 apart, each shifted by up to 19.
     */
    static Graph jitteredGrid(int count, int edgeCount) {
        Random random = new Random(7);
        Graph graph = new Graph();
        Node[] nodes = new Node[count];
        for (int k = 0; k < count; k++) {
            nodes[k] = graph.createNode();
            graph.setSize(nodes[k], 20 + random.nextInt(30), 15 + random.nextInt(25));
            graph.setLocation(nodes[k], (k % 28) * 100 + random.nextInt(20), (k / 28) * 90 + random.nextInt(20));
        }
        for (int k = 0; k < edgeCount; k++) {
            // Sources come from the first count − 28 nodes, so source + 28 is always a valid
            // index. Every tenth edge goes to a random node instead, and a target equal to the
            // source is moved to source + 1.
            int source = random.nextInt(count - 28);
            int target = k % 10 == 0 ? random.nextInt(count) : source + (k % 2 == 0 ? 1 : 28);
            graph.createEdge(nodes[source], nodes[target == source ? source + 1 : target]);
        }
        return graph;
    }

    @Test
    public void routesALargeGraphBandByBandAndRestoresIt() {
        // 700 nodes plus 400 edges make 1100 elements, which the assertion below requires to reach
        // the layouter's limit.
        Graph graph = jitteredGrid(700, 400);
        Node[] nodes = graph.getNodeArray();
        // Each node's x, y, width and height are saved at 4k to 4k+3, so routing can be shown to
        // have moved or resized no node.
        double[] boxes = new double[4 * nodes.length];
        for (int k = 0; k < nodes.length; k++) {
            boxes[4 * k] = graph.getX(nodes[k]);
            boxes[4 * k + 1] = graph.getY(nodes[k]);
            boxes[4 * k + 2] = graph.getWidth(nodes[k]);
            boxes[4 * k + 3] = graph.getHeight(nodes[k]);
        }
        OrthogonalEdgeRouter router = new OrthogonalEdgeRouter();
        // The router sits inside a SelectionProcessor, so the layouter has to reach it through the
        // wrapper.
        SelectionProcessor wrapper = new SelectionProcessor();
        wrapper.setCoreLayout(router);
        OrthogonalLayouter layouter = new OrthogonalLayouter(wrapper);
        assertTrue(graph.nodeCount() + graph.edgeCount() >= layouter.getLimit());

        layouter.doLayout(graph);

        // After the run every node and edge is back, each node is owned by the graph again, and
        // every box matches exactly (delta 0).
        assertEquals(700, graph.nodeCount());
        assertEquals(400, graph.edgeCount());
        for (int k = 0; k < nodes.length; k++) {
            assertSame(graph, nodes[k].getOwner());
            assertEquals(boxes[4 * k], graph.getX(nodes[k]), 0);
            assertEquals(boxes[4 * k + 1], graph.getY(nodes[k]), 0);
            assertEquals(boxes[4 * k + 2], graph.getWidth(nodes[k]), 0);
            assertEquals(boxes[4 * k + 3], graph.getHeight(nodes[k]), 0);
        }
        for (EdgeCursor ec = graph.edges(); ec.valid(); ec.next()) {
            List path = ec.edge().getPath();
            for (int k = 1; k < path.size(); k++) {
                Point u = (Point) path.get(k - 1);
                Point v = (Point) path.get(k);
                assertTrue(path.toString(), u.x == v.x || u.y == v.y);
            }
        }
        // Afterwards the router's mode is 0 and no map is left under its key.
        assertEquals(0, router.getMode());
        assertNull(graph.getDataMap(router.getKey()));
    }

    @Test
    public void smallGraphsAndOtherModesGoStraightToTheCore() {
        final OrthogonalEdgeRouter router = new OrthogonalEdgeRouter();
        // The counter is held in a one-element array so the anonymous layouter can increment it.
        final int[] runs = new int[1];
        AbstractLayouter core = new AbstractLayouter() {
            // The core reports that it cannot lay out, and the layouter is expected to report the
            // same, yet doLayout still hands the graph to the core once.
            public boolean canLayout(Graph graph) {
                return false;
            }

            public void doLayout(Graph graph) {
                runs[0]++;
                router.doLayout(graph);
            }
        };
        core.setCore(router);
        OrthogonalLayouter layouter = new OrthogonalLayouter(core);
        Graph graph = jitteredGrid(40, 20);
        assertFalse(layouter.canLayout(graph));
        layouter.doLayout(graph);
        assertEquals(1, runs[0]);

        // Even with a limit of 10, which these 60 elements exceed, mode 2 sends the graph straight
        // to the core again.
        layouter.setLimit(10);
        router.setMode((byte) 2);
        layouter.doLayout(graph);
        assertEquals(2, runs[0]);

        router.setMode((byte) 0);
        // With the interrupt flag set, doLayout must throw CancellationException and leave the
        // flag set. Thread.interrupted then clears it, so later tests run uninterrupted.
        Thread.currentThread().interrupt();
        try {
            layouter.doLayout(graph);
            fail("ran on while interrupted");
        } catch (CancellationException expected) {
            assertTrue(Thread.interrupted());
        }

        try {
            // A chain that holds no router is expected to be refused with IllegalStateException.
            new OrthogonalLayouter(new LayoutChain()).doLayout(graph);
            fail("ran without a router");
        } catch (IllegalStateException expected) {
        }
    }
}
