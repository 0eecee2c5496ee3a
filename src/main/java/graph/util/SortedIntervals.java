/*
 * A doubly linked list of Comparable intervals in their natural order. add keeps that order;
 * insertAfter and connect let a caller who knows the order edit the list directly.
 */
package graph.util;

public class SortedIntervals {
    private IntervalNode head;

    /**
     * Inserts the interval after every interval that is not after it.
     */
    public IntervalNode add(Object interval) {
        IntervalNode node = find(interval);
        if (node != null) {
            return insertAfter(node, interval);
        }
        IntervalNode added = new IntervalNode(interval);
        added.next = head;
        if (head != null) {
            head.prev = added;
        }
        head = added;
        return added;
    }

    /**
     * The last node whose interval is not after the given one, or null where every one is.
     */
    public IntervalNode find(Object interval) {
        Comparable key = (Comparable) interval;
        IntervalNode found = null;
        for (IntervalNode node = head; node != null && key.compareTo(node.interval) >= 0; node = node.next) {
            found = node;
        }
        return found;
    }

    /**
     * Puts the interval right after the node, whatever its order.
     */
    public IntervalNode insertAfter(IntervalNode node, Object interval) {
        IntervalNode added = new IntervalNode(interval);
        added.prev = node;
        added.next = node.next;
        if (node.next != null) {
            node.next.prev = added;
        }
        node.next = added;
        return added;
    }

    /**
     * Takes the nodes from first through last out of the list.
     */
    public void connect(IntervalNode first, IntervalNode last) {
        if (first.prev != null) {
            first.prev.next = last.next;
        } else {
            head = last.next;
        }
        if (last.next != null) {
            last.next.prev = first.prev;
        }
    }
}
