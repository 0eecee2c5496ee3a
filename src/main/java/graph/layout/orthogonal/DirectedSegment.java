/*
 * A segment from start to end, typed by the quadrant of its start against its end.
 */
package graph.layout.orthogonal;

import graph.geom.Point;

class DirectedSegment {
   final Point start;
   final Point end;

   DirectedSegment(Point start, Point end) {
      this.start = start;
      this.end = end;
   }

   /**
    * The PairOrientation quadrant of start against end; for a vertical sweep x and y are swapped
    * first.
    */
   byte type(boolean horizontal) {
      if (horizontal) {
         return (byte)new PairOrientation(this.start, this.end).quadrant();
      }
      return (byte)new PairOrientation(new Point(this.start.y, this.start.x), new Point(this.end.y, this.end.x)).quadrant();
   }
}
