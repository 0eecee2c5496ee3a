/*
 * The sorter of a sweep's segments: it holds the sweep key, true for a horizontal sweep.
 */
package graph.layout.orthogonal;

class Owner2 {
   private final boolean horizontal;

   Owner2(boolean horizontal) {
      this.horizontal = horizontal;
   }

   static boolean sweepKey(Owner2 owner) {
      return owner.horizontal;
   }
}
