/*
 * A comparator of the sweep's own types.
 */
package graph.util;

public interface Comparator2 {
    int compare(Object first, Object second);
}
