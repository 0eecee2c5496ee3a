/*
 * Event object carrying a Graph source, a severity kind and an optional Throwable; the public
 * constructors either mark a failure as ERROR with its cause or record a bare kind with no cause.
 */
package layout.routing;

import java.util.EventObject;

public class LayoutEvent extends EventObject {
    private final short kind;
    /**
     * Null when the event was built from a kind alone.
     */
    private final Throwable cause;
    public static final short NONE = 0;
    public static final short DEBUG = 1;
    public static final short INFO = 2;
    public static final short ERROR = 3;
    public static final short FATAL = 4;

    public LayoutEvent(Graph source, Throwable cause) {
        this(source, ERROR, cause);
    }

    public LayoutEvent(Graph source, short kind) {
        this(source, kind, null);
    }

    private LayoutEvent(Graph source, short kind, Throwable cause) {
        super(source);
        this.kind = kind;
        this.cause = cause;
    }

    public Graph getGraph() {
        return (Graph) super.getSource();
    }

    public short getKind() {
        return kind;
    }

    public Throwable getCause() {
        return cause;
    }
}
