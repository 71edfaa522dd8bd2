package app.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenvania.doubleapp.settings.LauncherSetting;

import app.analytics.AnalyticsManager;

/**
 * Opens the launcher's own screens and reports which one is shown.
 */
public final class ScreenTracker {

    public enum Screen {
        LauncherSettings
    }

    public static void openScreen(Screen screen, Context context) {
        Intent intent = new Intent(context, LauncherSetting.class);
        // A context that is not an activity needs a new task to start one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void trackScreen(Screen screen, Context context) {
        AnalyticsManager.instance.trackScreenView(screen.name());
    }
}
