/*
 * Builds and runs an edge-routing layout from user options. createOptions registers the settings,
 * and runLayout copies them into a fresh LayoutConfig through configureLayout. It then assembles a
 * LayoutChain of an optional node-moving stage, selection filtering and the core config, and
 * executes it as a LayoutTask. In selection-only mode, prepareSelection overwrites two context
 * data keys with the current selection before the run, and restoreSelection puts the backed-up
 * values back afterwards, even if execution throws.
 */
package layout.routing;

import layout.options.OptionGroup;
import layout.options.OptionStore;
import layout.graph.GraphContext;
import layout.graph.GraphUtil;
import layout.base.SelectionSet;
import layout.algorithms.LayoutChain;
import layout.algorithms.LayoutVector;
import layout.algorithms.SelectionProcessor;
import graph.layout.orthogonal.LayoutConfig;
import layout.algorithms.tasks.LayoutTask;
import layout.algorithms.geometry.Point;

public class OrganicEdgeRouter extends AbstractLayoutAlgorithm {
    protected static final String ALGORITHM_ID = "ORGANIC_EDGE_ROUTER";
    protected static final String LAYOUT_OPTIONS_GROUP = "LAYOUT_OPTIONS";
    protected static final String SELECTION_ONLY_OPTION = "SELECTION_ONLY";
    protected static final String MIN_NODE_DISTANCE_OPTION = "MINIMAL_NODE_DISTANCE";
    protected static final String USE_BENDS_OPTION = "USE_BENDS";
    protected static final String ROUTE_ONLY_NECESSARY_OPTION = "ROUTE_ONLY_NECESSARY";
    protected static final String ALLOW_MOVING_NODES_OPTION = "ALLOW_MOVING_NODES";
    private static final long decodeKey = com.jetbrains.python.psi.c.a(-2205513069445149552L, -5196360915221410631L, null)
            .a(187450417107598L);

    public OrganicEdgeRouter() {
        super(ALGORITHM_ID);
        long l_ = decodeKey ^ 0x1425dc152e5dL;
    }

    protected OptionStore createOptions() {
        long l_ = decodeKey ^ 0x127d083f2dacL;
        OptionStore options = new OptionStore(getName());
        LayoutConfig config = new LayoutConfig();
        OptionGroup group = new OptionGroup();
        group.setAttribute("OptionGroup.title", LAYOUT_OPTIONS_GROUP);

        group.add(options.addBoolean(SELECTION_ONLY_OPTION, false));
        // The default is read from a new LayoutConfig and truncated to int, with 10 and 300 as the
        // option's bounds.
        group.add(options.addInt(MIN_NODE_DISTANCE_OPTION, (int) config.getMinimalDistance(), 10, 300));
        group.add(options.addBoolean(USE_BENDS_OPTION, config.isUsingBends()));
        // Stored as the negation of routing-all, so a config that routes every edge yields a
        // default of false.
        group.add(options.addBoolean(ROUTE_ONLY_NECESSARY_OPTION, !config.isRoutingAll()));
        group.add(options.addBoolean(ALLOW_MOVING_NODES_OPTION, false));

        return options;
    }

    protected void runLayout() {
        long l_ = decodeKey ^ 0xb22d26c16c0L;
        LayoutConfig config = new LayoutConfig();
        OptionStore options = getOptions();
        configureLayout(config, options);

        LayoutChain chain = new LayoutChain();

        // Moving nodes prepends a LayoutVector that runs the config's pre-stage ahead of any
        // routing.
        if (options.getBoolean(ALLOW_MOVING_NODES_OPTION)) {
            LayoutVector vector = new LayoutVector();
            vector.setStage(config.createPreStage());
            vector.setPoint(new Point(0.0));
            chain.append(vector);
        }

        // With bends on, the config runs wrapped in a SelectionProcessor keyed on the routing key;
        // under Graph.debug it is also appended on its own after the processor.
        if (config.isUsingBends()) {
            SelectionProcessor processor = new SelectionProcessor();
            processor.setKey(LayoutConfig.ROUTING_KEY);
            processor.setSelectionOnly(options.getBoolean(SELECTION_ONLY_OPTION));
            processor.setCoreLayout(config);
            chain.append(processor);

            if (Graph.debug) {
                chain.append(config);
            }
        } else {
            chain.append(config);
        }

        GraphContext context = getGraphContext();
        // Selection data must be in place before execute, and the finally block restores it on
        // both normal and exceptional exit.
        prepareSelection(context, options);

        try {
            execute(new LayoutTask(chain));
        } finally {
            restoreSelection(context, options);
        }
    }

    protected void prepareSelection(GraphContext context, OptionStore options) {
        long l_ = decodeKey ^ 0x3738b5985f2dL;
        if (options.getBoolean(SELECTION_ONLY_OPTION)) {
            SelectionSet selection = GraphUtil.getSelection(context);
            // Each key is backed up before it is overwritten, so restoreSelection can put the
            // earlier value back.
            backupData(context, SelectionProcessor.SELECTION_KEY);
            context.setData(SelectionProcessor.SELECTION_KEY, selection);

            backupData(context, LayoutConfig.ROUTING_KEY);
            context.setData(LayoutConfig.ROUTING_KEY, selection);
        }
    }

    protected void restoreSelection(GraphContext context, OptionStore options) {
        long l_ = decodeKey ^ 0x17eb46ee0689L;
        if (options.getBoolean(SELECTION_ONLY_OPTION)) {
            // Restores in reverse order of backup, checking the same option to mirror
            // prepareSelection.
            restoreData(context, LayoutConfig.ROUTING_KEY);
            restoreData(context, SelectionProcessor.SELECTION_KEY);
        }
    }

    protected void configureLayout(LayoutConfig config, OptionStore options) {
        long l_ = decodeKey ^ 0xa641b9a11ffL;
        // Runs before the chain is built, so the bend setting copied here decides which branch
        // runLayout takes.
        config.setMinimalDistance(options.getInt(MIN_NODE_DISTANCE_OPTION));
        config.setUsingBends(options.getBoolean(USE_BENDS_OPTION));
        config.setRoutingAll(!options.getBoolean(ROUTE_ONLY_NECESSARY_OPTION));
    }
}
