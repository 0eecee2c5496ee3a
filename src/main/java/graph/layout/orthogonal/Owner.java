/*
 * What a sweep reads from the router that runs it: the gap settings and whether a selected node's
 * four sides all block.
 */
package graph.layout.orthogonal;

class Owner {
   private final OrthogonalEdgeRouter settings;
   private final boolean segmentSplit;

   Owner(OrthogonalEdgeRouter settings, boolean segmentSplit) {
      this.settings = settings;
      this.segmentSplit = segmentSplit;
   }

   static OrthogonalEdgeRouter getSettings(Owner owner) {
      return owner.settings;
   }

   static boolean usesSegmentSplit(Owner owner) {
      return owner.segmentSplit;
   }
}
