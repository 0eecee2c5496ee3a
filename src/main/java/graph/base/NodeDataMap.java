/*
 * Boolean and int data attached to the elements of a graph; unset elements read false and 0.
 */
package graph.base;

public interface NodeDataMap extends DataMap {
    int getInt(Object element);
}
