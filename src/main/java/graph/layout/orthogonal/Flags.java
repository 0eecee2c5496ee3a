/*
 * The flag that the sweep helpers read into a local before their branches; it is always 0.
 */
package graph.layout.orthogonal;

final class Flags {
   static final int value = 0;
}
