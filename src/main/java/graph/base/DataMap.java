/*
 * Boolean data attached to the elements of a graph.
 */
package graph.base;

public interface DataMap {
    boolean getBool(Object element);
}
