/*
 * Helpers over a layout context.
 */
package layout.graph;

import graph.base.BendCursor;
import graph.base.NodeDataMap;
import graph.layout.keys.GraphKeys;
import layout.base.SelectionSet;
import layout.routing.Graph;

public class GraphUtil {
    /**
     * The nodes and edges that the graph's GraphKeys.SELECTED map marks.
     */
    public static SelectionSet getSelection(GraphContext context) {
        Graph graph = context.getGraph();
        // Without a SELECTED map the loop never runs, and an empty selection comes back.
        NodeDataMap selected = graph.getDataMap(GraphKeys.SELECTED);
        SelectionSet selection = new SelectionSet();
        // Nodes and edges are walked the same way through their cursors, so one loop fills the
        // selection with both.
        BendCursor[] cursors = {graph.nodes(), graph.edges()};
        for (int k = 0; selected != null && k < cursors.length; k++) {
            for (BendCursor cursor = cursors[k]; cursor.valid(); cursor.next()) {
                // Only elements whose value is true are added; those with false stay out of the
                // new set.
                if (selected.getBool(cursor.value())) {
                    selection.set(cursor.value(), true);
                }
            }
        }
        return selection;
    }
}
