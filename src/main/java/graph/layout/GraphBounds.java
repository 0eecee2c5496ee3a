/*
 * Bounds of a set of nodes.
 */
package graph.layout;

import graph.base.NodeCursor;

import java.awt.geom.Rectangle2D;

public class GraphBounds {
    /**
     * The smallest rectangle that holds the boxes of the given nodes; an empty one at 0, 0 where
     * there are none.
     */
    public static Rectangle2D compute(Graph graph, NodeCursor nodes) {
        Rectangle2D bounds = null;
        for (nodes.reset(); nodes.valid(); nodes.next()) {
            NodeBox box = graph.getNodeBox(nodes.node());
            Rectangle2D rect = new Rectangle2D.Double(box.x, box.y, box.width, box.height);
            if (bounds == null) {
                bounds = rect;
            } else {
                bounds.add(rect);
            }
        }
        return bounds == null ? new Rectangle2D.Double() : bounds;
    }
}
