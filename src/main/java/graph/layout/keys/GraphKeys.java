/*
 * Keys of the data maps that layouters share.
 */
package graph.layout.keys;

public class GraphKeys {
    /** Marks the selected nodes and edges. */
    public static final Object SELECTED = "GraphKeys.SELECTED";
}
