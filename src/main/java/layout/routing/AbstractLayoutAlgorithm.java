/*
 * Base of the option-driven layout algorithms. start runs the layout on a context's graph and then
 * hands the graph to the registered listeners; subclasses give the options and the run.
 */
package layout.routing;

import graph.base.NodeDataMap;
import layout.algorithms.tasks.LayoutTask;
import layout.graph.GraphContext;
import layout.options.OptionStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AbstractLayoutAlgorithm {
    private final String name;
    private final List listeners = new ArrayList();
    private final Map backups = new HashMap();
    private OptionStore options;
    private GraphContext context;

    protected AbstractLayoutAlgorithm(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The options, made by createOptions on the first call.
     */
    public OptionStore getOptions() {
        if (options == null) {
            options = createOptions();
        }
        return options;
    }

    protected abstract OptionStore createOptions();

    protected abstract void runLayout();

    public void addLayoutListener(LayoutListener listener) {
        listeners.add(listener);
    }

    /**
     * Runs the layout on the context's graph, then calls each listener with the graph.
     */
    public void start(GraphContext context) {
        this.context = context;
        runLayout();
        for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
            ((LayoutListener) iter.next()).handle(context.getGraph());
        }
    }

    protected GraphContext getGraphContext() {
        return context;
    }

    protected void execute(LayoutTask task) {
        task.run(context.getGraph());
    }

    protected void backupData(GraphContext context, Object key) {
        backups.put(key, context.getData(key));
    }

    protected void restoreData(GraphContext context, Object key) {
        context.setData(key, (NodeDataMap) backups.remove(key));
    }
}
