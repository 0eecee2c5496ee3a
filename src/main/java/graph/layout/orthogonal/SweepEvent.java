/*
 * An event of the sweep: an opening event at an obstacle's near side, spanning its cross range, or
 * a closing event at its far side, paired with the opening one. Events sort by position.
 */
package graph.layout.orthogonal;

class SweepEvent implements Comparable {
   private final double position;
   private final double start;
   private final double end;
   private final SweepEvent pair;

   SweepEvent(double position, double start, double end, Synthetic marker) {
      this.position = position;
      this.start = start;
      this.end = end;
      this.pair = null;
   }

   SweepEvent(double position, SweepEvent opening, Synthetic marker) {
      this.position = position;
      this.start = opening.start;
      this.end = opening.end;
      this.pair = opening;
   }

   public int compareTo(Object other) {
      return Double.compare(this.position, ((SweepEvent)other).position);
   }

   static double getStart(SweepEvent event) {
      return event.start;
   }

   static double getEnd(SweepEvent event) {
      return event.end;
   }

   static double getLimit(SweepEvent event) {
      return event.position;
   }

   static boolean isOpening(SweepEvent event) {
      return event.pair == null;
   }

   /**
    * The opening event of a closing one.
    */
   static SweepEvent getPair(SweepEvent event) {
      return event.pair;
   }
}
