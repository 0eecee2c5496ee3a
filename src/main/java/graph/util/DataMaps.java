/*
 * Data map views.
 */
package graph.util;

import graph.base.NodeDataMap;
import graph.base.SelectionSet;

public class DataMaps {
    /**
     * The selection as a data map: true and 1 for its elements, false and 0 for the others.
     */
    public static NodeDataMap fromSelection(SelectionSet selection) {
        return selection;
    }
}
