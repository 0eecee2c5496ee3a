/*
 * A cross-axis interval of the sweep, starting at low, whose free area begins at the sweep position
 * high. Intervals sort by low.
 */
package graph.layout.orthogonal;

class Interval implements Comparable {
   final double low;
   final double high;

   Interval(double low, double high, Synthetic marker) {
      this.low = low;
      this.high = high;
   }

   public int compareTo(Object other) {
      return Double.compare(this.low, ((Interval)other).low);
   }
}
