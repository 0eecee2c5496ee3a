/*
 * A node of a SortedIntervals list.
 */
package graph.util;

public class IntervalNode {
    final Object interval;
    /**
     * Null at the last node of the list; SortedIntervals sets it when it links nodes in.
     */
    IntervalNode next;
    /**
     * Null at the head of the list.
     */
    IntervalNode prev;

    IntervalNode(Object interval) {
        this.interval = interval;
    }

    public Object getInterval() {
        return interval;
    }

    public IntervalNode next() {
        return next;
    }

    public IntervalNode prev() {
        return prev;
    }
}
