/*
 * Converts dp to unrounded pixels and clamps floats.
 */
package util.ui;

import android.content.res.Resources;

public final class Utils {
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * When min exceeds max, the result is min.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
