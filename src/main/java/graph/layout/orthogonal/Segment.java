/*
 * A line segment from point u to point v, each given by its y before its x.
 */
package graph.layout.orthogonal;

class Segment {
   private final double u1;
   private final double u2;
   private final double v1;
   private final double v2;

   Segment(double u1, double u2, double v1, double v2) {
      this.u1 = u1;
      this.u2 = u2;
      this.v1 = v1;
      this.v2 = v2;
   }

   /** The y of u. */
   double getU1() {
      return this.u1;
   }

   /** The x of u. */
   double getU2() {
      return this.u2;
   }

   /** The y of v. */
   double getV1() {
      return this.v1;
   }

   /** The x of v. */
   double getV2() {
      return this.v2;
   }
}
