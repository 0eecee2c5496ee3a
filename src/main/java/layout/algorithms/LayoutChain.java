/*
 * Runs layouters one after another.
 */
package layout.algorithms;

import graph.layout.Graph;
import graph.layout.Layouter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LayoutChain implements Layouter {
    private final List layouters = new ArrayList();

    public void append(Layouter layouter) {
        layouters.add(layouter);
    }

    /**
     * True only if every appended layouter can lay out the graph; the check stops at the first
     * that cannot, and an empty chain gives true.
     */
    public boolean canLayout(Graph graph) {
        for (Iterator iter = layouters.iterator(); iter.hasNext(); ) {
            if (!((Layouter) iter.next()).canLayout(graph)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs the layouters in the order they were appended, each on the graph as the one before it
     * left it.
     */
    public void doLayout(Graph graph) {
        for (Iterator iter = layouters.iterator(); iter.hasNext(); ) {
            ((Layouter) iter.next()).doLayout(graph);
        }
    }
}
