/*
 * A group of options, by name, with display attributes.
 */
package layout.options;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionGroup {
    /**
     * Setting an attribute again replaces its earlier value.
     */
    private final Map attributes = new HashMap();
    /**
     * Options stay in the order they were added, duplicates included.
     */
    private final List options = new ArrayList();

    public void setAttribute(String attribute, Object value) {
        attributes.put(attribute, value);
    }

    public void add(Object option) {
        options.add(option);
    }
}
