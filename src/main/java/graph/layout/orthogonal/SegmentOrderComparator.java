/*
 * Orders DirectedSegment values first by the type byte they report for the owner's sweep key,
 * and within a type by rules on the y values of their start and end points. Each type applies its
 * own rule for nesting and overlap. Ties fall back to end.y and then start.y.
 */
package graph.layout.orthogonal;

import graph.util.Ints;

import java.util.Comparator;

class SegmentOrderComparator implements Comparator {
   private final SegmentSorter owner;

   private SegmentOrderComparator(SegmentSorter owner) {
      this.owner = owner;
   }

   public int compare(Object first, Object second) {
      DirectedSegment firstSegment = (DirectedSegment)first;
      DirectedSegment secondSegment = (DirectedSegment)second;
      // Both types are read with the same key, so segments of lower type always sort first.
      byte firstType = firstSegment.type(SegmentSorter.sweepKey(this.owner));
      byte secondType = secondSegment.type(SegmentSorter.sweepKey(this.owner));
      if (firstType != secondType) {
         return Ints.compare(firstType, secondType);
      } else {
         switch(firstType) {
         // Type 0 puts a segment that strictly spans the other first: first start 2, end 8 against
         // second start 3, end 5 gives -1.
         case 0:
            if (firstSegment.end.y > secondSegment.end.y && firstSegment.start.y < secondSegment.start.y) {
               return -1;
            }

            if (secondSegment.end.y > firstSegment.end.y && secondSegment.start.y < firstSegment.start.y) {
               return 1;
            }

            // Otherwise the segment whose start lies below the other's end comes first.
            if (firstSegment.start.y < secondSegment.end.y) {
               return -1;
            }

            if (secondSegment.start.y < firstSegment.end.y) {
               return 1;
            }
            break;
         // Type 1 puts a segment first when both its end and start are larger, for example end 8,
         // start 4 against end 5, start 3.
         case 1:
            if (firstSegment.end.y > secondSegment.end.y && firstSegment.start.y > secondSegment.start.y) {
               return -1;
            }

            if (secondSegment.end.y > firstSegment.end.y && secondSegment.start.y > firstSegment.start.y) {
               return 1;
            }

            // Equal ends: the larger start comes first. Equal starts: the larger end comes first.
            if (firstSegment.end.y == secondSegment.end.y) {
               return Ints.compare(secondSegment.start.y, firstSegment.start.y);
            }

            if (firstSegment.start.y == secondSegment.start.y) {
               return firstSegment.end.y > secondSegment.end.y ? -1 : 1;
            }

            return firstSegment.end.y <= secondSegment.end.y ? -1 : 1;
         // Type 2 mirrors type 1: smaller end and start come first, and equal values are broken by
         // the smaller other coordinate.
         case 2:
            if (firstSegment.end.y < secondSegment.end.y && firstSegment.start.y < secondSegment.start.y) {
               return -1;
            }

            if (secondSegment.end.y < firstSegment.end.y && secondSegment.start.y < firstSegment.start.y) {
               return 1;
            }

            if (firstSegment.end.y == secondSegment.end.y) {
               return Ints.compare(firstSegment.start.y, secondSegment.start.y);
            }

            if (firstSegment.start.y == secondSegment.start.y) {
               return firstSegment.end.y < secondSegment.end.y ? -1 : 1;
            }

            return firstSegment.end.y >= secondSegment.end.y ? -1 : 1;
         // Type 3 puts the strictly nested segment first, with smaller end and larger start, and
         // then, unless each start lies below the other's end, applies the start-below-end test.
         case 3:
            if (firstSegment.end.y < secondSegment.end.y && firstSegment.start.y > secondSegment.start.y) {
               return -1;
            }

            if (secondSegment.end.y < firstSegment.end.y && secondSegment.start.y > firstSegment.start.y) {
               return 1;
            }

            if (firstSegment.start.y < secondSegment.end.y && secondSegment.start.y >= firstSegment.end.y) {
               return -1;
            }

            if (secondSegment.start.y < firstSegment.end.y && firstSegment.start.y >= secondSegment.end.y) {
               return 1;
            }
         }

         // Reached only by types 0 and 3 and by types outside 0 to 3.
         int result = Ints.compare(firstSegment.end.y, secondSegment.end.y);
         if (result == 0) {
            result = Ints.compare(firstSegment.start.y, secondSegment.start.y);
            if (result == 0) {
               result = -Ints.compare(firstSegment.end.y, secondSegment.end.y);
            }
         }

         return result;
      }
   }

   // Access constructor used by the enclosing sorter.
   SegmentOrderComparator(SegmentSorter owner, Synthetic marker) {
      // Delegates to the private constructor; the marker argument is not used.
      this(owner);
   }
}
