/*
 * Holds app-wide state in public static fields that other classes read and write directly, and the
 * instance field holds no state of its own. BillingSetupListener overwrites billingResponseCode,
 * which starts at -999.
 */
package ads.interstitial;

import android.graphics.drawable.Drawable;

import app.model.ItemInfo;

public final class AppState {
    public static final AppState instance = new AppState();
    public static ItemInfo uninstallingItem;
    public static Drawable appIcon;
    public static boolean isFirstLaunch = false;
    public static boolean isInitialized = false;
    public static boolean showCalculatorExample = false;
    public static int billingResponseCode = -999;
    public static int sessionId = -1;
    public static boolean packagesChanged = false;
}
