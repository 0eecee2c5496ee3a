/*
 * Geometry helpers of the sweep.
 */
package graph.layout.orthogonal;

import graph.geom.Point;
import graph.layout.NodeBox;

import java.awt.geom.Rectangle2D;
import java.util.List;

class GeomUtil {
   static final double EPSILON = 1.0E-6;

   static Point[] pointsOf(List path) {
      return (Point[])path.toArray(new Point[path.size()]);
   }

   /**
    * The bounds of the segment grown by the gap on every side.
    */
   static Rectangle2D expandedRect(Segment segment, double gap) {
      double x = Math.min(segment.getStartX(), segment.getEndX());
      double y = Math.min(segment.getStartY(), segment.getEndY());
      return new Rectangle2D.Double(x - gap, y - gap, Math.abs(segment.getStartX() - segment.getEndX()) + 2 * gap, Math.abs(segment.getStartY() - segment.getEndY()) + 2 * gap);
   }

   /**
    * Whether two coordinates coincide, so that a segment with those ends is parallel to the
    * other axis.
    */
   static boolean isOverlapping(double a, double b) {
      return Math.abs(a - b) < EPSILON;
   }

   static Rectangle2D nodeRect(double x, double y, double width, double height, double gap) {
      return new Rectangle2D.Double(x - gap, y - gap, width + 2 * gap, height + 2 * gap);
   }

   /**
    * The sides of the box: 0 top, 1 right, 2 bottom, 3 left.
    */
   static Segment[] segmentsOf(NodeBox box) {
      double x1 = box.getX();
      double y1 = box.getY();
      double x2 = x1 + box.getWidth();
      double y2 = y1 + box.getHeight();
      return new Segment[]{new Segment(y1, x1, y1, x2), new Segment(y1, x2, y2, x2), new Segment(y2, x1, y2, x2), new Segment(y1, x1, y2, x1)};
   }
}
