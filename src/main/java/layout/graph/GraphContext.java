/*
 * The graph that a layout run works on; its data is the graph's data maps.
 */
package layout.graph;

import graph.base.NodeDataMap;
import layout.routing.Graph;

public class GraphContext {
    private final Graph graph;

    public GraphContext(Graph graph) {
        this.graph = graph;
    }

    public Graph getGraph() {
        return graph;
    }

    public NodeDataMap getData(Object key) {
        return graph.getDataMap(key);
    }

    /**
     * Stores the map under the key; null leaves the key without a map.
     */
    public void setData(Object key, NodeDataMap value) {
        graph.setDataMap(key, value);
    }
}
