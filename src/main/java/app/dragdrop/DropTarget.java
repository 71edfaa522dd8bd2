/*
 * Declares an empty marker interface; it adds no methods.
 */
package app.dragdrop;

public interface DropTarget {
}
