/*
 * A queue of nodes.
 */
package graph.base;

import java.util.LinkedList;

public class NodeList extends LinkedList {
    public Node poll() {
        return (Node) super.poll();
    }
}
