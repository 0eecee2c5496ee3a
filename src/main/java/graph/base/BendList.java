/*
 * The bends of an edge, as points in order from source to target.
 */
package graph.base;

import java.util.ArrayList;

public class BendList extends ArrayList {
    public BendCursor cursor() {
        return new BendCursor(this);
    }
}
