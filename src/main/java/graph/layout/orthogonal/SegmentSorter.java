/*
 * The sorter of a sweep's segments: it holds the sweep key, true for a horizontal sweep.
 */
package graph.layout.orthogonal;

class SegmentSorter {
   private final boolean horizontal;

   SegmentSorter(boolean horizontal) {
      this.horizontal = horizontal;
   }

   static boolean sweepKey(SegmentSorter owner) {
      return owner.horizontal;
   }
}
