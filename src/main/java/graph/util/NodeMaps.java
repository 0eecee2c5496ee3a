/*
 * Node maps over arrays.
 */
package graph.util;

import graph.base.Node;
import graph.base.NodeMap;

public class NodeMaps {
    /**
     * A map that keeps each node's value in the array at the node's index.
     */
    public static NodeMap create(final boolean[] values) {
        return new NodeMap() {
            public void set(Object node, int value) {
                values[((Node) node).index()] = value != 0;
            }

            public int getInt(Object node) {
                return values[((Node) node).index()] ? 1 : 0;
            }
        };
    }
}
