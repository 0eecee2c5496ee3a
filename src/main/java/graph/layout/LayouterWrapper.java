/*
 * A layouter that runs another one, its core.
 */
package graph.layout;

public interface LayouterWrapper extends Layouter {
    Layouter getCore();
}
