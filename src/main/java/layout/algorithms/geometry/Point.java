/*
 * A point whose two coordinates are one value.
 */
package layout.algorithms.geometry;

public class Point extends graph.geom.Point {
    public Point(double value) {
        super(value, value);
    }
}
