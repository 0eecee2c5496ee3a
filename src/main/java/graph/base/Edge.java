/*
 * A directed edge between two nodes, with the bends of its route.
 */
package graph.base;

import graph.geom.Point;
import graph.layout.NodeBox;

import java.util.ArrayList;
import java.util.List;

public class Edge {
    private final Node source;
    private final Node target;
    private final BendList bends = new BendList();

    public Edge(Node source, Node target) {
        this.source = source;
        this.target = target;
    }

    public Node source() {
        return source;
    }

    public Node target() {
        return target;
    }

    public BendList getBends() {
        return bends;
    }

    /**
     * The points of the route: the source's center, the bends, and the target's center.
     */
    public List getPath() {
        List path = new ArrayList();
        path.add(center(source));
        path.addAll(bends);
        path.add(center(target));
        return path;
    }

    private static Point center(Node node) {
        NodeBox box = node.getBox();
        return new Point(box.getX() + box.getWidth() / 2, box.getY() + box.getHeight() / 2);
    }
}
