/*
 * Keeps the launcher's list of installed apps and, from it, places default apps into the dock and
 * reports app lists to analytics. loadApps starts a LoadAppsTask, which rebuilds every list under
 * the manager's lock: the synthetic settings app goes in first, then each launchable activity.
 * Each app passes through addAppToNonFilteredApps, which may place it in the dock through
 * arrangeDockApps. The task then sorts the full list, derives the visible list by removing hidden
 * packages and notifies listeners on the UI thread. The dockPending flags, which loadApps resets,
 * must be set before apps are fed through arrangeDockApps.
 */
package app.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.UserHandle;

import com.zenvania.doubleapp.AppObject;
import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.activity.HomeActivity;
import com.zenvania.doubleapp.activity.HomeDeleteListener;

import tools.icons.AppIconHelper;

import tools.prefs.PreferencesUtil;

import app.analytics.AnalyticsManager;

import app.dragdrop.AppListFilter;
import app.dragdrop.ItemSelectable;

import app.model.AppInfo;
import app.model.ItemInfo;

import ads.interstitial.AppState;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AppManager {
  /**
   * Package names from getInstance whose apps are collected into popularHiddenApps during loading;
   * static, so it is shared by every instance and filled only once.
   */
  public static ArrayList popularHiddenPackages;
  public static ArrayList<AppInfo> popularHiddenApps = new ArrayList();
  public static AppManager instance;
  /**
   * Label-to-package map from the last full app-list report; sendAppListToAnalytics compares it
   * with nonFilteredApps to decide whether to report again, and duplicate labels keep only the
   * last package.
   */
  public HashMap labelToPackage = new HashMap();
  /**
   * Recomputed by each arrangeDockApps call; saveItemToDock writes to the database only while this
   * is true.
   */
  public boolean needAddToDock = true;
  public boolean sendDockAnalytics = false;
  /**
   * Counts dock events actually sent; once it exceeds 3, the load task turns the
   * send_dock_analytics preference off for later launches.
   */
  public int dockEventCount = 0;
  public boolean recreateOnLoad;
  public Context context;
  public LoadAppsTask loadTask;
  /**
   * Every loaded app, hidden ones included, sorted by label after loading; apps holds the visible
   * subset.
   */
  public List<AppInfo> nonFilteredApps = new ArrayList();
  public final List<AppListFilter> updateListeners = new ArrayList();
  public final List<ItemSelectable> deleteListeners = new ArrayList();
  public PackageManager packageManager;
  public List<AppInfo> apps = new ArrayList();
  /**
   * Dock slots still waiting for an app, keyed by "contacts", "messages", "chrome" and "camera";
   * loadApps must fill it, because reading a missing key unboxes null and throws.
   */
  public HashMap<String, Boolean> dockPending = new HashMap();
  /**
   * The dock item used for slot 0; a later dialer or phone match removes it from the database and
   * replaces it, so the last match wins.
   */
  public ItemInfo dialerItem = null;

  public AppManager() {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " AppManager");
    try {
      context = AppObject.instance;
      packageManager = AppObject.instance.getPackageManager();
    } catch (Exception e) {
      AnalyticsManager.instance.sendExceptionEvent(null, "AppManager_f", e.toString());
    }
  }

  /**
   * Decides from preferences whether this app should be placed in the dock, log dock events, or
   * both, then checks it against each pending dock slot.
   */
  public final void arrangeDockApps(AppInfo appInfo) {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " setAppsDock");
    try {
      SharedPreferences prefs = PreferencesUtil.getPreferences(AppObject.instance);
      boolean analyticsAgree = false;
      // Analytics consent needs the privacy-policy flag set and AppState.isFirstLaunch true;
      // without both, sendDockAnalytics is forced false below.
      if (prefs != null && (prefs.getBoolean(AppObject.instance.getResources().getString(R.string.privacy_policy_agreed), false)) && AppState.isFirstLaunch && (PreferencesUtil.getPreferences(AppObject.instance).getBoolean(AppObject.instance.getResources().getString(R.string.privacy_policy_agreed), false))) {
        analyticsAgree = true;
      }
      if (null != prefs && analyticsAgree) {
        sendDockAnalytics = prefs.getBoolean(AppObject.instance.getResources().getString(R.string.send_dock_analytics), true);
      } else {
        sendDockAnalytics = false;
      }
      // needAddToDock is true only when prefs exist, the need_to_add_apps_to_dock flag is still
      // true and the privacy policy is not agreed; the load task clears that flag after every
      // load, so placement normally happens on the first load only.
      if (prefs == null || (!prefs.getBoolean(AppObject.instance.getResources().getString(R.string.need_to_add_apps_to_dock), true) || prefs.getBoolean(AppObject.instance.getResources().getString(R.string.privacy_policy_agreed), false))) {
        needAddToDock = false;
      } else {
        needAddToDock = true;
      }
      if (sendDockAnalytics || needAddToDock) {
        ItemInfo item = new ItemInfo();
        placeAppInDock(item, appInfo, 4, "camera", "Dock_App_4");
        placeAppInDock(item, appInfo, 1, "messages", "Dock_App_2");
        placeAppInDock(item, appInfo, 3, "chrome", "Dock_App_3");
        placeAppInDock(item, appInfo, 0, "contacts", "Dock_App_1");
        // Fallback for the messages slot when no package contained "messages": a package
        // containing "messaging", then one containing "mms", fills slot 1, and each path clears
        // the pending flag so only one of them fires.
        if (dockPending.get("messages") && containsIgnoreCase(appInfo.getPackageName(), "messaging")) {
          saveItemToDock(ItemInfo.createAppItem(appInfo, 1), 0, ItemLocation.Dock);
          logDockEvent(appInfo, "Dock_App_2_2");
          dockPending.put("messages", false);
        }
        if (dockPending.get("messages") && containsIgnoreCase(appInfo.getPackageName(), "mms")) {
          saveItemToDock(ItemInfo.createAppItem(appInfo, 1), 0, ItemLocation.Dock);
          logDockEvent(appInfo, "Dock_App_2_3");
          dockPending.put("messages", false);
        }
        // The dialer match is not gated by dockPending, so every matching app replaces the
        // previous slot-0 item; the removal runs only when placement is enabled.
        if (containsIgnoreCase(appInfo.getPackageName(), "dialer") || appInfo.label.equalsIgnoreCase("dialer") || appInfo.label.equalsIgnoreCase("phone")) {
          if (dialerItem != null) {
            try {
              if (needAddToDock) {
                HomeActivity.getDatabase().removeItem(dialerItem, false);
              }
            } catch (Exception e) {
            }
          }

          dialerItem = ItemInfo.createAppItem(appInfo, 0);
          saveItemToDock(dialerItem, 0, ItemLocation.Dock);
          logDockEvent(appInfo, appInfo.label.equalsIgnoreCase("phone") ? "Dock_App_1_3" : "Dock_App_1_2");
          dockPending.put("contacts", false);
        }
      }
    } catch (Exception e) {
      HashMap map = new HashMap();
      if (appInfo != null) {
        map.put("App", appInfo);
        if (appInfo.getPackageName() != null) {
          map.put("App PackageName", appInfo.getPackageName());
        }
        if (appInfo.getLabel() != null) {
          map.put("App Label", appInfo.getLabel());
        }
      }
      AnalyticsManager.instance.sendExceptionEvent(map, "setAppsDock", e.toString());
    }
  }

  /**
   * Case-insensitive substring test that tries each start offset from the last possible one back
   * to 0; null on either side gives false, an empty search string gives true, and a target shorter
   * than the search string skips the loop. For "com.android.camera2" (19 chars) and "camera" (6),
   * i starts at 13 and matches at 12.
   */
  public static boolean containsIgnoreCase(String str, String searchStr) {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " containsIgnoreCase");
    if (str == null || searchStr == null) return false;
    final int length = searchStr.length();
    if (length == 0)
      return true;
    for (int i = str.length() - length; i >= 0; i--) {
      if (str.regionMatches(true, i, searchStr, 0, length))
        return true;
    }
    return false;
  }

  /**
   * Lazily falls back to the application object when the constructor could not set the context.
   */
  public Context getContext() {
    if (null == context)
      context = AppObject.instance;
    return context;
  }

  /**
   * Builds a copy of the full list with the collected popular apps moved up: the settings package
   * goes to index 0 and each other one is inserted at index 1. Later inserts push earlier ones
   * down, so those apps end up in reverse collection order.
   */
  public synchronized List<AppInfo> getAppsWithPopularFirst() {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " getNonFilteredAppsWithPopularHiddenAppsFirst");
    ArrayList nonFilteredAppsWithPopularHiddenAppsFirst = new ArrayList();
    try {
      nonFilteredAppsWithPopularHiddenAppsFirst.addAll(this.nonFilteredApps);
      Iterator newAppsIterator = popularHiddenApps.iterator();
      while (newAppsIterator.hasNext()) {
        AppInfo newApp = (AppInfo) newAppsIterator.next();
        nonFilteredAppsWithPopularHiddenAppsFirst.remove(newApp);
        // Popular entries with a null package, or with this app's own package, are removed from
        // the copy and not reinserted.
        if (newApp.packageName == null || AppObject.instance.getPackageName() == null || newApp.packageName.equals(AppObject.instance.getPackageName()))
          continue;
        if (newApp.packageName.equals(getContext().getResources().getString(R.string.new_setting_app_packageName))) {
          nonFilteredAppsWithPopularHiddenAppsFirst.add(0, newApp);
          continue;
        }
        // Inserting at index 1 needs at least one element already present; otherwise the exception
        // is caught and the list built so far is returned.
        nonFilteredAppsWithPopularHiddenAppsFirst.add(1, newApp);
      }
    } catch (Exception e) {
      AnalyticsManager.instance.sendExceptionEvent(null, "getNonFilteredAppsWithPopularHiddenAppsFirst_f", e.toString());
    }
    return nonFilteredAppsWithPopularHiddenAppsFirst;
  }

  /**
   * Returns a synthetic AppInfo for the in-app settings screen, built from resources. On calls
   * made before the located flag is set, it also tries to put that app on the desktop grid.
   */
  public AppInfo getSettingsApp() {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " getSettingsApp");
    AppInfo settingsApp = new AppInfo();
    try {
      SharedPreferences prefs = PreferencesUtil.getPreferences(AppObject.instance);
      settingsApp.icon = getContext().getResources().getDrawable(R.mipmap.ic_settings_blue_calculator_2);
      settingsApp.className = getContext().getResources().getString(R.string.setting_app);
      settingsApp.label = getContext().getResources().getString(R.string.setting_app);
      settingsApp.packageName = getContext().getResources().getString(R.string.new_setting_app_packageName);
      if (!AppPreferences.create().getBoolean(R.string.pref_key_is_settings_app_located, false)) {
        int x = AppPreferences.create().getDesktopColumns() - 1;
        int y = AppPreferences.create().getDesktopRows() - 1;
        // Candidate cells in order: bottom-right, top-right, bottom-left, one step diagonally in
        // from bottom-right, then top-left. With 5 columns and 6 rows that gives (4,5), (4,0),
        // (0,5), (3,4), (0,0).
        AppManager.GridPosition[] positions = {new AppManager.GridPosition(x, y),
                new AppManager.GridPosition(x, 0),
                new AppManager.GridPosition(0, y),
                new AppManager.GridPosition(x - 1, y - 1),
                new AppManager.GridPosition(0, 0)};
        for (AppManager.GridPosition position : positions) {
          if (this.isCellFree(position.column, position.row)) {
            HashMap m = new HashMap();
            m.put("X", position.column);
            m.put("Y", position.row);
            AnalyticsManager.instance.sendEvent(m, "setting_app_position");
            // The flag is set only when a free cell is found, so if all five cells are taken,
            // placement is tried again on the next load.
            AppPreferences.create().setBooleanPref(R.string.pref_key_is_settings_app_located, true);
            HomeActivity.getDatabase().addItem(ItemInfo.createAppItem(settingsApp, position.column, position.row), 0, ItemLocation.Desktop);
            break;
          }
        }
      }
    } catch (Exception e) {
      AnalyticsManager.instance.sendExceptionEvent(null, "getSettingsApp_f", e.toString());
    }
    return settingsApp;
  }

  /**
   * Reports the hidden apps and then the full app list at most once per day-of-year value. The
   * stored value is compared for inequality, so any change of day triggers a new report.
   */
  public final void sendAppsListToAnalytics() {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " sendAppListToAnalytics2");
    try {
      SharedPreferences prefs = PreferencesUtil.getPreferences(AppObject.instance);
      Calendar cal = Calendar.getInstance();
      int appsListCounter = cal.get(Calendar.DAY_OF_YEAR);
      boolean analyticsAgree = false;
      if (prefs != null && (prefs.getBoolean(AppObject.instance.getResources().getString(R.string.privacy_policy_agreed), false)) && AppState.isFirstLaunch && (PreferencesUtil.getPreferences(AppObject.instance).getBoolean(AppObject.instance.getResources().getString(R.string.privacy_policy_agreed), false))) {
        analyticsAgree = true;
      }
      if (prefs != null && prefs.getInt(AppObject.instance.getResources().getString(R.string.last_time_apps_list_sended), -1) != appsListCounter && analyticsAgree) {
        sendHiddenAppListToAnalytics();
        // The day is stored before the lists are built, so a failure while building them still
        // suppresses a retry that day.
        prefs.edit().putInt(AppObject.instance.getResources().getString(R.string.last_time_apps_list_sended), appsListCounter).apply();
        labelToPackage = new HashMap();
        ArrayList newAppsLabels = new ArrayList();
        ArrayList newAppsPackages = new ArrayList();
        ArrayList newAppsFullNames = new ArrayList();
        Iterator newAppsIterator = this.nonFilteredApps.iterator();
        while (newAppsIterator.hasNext()) {
          AppInfo newApp = (AppInfo) newAppsIterator.next();
          labelToPackage.put(newApp.getLabel(), newApp.packageName);
          newAppsLabels.add(newApp.getLabel());
          newAppsFullNames.add(newApp.getLabel() + " - " + newApp.packageName);
          newAppsPackages.add(newApp.getPackageName());
        }
        AnalyticsManager.instance.sendEvent(labelToPackage, "apps_list");
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("Apps_name", newAppsLabels);
        data.put("Apps_package_name", newAppsPackages);
        data.put("Apps_full_name", newAppsFullNames);
        AnalyticsManager.instance.sendEvent(data, "apps_name");
      }
    } catch (Exception e) {
      AnalyticsManager.instance.sendExceptionEvent(labelToPackage, "apps_list", e.toString());
    }
  }

  /**
   * Resolves a desktop or dock item by its intent; a null item throws inside the try and yields
   * null.
   */
  public AppInfo findAppByItem(ItemInfo item) {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " findItemApp");
    try {
      return findAppByIntent(item.intent);
    } catch (Exception e) {
      AnalyticsManager.instance.sendExceptionEvent(null, "findItemApp", e.toString());
    }
    return null;
  }

  /**
   * Lazily builds the shared popular-package list once, then returns the single manager. The
   * context argument is not read; the constructor takes the context from AppObject.instance.
   */
  public static AppManager getInstance(Context context) {
    if (null == popularHiddenPackages) {
      AnalyticsManager.instance.logCategory(AppManager.getTag() + " creatThePopularHiddenAppsList");
      popularHiddenPackages = new ArrayList();
      popularHiddenPackages.add("com.tinder");
      popularHiddenPackages.add("com.launcher.settings.NewSettingsActivity");
      popularHiddenPackages.add("com.android.vending");
      popularHiddenPackages.add(AppObject.instance.getPackageName());
      popularHiddenPackages.add("com.instagram.android");
      popularHiddenPackages.add("com.facebook.katana");
      popularHiddenPackages.add("com.facebook.orca");
      popularHiddenPackages.add("com.whatsapp");
      popularHiddenPackages.add("com.snapchat.android");
      popularHiddenPackages.add("com.samsung.android.messaging");
      popularHiddenPackages.add("com.google.android.youtube");
      popularHiddenPackages.add("com.google.android.apps.photos");
    }
    if (null == instance)
      instance = new AppManager();
    return instance;
  }

  /**
   * Each listener is cast to HomeDeleteListener and its activity's desktop and dock are refreshed;
   * the removed apps themselves are not read. A listener of another type throws, which is caught
   * and ends the loop for the listeners after it.
   */
  public void notifyDeleteListeners(List<AppInfo> removedApps) {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " notifyRemoveListeners");
    try {
      for (ItemSelectable listener : deleteListeners) {
        HomeActivity homeActivity = ((HomeDeleteListener) listener).homeActivity;
        homeActivity.getDesktop().refreshItems();
        homeActivity.getDock().refreshItems();
      }
    } catch (Exception e) {
      AnalyticsManager.instance.sendExceptionEvent(null, "notifyRemoveListeners_f1", e.toString());
    }
  }

  /**
   * Sends each dock placement twice, once under "set_dock" and once under its own event name. It
   * sends only when dock analytics are enabled and consent holds on first launch, and it counts
   * every event sent.
   */
  public final void logDockEvent(AppInfo appInfo, String value) {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " sendDockEvent");
    try {
      if (sendDockAnalytics) {
        boolean analyticsAgree = false;
        if ((AppState.isFirstLaunch && (PreferencesUtil.getPreferences(AppObject.instance).getBoolean(AppObject.instance.getResources().getString(R.string.privacy_policy_agreed), false)))) {
          analyticsAgree = true;
        }
        if (analyticsAgree) {
          HashMap<String, Object> data = new HashMap<String, Object>();
          data.put("type", value);
          data.put("app_name", appInfo.label);
          data.put("packageName", appInfo.packageName);
          AnalyticsManager.instance.sendEvent(data, "set_dock");
          AnalyticsManager.instance.sendEvent(data, value);
          dockEventCount++;
        }
      }
    } catch (Exception e) {
      AnalyticsManager.instance.sendExceptionEvent(null, "sendDockEvent_f", e.toString());
    }
  }

  /**
   * Returns at most one app: the first entry of last that current does not contain, by AppInfo
   * equality. An empty or null last gives an empty list, the null case through the caught
   * exception.
   */
  public static List<AppInfo> getRemovedApps(List<AppInfo> last, List<AppInfo> current) {

    AnalyticsManager.instance.logCategory(AppManager.getTag() + " getRemovedApps");
    List<AppInfo> removedApps = new ArrayList();
    try {
      if (last.size() == 0) {
        return removedApps;
      }

      for (int i = 0; i < last.size(); ++i) {
        if (!current.contains(last.get(i))) {
          removedApps.add(last.get(i));
          return removedApps;
        }
      }
    } catch (Exception e) {
      AnalyticsManager.instance.sendExceptionEvent(null, "getRemovedApps_f", e.toString());
    }

    return removedApps;
  }

  public static String getTag() {
    return "AppManager";
  }

  /**
   * Returns the first full-list app whose class name is a substring of the argument, so a longer
   * component string still matches its app. A null argument or a null class name throws inside the
   * try, and the search ends with null.
   */
  public synchronized AppInfo findAppByPackage(String className) {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " findAppPackge");
    try {
      for (int i = 0; i < nonFilteredApps.size(); ++i) {
        if (className.contains(nonFilteredApps.get(i).className)) {
          return nonFilteredApps.get(i);
        }
      }
    } catch (Exception e) {
      AnalyticsManager.instance.sendExceptionEvent(null, "findAppPackge_f", e.toString());
    }
    return null;
  }

  public final void addSettingsApp() {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " addSettingsApp");
  }

  public void addDeleteListener(ItemSelectable listener) {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " addDeleteListener");
    deleteListeners.add(listener);
  }

  public void addUpdateListener(AppListFilter listener) {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " addUpdateListener");
    updateListeners.add(listener);
  }

  /**
   * Apps whose package is in the popular list are also collected into popularHiddenApps. One fixed
   * calculator package is kept out of the full list but still goes through dock arrangement.
   */
  public final void addAppToNonFilteredApps(AppInfo app) {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " addAppToNonFilteredApps");
    try {
      if (popularHiddenPackages.contains(app.getPackageName())) {
        popularHiddenApps.add(app);
      }
      if (!app.getPackageName().equals("com.google.android.calculator"))
        nonFilteredApps.add(app);
      arrangeDockApps(app);
    } catch (Exception e) {
      AnalyticsManager.instance.sendExceptionEvent(null, "addAppToNonFilteredApps_f", e.toString());
    }
  }

  /**
   * Reports a lookup problem through sendExceptionEvent, recording whether the app was null and,
   * when they are present, its label and package.
   */
  public final void logAppEvent(AppInfo app, String eventName, String message) {
    HashMap<String, Object> eventParams = new HashMap<String, Object>();
    eventParams.put("app_is_null", false);

    if (app == null) {
      eventParams.put("app_is_null", true);
    } else {
      if (app.getLabel() != null) {
        eventParams.put("app_Label", app.getLabel());
      }
      String packageName = app.packageName;
      if (packageName != null) {
        eventParams.put("app_packageName", packageName);
      }
    }
    AnalyticsManager.instance.sendExceptionEvent(eventParams, eventName, message);
  }

  /**
   * Writes to the dock only while needAddToDock holds, so analytics-only runs log placements
   * without changing the database.
   */
  public final void saveItemToDock(ItemInfo item, int itemPosition, ItemLocation location) {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " saveItemTodock");
    try {
      if (needAddToDock) {
        HomeActivity.getDatabase().addItem(item, itemPosition, location);
      }
    } catch (Exception e) {
      AnalyticsManager.instance.sendExceptionEvent(null, "saveItemTodock_f", e.toString());
    }
  }

  /**
   * Fills one dock slot when it is still pending and the package contains the slot key. Index 0
   * also becomes dialerItem so a later dialer match can replace it, and the slot is then marked
   * filled.
   */
  public final void placeAppInDock(ItemInfo item, AppInfo appInfo, int index, String dockKey, String eventKey) {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " checkAppSock");
    try {
      if (dockPending.get(dockKey) && containsIgnoreCase(appInfo.getPackageName(), dockKey)) {
        ItemInfo itemSend = null;
        if(index ==0){
          this.dialerItem=ItemInfo.createAppItem(appInfo, index);
          itemSend=this.dialerItem;
        }else{
          itemSend=ItemInfo.createAppItem(appInfo, index);
        }
        saveItemToDock(itemSend, 0, ItemLocation.Dock);
        logDockEvent(appInfo, eventKey);
        dockPending.put(dockKey, false);
      }
    } catch (Exception e) {
      AnalyticsManager.instance.sendExceptionEvent(null, "checkAppSock_f", e.toString());
    }
  }

  /**
   * Resolves the intent's activity and wraps it; any failure prints the stack trace and returns
   * null.
   */
  public AppInfo createApp(Intent intent) {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " createApp");
    try {
      ResolveInfo ri = packageManager.resolveActivity(intent, 0);
      return new AppInfo(packageManager, ri);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Looks up an exact package and class match in the visible list only, so hidden apps are not
   * found. An entry with a null field, or an intent with a null package or class, is logged once
   * per app and skipped.
   */
  public synchronized AppInfo findAppByIntent(Intent intent) {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " findApp");

    if (intent != null && intent.getComponent() != null) {
      try {
        String pkg = intent.getComponent().getPackageName();
        String cls = intent.getComponent().getClassName();
        for (int i = 0; i < apps.size(); ++i) {
          AppInfo app = apps.get(i);
          if (app.className == null) {
            logAppEvent(app, "findApp_f2", "app._className == null");
            continue;
          }
          if (cls == null) {
            logAppEvent(app, "findApp_f2", "className == null");
            continue;
          }
          if (app.packageName == null) {
            logAppEvent(app, "findApp_f2", " app._packageName == null");
            continue;
          }
          if (pkg == null) {
            logAppEvent(app, "findApp_f2", " packageName == null");
            continue;
          }

          if (app.className.equals(cls) && app.packageName.equals(pkg)) {
            return app;
          }
        }

      } catch (Exception e) {
        AnalyticsManager.instance.sendExceptionEvent(null, "findApp_f", e.toString());
      }
    }
    return null;
  }

  /**
   * Marks all four dock slots pending, then starts a load. If no task exists or the last one
   * finished, a new task starts; a running task is cancelled without interruption and replaced; a
   * task that has not started yet is left alone.
   */
  public void loadApps() {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " getAllApps");
    try {
      dockPending.put("contacts", true);
      dockPending.put("messages", true);
      dockPending.put("chrome", true);
      dockPending.put("camera", true);

      if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
        if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
          loadTask.cancel(false);
          loadTask = new LoadAppsTask();
          loadTask.execute();
        } else {
          return;
        }
      } else {
        loadTask = new LoadAppsTask();
        loadTask.execute();
      }
    } catch (Exception e) {
      AnalyticsManager.instance.sendExceptionEvent(null, "getAllAppsf1", e.toString());
    }
  }

  /**
   * A listener whose filter call returns true is dropped, so listeners can ask to be notified only
   * once.
   */
  public void notifyUpdateListeners(List<AppInfo> apps) {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " notifyUpdateListeners");
    for (Iterator iterator = this.updateListeners.iterator(); iterator.hasNext(); ) {
      if (((AppListFilter) iterator.next()).filter(apps)) {
        iterator.remove();
      }
    }
  }

  /**
   * Returns a copy taken under the lock, so callers can iterate while a reload rebuilds the live
   * list.
   */
  public synchronized List<AppInfo> getFilteredApps() {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " getApps");
    return new ArrayList(apps);
  }

  public synchronized List<AppInfo> getNonFilteredApps() {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " getNonFilteredApps");
    return new ArrayList(nonFilteredApps);
  }

  public PackageManager getPackageManager() {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " getPackageManager");
    return packageManager;
  }

  /**
   * true returns every app including hidden ones; false returns only the visible list.
   */
  public List getAppList(boolean includeHiddenApps) {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " getAllApps");
    return includeHiddenApps ? getNonFilteredApps() : getFilteredApps();
  }

  public void init() {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " init");
    loadApps();
  }

  public void onAppUpdated() {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " onAppUpdated");
    loadApps();
  }

  /**
   * When the package equals a fixed literal and the icon-changed preference is set, swaps in the
   * calculator icon and label before the app is listed.
   */
  public final void applyCalculatorIcon(AppInfo app) {

    AnalyticsManager.instance.logCategory(AppManager.getTag() + " addCalculatorSettingApp");
    try {
      if ("com.zenvania.doubleapp".equals(app.packageName)) {
        SharedPreferences prefs = PreferencesUtil.getPreferences(AppObject.instance);
        if (prefs != null && prefs.getBoolean(AppObject.instance.getResources().
                getString(R.string.pref_key_icon_changed), false)) {
          app.icon = getContext().getResources().getDrawable(
                  R.drawable.calculator_icon);
          app.label = getContext().getResources().getString(
                  R.string.calculator_apps_application);

        }
      }
    } catch (Exception e) {
      AnalyticsManager.instance.sendExceptionEvent(null, "addCalculatorSettingApp_f", e.toString());
    }
  }

  /**
   * Runs the full report when the stored label map differs in size from the app list or lacks any
   * current label; the day check in sendAppsListToAnalytics still applies.
   */
  public final void sendAppListToAnalytics() {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " sendAppListToAnalytics");
    boolean nonFiltered = labelToPackage.size() == this.nonFilteredApps.size();
    if (nonFiltered) {

      Iterator<AppInfo> iter = this.nonFilteredApps.iterator();
      while (iter.hasNext()) {
        if (labelToPackage.get(iter.next().getLabel()) == null) {
          sendAppsListToAnalytics();
          break;
        }
      }
    } else  sendAppsListToAnalytics();

  }

  /**
   * Reports the stored hidden-package list by label. Entries are resolved with the substring
   * lookup of findAppByPackage, one fixed settings entry is skipped, and entries that cannot be
   * resolved are sent as separate failure events.
   */
  public final void sendHiddenAppListToAnalytics() {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " sendHiddenAppListToAnalytics");
    HashMap<String, Object> data = new HashMap<String, Object>();
    try {
      ArrayList newAppsLabels = new ArrayList();
      ArrayList newAppsPackages = new ArrayList();
      ArrayList newAppsFullNames = new ArrayList();
      for (String packageName : AppPreferences.create().getHiddenApps()) {
        try {
          if (packageName.equals("com.launcher.settings.SettingsActivity")) continue;
          AppInfo app = findAppByPackage(packageName);
          if (app == null || app.label == null || app.packageName == null) {
            HashMap<String, Object> hiddenAppData = new HashMap<String, Object>();
            hiddenAppData.put("Failed_to_get_the_app", packageName);
            AnalyticsManager.instance.sendEvent(hiddenAppData, "failed_to_get_the_app");
            continue;
          }
          data.put(app.label, app.packageName);
          newAppsLabels.add(app.label);
          newAppsFullNames.add(app.label + " - " + app.packageName);
          newAppsPackages.add(app.getPackageName());
        } catch (Exception e) {
          HashMap<String, Object> hiddenAppData = new HashMap<String, Object>();
          hiddenAppData.put("Failed_to_get_the_app", packageName);
          AnalyticsManager.instance.sendExceptionEvent(hiddenAppData, "failed_to_get_the_app", e.toString());
        }
      }
      // The label lists are sent only when at least one hidden app resolved.
      if (data.size() > 0) {
        AnalyticsManager.instance.sendEvent(data, "hidden_apps_list");
        HashMap<String, Object> namesData = new HashMap<String, Object>();
        namesData.put("Apps_name", newAppsLabels);
        namesData.put("Apps_package_name", newAppsPackages);
        namesData.put("Apps_full_name", newAppsFullNames);
        AnalyticsManager.instance.sendEvent(namesData, "hidden_apps_name");
      }
    } catch (Exception e) {
      AnalyticsManager.instance.sendExceptionEvent(data, "hidden_apps_list", e.toString());
    }
  }

  /**
   * A cell is occupied if any stored item in any of the database's cell lists has the same cellX
   * and cellY.
   */
  public final boolean isCellFree(int x, int y) {
    AnalyticsManager.instance.logCategory(AppManager.getTag() + " addSettingItemToDesktop");
    List<List<ItemInfo>> cells = HomeActivity.getDatabase().getCells();

    for (int i = 0; i < cells.size(); i++) {
      for (ItemInfo itemInfo : cells.get(i)) {
        if (itemInfo.cellX == x && itemInfo.cellY == y) {
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Column and row pair for the settings-app placement candidates; as an inner class, each
   * instance also holds a reference to the manager.
   */
  public class GridPosition {

    public int column = 0;
    public int row = 0;

    public GridPosition(int column, int row) {
      this.column = column;
      this.row = row;
    }
  }

  /**
   * Rebuilds the app lists off the UI thread and reports the result on it; lastApps is the visible
   * list as it was before the reload.
   */
  public class LoadAppsTask extends AsyncTask<Void, Void, Object> {
    public List<AppInfo> lastApps;

    private LoadAppsTask() {
    }

    @Override
    public void onPreExecute() {
      AnalyticsManager.instance.logCategory(AppManager.getTag() + " onPreExecute");
      // Runs on the UI thread before the background work, so the snapshot reflects the previous
      // load.
      lastApps = getFilteredApps();
      super.onPreExecute();
    }

    @Override
    public Object doInBackground(Void... params) {
      AnalyticsManager.instance.logCategory(AppManager.getTag() + " doInBackground");
      // The lists are rebuilt under the manager's lock, so readers never see them half built.
      synchronized (AppManager.this) {
        try {
          apps.clear();
          nonFilteredApps.clear();
          popularHiddenApps.clear();
          // The settings app is added first, so it is part of the sorted list and passes through
          // the popular and dock checks like any other app.
          addAppToNonFilteredApps(getSettingsApp());
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LauncherApps launcher = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            // On Android O and above, apps are gathered from every user profile, and each AppInfo
            // keeps its profile handle.
            List<UserHandle> profiles = launcher.getProfiles();
            Iterator profileIterator = profiles.iterator();
            while (profileIterator.hasNext()) {
              UserHandle profile = (UserHandle) profileIterator.next();
              Iterator activityIterator = launcher.getActivityList(null, profile).iterator();
              while (activityIterator.hasNext()) {
                LauncherActivityInfo info = (LauncherActivityInfo) activityIterator.next();
                // The AppInfo is built from application info, so several activities of one package
                // can produce equal entries; the contains check skips those duplicates.
                AppInfo app = new AppInfo(packageManager, info.getApplicationInfo());
                app.userHandle = profile;
                applyCalculatorIcon(app);
                if (!nonFilteredApps.contains(app)) {
                  addAppToNonFilteredApps(app);
                }
              }
            }
          } else {
            Intent i = new Intent(Intent.ACTION_MAIN, null);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> availableActivities = packageManager.queryIntentActivities(i, 0);
            Iterator activityIterator = availableActivities.iterator();
            while (activityIterator.hasNext()) {
              ResolveInfo ri = (ResolveInfo) activityIterator.next();
              AppInfo app = new AppInfo(packageManager, ri);
              applyCalculatorIcon(app);
              // The older path has no duplicate check, so each launcher activity adds an entry.
              addAppToNonFilteredApps(app);
            }
          }
          SharedPreferences prefs = PreferencesUtil.getPreferences(AppObject.instance);
          SharedPreferences.Editor editor = prefs.edit();
          // Clearing this flag makes needAddToDock false on later loads; commit is synchronous,
          // which is acceptable on this background thread.
          editor.putBoolean(AppObject.instance.getResources().getString(R.string.need_to_add_apps_to_dock), false);
          if (dockEventCount > 3) {
            editor.putBoolean(AppObject.instance.getResources().getString(R.string.send_dock_analytics), false);
          }
          editor.commit();
          // Sorts by label with the locale-aware Collator, so accents and case order as users
          // expect.
          Collections.sort(nonFilteredApps, new Comparator() {
            public int compare(Object o1, Object o2) {
              AppInfo p1 = (AppInfo) o1;
              AppInfo p2 = (AppInfo) o2;
              return Collator.getInstance().compare(p1.label, p2.label);
            }
          });
          sendAppListToAnalytics();
          addSettingsApp();
          List<String> hiddenAppsPackages = null;

          // Hidden apps are applied only for user type 2; that type also always hides the settings
          // package, adding it to the saved list if missing. For other types hiddenAppsPackages
          // stays null and every app is visible.
          if (AppPreferences.getUserType(context.getApplicationContext()) == 2) {
            hiddenAppsPackages = AppPreferences.create().getHiddenApps();
            if (!hiddenAppsPackages.contains(getContext().getResources().getString(R.string.setting_app_packageName))) {
              hiddenAppsPackages.add(getContext().getResources().getString(R.string.setting_app_packageName));
              AppPreferences.create().setHiddenApps((ArrayList<String>) hiddenAppsPackages);
            }
          }
          boolean isHiddenApp;
          if (hiddenAppsPackages != null) {
            for (int i = 0; i < nonFilteredApps.size(); i++) {
              isHiddenApp = false;
              Iterator hiddenAppsIterator = hiddenAppsPackages.iterator();
              while (hiddenAppsIterator.hasNext()) {
                try {
                  String packageName = (String) hiddenAppsIterator.next();
                  // An app counts as hidden when its component name or its package equals a stored
                  // entry; an exception while checking is logged and the scan moves on to the next
                  // entry.
                  if (null != nonFilteredApps.get(i).getComponentName() && nonFilteredApps.get(i).getComponentName().equals(packageName)
                          || nonFilteredApps.get(i).getPackageName().equals(packageName)) {
                    isHiddenApp = true;
                    // apps that show a fake icon stay visible
                    Iterator<String> iter = AppPreferences.create().getFakeIconApps().iterator();
                    while (true) {
                      if (!iter.hasNext()) {
                        break;
                      }
                      if (nonFilteredApps.get(i).getComponentName().equals(iter.next())) {
                        isHiddenApp = false;
                        break;
                      }
                    }
                    break;
                  }
                } catch (Exception e) {
                  AnalyticsManager.instance.sendExceptionEvent(null, "doInBackground_f2", e.toString());
                }
              }
              if (!isHiddenApp) {
                apps.add(nonFilteredApps.get(i));
              }
            }
          } else {
            apps.addAll(nonFilteredApps);
          }
          AppPreferences prefSettings = AppPreferences.create();
          // An icon pack is applied to the visible apps only when one is configured and its
          // package is still installed.
          if (!prefSettings.getIconPack().isEmpty()) {
            String pack = prefSettings.getIconPack();

            boolean packageExists = true;
            try {
              packageManager.getPackageInfo(pack, PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
              packageExists = false;
            }

            if (packageExists) {
              AppIconHelper.applyIconPack(AppManager.this, AppIconHelper.dpToPx(prefSettings.getIconSize()), prefSettings.getIconPack(), apps);
            }
          }
        } catch (Exception e) {
          AnalyticsManager.instance.sendExceptionEvent(null, "doInBackground_f1", e.toString());
        }
      }
      return null;
    }

    @Override
    public void onPostExecute(Object result) {
      AnalyticsManager.instance.logCategory(AppManager.getTag() + " onPostExecute");
      // Holding the lock keeps a concurrent reload from changing apps while listeners read it and
      // while the removed apps are computed.
      synchronized (AppManager.this) {
        try {
          notifyUpdateListeners(apps);
          List<AppInfo> removedApps = getRemovedApps(lastApps, apps);
          if (removedApps.size() > 0) {
            notifyDeleteListeners(removedApps);
          }
          // The flag is cleared before recreating, so the activity is recreated only once per
          // request.
          if (recreateOnLoad) {
            recreateOnLoad = false;
            if (context instanceof HomeActivity) {
              ((HomeActivity) context).recreate();
            }
          }
        } catch (Exception e) {
          AnalyticsManager.instance.sendExceptionEvent(null, "onPostExecute_f1", e.toString());
        }
      }
      super.onPostExecute(result);
    }

    @Override
    public void onCancelled() {
      AnalyticsManager.instance.logCategory(AppManager.getTag() + " onCancelled");
      lastApps = null;
      super.onCancelled();
    }
  }
}
