/*
 * Progress of a long loop over a graph; each refresh is a point where an abort takes effect.
 */
package graph.control;

import graph.algo.AbortHandler;

public class Cursor {
    private final AbortHandler abortHandler;

    private Cursor(AbortHandler abortHandler) {
        this.abortHandler = abortHandler;
    }

    public static Cursor over(Object graph) {
        return new Cursor(AbortHandler.getInstance(graph));
    }

    public void refresh() {
        abortHandler.check();
    }
}
