/*
 * Runs a stage, then moves the whole graph, nodes and bends, by a point.
 */
package layout.algorithms;

import graph.base.BendList;
import graph.base.EdgeCursor;
import graph.base.NodeCursor;
import graph.geom.Point;
import graph.layout.Graph;
import graph.layout.Layouter;

public class LayoutVector implements Layouter {
    private Layouter stage;
    /**
     * Starts at the origin, so without setPoint the graph stays where the stage put it.
     */
    private Point point = new Point(0.0, 0.0);

    public void setStage(Layouter stage) {
        this.stage = stage;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    /**
     * setStage must have been called before this or doLayout.
     */
    public boolean canLayout(Graph graph) {
        return stage.canLayout(graph);
    }

    public void doLayout(Graph graph) {
        stage.doLayout(graph);
        // The shift comes after the stage, so it moves the stage's result: a node at (10, 20) with
        // point (5, -5) ends at (15, 15).
        for (NodeCursor nc = graph.nodes(); nc.valid(); nc.next()) {
            graph.setLocation(nc.node(), graph.getX(nc.node()) + point.x, graph.getY(nc.node()) + point.y);
        }
        for (EdgeCursor ec = graph.edges(); ec.valid(); ec.next()) {
            BendList bends = graph.bends(ec.edge());
            for (int k = 0; k < bends.size(); k++) {
                Point bend = (Point) bends.get(k);
                // Each bend is replaced by a new shifted Point at the same index.
                bends.set(k, new Point(bend.x + point.x, bend.y + point.y));
            }
        }
    }
}
