/*
 * Navigation directions for the setpassword destination, carrying one int argument, pin_type, that
 * reads as 0 when it is absent from the arguments map. getArguments, equals, hashCode and toString
 * all resolve it the same way. The EmptyBundleArgs constructor ignores its parameter.
 */
package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.zenvania.doubleapp.R;

import java.util.HashMap;

public class SetPasswordDirections implements NavDirections {
    /**
     * Raw map keyed by argument name. A value under "pin_type" must be an Integer, or the casts
     * that read it throw ClassCastException.
     */
    public final HashMap arguments;

    public SetPasswordDirections(EmptyBundleArgs args) {
        this.arguments = new HashMap();
    }

    @NonNull
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (arguments.containsKey("pin_type")) {
            bundle.putInt("pin_type", ((Integer) this.arguments.get("pin_type")).intValue());
        } else {
            // Sends 0 explicitly, so the destination always receives the key.
            bundle.putInt("pin_type", 0);
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.setpassword;
    }

    /**
     * An absent pin_type reads as 0, the value getArguments sends. equals, hashCode and toString
     * call this.
     */
    public int getPinType() {
        return this.arguments.containsKey("pin_type") ? ((Integer) this.arguments.get("pin_type")).intValue() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || SetPasswordDirections.class != object.getClass()) {
            return false;
        }
        SetPasswordDirections that = (SetPasswordDirections) object;
        // An instance holding 0 explicitly is not equal to one without the key, even though
        // getPinType returns 0 for both.
        if (this.arguments.containsKey("pin_type") != that.arguments.containsKey("pin_type")) {
            return false;
        }
        return getPinType() == that.getPinType();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: pin_type 2 gives 31 + 2 = 33, then 33 * 31 + actionId, that is 1023 plus the
        // action ID.
        result = 31 * result + getPinType();
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "Setpassword(actionId=" + getActionId() + "){"
                + "pinType=" + getPinType()
                + "}";
    }

    public SetPasswordDirections() {
        this.arguments = new HashMap();
    }
}
