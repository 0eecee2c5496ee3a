/*
 * Callback interface receiving the Graph a layout notification concerns.
 */
package layout.routing;

public interface LayoutListener {
    void handle(Graph graph);
}
