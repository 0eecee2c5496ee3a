/*
 * Orders nodes by the x or the y of their boxes.
 */
package graph.layout.orthogonal;

import graph.base.Node;
import graph.layout.Graph;
import graph.util.Ints;

import java.util.Comparator;

class CoordinateComparator implements Comparator {
   private final Graph graph;
   private final boolean horizontal;

   CoordinateComparator(Graph graph, boolean horizontal) {
      this.graph = graph;
      this.horizontal = horizontal;
   }

   /**
    * When horizontal is true, nodes order by the left x of their boxes, otherwise by the top y.
    * Both values are read straight from each node's box through the graph.
    */
   public int compare(Object first, Object second) {
      if (this.horizontal) {
         return Ints.compare(this.graph.getX((Node)first), this.graph.getX((Node)second));
      }
      return Ints.compare(this.graph.getY((Node)first), this.graph.getY((Node)second));
   }
}
