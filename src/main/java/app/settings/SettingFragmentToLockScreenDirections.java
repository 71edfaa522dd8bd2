/*
 * Navigation directions from the settings fragment to the lock-screen settings fragment, carrying
 * one int argument, screenTypeBb, that reads as 0 when it is absent from the arguments map.
 * getArguments, equals, hashCode and toString all resolve it the same way. The EmptyDirectionsArgs
 * constructor ignores its parameter.
 */
package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.zenvania.doubleapp.R;

import java.util.HashMap;

public class SettingFragmentToLockScreenDirections implements NavDirections {
    /**
     * Raw map keyed by argument name. A value under "screenTypeBb" must be an Integer, or the
     * casts that read it throw ClassCastException.
     */
    public final HashMap arguments;

    public SettingFragmentToLockScreenDirections(EmptyDirectionsArgs args) {
        this.arguments = new HashMap();
    }

    @NonNull
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (arguments.containsKey("screenTypeBb")) {
            bundle.putInt("screenTypeBb", ((Integer) this.arguments.get("screenTypeBb")).intValue());
        } else {
            // Sends 0 explicitly, so the lock-screen fragment always receives the key.
            bundle.putInt("screenTypeBb", 0);
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_settingFragment_to_lockScreenSettingFragment;
    }

    /**
     * An absent screenTypeBb reads as 0, the value getArguments sends. equals, hashCode and
     * toString all call this.
     */
    public int getScreenTypeBb() {
        return this.arguments.containsKey("screenTypeBb") ? ((Integer) this.arguments.get("screenTypeBb")).intValue() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || SettingFragmentToLockScreenDirections.class != object.getClass()) {
            return false;
        }
        SettingFragmentToLockScreenDirections that = (SettingFragmentToLockScreenDirections) object;
        // Key presence must match first: an explicit 0 and an absent key are not equal, although
        // both read as 0.
        if (this.arguments.containsKey("screenTypeBb") != that.arguments.containsKey("screenTypeBb")) {
            return false;
        }
        return getScreenTypeBb() == that.getScreenTypeBb();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: screenTypeBb 1 gives 31 + 1 = 32, then 32 * 31 + actionId, that is 992 plus the
        // action ID.
        result = 31 * result + getScreenTypeBb();
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionSettingFragmentToLockScreenSettingFragment(actionId=" + getActionId() + "){"
                + "screenTypeBb=" + getScreenTypeBb()
                + "}";
    }

    public SettingFragmentToLockScreenDirections() {
        this.arguments = new HashMap();
    }
}
