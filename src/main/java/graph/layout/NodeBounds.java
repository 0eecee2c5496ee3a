/*
 * The bounds of a node: upper-left corner and size.
 */
package graph.layout;

public interface NodeBounds {
    double x();

    double y();

    double width();

    double height();
}
