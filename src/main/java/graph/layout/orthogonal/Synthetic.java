/*
 * Marker type of the trailing argument of the package's access constructors; callers pass null.
 */
package graph.layout.orthogonal;

final class Synthetic {
}
