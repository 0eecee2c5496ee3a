/*
 * Named boolean and int options with their defaults; an int option keeps to its bounds.
 */
package layout.options;

import java.util.HashMap;
import java.util.Map;

public class OptionStore {
    private final String name;
    private final Map values = new HashMap();
    private final Map bounds = new HashMap();

    public OptionStore(String name) {
        this.name = name;
    }

    /**
     * Adds the option and returns its name.
     */
    public String addBoolean(String option, boolean value) {
        values.put(option, Boolean.valueOf(value));
        return option;
    }

    /**
     * Adds the option with its bounds, both included, and returns its name.
     */
    public String addInt(String option, int value, int min, int max) {
        values.put(option, new Integer(value));
        bounds.put(option, new int[]{min, max});
        return option;
    }

    public boolean getBoolean(String option) {
        return ((Boolean) values.get(option)).booleanValue();
    }

    public int getInt(String option) {
        return ((Integer) values.get(option)).intValue();
    }

    /**
     * Sets an option; an int outside its bounds is refused and changes nothing.
     */
    public void set(String option, Object value) {
        int[] range = (int[]) bounds.get(option);
        if (range != null) {
            int number = ((Integer) value).intValue();
            if (number < range[0] || number > range[1]) {
                throw new IllegalArgumentException(name + "." + option + " must lie in "
                        + range[0] + ".." + range[1] + ": " + number);
            }
        }
        values.put(option, value);
    }
}
