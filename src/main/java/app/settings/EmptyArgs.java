/*
 * Empty marker type passed to the NextActionDirections constructor, which ignores it.
 */
package app.settings;

public class EmptyArgs {
}
