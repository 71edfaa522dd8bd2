/*
 * Registers a fake installed app with Robolectric's shadow package manager and shadow
 * LauncherApps, so code under test that queries other apps finds it. install gives the app one
 * exported activity, installs it as a package, maps that package's MAIN/LAUNCHER intent to the
 * activity, and lists it as a launcher activity for the current user.
 */
package start;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

import static org.robolectric.Shadows.shadowOf;

/** The host's part: other apps installed on the phone, as the package manager and LauncherApps list them. */
public final class Phone {
    private Phone() {
    }

    public static void install(String packageName, String label) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo application = new ApplicationInfo();
        application.packageName = packageName;
        // The label is set as a non-localized label, so loadLabel returns it without needing a
        // string resource.
        application.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        // The single activity is named after the package, e.g. com.example.mail gives
        // com.example.mail.Main.
        activity.name = packageName + ".Main";
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        activity.applicationInfo = application;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = application;
        info.activities = new ActivityInfo[]{activity};
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo resolved = new ResolveInfo();
        resolved.activityInfo = activity;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), resolved);
        // LauncherActivityInfo has no public constructor, so this one is reached by reflection.
        Constructor<LauncherActivityInfo> create = LauncherActivityInfo.class.getDeclaredConstructor(Context.class, LauncherActivityInfoInternal.class);
        create.setAccessible(true);
        LauncherActivityInfo launcherInfo = create.newInstance(app, new LauncherActivityInfoInternal(activity, new IncrementalStatesInfo(false, 1f, 0), Process.myUserHandle()));
        // The same user handle as in the info above, so getActivityList for the current user
        // includes this app.
        shadowOf(app.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), launcherInfo);
    }
}
