/*
 * A layouter to run on a graph.
 */
package layout.algorithms.tasks;

import graph.layout.Graph;
import graph.layout.Layouter;

public class LayoutTask {
    private final Layouter layouter;

    public LayoutTask(Layouter layouter) {
        this.layouter = layouter;
    }

    public void run(Graph graph) {
        layouter.doLayout(graph);
    }
}
