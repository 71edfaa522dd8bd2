package app.manager;

/**
 * Where a launcher item sits: on a desktop page or in the dock.
 */
public enum ItemLocation {
    Desktop,
    Dock
}
