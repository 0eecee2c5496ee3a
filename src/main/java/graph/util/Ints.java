/*
 * Sorting and comparing helpers.
 */
package graph.util;

import java.util.Arrays;
import java.util.Comparator;

public class Ints {
    public static void sort(Object[] array, int from, int to, Comparator comparator) {
        Arrays.sort(array, from, to, comparator);
    }

    public static void sort(Object[] array, Comparator comparator) {
        Arrays.sort(array, comparator);
    }

    /**
     * -1, 0 or 1 as a is below, equal to or above b.
     */
    public static int compare(double a, double b) {
        return a < b ? -1 : (a > b ? 1 : 0);
    }
}
