/*
 * Stand-in for the runtime of the tool that hid the product's strings. NodeGroupInfo.hashSeed and
 * OrganicEdgeRouter.decodeKey call these two members in their field initializers. It decodes
 * nothing: it only mixes its arguments into a number, so those fields get a value.
 */
package com.jetbrains.python.psi;

public class c {
    private final long seed;

    private c(long seed) {
        this.seed = seed;
    }

    public static c a(long first, long second, Object context) {
        return new c(first ^ Long.rotateLeft(second, 17));
    }

    public long a(long key) {
        return seed ^ key;
    }
}
