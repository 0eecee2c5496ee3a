/*
 * A selection of nodes and edges of a layout run.
 */
package layout.base;

public class SelectionSet extends graph.base.SelectionSet {
}
