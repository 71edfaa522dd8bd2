/*
 * Empty marker type passed to the SettingFragmentToLockScreenDirections constructor, which ignores
 * it.
 */
package app.settings;

public class EmptyDirectionsArgs {
}
