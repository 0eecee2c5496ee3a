/*
 * A line segment from a start point to an end point, each given by its y before its x.
 */
package graph.layout.orthogonal;

class Segment {
   private final double startY;
   private final double startX;
   private final double endY;
   private final double endX;

   Segment(double startY, double startX, double endY, double endX) {
      this.startY = startY;
      this.startX = startX;
      this.endY = endY;
      this.endX = endX;
   }

   double getStartY() {
      return this.startY;
   }

   double getStartX() {
      return this.startX;
   }

   double getEndY() {
      return this.endY;
   }

   double getEndX() {
      return this.endX;
   }
}
