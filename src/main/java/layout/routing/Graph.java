/*
 * The graph that the layout algorithms of this package run on.
 */
package layout.routing;

public class Graph extends graph.layout.Graph {
    /** When set, algorithms run their extra checking stages. */
    public static boolean debug;
}
