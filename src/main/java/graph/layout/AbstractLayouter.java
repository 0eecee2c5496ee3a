/*
 * Base of the layouters that may hold a core layouter.
 */
package graph.layout;

public abstract class AbstractLayouter implements LayouterWrapper {
    private Layouter core;

    public Layouter getCore() {
        return core;
    }

    public void setCore(Layouter core) {
        this.core = core;
    }
}
