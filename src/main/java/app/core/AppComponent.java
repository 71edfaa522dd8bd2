package app.core;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import app.dragdrop.DragSource;
import app.dragdrop.DropTarget;
import app.homeviewmodel.AppModule;
import app.manager.AppManager;
import app.manager.AppPreferences;
import app.model.AppInfo;
import app.model.ItemInfo;

/**
 * The app-wide services. HomeActivity sets an AppModule as the instance; a caller that comes
 * first (a receiver, a settings screen) gets one built on first use.
 */
public abstract class AppComponent {
    public static AppComponent instance;

    public static AppComponent getInstance() {
        if (instance == null) {
            instance = new AppModule();
        }
        return instance;
    }

    public static AppPreferences getPreferenceHelper() {
        return AppPreferences.create();
    }

    public abstract Context getContext();

    /**
     * Every installed app, hidden ones included.
     */
    public List<AppInfo> getAllApps() {
        return AppManager.getInstance(getContext()).getNonFilteredApps();
    }

    /**
     * The visible app that the intent launches, or null.
     */
    public AppInfo findApp(Intent intent) {
        return AppManager.getInstance(getContext()).findAppByIntent(intent);
    }

    /**
     * Reloads the app lists; the home screen refreshes when the load ends.
     */
    public void onPackagesChanged() {
        AppManager.getInstance(getContext()).onAppUpdated();
    }

    /**
     * What a long press on the home screen can do.
     */
    public interface ActionHandler {
        void uninstallApp(Context context, ItemInfo info);

        void editItem(Context context, ItemInfo info, DropTarget source);

        void showDesktopMenu(Context context, DragSource source);

        void openLauncherSettings(Context context);
    }
}
