/*
 * Finds the rectangles of a clip area that lie between obstacles by sweeping a line across it.
 * Obstacles are nodes grown by a gap, or for selected nodes their grown sides, plus grown edge
 * segments. Each obstacle is clipped and turned into a pair of opening and closing events. After
 * sorting, the events are processed in order against a sorted list of cross-axis intervals. Each
 * free rectangle found is passed to emitRect in graph coordinates, and subclasses decide what to
 * do with it.
 */
package graph.layout.orthogonal;

import graph.base.DataMap;
import graph.base.EdgeCursor;
import graph.base.Node;
import graph.base.NodeCursor;
import graph.control.Cursor;
import graph.geom.Point;
import graph.layout.LayoutGraph;
import graph.layout.NodeBox;
import graph.layout.keys.GraphKeys;
import graph.util.IntervalNode;
import graph.util.SortedIntervals;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

abstract class AbstractRectSweep {
   private final Owner owner;
   /**
    * Opening and closing events for every clipped obstacle plus the border pair; rebuilt on each
    * sweep.
    */
   private ArrayList events;
   private Rectangle2D clipBounds;
   private boolean horizontal;

   protected AbstractRectSweep(Owner owner) {
      this.owner = owner;
   }

   /**
    * All state fields are written at the start of a run, so one instance must not run two sweeps
    * at once.
    */
   private void sweep(LayoutGraph graph, boolean horizontal, Rectangle2D clipBounds, NodeCursor nodes, EdgeCursor edges) {
      int flag = Flags.value;
      nodes.reset();
      edges.reset();
      // If there are no nodes and no edges, nothing is emitted.
      if (nodes.size() != 0 || edges.size() != 0) {
         this.horizontal = horizontal;
         this.clipBounds = clipBounds;
         // Two events per rectangle, allowing for two rectangles per node plus the border; this is
         // only a starting capacity.
         this.events = new ArrayList((2 * nodes.size() + edges.size() + 2) * 2);
         this.addNodeRects(graph, nodes);
         this.addEdgeSegments(graph, edges);
         // The border pair lies one unit outside the clip bounds on the sweep axis and spans the
         // full cross range, so space next to the clip edge is closed off like any other obstacle.
         addBorder: {
            if (horizontal) {
               SweepEvent border = new SweepEvent(clipBounds.getMaxX() + 1.0, clipBounds.getMinY(), clipBounds.getMaxY(), null);
               this.events.add(border);
               this.events.add(new SweepEvent(clipBounds.getMinX() - 1.0, border, null));
               if (flag == 0) {
                  break addBorder;
               }
            }

            SweepEvent border = new SweepEvent(clipBounds.getMaxY() + 1.0, clipBounds.getMinX(), clipBounds.getMaxX(), null);
            this.events.add(border);
            this.events.add(new SweepEvent(clipBounds.getMinY() - 1.0, border, null));
         }

         // The sweep order comes from SweepEvent's natural ordering; each event below relies on
         // all events before it having been handled.
         Collections.sort(this.events);
         SortedIntervals intervals = new SortedIntervals();
         // Two sentinel intervals at the extreme double values bound the list, so find always has
         // a node and node.next() exists for every real interval.
         intervals.add(new Interval(-Double.MAX_VALUE, -Double.MAX_VALUE, null));
         intervals.add(new Interval(Double.MAX_VALUE, -Double.MAX_VALUE, null));
         // Opening events of obstacles that are currently crossed by the sweep line.
         HashSet open = new HashSet();
         Cursor cursor = Cursor.over(graph);
         int index = 0;
         int count = this.events.size();

         while (index < count) {
            cursor.refresh();
            SweepEvent event = (SweepEvent)this.events.get(index);
            // The interval's low is the event's cross start and its high is the event's sweep
            // position; addOverlapIntervals later uses high as the sweep coordinate where a free
            // area begins.
            Interval interval = new Interval(SweepEvent.getStart(event), SweepEvent.getLimit(event), null);
            IntervalNode found = intervals.find(interval);
            IntervalNode node = found;
            handled: {
               // An opening event walks every stored interval whose low lies below the event's
               // end, reports the free space each one leaves, and then joins the open set.
               if (SweepEvent.isOpening(event)) {
                  while (true) {
                     if (node != null) {
                        double low = ((Interval)node.getInterval()).low;
                        double end = SweepEvent.getEnd(event);
                        int order = low < end ? -1 : (low == end ? 0 : 1);
                        if (flag == 0) {
                           if (order < 0) {
                              // The overlap is cut at the next interval's low, so each stored
                              // interval only reports its own cross range.
                              this.addOverlapIntervals(open, event, (Interval)node.getInterval(), Math.min(SweepEvent.getEnd(event), ((Interval)node.next().getInterval()).low));
                              node = node.next();
                              if (flag == 0) {
                                 continue;
                              }
                           }

                           open.add(event);
                        }
                     } else {
                        open.add(event);
                     }

                     if (flag != 0) {
                        break;
                     }

                     break handled;
                  }
               }

               // A closing event first drops its opening partner, so that obstacle no longer
               // blocks the gap search.
               open.remove(SweepEvent.getPair(event));
               IntervalNode endNode = intervals.find(new Interval(SweepEvent.getEnd(event), Double.NaN, null));
               double high = ((Interval)endNode.getInterval()).high;
               // Starts a new interval at the closed obstacle's cross start, carrying the current
               // sweep position as its high.
               IntervalNode inserted = intervals.insertAfter(found, interval);
               // If start and end fall into the same interval, the tail must follow the new
               // interval rather than precede it.
               if (found.equals(endNode)) {
                  endNode = inserted;
               }

               // The range past the obstacle's end gets back the high of the interval it was in,
               // so areas the obstacle did not cover keep their earlier sweep start.
               IntervalNode endInserted = intervals.insertAfter(endNode, new Interval(SweepEvent.getEnd(event), high, null));
               // connect is only called when other intervals lie between the two inserted nodes.
               if (!inserted.next().equals(endInserted)) {
                  intervals.connect(inserted.next(), endInserted.prev());
               }
            }

            ++index;
            if (flag != 0) {
               break;
            }
         }
      }

   }

   /**
    * Reports the free rectangles between a stored interval and the current opening event, leaving
    * out cross ranges that open obstacles still cover.
    */
   private void addOverlapIntervals(HashSet open, SweepEvent event, Interval interval, double end) {
      int flag = Flags.value;
      // The gap search starts where both the event and the interval are present.
      double start = Math.max(SweepEvent.getStart(event), interval.low);
      double extent = SweepEvent.getLimit(event) - interval.high;
      // Ranges thinner than EPSILON on either axis are skipped.
      if (extent > GeomUtil.EPSILON && end - start > GeomUtil.EPSILON) {
         // Builds a sorted list of endpoints: the searched range plus the start and end of each
         // open obstacle.
         ArrayList endpoints = new ArrayList();
         Endpoint first = new Endpoint(start, true, null);
         endpoints.add(first);
         Endpoint last = new Endpoint(end, false, null);
         endpoints.add(last);
         Iterator iterator = open.iterator();

         while(true) {
            if (iterator.hasNext()) {
               SweepEvent other = (SweepEvent)iterator.next();
               endpoints.add(new Endpoint(SweepEvent.getStart(other), true, null));
               endpoints.add(new Endpoint(SweepEvent.getEnd(other), false, null));
               if (flag != 0) {
                  break;
               }

               if (flag == 0) {
                  continue;
               }
            }

            Collections.sort(endpoints);
            break;
         }

         // depth counts how many open obstacles cover the current position, and gaps are only
         // reported while it is zero. For range 0..10 with one open obstacle at 3..5, this emits
         // 0..3 and 5..10.
         boolean started = false;
         double gapStart = Double.NaN;
         int depth = 0;
         int index = 0;

         for(int count = endpoints.size(); index < count; ++index) {
            Endpoint point = (Endpoint)endpoints.get(index);
            if (point.equals(first)) {
               started = true;
               gapStart = start;
               if (flag == 0) {
                  continue;
               }
            }

            // At the range end, a trailing gap is only reported if no obstacle is still open;
            // otherwise the loop stops with nothing more emitted.
            if (point.equals(last)) {
               if (depth != 0) {
                  break;
               }

               this.addSegment(interval.high, gapStart, extent, end - gapStart);
               if (flag == 0) {
                  return;
               }
            }

            // An obstacle opening after the range start ends the current gap at its position.
            if (point.opening) {
               if (depth == 0 && started) {
                  this.addSegment(interval.high, gapStart, extent, point.position - gapStart);
               }

               ++depth;
               if (flag == 0) {
                  continue;
               }
            }

            // When the last covering obstacle closes, a new gap starts at its end.
            --depth;
            if (depth == 0) {
               gapStart = point.position;
            }

            if (flag != 0) {
               break;
            }
         }
      }

   }

   /**
    * Adds a grown rectangle for each segment between consecutive path points of every edge; paths
    * with fewer than two points add nothing.
    */
   private void addEdgeSegments(LayoutGraph graph, EdgeCursor edges) {
      int flag = Flags.value;
      edges.reset();

      nextEdge:
      while (true) {
         boolean valid = edges.valid();
         while (valid) {
            Point[] points = GeomUtil.pointsOf(graph.getEdge(edges.current()).getPath());
            int index = 1;

            while (true) {
               if (index < points.length) {
                  // Segment is built with each point's y before its x.
                  Segment segment = new Segment(points[index - 1].y, points[index - 1].x, points[index].y, points[index].x);
                  Rectangle2D bounds = GeomUtil.expandedRect(segment, Owner.getSettings(this.owner).getEdgeGap());
                  valid = this.horizontal;
                  if (flag != 0) {
                     break;
                  }

                  // The horizontal sweep tests the start y against the end y and the vertical sweep
                  // the start x against the end x; only segments that pass are added.
                  if (valid && GeomUtil.isOverlapping(segment.getStartY(), segment.getEndY()) || !this.horizontal && GeomUtil.isOverlapping(segment.getStartX(), segment.getEndX())) {
                     this.addRect(bounds);
                  }

                  ++index;
                  if (flag == 0) {
                     continue;
                  }
               }

               edges.next();
               if (flag != 0) {
                  return;
               }

               continue nextEdge;
            }
         }

         return;
      }
   }

   /**
    * Adds obstacles for nodes: the whole box for unselected nodes, or only its sides for selected
    * ones.
    */
   private void addNodeRects(LayoutGraph graph, NodeCursor nodes) {
      int flag = Flags.value;
      // Nodes are grown by the larger of the node gap and the edge gap.
      double gap = Math.max(Owner.getSettings(this.owner).getNodeGap(), Owner.getSettings(this.owner).getEdgeGap());
      DataMap selection = graph.getDataMap(GraphKeys.SELECTED);
      nodes.reset();

      while(nodes.valid()) {
         Node node = nodes.current();
         NodeBox box = graph.getNodeBox(node);
         Rectangle2D bounds = GeomUtil.nodeRect(box.getX(), box.getY(), box.getWidth(), box.getHeight(), gap);
         nodeStep: {
            nodeAdded: {
               // Without a selection map every node counts as unselected.
               if (selection == null || !selection.getBool(node)) {
                  this.addRect(bounds);
                  if (flag == 0) {
                     break nodeAdded;
                  }
               }

               // With segment split, all sides of a selected node become obstacles, each grown by
               // the edge gap.
               if (Owner.usesSegmentSplit(this.owner)) {
                  Segment[] sides = GeomUtil.segmentsOf(box);
                  int index = 0;

                  do {
                     if (index >= sides.length) {
                        break nodeAdded;
                     }

                     this.addRect(GeomUtil.expandedRect(sides[index], Owner.getSettings(this.owner).getEdgeGap()));
                     ++index;
                     if (flag != 0) {
                        break nodeStep;
                     }
                  } while (flag == 0);
               }

               // Otherwise only two sides are used, depending on the direction: sides 0 and 2 when
               // horizontal, sides 1 and 3 when vertical.
               Segment[] sides = GeomUtil.segmentsOf(box);
               if (this.horizontal) {
                  this.addRect(GeomUtil.expandedRect(sides[0], Owner.getSettings(this.owner).getEdgeGap()));
                  this.addRect(GeomUtil.expandedRect(sides[2], Owner.getSettings(this.owner).getEdgeGap()));
                  if (flag != 0) {
                     this.addRect(GeomUtil.expandedRect(sides[1], Owner.getSettings(this.owner).getEdgeGap()));
                     this.addRect(GeomUtil.expandedRect(sides[3], Owner.getSettings(this.owner).getEdgeGap()));
                  }
               } else {
                  this.addRect(GeomUtil.expandedRect(sides[1], Owner.getSettings(this.owner).getEdgeGap()));
                  this.addRect(GeomUtil.expandedRect(sides[3], Owner.getSettings(this.owner).getEdgeGap()));
               }
            }

            nodes.next();
         }

         if (flag != 0) {
            break;
         }
      }

   }

   /**
    * Rectangles outside the clip bounds add no events, and the rest are clipped first, so no event
    * lies beyond the clip area.
    */
   private void addRect(Rectangle2D rect) {
      if (this.clipBounds.intersects(rect)) {
         Rectangle2D clipped = this.clipBounds.createIntersection(rect);
         // The opening event sits at the sweep-axis minimum and spans the cross-axis range, and
         // the closing event sits at the maximum and refers back to its opening.
         SweepEvent opening = this.horizontal ? new SweepEvent(clipped.getMinX(), clipped.getMinY(), clipped.getMaxY(), null) : new SweepEvent(clipped.getMinY(), clipped.getMinX(), clipped.getMaxX(), null);
         this.events.add(opening);
         SweepEvent closing = new SweepEvent(this.horizontal ? clipped.getMaxX() : clipped.getMaxY(), opening, null);
         this.events.add(closing);
      }

   }

   /**
    * Rectangles thinner than EPSILON on either axis are dropped.
    */
   private void addSegment(double sweepPos, double crossPos, double sweepSize, double crossSize) {
      if (sweepSize >= GeomUtil.EPSILON && crossSize >= GeomUtil.EPSILON) {
         if (this.horizontal) {
            this.emitRect(sweepPos, crossPos, sweepSize, crossSize);
            if (Flags.value == 0) {
               return;
            }
         }

         // In a vertical sweep the axes are swapped, so emitRect always receives graph x, y, width
         // and height.
         this.emitRect(crossPos, sweepPos, crossSize, sweepSize);
      }

   }

   /**
    * Called once for each free rectangle found, in sweep order.
    */
   protected abstract void emitRect(double x, double y, double width, double height);

   /**
    * Entry point for code outside the class, since sweep is private.
    */
   static void runSweep(AbstractRectSweep sweep, LayoutGraph graph, boolean horizontal, Rectangle2D clipBounds, NodeCursor nodes, EdgeCursor edges) {
      sweep.sweep(graph, horizontal, clipBounds, nodes, edges);
   }
}
