/*
 * Navigation directions for the next_action destination, carrying one int argument, screenTypeCc,
 * that reads as 0 when it is absent from the arguments map. getArguments, equals, hashCode and
 * toString all resolve the value the same way. The EmptyArgs constructor ignores its parameter.
 */
package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.zenvania.doubleapp.R;

import java.util.HashMap;

public class NextActionDirections implements NavDirections {
    /**
     * Raw map keyed by argument name. A value stored under "screenTypeCc" must be an Integer, or
     * the casts that read it throw ClassCastException.
     */
    public final HashMap arguments;

    public NextActionDirections(EmptyArgs args) {
        this.arguments = new HashMap();
    }

    @NonNull
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (arguments.containsKey("screenTypeCc")) {
            bundle.putInt("screenTypeCc", ((Integer) this.arguments.get("screenTypeCc")).intValue());
        } else {
            // Sends 0 explicitly, so the destination always receives the key.
            bundle.putInt("screenTypeCc", 0);
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.next_action;
    }

    /**
     * An absent screenTypeCc reads as 0, the value getArguments sends. equals, hashCode and
     * toString call this.
     */
    public int getScreenTypeCc() {
        return this.arguments.containsKey("screenTypeCc") ? ((Integer) this.arguments.get("screenTypeCc")).intValue() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || NextActionDirections.class != object.getClass()) {
            return false;
        }
        NextActionDirections that = (NextActionDirections) object;
        // Presence counts here: an instance holding 0 explicitly is not equal to one without the
        // key, even though both read as 0.
        if (this.arguments.containsKey("screenTypeCc") != that.arguments.containsKey("screenTypeCc")) {
            return false;
        }
        return getScreenTypeCc() == that.getScreenTypeCc();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: screenTypeCc 0 gives 31 * 1 + 0 = 31, then 31 * 31 + actionId, that is 961 plus
        // the action ID.
        result = 31 * result + getScreenTypeCc();
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "NextAction(actionId=" + getActionId() + "){"
                + "screenTypeCc=" + getScreenTypeCc()
                + "}";
    }

    public NextActionDirections() {
        this.arguments = new HashMap();
    }
}
