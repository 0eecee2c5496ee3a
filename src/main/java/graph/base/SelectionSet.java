/*
 * The set of nodes and edges marked true; as a data map it can be stored under a key of a graph.
 */
package graph.base;

public class SelectionSet extends NodeMap {
}
