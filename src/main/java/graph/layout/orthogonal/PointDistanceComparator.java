/*
 * Orders entities by how far a single coordinate of each lies from an origin point, with null
 * entities sorted before all others. The origin is held as state and can be swapped with
 * setOrigin, so one instance can sort several lists against different origins. Nodes and non-nodes
 * are measured against different coordinates.
 */
package graph.layout.orthogonal;

import graph.geom.Point;

import java.util.Comparator;

class PointDistanceComparator implements Comparator {
   /**
    * Reference point for every distance; compare reads it on each call, so it must be set before
    * sorting.
    */
   private Point origin;

   public PointDistanceComparator(Point origin) {
      this.origin = origin;
   }

   public void setOrigin(Point origin) {
      this.origin = origin;
   }

   public int compare(Object first, Object second) {
      int flag = Flags.value;
      Entity firstEntity = (Entity)first;
      Entity secondEntity = (Entity)second;
      // Nulls come first: two nulls are equal, and a single null sorts before any entity.
      if (firstEntity == null && secondEntity == null) {
         return 0;
      } else if (firstEntity == null) {
         return -1;
      } else if (secondEntity == null) {
         return 1;
      } else {
         double firstDistance;
         // For a node the distance is |getX() - origin.y|, and for any other entity it is |getY()
         // - origin.x|. With origin x=5, y=2, a node with getX 7 gives 5 and an edge with getY 4
         // gives 1, so the edge sorts first.
         if (firstEntity.isNode()) {
            firstDistance = Math.abs(firstEntity.getX() - this.origin.y);
            if (flag != 0) {
               firstDistance = Math.abs(firstEntity.getY() - this.origin.x);
            }
         } else {
            firstDistance = Math.abs(firstEntity.getY() - this.origin.x);
         }

         double secondDistance;
         if (secondEntity.isNode()) {
            secondDistance = Math.abs(secondEntity.getX() - this.origin.y);
            if (flag != 0) {
               secondDistance = Math.abs(secondEntity.getY() - this.origin.x);
            }
         } else {
            secondDistance = Math.abs(secondEntity.getY() - this.origin.x);
         }

         // Equal distances return 0, so a stable sort keeps such entities in their input order.
         if (firstDistance < secondDistance) {
            return -1;
         } else if (firstDistance > secondDistance) {
            return 1;
         } else {
            return 0;
         }
      }
   }
}
