/*
 * Routes edges orthogonally around the nodes. Each edge is routed on its own, in the order of
 * PointDistanceComparator: a horizontal and a vertical sweep collect the free rectangles of a clip
 * area around its two end nodes, with the nodes and the edges routed so far as obstacles, and a
 * shortest-path search over the grid through the rectangles' centers finds a route with few bends.
 */
package graph.layout.orthogonal;

import graph.base.BendList;
import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.EdgeList;
import graph.base.Node;
import graph.base.NodeDataMap;
import graph.base.SelectionSet;
import graph.geom.Point;
import graph.layout.AbstractLayouter;
import graph.layout.Graph;
import graph.layout.GraphBounds;
import graph.layout.NodeBox;
import graph.layout.keys.GraphKeys;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;

public class OrthogonalEdgeRouter extends AbstractLayouter {
   /** Key of the data map that marks the edges which keep their bends in mode 2. */
   private static final Object KEY = "OrthogonalEdgeRouter.FIXED_EDGES";
   /** What a bend costs in the route search, as a length. */
   private static final double BEND_COST = 50.0;
   private byte mode;
   private double nodeGap = 10.0;
   private double edgeGap = 5.0;

   public boolean canLayout(Graph graph) {
      return true;
   }

   /**
    * Runs the core, if any, then routes the visible edges: all of them in mode 0, in mode 2 those
    * that the data map under getKey() does not mark.
    */
   public void doLayout(Graph graph) {
      if (this.getCore() != null) {
         this.getCore().doLayout(graph);
      }

      NodeDataMap fixed = this.mode == 2 ? graph.getDataMap(KEY) : null;
      EdgeList obstacles = new EdgeList();
      List entities = new ArrayList();
      for (EdgeCursor ec = graph.edges(); ec.valid(); ec.next()) {
         Edge edge = ec.edge();
         if (fixed != null && fixed.getBool(edge)) {
            obstacles.add(edge);
         } else {
            Point center = (Point)graph.getEdge(edge).getPath().get(0);
            entities.add(new Entity(edge, center.x, center.y));
         }
      }

      Rectangle2D bounds = GraphBounds.compute(graph, graph.nodes());
      Collections.sort(entities, new PointDistanceComparator(new Point(bounds.getX(), bounds.getY())));
      NodeDataMap selection = graph.getDataMap(GraphKeys.SELECTED);
      try {
         for (Iterator iter = entities.iterator(); iter.hasNext(); ) {
            Edge edge = (Edge)((Entity)iter.next()).element;
            this.route(graph, edge, obstacles, bounds);
            obstacles.add(edge);
         }
      } finally {
         graph.setDataMap(GraphKeys.SELECTED, selection);
      }
   }

   /**
    * Gives the edge a route around the visible nodes and the obstacle edges. The clip area grows
    * until it covers all nodes; where it holds no route, the edge gets one bend, or none where its
    * ends share a row.
    */
   private void route(Graph graph, Edge edge, EdgeList obstacles, Rectangle2D bounds) {
      SelectionSet ends = graph.createSelectionSet();
      ends.set(edge.source(), true);
      ends.set(edge.target(), true);
      graph.setDataMap(GraphKeys.SELECTED, ends);

      // The path runs from the source's center to the target's center.
      List path = graph.getEdge(edge).getPath();
      Point source = (Point)path.get(0);
      Point target = (Point)path.get(path.size() - 1);
      Rectangle2D clip = box(graph, edge.source());
      clip.add(box(graph, edge.target()));
      List route = null;
      // An empty route says that the free space around an end lies inside the clip, so a larger
      // clip holds no route either.
      for (double margin = 4 * Math.max(this.nodeGap, this.edgeGap); route == null; margin *= 2) {
         Rectangle2D area = new Rectangle2D.Double(clip.getX() - margin, clip.getY() - margin, clip.getWidth() + 2 * margin, clip.getHeight() + 2 * margin);
         route = this.findRoute(graph, edge, source, target, area, obstacles);
         if (area.contains(bounds)) {
            break;
         }
      }

      BendList bends = graph.bends(edge);
      bends.clear();
      if (route == null || route.isEmpty()) {
         if (!PairOrientation.sameRowOf(new PairOrientation(source, target))) {
            bends.add(new Point(target.x, source.y));
         }
      } else if (route.size() > 2) {
         bends.addAll(route.subList(1, route.size() - 1));
      }
   }

   /**
    * Searches the grid of the lines through the source, the target and the centers of the free
    * rectangles: horizontal moves run inside the free rectangles of the horizontal sweep, vertical
    * moves inside those of the vertical sweep, and the boxes of the two end nodes are free along
    * their center lines. No bend lies inside an end node. Returns the route's corner points from
    * source to target; where there is none, null, or an empty list where a larger area would not
    * help, since the free space around the source or the target does not reach its border.
    */
   private List findRoute(Graph graph, Edge edge, Point source, Point target, Rectangle2D area, EdgeList obstacles) {
      Owner owner = new Owner(this, false);
      List horizontal = new ArrayList();
      List vertical = new ArrayList();
      AbstractRectSweep.runSweep(new RectangleCollector(owner, horizontal), graph, true, area, graph.nodes(), obstacles.cursor());
      AbstractRectSweep.runSweep(new RectangleCollector(owner, vertical), graph, false, area, graph.nodes(), obstacles.cursor());

      Rectangle2D[] ends = new Rectangle2D[]{box(graph, edge.source()), box(graph, edge.target())};
      double[] xs = lines(vertical, source.x, target.x, true);
      double[] ys = lines(horizontal, source.y, target.y, false);
      Grid grid = new Grid(xs, ys, horizontal, vertical, ends, source, target, area);
      List route = grid.search(source, target);
      // A target shut in by obstacles makes a larger clip as useless as a shut in source.
      if (route == null && grid.search(target, source) == Collections.EMPTY_LIST) {
         return Collections.EMPTY_LIST;
      }
      return route;
   }

   /**
    * The sorted distinct coordinates of the two given values and the rectangles' centers.
    */
   private static double[] lines(List rects, double first, double second, boolean byX) {
      double[] values = new double[rects.size() + 2];
      values[0] = first;
      values[1] = second;
      for (int k = 0; k < rects.size(); k++) {
         Rectangle2D rect = (Rectangle2D)rects.get(k);
         values[k + 2] = byX ? rect.getCenterX() : rect.getCenterY();
      }
      Arrays.sort(values);
      int count = 0;
      for (int k = 0; k < values.length; k++) {
         if (count == 0 || values[k] != values[count - 1]) {
            values[count++] = values[k];
         }
      }
      return Arrays.copyOf(values, count);
   }

   private static Rectangle2D box(Graph graph, Node node) {
      NodeBox box = graph.getNodeBox(node);
      return new Rectangle2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight());
   }

   public byte getMode() {
      return this.mode;
   }

   public void setMode(byte mode) {
      this.mode = mode;
   }

   public Object getKey() {
      return KEY;
   }

   /** Distance that routes keep from the nodes. */
   public double getNodeGap() {
      return this.nodeGap;
   }

   public void setNodeGap(double nodeGap) {
      this.nodeGap = nodeGap;
   }

   /** Distance that routes keep from each other. */
   public double getEdgeGap() {
      return this.edgeGap;
   }

   /**
    * Which moves between neighbouring grid points stay in free space. The free stretches of a line
    * are worked out when a move first needs them.
    */
   private static class Grid {
      private final double[] xs;
      private final double[] ys;
      private final List horizontal;
      private final List vertical;
      private final Rectangle2D[] ends;
      private final Point[] centers;
      private final Rectangle2D area;
      /**
       * Per row, then per column: the free stretch that holds each grid point, or -1. A stretch
       * that meets the border of the area has an odd number.
       */
      private final int[][] rows;
      private final int[][] columns;

      Grid(double[] xs, double[] ys, List horizontal, List vertical, Rectangle2D[] ends, Point source, Point target, Rectangle2D area) {
         this.xs = xs;
         this.ys = ys;
         this.horizontal = horizontal;
         this.vertical = vertical;
         this.ends = ends;
         this.centers = new Point[]{source, target};
         this.area = area;
         this.rows = new int[ys.length][];
         this.columns = new int[xs.length][];
      }

      /**
       * A* search from one point to another with a cost per bend. Returns the route's corner
       * points; where there is none, null, or an empty list where no free space that the search
       * reaches touches the border of the area.
       */
      List search(Point from, Point to) {
         int nx = this.xs.length;
         int start = Arrays.binarySearch(this.ys, from.y) * nx + Arrays.binarySearch(this.xs, from.x);
         int goal = Arrays.binarySearch(this.ys, to.y) * nx + Arrays.binarySearch(this.xs, to.x);

         // A state is a grid point times 2 plus its direction, 0 for horizontal and 1 for vertical;
         // each state has its cost and the state it was reached from, -1 for a start.
         double[] costs = new double[2 * nx * this.ys.length];
         Arrays.fill(costs, Double.POSITIVE_INFINITY);
         int[] previous = new int[costs.length];
         // Entries are estimate, state and cost; of two equal estimates the longer path goes first.
         PriorityQueue queue = new PriorityQueue(64, new Comparator() {
            public int compare(Object first, Object second) {
               int result = Double.compare(((double[])first)[0], ((double[])second)[0]);
               return result != 0 ? result : Double.compare(((double[])second)[2], ((double[])first)[2]);
            }
         });
         boolean open = false;
         for (int direction = 0; direction < 2; direction++) {
            costs[start * 2 + direction] = 0.0;
            previous[start * 2 + direction] = -1;
            queue.add(new double[]{0.0, start * 2 + direction, 0.0});
         }

         while (!queue.isEmpty()) {
            double[] entry = (double[])queue.poll();
            int state = (int)entry[1];
            double cost = costs[state];
            if (entry[2] > cost) {
               continue;
            }
            int point = state / 2;
            if (point == goal) {
               return this.path(previous, state);
            }
            int i = point % nx;
            int j = point / nx;
            open = open || this.isOpen(i, j);
            boolean bendable = !this.insideEnd(this.xs[i], this.ys[j]);
            for (int move = 0; move < 4; move++) {
               int direction = move / 2;
               int step = move % 2 == 0 ? -1 : 1;
               int ni = direction == 0 ? i + step : i;
               int nj = direction == 1 ? j + step : j;
               boolean bend = state % 2 != direction;
               if (bend && !bendable || !this.isFree(i, j, ni, nj)) {
                  continue;
               }
               double next = cost + Math.abs(this.xs[ni] - this.xs[i]) + Math.abs(this.ys[nj] - this.ys[j]) + (bend ? BEND_COST : 0.0);
               int key = (nj * nx + ni) * 2 + direction;
               if (next < costs[key]) {
                  costs[key] = next;
                  previous[key] = state;
                  queue.add(new double[]{next + Math.abs(this.xs[ni] - to.x) + Math.abs(this.ys[nj] - to.y), key, next});
               }
            }
         }
         return open ? null : Collections.EMPTY_LIST;
      }

      /**
       * The corner points of the path that ends in the state, from its start on: the points where
       * its direction changes, and its two ends.
       */
      private List path(int[] previous, int state) {
         List points = new ArrayList();
         points.add(new Point(this.xs[state / 2 % this.xs.length], this.ys[state / 2 / this.xs.length]));
         for (int current = state; previous[current] >= 0; current = previous[current]) {
            int before = previous[current];
            if (before % 2 != current % 2 || previous[before] < 0) {
               points.add(0, new Point(this.xs[before / 2 % this.xs.length], this.ys[before / 2 / this.xs.length]));
            }
         }
         return points;
      }

      boolean insideEnd(double x, double y) {
         for (int k = 0; k < this.ends.length; k++) {
            Rectangle2D end = this.ends[k];
            if (x > end.getMinX() && x < end.getMaxX() && y > end.getMinY() && y < end.getMaxY()) {
               return true;
            }
         }
         return false;
      }

      boolean isFree(int i, int j, int ni, int nj) {
         if (ni < 0 || nj < 0 || ni >= this.xs.length || nj >= this.ys.length) {
            return false;
         }
         if (j == nj) {
            return this.row(j)[i] >= 0 && this.row(j)[i] == this.row(j)[ni];
         }
         return this.column(i)[j] >= 0 && this.column(i)[j] == this.column(i)[nj];
      }

      /**
       * Whether a free stretch through the grid point meets the border of the area.
       */
      boolean isOpen(int i, int j) {
         return this.row(j)[i] % 2 == 1 || this.column(i)[j] % 2 == 1;
      }

      private int[] row(int j) {
         if (this.rows[j] == null) {
            this.rows[j] = this.stretches(this.horizontal, this.ys[j], this.xs, false);
         }
         return this.rows[j];
      }

      private int[] column(int i) {
         if (this.columns[i] == null) {
            this.columns[i] = this.stretches(this.vertical, this.xs[i], this.ys, true);
         }
         return this.columns[i];
      }

      /**
       * Numbers the free stretches of the line at the given coordinate, the union of the
       * rectangles that it crosses and of the end boxes whose center it passes, and gives each
       * point along the line the number of its stretch.
       */
      private int[] stretches(List rects, double line, double[] along, boolean vertical) {
         List ranges = new ArrayList();
         for (int k = 0; k < rects.size(); k++) {
            Rectangle2D rect = (Rectangle2D)rects.get(k);
            if (vertical ? rect.getMinX() <= line && line <= rect.getMaxX() : rect.getMinY() <= line && line <= rect.getMaxY()) {
               boolean border = rect.getMinX() <= this.area.getMinX() || rect.getMaxX() >= this.area.getMaxX() || rect.getMinY() <= this.area.getMinY() || rect.getMaxY() >= this.area.getMaxY();
               ranges.add(vertical ? new double[]{rect.getMinY(), rect.getMaxY(), border ? 1 : 0} : new double[]{rect.getMinX(), rect.getMaxX(), border ? 1 : 0});
            }
         }
         for (int k = 0; k < this.ends.length; k++) {
            if ((vertical ? this.centers[k].x : this.centers[k].y) == line) {
               Rectangle2D end = this.ends[k];
               ranges.add(vertical ? new double[]{end.getMinY(), end.getMaxY(), 0} : new double[]{end.getMinX(), end.getMaxX(), 0});
            }
         }
         Collections.sort(ranges, new Comparator() {
            public int compare(Object first, Object second) {
               return Double.compare(((double[])first)[0], ((double[])second)[0]);
            }
         });

         List merged = new ArrayList();
         for (Iterator iter = ranges.iterator(); iter.hasNext(); ) {
            double[] range = (double[])iter.next();
            double[] last = merged.isEmpty() ? null : (double[])merged.get(merged.size() - 1);
            if (last == null || range[0] > last[1] + GeomUtil.EPSILON) {
               merged.add(range);
            } else {
               last[1] = Math.max(last[1], range[1]);
               last[2] = Math.max(last[2], range[2]);
            }
         }
         int[] stretch = new int[along.length];
         Arrays.fill(stretch, -1);
         int k = 0;
         for (int number = 0; number < merged.size(); number++) {
            double[] range = (double[])merged.get(number);
            while (k < along.length && along[k] < range[0]) {
               k++;
            }
            for (int m = k; m < along.length && along[m] <= range[1]; m++) {
               stretch[m] = 2 * number + (int)range[2];
            }
         }
         return stretch;
      }
   }
}
