/*
 * The orthogonal edge router on a small graph, the free rectangles of its sweep, and the orders
 * that it and its sweep helpers rest on.
 */
package graph.layout.orthogonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.EdgeList;
import graph.base.Node;
import graph.base.SelectionSet;
import graph.geom.Point;
import graph.layout.Graph;
import graph.layout.keys.GraphKeys;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class OrthogonalEdgeRouterTest {
   /**
    * Fails unless every path runs in horizontal and vertical segments and passes no node other
    * than its own ends.
    */
   public static void assertRoutedAround(Graph graph) {
      // For each edge, each pair of consecutive path points must share x or y. The segment between
      // them may touch no node box except the boxes of the edge's own source and target.
      for (EdgeCursor ec = graph.edges(); ec.valid(); ec.next()) {
         Edge edge = ec.edge();
         List path = edge.getPath();
         for (int k = 1; k < path.size(); k++) {
            Point u = (Point) path.get(k - 1);
            Point v = (Point) path.get(k);
            assertTrue("diagonal " + path, u.x == v.x || u.y == v.y);
            for (int n = 0; n < graph.nodeCount(); n++) {
               Node node = graph.getNodeArray()[n];
               // The box is rebuilt from the node's location and size, so it reflects where the
               // layout left the node.
               Rectangle2D box = new Rectangle2D.Double(graph.getX(node), graph.getY(node), graph.getWidth(node), graph.getHeight(node));
               assertTrue("through a node " + path, node == edge.source() || node == edge.target() || !box.intersectsLine(u.x, u.y, v.x, v.y));
            }
         }
      }
   }

   /**
    * count nodes of 40 by 30 are placed in rows of `columns`, 120 apart across and 100 apart down.
    * With 3 columns, node 4 sits at (120, 100).
    */
   static Graph grid(int count, int columns) {
      Graph graph = new Graph();
      for (int k = 0; k < count; k++) {
         Node node = graph.createNode();
         graph.setSize(node, 40, 30);
         graph.setLocation(node, (k % columns) * 120, (k / columns) * 100);
      }
      return graph;
   }

   @Test
   public void routesAroundNodesAndKeepsMarkedEdgesInModeTwo() {
      Graph graph = grid(9, 3);
      Node[] n = graph.getNodeArray();
      // The pairs include two parallel 0–1 edges, edge 0–2, which runs past node 1 in the same
      // row, and edges 0–8 and 2–6, which cross the grid diagonally.
      int[][] pairs = {{0, 1}, {0, 1}, {0, 2}, {1, 4}, {3, 5}, {6, 8}, {0, 8}, {2, 6}, {4, 7}, {5, 8}};
      Edge[] edges = new Edge[pairs.length];
      for (int k = 0; k < pairs.length; k++) {
         edges[k] = graph.createEdge(n[pairs[k][0]], n[pairs[k][1]]);
      }
      OrthogonalEdgeRouter router = new OrthogonalEdgeRouter();
      router.doLayout(graph);

      assertRoutedAround(graph);
      // Edge 0–2 is expected to be routed with exactly two bends.
      assertEquals(2, graph.bends(edges[2]).size());
      List first = edges[0].getPath();
      List second = edges[1].getPath();
      // Each segment of one parallel 0–1 edge is checked against each segment of the other, so the
      // two paths may not run along the same stretch.
      for (int a = 1; a < first.size(); a++) {
         for (int b = 1; b < second.size(); b++) {
            assertFalse(first + " and " + second, sharesStretch((Point) first.get(a - 1), (Point) first.get(a), (Point) second.get(b - 1), (Point) second.get(b)));
         }
      }

      // The bends of edge 0–8 are copied before the second run. In mode 2, with this edge marked
      // in the map under the router's key, the run must leave those bends unchanged while every
      // path still avoids the nodes.
      List kept = new ArrayList(graph.bends(edges[6]));
      SelectionSet marked = graph.createSelectionSet();
      marked.set(edges[6], true);
      graph.setDataMap(router.getKey(), marked);
      router.setMode((byte) 2);
      router.doLayout(graph);
      assertEquals(kept, new ArrayList(graph.bends(edges[6])));
      assertRoutedAround(graph);
   }

   /**
    * The result is true only for two horizontal segments on the same y, or two vertical segments
    * on the same x, whose ranges overlap by more than a point. For example, x 0..10 and x 10..20
    * give 10 > 10, which is false.
    */
   private static boolean sharesStretch(Point a, Point b, Point c, Point d) {
      if (a.y == b.y && c.y == d.y && a.y == c.y) {
         return Math.min(Math.max(a.x, b.x), Math.max(c.x, d.x)) > Math.max(Math.min(a.x, b.x), Math.min(c.x, d.x));
      }
      if (a.x == b.x && c.x == d.x && a.x == c.x) {
         return Math.min(Math.max(a.y, b.y), Math.max(c.y, d.y)) > Math.max(Math.min(a.y, b.y), Math.min(c.y, d.y));
      }
      return false;
   }

   /**
    * Runs one sweep over the 100 by 100 area with all nodes and the given edges as obstacles, and
    * returns the free rectangles in the order the collector receives them.
    */
   private static List sweep(Graph graph, boolean horizontal, EdgeList edges) {
      List rects = new ArrayList();
      Owner owner = new Owner(new OrthogonalEdgeRouter(), false);
      AbstractRectSweep.runSweep(new RectangleCollector(owner, rects), graph, horizontal, new Rectangle2D.Double(0, 0, 100, 100), graph.nodes(), edges.cursor());
      return rects;
   }

   /**
    * Rectangle2D.contains counts the left and top borders but not the right and bottom ones, so a
    * point on the far side of a free rectangle is not free.
    */
   private static boolean isFree(List rects, double x, double y) {
      for (int k = 0; k < rects.size(); k++) {
         if (((Rectangle2D) rects.get(k)).contains(x, y)) {
            return true;
         }
      }
      return false;
   }

   @Test
   public void sweepFindsTheFreeRectanglesAroundObstacles() {
      Graph graph = new Graph();
      Node node = graph.createNode();
      graph.setLocation(node, 40, 40);
      graph.setSize(node, 20, 20);
      // The node grown by the node gap 10 fills 30..70; the border lies 1 outside on the sweep axis.
      assertEquals(Arrays.asList(new Rectangle2D.Double(-1, 30, 31, 40), new Rectangle2D.Double(-1, 0, 102, 30),
            new Rectangle2D.Double(70, 30, 31, 40), new Rectangle2D.Double(-1, 70, 102, 30)), sweep(graph, true, new EdgeList()));
      // The vertical sweep yields the same four areas with the axes swapped: a strip above the
      // node, a band to its left, a strip below it, and a band to its right.
      assertEquals(Arrays.asList(new Rectangle2D.Double(30, -1, 40, 31), new Rectangle2D.Double(0, -1, 30, 102),
            new Rectangle2D.Double(30, 70, 40, 31), new Rectangle2D.Double(70, -1, 30, 102)), sweep(graph, false, new EdgeList()));

      // Selected, the node blocks by its sides only: its inside is free.
      SelectionSet selected = graph.createSelectionSet();
      selected.set(node, true);
      graph.setDataMap(GraphKeys.SELECTED, selected);
      // The node's centre (50, 50) is free. A point on its top side is blocked in the horizontal
      // sweep, and a point on its left side is blocked in the vertical sweep.
      assertTrue(isFree(sweep(graph, true, new EdgeList()), 50, 50));
      assertFalse(isFree(sweep(graph, true, new EdgeList()), 50, 40));
      assertFalse(isFree(sweep(graph, false, new EdgeList()), 40, 50));

      // A horizontal edge blocks the horizontal sweep only.
      graph.removeData(GraphKeys.SELECTED);
      // The edge's bends put a horizontal stretch at y 20 from x 50 to x 90.
      Node other = graph.createNode();
      graph.setLocation(other, 75, 200);
      Edge edge = graph.createEdge(node, other);
      graph.bends(edge).add(new Point(50, 20));
      graph.bends(edge).add(new Point(90, 20));
      EdgeList edges = new EdgeList();
      edges.add(edge);
      // The point (80, 22) lies 2 below that stretch and is blocked only in the horizontal sweep.
      // The point (50, 27) lies at the first bend's x, between the bend and the node, and is
      // blocked only in the vertical sweep.
      assertFalse(isFree(sweep(graph, true, edges), 80, 22));
      assertTrue(isFree(sweep(graph, false, edges), 80, 22));
      assertFalse(isFree(sweep(graph, false, edges), 50, 27));
      assertTrue(isFree(sweep(graph, true, edges), 50, 27));
   }

   @Test
   public void ordersFollowTheirStatedRules() {
      // The numbers given to each Entity are not read here. The test only checks the order: null
      // first, the edge entity before the node entity, and two entities on the same node comparing
      // equal.
      PointDistanceComparator distance = new PointDistanceComparator(new Point(5, 2));
      Node node = new Node();
      Entity nodeAt7 = new Entity(node, 7, 0);
      Entity edgeAt4 = new Entity("edge", 0, 4);
      assertTrue(distance.compare(edgeAt4, nodeAt7) < 0);
      assertTrue(distance.compare(null, edgeAt4) < 0);
      assertEquals(0, distance.compare(new Entity(node, -3, 9), nodeAt7));
      List sorted = new ArrayList(Arrays.asList(nodeAt7, null, edgeAt4));
      Collections.sort(sorted, distance);
      assertEquals(Arrays.asList(null, edgeAt4, nodeAt7), sorted);

      // The direction from the second point to the first picks the quadrant: +x gives 0, −x gives
      // 1, +y gives 2, −y gives 3. Two equal points also give 3.
      Point origin = new Point(0, 0);
      assertEquals(0, new PairOrientation(new Point(1, 0), origin).quadrant());
      assertEquals(1, new PairOrientation(new Point(-1, 0), origin).quadrant());
      assertEquals(2, new PairOrientation(new Point(0, 1), origin).quadrant());
      assertEquals(3, new PairOrientation(new Point(0, -1), origin).quadrant());
      assertEquals(3, new PairOrientation(origin, origin).quadrant());

      // All four segments lie on x 0. below and lowerBelow run downward, above runs upward, and
      // nested (3..5) lies inside above's range (2..8). Swapping the arguments for nested and
      // above flips the sign.
      SegmentOrderComparator segments = new SegmentOrderComparator(new SegmentSorter(true), null);
      DirectedSegment below = new DirectedSegment(new Point(0, 6), new Point(0, 1));
      DirectedSegment lowerBelow = new DirectedSegment(new Point(0, 7), new Point(0, 2));
      DirectedSegment above = new DirectedSegment(new Point(0, 2), new Point(0, 8));
      DirectedSegment nested = new DirectedSegment(new Point(0, 3), new Point(0, 5));
      assertTrue(segments.compare(below, above) < 0);
      assertTrue(segments.compare(below, lowerBelow) < 0);
      assertTrue(segments.compare(nested, above) < 0);
      assertTrue(segments.compare(above, nested) > 0);
      // Two type 3 segments that overlap get opposite signs, and types 1 and 2 equal themselves.
      DirectedSegment overlapping = new DirectedSegment(new Point(0, 4), new Point(0, 9));
      assertTrue(segments.compare(above, overlapping) < 0);
      assertTrue(segments.compare(overlapping, above) > 0);
      DirectedSegment left = new DirectedSegment(new Point(0, 3), new Point(4, 3));
      assertEquals(0, segments.compare(left, left));
      assertEquals(0, segments.compare(below, below));
      // In a vertical sweep x and y swap, so the same segments share a row and type 0 comes first.
      SegmentOrderComparator vertical = new SegmentOrderComparator(new SegmentSorter(false), null);
      // Swapping x and y turns the vertical segment below into type 0 for the vertical sweep,
      // which puts it ahead of above.
      assertEquals(0, below.type(false));
      assertTrue(vertical.compare(below, above) < 0);
   }
}
