/*
 * The geometry of a graph as the sweeps read it: node boxes, edge paths and data maps.
 */
package graph.layout;

import graph.base.DataMap;
import graph.base.Edge;

public interface LayoutGraph {
    Edge getEdge(Object edge);

    NodeBox getNodeBox(Object node);

    DataMap getDataMap(Object key);
}
