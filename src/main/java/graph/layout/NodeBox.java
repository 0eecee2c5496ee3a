/*
 * The box of a node, as the Graph keeps it; the same bounds as NodeBounds under other names. A new
 * node is 30 by 30 at 0, 0.
 */
package graph.layout;

public class NodeBox implements NodeBounds {
    double x;
    double y;
    double width = 30;
    double height = 30;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    public double width() {
        return width;
    }

    public double height() {
        return height;
    }
}
