/*
 * Classifies the position of one point relative to another. Two points with equal y lie in the
 * same row and can only be right or left of each other, while points in different rows can only be
 * above or below. quadrant turns this into a code from 0 to 3.
 */
package graph.layout.orthogonal;

import graph.geom.Point;

class PairOrientation {
   private Point from;
   private Point to;

   PairOrientation(Point from, Point to) {
      this.from = from;
      this.to = to;
   }

   private boolean sameRow() {
      return this.from.y == this.to.y;
   }

   boolean isRightOf() {
      return this.sameRow() && this.from.x > this.to.x;
   }

   boolean isLeftOf() {
      return this.sameRow() && this.from.x < this.to.x;
   }

   boolean isAbove() {
      return !this.sameRow() && this.from.y < this.to.y;
   }

   boolean isBelow() {
      return !this.sameRow() && this.from.y > this.to.y;
   }

   /**
    * Returns 0 for right of, 1 for left of and 2 for below. Everything else gives 3, which covers
    * both above and two identical points, since identical points share a row but are neither right
    * nor left.
    */
   int quadrant() {
      if (this.isRightOf()) {
         return 0;
      } else if (this.isLeftOf()) {
         return 1;
      } else {
         return this.isBelow() ? 2 : 3;
      }
   }

   static boolean sameRowOf(PairOrientation orientation) {
      return orientation.sameRow();
   }
}
