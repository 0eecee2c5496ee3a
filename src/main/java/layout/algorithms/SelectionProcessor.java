/*
 * Runs its core on the selection only: the core sees under the key the edges that the map under
 * SELECTION_KEY marks or that touch a marked node, and the key's earlier map comes back afterwards.
 * Without selection only, the core runs as it is.
 */
package layout.algorithms;

import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.NodeDataMap;
import graph.base.SelectionSet;
import graph.layout.AbstractLayouter;
import graph.layout.Graph;
import graph.layout.Layouter;

public class SelectionProcessor extends AbstractLayouter {
    /** Key of the data map that marks the selected nodes and edges. */
    public static final Object SELECTION_KEY = "SelectionProcessor.SELECTION_KEY";
    private Object key;
    private boolean selectionOnly;

    public void setKey(Object key) {
        this.key = key;
    }

    public void setSelectionOnly(boolean selectionOnly) {
        this.selectionOnly = selectionOnly;
    }

    public void setCoreLayout(Layouter core) {
        setCore(core);
    }

    public boolean canLayout(Graph graph) {
        return getCore().canLayout(graph);
    }

    public void doLayout(Graph graph) {
        if (!selectionOnly) {
            getCore().doLayout(graph);
            return;
        }
        NodeDataMap selection = graph.getDataMap(SELECTION_KEY);
        SelectionSet marked = graph.createSelectionSet();
        for (EdgeCursor ec = graph.edges(); selection != null && ec.valid(); ec.next()) {
            Edge edge = ec.edge();
            if (selection.getBool(edge) || selection.getBool(edge.source()) || selection.getBool(edge.target())) {
                marked.set(edge, true);
            }
        }
        NodeDataMap previous = graph.getDataMap(key);
        graph.setDataMap(key, marked);
        try {
            getCore().doLayout(graph);
        } finally {
            graph.setDataMap(key, previous);
            graph.release(marked);
        }
    }
}
