package com.zenvania.doubleapp.activity;

import android.content.pm.LauncherActivityInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.collect.Multimap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.core.AppComponent;
import app.manager.AppManager;
import start.Phone;

import static org.robolectric.Shadows.shadowOf;

/** Home-screen set-up for tests: a fresh process, apps on the phone, the started screen. */
public final class Home {
    private Home() {
    }

    /** Clears the statics a new process would not have, runs app loads at once, installs the apps. */
    public static void reset(String... packageLabelPairs) throws Exception {
        HomeActivity.database = null;
        HomeActivity.instance = null;
        AppManager.instance = null;
        AppManager.popularHiddenPackages = null;
        AppManager.popularHiddenApps.clear();
        AppComponent.instance = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (int i = 0; i < packageLabelPairs.length; i += 2) Phone.install(packageLabelPairs[i], packageLabelPairs[i + 1]);
    }

    /** Takes the app off the phone: neither the package manager nor LauncherApps lists it. */
    @SuppressWarnings("unchecked")
    public static void uninstall(String packageName) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(packageName);
        Field field = ShadowLauncherApps.class.getDeclaredField("activityList");
        field.setAccessible(true);
        ((Multimap<?, LauncherActivityInfo>) field.get(null)).values()
                .removeIf(info -> info.getComponentName().getPackageName().equals(packageName));
    }

    public static HomeActivity start() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** The labels shown in a desktop page or the dock. */
    public static List<String> labels(ViewGroup group) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) labels.add(((TextView) group.getChildAt(i)).getText().toString());
        return labels;
    }

    public static TextView find(ViewGroup group, String label) {
        int index = labels(group).indexOf(label);
        return index < 0 ? null : (TextView) group.getChildAt(index);
    }
}
