/*
 * Callbacks through which a setting row reports a tap: directions for a settings row, an int type
 * for a lock-screen row.
 */
package app.settings;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

public interface SettingItemListener {

   void onDirectionsSelected(@NonNull NavDirections directions);

   void onActionSelected(int type);
}
