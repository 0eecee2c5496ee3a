/*
 * Sweeps rectangles and adds every free rectangle it finds to a list owned by the caller, which
 * sees them in the order they are emitted.
 */
package graph.layout.orthogonal;

import java.awt.geom.Rectangle2D;
import java.util.List;

class RectangleCollector extends AbstractRectSweep {
   private final List rectangles;
   private final Owner owner;

   RectangleCollector(Owner owner, List rectangles) {
      super(owner);
      this.owner = owner;
      this.rectangles = rectangles;
   }

   /**
    * Wraps each rectangle as a Rectangle2D.Double and adds it; the list is never cleared here.
    */
   protected void emitRect(double x, double y, double width, double height) {
      this.rectangles.add(new Rectangle2D.Double(x, y, width, height));
   }
}
