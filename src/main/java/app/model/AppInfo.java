/*
 * Holds one app's package name, label, icon and component class name, filled through the
 * PackageManager from either an ApplicationInfo or a ResolveInfo. The ApplicationInfo path prefers
 * the class of the package's launch activity and keeps ApplicationInfo.name when that lookup
 * fails. getComponentName joins package and class, while getLabel and getPackageName return
 * placeholder text instead of null. equals compares package names only, so two entries for one
 * package with different classes count as equal.
 */
package app.model;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import java.util.HashMap;
import java.util.Map;

public class AppInfo {
    // The package name of the application
    public String packageName;
    // The label of the application
    public String label;
    // The icon of the application
    public Drawable icon;
    // The user handle
    public UserHandle userHandle;
    // The class name of the component
    public String className;

    /**
     * Leaves every field null, so getComponentName returns null until packageName and className
     * are set.
     */
    public AppInfo() {

    }

    public AppInfo(PackageManager packageManager, ApplicationInfo info) {
        icon = info.loadIcon(packageManager);
        label = info.loadLabel(packageManager).toString();
        packageName = info.packageName;
        className = info.name;

        try {
            // getLaunchIntentForPackage returns null for a package with no launcher activity; the
            // resulting NullPointerException is caught here and className keeps info.name.
            className = packageManager.getLaunchIntentForPackage(packageName).getComponent().getClassName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AppInfo(PackageManager packageManager, ResolveInfo info) {
        icon = info.loadIcon(packageManager);
        label = info.loadLabel(packageManager).toString();
        packageName = info.activityInfo.packageName;
        className = info.activityInfo.name;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AppInfo) {
            AppInfo other = (AppInfo) o;
            // Throws NullPointerException when this instance's packageName is null.
            return packageName.equals(other.packageName);
        }
        return false;
    }

    /**
     * Returns the flattened ComponentName text, such as "ComponentInfo{pkg/cls}", or null when
     * either part is missing or the ComponentName cannot be built.
     */
    public String getComponentName() {
        if (packageName != null && className != null) {
            try {
                return new ComponentName(packageName, className).toString();
            } catch (Exception e) {
                buildDebugMap();
                return null;
            }
        }
        buildDebugMap();
        return null;

    }

    /**
     * Records each of the three fields under its own key and writes the text "null" for a missing
     * field, so all three keys are always present.
     */
    public final void buildDebugMap() {
        Map<String, String> customAttributes = new HashMap<String, String>();
        if (label != null) {
            customAttributes.put("app_Label", label);
        } else {
            customAttributes.put("app_Label", "null");
        }
        if (packageName != null) {
            customAttributes.put("app_packageName", packageName);
        } else {
            customAttributes.put("app_packageName", "null");
        }
        if (className != null) {
            customAttributes.put("app_className", className);
        } else {
            customAttributes.put("app_className", "null");
        }

    }

    /**
     * ItemInfo.createAppItem(AppInfo) reads this, so a null label becomes "label = null" rather
     * than null.
     */
    public String getLabel() {
        if (label == null) {
            return "label = null";
        } else
            return label;

    }

    public String getPackageName() {
        if (packageName == null) {
            return "packageName = null";
        } else
            return packageName;

    }
}
