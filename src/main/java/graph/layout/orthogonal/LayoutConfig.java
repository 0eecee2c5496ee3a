/*
 * Routes edges around the nodes with an OrthogonalEdgeRouter whose node gap is the minimal
 * distance. It considers the edges that the data map under ROUTING_KEY marks, or all where there
 * is none, and routes all of them or only those that come nearer than the minimal distance to a
 * node other than their ends; the other edges keep their bends.
 */
package graph.layout.orthogonal;

import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.Node;
import graph.base.NodeCursor;
import graph.base.NodeDataMap;
import graph.base.SelectionSet;
import graph.geom.Point;
import graph.layout.Graph;
import graph.layout.Layouter;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public class LayoutConfig implements Layouter {
   /** Key of the data map that marks the edges to consider. */
   public static final Object ROUTING_KEY = "LayoutConfig.ROUTING_KEY";
   private double minimalDistance = 10.0;
   private boolean usingBends = true;
   private boolean routingAll;

   public boolean canLayout(Graph graph) {
      return true;
   }

   /**
    * Without using bends, the considered edges lose their bends first. The edges that are not
    * routed are marked under the router's key and kept by its mode 2.
    */
   public void doLayout(Graph graph) {
      NodeDataMap considered = graph.getDataMap(ROUTING_KEY);
      OrthogonalEdgeRouter router = new OrthogonalEdgeRouter();
      router.setNodeGap(this.minimalDistance);
      SelectionSet kept = graph.createSelectionSet();
      for (EdgeCursor ec = graph.edges(); ec.valid(); ec.next()) {
         Edge edge = ec.edge();
         boolean consider = considered == null || considered.getBool(edge);
         if (consider && !this.usingBends) {
            graph.bends(edge).clear();
         }
         if (!consider || !this.routingAll && !this.isTooClose(graph, edge)) {
            kept.set(edge, true);
         }
      }

      NodeDataMap previous = graph.getDataMap(router.getKey());
      graph.setDataMap(router.getKey(), kept);
      router.setMode((byte)2);
      try {
         router.doLayout(graph);
      } finally {
         graph.setDataMap(router.getKey(), previous);
         graph.release(kept);
      }
   }

   /**
    * Whether a segment of the edge's path meets a node other than its ends grown by the minimal
    * distance.
    */
   private boolean isTooClose(Graph graph, Edge edge) {
      Point[] points = GeomUtil.pointsOf(graph.getEdge(edge).getPath());
      for (NodeCursor nc = graph.nodes(); nc.valid(); nc.next()) {
         Node node = nc.node();
         if (node == edge.source() || node == edge.target()) {
            continue;
         }
         Rectangle2D zone = GeomUtil.nodeRect(graph.getX(node), graph.getY(node), graph.getWidth(node), graph.getHeight(node), this.minimalDistance);
         for (int index = 1; index < points.length; index++) {
            if (new Line2D.Double(points[index - 1].x, points[index - 1].y, points[index].x, points[index].y).intersects(zone)) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * A layouter that moves nodes apart until every two boxes are at least the minimal distance
    * apart in x or in y.
    */
   public Layouter createPreStage() {
      return new Layouter() {
         public boolean canLayout(Graph graph) {
            return true;
         }

         public void doLayout(Graph graph) {
            LayoutConfig.this.separate(graph);
         }
      };
   }

   /**
    * Pushes each pair of nodes that is too close apart along the axis that needs the smaller
    * move, half of it each, until no pair is too close or a round limit is reached.
    */
   private void separate(Graph graph) {
      Node[] nodes = graph.getNodeArray();
      boolean moved = true;
      for (int round = 0; moved && round < 1000; round++) {
         moved = false;
         for (int i = 0; i < nodes.length; i++) {
            for (int j = i + 1; j < nodes.length; j++) {
               Node a = nodes[i];
               Node b = nodes[j];
               double dx = graph.getX(b) + graph.getWidth(b) / 2 - graph.getX(a) - graph.getWidth(a) / 2;
               double dy = graph.getY(b) + graph.getHeight(b) / 2 - graph.getY(a) - graph.getHeight(a) / 2;
               double needX = (graph.getWidth(a) + graph.getWidth(b)) / 2 + this.minimalDistance - Math.abs(dx);
               double needY = (graph.getHeight(a) + graph.getHeight(b)) / 2 + this.minimalDistance - Math.abs(dy);
               if (needX > 0 && needY > 0) {
                  moved = true;
                  double shiftX = needX <= needY ? (dx < 0 ? -needX : needX) / 2 : 0.0;
                  double shiftY = needX <= needY ? 0.0 : (dy < 0 ? -needY : needY) / 2;
                  graph.setLocation(a, graph.getX(a) - shiftX, graph.getY(a) - shiftY);
                  graph.setLocation(b, graph.getX(b) + shiftX, graph.getY(b) + shiftY);
               }
            }
         }
      }
   }

   public double getMinimalDistance() {
      return this.minimalDistance;
   }

   public void setMinimalDistance(double minimalDistance) {
      this.minimalDistance = minimalDistance;
   }

   public boolean isUsingBends() {
      return this.usingBends;
   }

   public void setUsingBends(boolean usingBends) {
      this.usingBends = usingBends;
   }

   public boolean isRoutingAll() {
      return this.routingAll;
   }

   public void setRoutingAll(boolean routingAll) {
      this.routingAll = routingAll;
   }
}
