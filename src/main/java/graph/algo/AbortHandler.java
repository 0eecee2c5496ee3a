/*
 * Lets a layout stop early: check throws once the thread running the layout is interrupted.
 */
package graph.algo;

import java.util.concurrent.CancellationException;

public class AbortHandler {
    private final Object graph;

    private AbortHandler(Object graph) {
        this.graph = graph;
    }

    public static AbortHandler getInstance(Object graph) {
        return new AbortHandler(graph);
    }

    public void check() {
        if (Thread.currentThread().isInterrupted()) {
            throw new CancellationException("Layout of " + graph + " aborted");
        }
    }
}
