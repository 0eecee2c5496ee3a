/*
 * One end of a cross-axis range in the gap search; endpoints sort by position.
 */
package graph.layout.orthogonal;

class Endpoint implements Comparable {
   final double position;
   final boolean opening;

   Endpoint(double position, boolean opening, Synthetic marker) {
      this.position = position;
      this.opening = opening;
   }

   public int compareTo(Object other) {
      return Double.compare(this.position, ((Endpoint)other).position);
   }
}
