/*
 * A node or an edge of the graph, placed at a point.
 */
package graph.layout.orthogonal;

import graph.base.Node;

class Entity {
   final Object element;
   private final double x;
   private final double y;

   Entity(Object element, double x, double y) {
      this.element = element;
      this.x = x;
      this.y = y;
   }

   boolean isNode() {
      return this.element instanceof Node;
   }

   double getX() {
      return this.x;
   }

   double getY() {
      return this.y;
   }
}
