/*
 * Empty marker type passed to the SetPasswordDirections constructor, which ignores it.
 */
package app.settings;

public class EmptyBundleArgs {
}
