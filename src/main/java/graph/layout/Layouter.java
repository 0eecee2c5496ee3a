/*
 * A layout algorithm that works on a Graph in place.
 */
package graph.layout;

public interface Layouter {
    boolean canLayout(Graph graph);

    void doLayout(Graph graph);
}
