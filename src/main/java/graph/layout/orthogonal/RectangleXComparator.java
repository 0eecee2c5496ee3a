/*
 * Orders rectangles row by row: by top, then by left, so that neighbours in x follow each other.
 */
package graph.layout.orthogonal;

import graph.util.Ints;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;

class RectangleXComparator implements Comparator {
   RectangleXComparator(OrthogonalLayouter layouter) {
   }

   public int compare(Object first, Object second) {
      Rectangle2D a = (Rectangle2D)first;
      Rectangle2D b = (Rectangle2D)second;
      int result = Ints.compare(a.getMinY(), b.getMinY());
      return result != 0 ? result : Ints.compare(a.getMinX(), b.getMinX());
   }
}
