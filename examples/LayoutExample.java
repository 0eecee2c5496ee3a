/*
 * Routes a large graph through an OrthogonalLayouter over an OrthogonalEdgeRouter, then runs the
 * OrganicEdgeRouter on a small graph with two option settings. Run after the build with
 * java -cp target/classes examples/LayoutExample.java
 */
import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.Node;
import graph.layout.orthogonal.OrthogonalEdgeRouter;
import graph.layout.orthogonal.OrthogonalLayouter;
import layout.graph.GraphContext;
import layout.routing.Graph;
import layout.routing.LayoutListener;
import layout.routing.OrganicEdgeRouter;

import java.util.Random;

public class LayoutExample {
    public static void main(String[] args) {
        OrthogonalLayouter layouter = new OrthogonalLayouter(new OrthogonalEdgeRouter());
        Graph large = new Graph();
        // The fixed seed makes the sizes, positions and edges the same on every run.
        Random random = new Random(1);
        Node[] nodes = new Node[600];
        for (int k = 0; k < nodes.length; k++) {
            nodes[k] = large.createNode();
            // Widths fall between 20 and 49 and heights between 15 and 39, since nextInt(n)
            // returns 0 to n - 1.
            large.setSize(nodes[k], 20 + random.nextInt(30), 15 + random.nextInt(25));
            // Nodes sit on a grid of 25 columns spaced 100 apart and rows spaced 90 apart, each
            // nudged by 0 to 19; node 26, for example, lands near 100, 90.
            large.setLocation(nodes[k], (k % 25) * 100 + random.nextInt(20), (k / 25) * 90 + random.nextInt(20));
        }
        // Edges are added until nodes and edges together reach the layouter's limit, so the graph
        // is exactly at that limit; the same pair may be drawn more than once.
        while (large.nodeCount() + large.edgeCount() < layouter.getLimit()) {
            // The source is below 575, so source + 25 is at most 599 and stays in the array; with
            // source % 25 == 24, the + 1 neighbour is the first node of the next row.
            int source = random.nextInt(nodes.length - 25);
            large.createEdge(nodes[source], nodes[source + (random.nextBoolean() ? 1 : 25)]);
        }
        layouter.doLayout(large);
        int bent = 0;
        for (EdgeCursor ec = large.edges(); ec.valid(); ec.next()) {
            // Each edge counts once if it has at least one bend.
            bent += large.bends(ec.edge()).isEmpty() ? 0 : 1;
        }
        System.out.println("large graph: " + large.nodeCount() + " nodes, " + large.edgeCount()
                + " edges routed, " + bent + " of them with bends");

        OrganicEdgeRouter router = new OrganicEdgeRouter();
        router.addLayoutListener(new LayoutListener() {
            // Prints each edge's path: source center, bends in order, then target center.
            public void handle(Graph graph) {
                for (EdgeCursor ec = graph.edges(); ec.valid(); ec.next()) {
                    System.out.println("  edge " + ec.edge().getPath());
                }
            }
        });
        System.out.println("small graph, only edges that cross nodes:");
        router.start(new GraphContext(smallGraph()));
        // Options changed here apply only to the second start, which gets a freshly built graph
        // and so does not begin from the first run's bends.
        router.getOptions().set("ROUTE_ONLY_NECESSARY", Boolean.FALSE);
        router.getOptions().set("MINIMAL_NODE_DISTANCE", Integer.valueOf(20));
        System.out.println("small graph, every edge, minimal distance 20:");
        router.start(new GraphContext(smallGraph()));
    }

    private static Graph smallGraph() {
        Graph graph = new Graph();
        Node[] nodes = new Node[6];
        for (int k = 0; k < nodes.length; k++) {
            nodes[k] = graph.createNode();
            graph.setSize(nodes[k], 40, 30);
            // There are 3 columns 120 apart and 2 rows 150 apart, with 40 by 30 boxes.
            graph.setLocation(nodes[k], (k % 3) * 120, (k / 3) * 150);
        }
        graph.createEdge(nodes[0], nodes[2]);
        graph.createEdge(nodes[3], nodes[5]);
        graph.createEdge(nodes[1], nodes[3]);
        graph.createEdge(nodes[1], nodes[4]);
        return graph;
    }
}
