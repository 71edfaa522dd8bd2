/*
 * Shows the installed apps as a list in which the user marks apps as hidden, and keeps the
 * selection, premium locks and analytics in step with stored preferences. On each resume,
 * LoadAppsTask resets the selection from the stored hidden list, starts a remote config fetch and
 * loads the apps in the background. setupAppGrid swaps the loading view for the list only once
 * both appsLoaded and configLoaded are true. Row clicks go through handleToggle, which edits
 * selectedPackages and starts a save thread through reloadAppList. logHiddenAppChanges compares
 * the hidden list captured at construction with the stored one to report additions and removals.
 */
package com.zenvania.doubleapp.hide_apps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.zenvania.doubleapp.AppObject;
import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.settings.LauncherSetting;
import com.zenvania.doubleapp.subscription.SubscriptionActivity;

import app.analytics.AnalyticsManager;
import app.common.core.callback.FragmentCallback;
import app.settings.NotificationPermissionDialog;
import app.tornedor.ui.AppItemClickListener;
import app.tornedor.ui.AppListSaveThread;
import app.tornedor.ui.HideAppDialog;
import app.tornedor.ui.OnboardingRunnable;
import app.manager.AppManager;
import app.manager.AppPreferences;
import app.model.AppInfo;
import ads.interstitial.AppState;
import app.manager.BasePreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements FragmentCallback; its static helpers give the inner classes and runnables access to
 * instance methods.
 */
public class TorneDorFragment extends Fragment implements FragmentCallback {
    /**
     * Set when the fragment is attached to an activity.
     */
    public Activity hostActivity;
    public AppAdapter adapter;
    public ViewSwitcher viewSwitcher;
    public Button hideAppButton;
    /**
     * Holds component names, not bare package names, of apps currently marked hidden in the list.
     * Each LoadAppsTask run replaces it with a copy of the stored hidden apps.
     */
    public ArrayList<String> selectedPackages = new ArrayList<>();
    /**
     * Replaced as a whole by loadAppList on the background thread, never edited in place.
     */
    public ArrayList<AppInfo> appList = new ArrayList<>();
    public LoadAppsTask loadTask;
    /**
     * Snapshot of the stored hidden apps taken when the fragment is constructed;
     * logHiddenAppChanges treats it as the "before" state.
     */
    public ArrayList<String> packageNames;
    public View rootView;
    public ListView appGrid;
    /**
     * Cleared by handleToggle the first time the notification-access dialog is shown, so each
     * fragment instance shows that dialog at most once.
     */
    public boolean showPermissionPrompt = true;
    /**
     * appsChanged is set by reloadAppList and gates the add/remove analytics. fromLauncherSettings
     * forces the tutorial dialog in onCreateView.
     */
    public boolean appsChanged = false, fromLauncherSettings = false;
    /**
     * appsLoaded and configLoaded are the two gates setupAppGrid waits on; both are set on the
     * main thread.
     */
    public boolean appsLoaded = false;
    public boolean configLoaded = false;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the fragment.
     */
    public Handler handler;
    public Runnable retryRunnable;
    /**
     * Counts fetches that came back without the premium removal key; it is reported in the config
     * analytics event.
     */
    public int fetchAttempts = 0;

    public TorneDorFragment() {
        loadTask = new LoadAppsTask();
        // Read here, before any toggle can change the stored list, so the snapshot reflects the
        // state at entry.
        packageNames = AppPreferences.create().getHiddenApps();

        handler = new Handler();
        // Posted by fetchRemoteConfig with a 2 second delay when a fetch returns no usable values,
        // and removed again on success or in onDestroy.
        retryRunnable = new Runnable() {
            @Override
            public void run() {
                TorneDorFragment.fetchRemoteConfigFor(TorneDorFragment.this);
            }
        };

    }

    /**
     * Marks the hidden apps as changed and starts the AppListSaveThread
     */
    public static void reloadAppList(TorneDorFragment torneDorFragment) {
        // Set before the save thread starts so that a later logHiddenAppChanges call knows there
        // is something to report.
        torneDorFragment.appsChanged = true;
        // Each call builds its own thread, so every toggle starts a separate save.
        Thread appListSaveThread = new AppListSaveThread(torneDorFragment);
        if (!appListSaveThread.isAlive()) {
            appListSaveThread.start();
        }

    }

    /**
     * loads the list of apps that are manageable and puts them into the appList object
     */
    public static void loadAppList(TorneDorFragment torneDorFragment) {
        // Runs on the AsyncTask background thread. A fresh list is assigned, so an adapter created
        // earlier keeps pointing at the old list until setupAppGrid builds a new one.
        List<AppInfo> apps = AppManager.getInstance(torneDorFragment.getContext()).getAppsWithPopularFirst();
        torneDorFragment.appList = new ArrayList<>();
        torneDorFragment.appList.addAll(apps);
    }

    /**
     * Sends what changed to analytics
     */
    public final void logHiddenAppChanges() {
        // Any failure, including during app lookups, is reported as an analytics exception event
        // instead of propagating.
        try {
            ArrayList<String> hiddenApps = new ArrayList<>();
            // hiddenApps is a copy of the "before" snapshot. It is used to strip apps that were
            // already hidden from the "added" map.
            hiddenApps.addAll(this.packageNames);

            if (this.appsChanged) {
                HashMap<String, Object> hiddenApp = new HashMap<>();
                HashMap<String, Object> showApp = new HashMap<>();

                // Diff example: the snapshot is {A,B} and the stored list is now {B,C}. showApp
                // starts as {A,B}; the stored loop fills hiddenApp with {B,C} and removes B from
                // showApp. The last loop removes A and B from hiddenApp, leaving added = {C} and
                // removed = {A}. Apps that AppManager cannot find, or that lack a package or
                // label, are left out.
                for (String pkName : this.packageNames) {
                    AppInfo app = AppManager.getInstance(this.getHostActivity()).findAppByPackage(pkName);
                    if (app != null && app.getPackageName() != null && app.getLabel() != null) {
                        showApp.put(app.getPackageName(), app.getLabel());
                    }
                }

                for (String pkName : AppPreferences.create().getHiddenApps()) {
                    AppInfo app = AppManager.getInstance(this.getHostActivity()).findAppByPackage(pkName);
                    if (app != null && app.getPackageName() != null && app.getLabel() != null) {
                        hiddenApp.put(app.getPackageName(), app.getLabel());
                        showApp.remove(app.getPackageName());
                    }
                }

                for (String pkName : hiddenApps) {
                    AppInfo app = AppManager.getInstance(this.getHostActivity()).findAppByPackage(pkName);
                    if (app != null && app.getPackageName() != null && app.getLabel() != null) {
                        hiddenApp.remove(app.getPackageName());
                    }
                }

                // Both events are sent only while AppState.isFirstLaunch is true and the privacy
                // policy has been accepted.
                if (hiddenApp.size() > 0 && (AppState.isFirstLaunch && PreferenceManager.getDefaultSharedPreferences(AppObject.instance).getBoolean(AppObject.instance.getResources().getString(R.string.privacy_policy_agreed), false))) {
                    AnalyticsManager.sendEachKeyAsEvent(hiddenApp, "added_to_hidden_apps_list", "hidden_app_added");
                }
                if (showApp.size() > 0 && (AppState.isFirstLaunch && PreferenceManager.getDefaultSharedPreferences(AppObject.instance).getBoolean(AppObject.instance.getResources().getString(R.string.privacy_policy_agreed), false))) {
                    AnalyticsManager.sendEachKeyAsEvent(showApp, "removed_from_hidden_apps_list", "hidden_app_removed");
                }
            }
            // Runs whether or not anything changed. It records whether this app currently holds
            // notification listener access.
            saveNotificationPermission(NotificationManagerCompat.getEnabledListenerPackages(requireContext()).contains(this.getHostActivity().getPackageName()));
        } catch (Exception e) {
            AnalyticsManager.sendExceptionEvent(null, "add_or_removed_from_hiden_apps_list", e.toString());
        }


    }

    /**
     * Fetches remote config and applies the premium settings
     */
    public final void fetchRemoteConfig() {

        final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();


        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // Sets a one-hour minimum interval, but the fetch below passes 0 seconds, so that call
        // ignores cached values.
        settingsBuilder.setMinimumFetchIntervalInSeconds(3600L);
        FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();
        config.setConfigSettingsAsync(configSettings);

        config.setDefaultsAsync(R.xml.remote_config_defaults);
        // Activates whatever is already stored so that getters return defaults or earlier values
        // before the fetch completes.
        config.activate();

        // The listener is scoped to the host activity through the Tasks API, so it is dropped if
        // that activity stops first. A fetch that does not succeed ends here and schedules no
        // retry.
        config.fetch(0L).addOnCompleteListener(getHostActivity(), task -> {
            if (task.isSuccessful()) {
                config.fetchAndActivate();
                config.activate();

                // A non-empty premium removal list is taken as the sign that real values arrived.
                // Otherwise fetchAttempts grows and the whole fetch is repeated 2 seconds later.
                if (config.getString("premium_hidden_apps_to_remove").length() > 0) {
                    handler.removeCallbacks(retryRunnable);
                    AppPreferences appPreferences = AppPreferences.create();


                    // With subscriptions enabled, the plan list and interstitial frequency values
                    // are copied into preferences. When disabled, the flag is cleared and the plan
                    // list is emptied.
                    if (config.getBoolean("subscription_flag")) {
                        appPreferences.setSubscriptionFlag(true);
                        appPreferences.setInterstitialOnFirstTimeADay(config.getBoolean("show_subscription_interstitial_on_the_first_time_a_day"));
                        appPreferences.setSubscriptionPlanList(config.getString("subscription_list"));

                        appPreferences.setInterstitialEveryXTime(config.getLong("show_subscription_interstitial_every_x_time"));
                        appPreferences.setInterstitialXTimeADay(config.getLong("show_subscription_interstitial_x_time_a_day"));

                    } else {
                        appPreferences.setSubscriptionFlag(false);
                        appPreferences.setSubscriptionPlanList("");
                    }

                    appPreferences.setFreeHiddenAppCount(config.getLong("number_of_hidden_app_for_free"));

                    // Set before the remaining work so that setupAppGrid at the end can show the
                    // list if the apps have already loaded.
                    configLoaded = true;

                    try {
                        // A failure while storing the ads webview flag is ignored, so the rest of
                        // the config is still applied.
                        AppPreferences.create().setBooleanPref(hostActivity.getResources().getString(R.string.enable_ads_webview_ads), config.getBoolean("enable_ads_webview_ads"));
                    } catch (Exception ignore) {
                    }


                    // The test group is stored only while "test_group_sub_pref" is empty, so later
                    // fetches never move a user to another group. The group is written under two
                    // keys, one with apply and one with commit.
                    if (AppPreferences.create().getString("test_group_sub_pref", "").equals("")) {
                        BasePreferences subPreferences = AppPreferences.create();
                        String subTestGroup = config.getString("test_group");
                        subPreferences.preferences.edit().putString("test_group_sub_pref", subTestGroup).apply();
                        BasePreferences groupPreferences = AppPreferences.create();
                        String testGroup = config.getString("test_group");
                        groupPreferences.preferences.edit().putString("test_group", testGroup).commit();
                    }

                    HashMap<String, Object> subscriptionAttempts = new HashMap<>();
                    subscriptionAttempts.put("_attempts_to_get_config", fetchAttempts);
                    subscriptionAttempts.put("_test_group", config.getString("test_group"));
                    subscriptionAttempts.put("_SubscriptionStatus", AppPreferences.create().getSubscriptionStatus());
                    AnalyticsManager.sendFirstTimeEvent(subscriptionAttempts, "show_app_premium_feature");

                    //if the user is not a subscriber and is in the premium group, set a flag in shared prefs and send an event to analytics
                    if ((!AppPreferences.create().getSubscriptionStatus() && AppPreferences.create().getBooleanPref("show_app_premium_group_pref", false)) || (!AppPreferences.create().getSubscriptionStatus() && config.getBoolean("show_app_premium_feature"))) {
                        HashMap<String, Object> eventParams1 = new HashMap<>();
                        eventParams1.put("Include_in_the_Test_group", true);
                        eventParams1.put("IS_NEW_USERS", AppPreferences.create().getBooleanPref("is_new_user_preff", false));
                        eventParams1.put("_test_group", config.getString("test_group"));
                        AnalyticsManager.sendFirstTimeEvent(eventParams1, "show_app_premium_group_v2");

                        AppPreferences.create().setBooleanPref("show_app_premium_group_pref", true);

                        // Locks each app in "premium_hidden_apps" by setting its per-app premium
                        // preference. The else branch unlocks the same list.
                        setPremiumPrefs("premium_hidden_apps", true, config);
                    } else {
                        HashMap<String, Object> eventParams1 = new HashMap<>();
                        eventParams1.put("Include_in_the_Test_group", false);
                        eventParams1.put("IS_NEW_USERS", AppPreferences.create().getBooleanPref("is_new_user_preff", false));
                        eventParams1.put("_test_group", config.getString("test_group"));
                        AnalyticsManager.sendFirstTimeEvent(eventParams1, "show_app_premium_group_v2");
                        setPremiumPrefs("premium_hidden_apps", false, config);

                    }

                    // Runs after the lock step, so apps in the removal list always end up
                    // unlocked. Example: a premium list "a,b" and a removal list "b" leave a
                    // locked and b unlocked.
                    setPremiumPrefs("premium_hidden_apps_to_remove", false, config);


                    // Shows the list only if LoadAppsTask has already finished; otherwise
                    // onPostExecute shows it later.
                    setupAppGrid();


                } else {
                    fetchAttempts++;
                    handler.postDelayed(retryRunnable, 2000L);
                }


            }
        });
    }

    /**
     * Load everything for the App Grid after the apps and config have been loaded.
     */
    public final void setupAppGrid() {
        // Called both from the config callback and from onPostExecute. The switch from the loading
        // view to the grid happens only when both flags are true, and a later call keeps the grid.
        if (appsLoaded && configLoaded) {


            this.viewSwitcher.setDisplayedChild(1);
            try {

                this.appGrid = rootView.findViewById(R.id.app_grid);
                this.appGrid.setFastScrollEnabled(true);
                this.appGrid.setFastScrollAlwaysVisible(false);

                // Each call builds a new adapter over the current appList, so a reload after
                // resume shows the freshly loaded apps.
                adapter = new AppAdapter(getHostActivity(), appList);
                this.appGrid.setAdapter(adapter);


                // This item listener sits alongside the per-row click listeners that AppAdapter
                // sets on each row's views.
                this.appGrid.setOnItemClickListener(new AppItemClickListener(this));

            } catch (Exception e) {
                AnalyticsManager.sendExceptionEvent(null, "TorneDorFragment", e.toString());

            }
        }
    }

    /**
     * onCreateView -> load view here
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.rootView = inflater.inflate(R.layout.view_hide_apps, container, false);
        this.viewSwitcher = rootView.findViewById(R.id.viewSwitcherLoadingMain);
        this.hideAppButton = rootView.findViewById(R.id.hide_app_bt);

        try {
            // The cast throws when the host is not a LauncherSetting. The exception is swallowed,
            // and fromLauncherSettings keeps its current value.
            fromLauncherSettings = ((LauncherSetting) getHostActivity()).getShowTutorialAgain();
        } catch (Exception ignore) {
        }

        this.hideAppButton.setOnClickListener(v -> {
            // Onboarding is posted to the UI thread of the host activity.
            this.getHostActivity().runOnUiThread(new OnboardingRunnable(this));

        });

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppObject.instance);
        // Show the tutorial unless it was skipped, or when opened again from the launcher settings
        if ((preferences != null && !(preferences.getBoolean(getResources().getString(R.string.pref_key__skip_onBord_totorial), false))) || fromLauncherSettings) {
            HideAppDialog dialog = new HideAppDialog(getHostActivity(), this);
            dialog.show();
        }

        AnalyticsManager.trackScreenView("TorneDorFragment");
        AnalyticsManager.sendEvent(null, "TorneDorFragment");


        // Adds Privacy Policy Bottom Sheet
        if (!preferences.getBoolean(AppObject.instance.getResources().getString(R.string.privacy_policy_agreed), false)) {

            // The sheet cannot be cancelled, so the only way out is the agree button, which stores
            // the consent flag.
            View view = this.getLayoutInflater().inflate(R.layout.bottom_sheet, null);
            BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getHostActivity());
            mBottomSheetDialog.setContentView(view);
            mBottomSheetDialog.setCancelable(false);


            TextView tv = mBottomSheetDialog.findViewById(R.id.textv1);
            // setHtmlText replaces the anchor's own target, so a click opens the address given in
            // makeLinkClickable instead.
            String text = this.getResources().getString(R.string.pp_text) + " <a href=http://www.company.example/user-guide/>privacy policy</a>.";
            setHtmlText(tv, text);


            Button button = mBottomSheetDialog.findViewById(R.id.button_bt);
            button.setOnClickListener(v -> {
                SharedPreferences.Editor editor = preferences.edit();

                editor.putBoolean(this.getResources().getString(R.string.privacy_policy_agreed), true);
                // commit writes synchronously, so the consent flag is stored before the analytics
                // call that follows.
                editor.commit();
                mBottomSheetDialog.dismiss();
                AnalyticsManager.sendAlwaysEvent(null, "privacy_policy_agreed");
            });
            mBottomSheetDialog.show();

        }


        return this.rootView;
    }

    /**
     * Tracks Notification Permission stet on change
     */

    public final void saveNotificationPermission(boolean enabled) {
        // Stored as the strings "true" or "false". Because the default is empty, the first call
        // always sends an event. After that, for example, a stored "true" and enabled=false sends
        // one event and stores "false".
        String notificationPermission = enabled ? "true" : "false";
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppObject.instance);

        //Make sure preferences is not null and we only send when the state changed.
        if (preferences != null && !notificationPermission.equals(preferences.getString(this.getResources().getString(R.string.pref_key_notification_permission_stet), ""))) {

            HashMap<String, Object> eventParams = new HashMap<>();
            eventParams.put("has_permission_been_granted", enabled);
            AnalyticsManager.sendEvent(eventParams, "notificationPermissionStet");

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(this.getResources().getString(R.string.pref_key_notification_permission_stet), notificationPermission);
            editor.commit();
        }


    }

    /**
     * Static pass-through helpers that let the retry runnable, the adapter and the task call
     * instance methods of a given fragment.
     */
    public static void fetchRemoteConfigFor(TorneDorFragment torneDorFragment) {
        torneDorFragment.fetchRemoteConfig();
    }

    public static void logAppInfoFor(TorneDorFragment torneDorFragment, AppInfo appInfo, String caller) {
        torneDorFragment.logAppInfo(appInfo, caller);
    }

    public static void logHiddenAppChangesFor(TorneDorFragment torneDorFragment) {
        torneDorFragment.logHiddenAppChanges();
    }

    public static Activity getHostActivityOf(TorneDorFragment torneDorFragment) {
        return torneDorFragment.getHostActivity();
    }

    /**
     * Replaces the link span so a click opens the privacy policy in the browser
     */
    public void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        // The ClickableSpan reuses the URLSpan's start, end and flags, so it covers the same text
        // with the same span behavior.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);

        // Clicks send two analytics events and open a fixed privacy-policy address in the browser,
        // whatever href the HTML carried.
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.sendEvent(null, "privacy_policy_open_on_browse");
                AnalyticsManager.sendEvent(null, "privacy_policy_web_open");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.product.example/privacy-policy"));
                startActivity(browserIntent);
            }
        };

        strBuilder.setSpan(clickable, start, end, flags);
        // The URLSpan is removed so that only the ClickableSpan handles clicks on that text.
        strBuilder.removeSpan(span);
    }


    public void setHtmlText(TextView tv, String html) {
        // Html.fromHtml turns each anchor into a URLSpan, and every one of them is swapped by
        // makeLinkClickable.
        final CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        final URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        tv.setText(strBuilder);
        // Without LinkMovementMethod the TextView would not pass clicks to the ClickableSpan.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //Logs app information
    public final void logAppInfo(AppInfo appInfo, String caller) {
        HashMap<String, Object> eventParams = new HashMap<>();

        if (appInfo.label != null) {
            eventParams.put("app_Label", appInfo.label);
        } else {
            eventParams.put("app_Label", "null");
        }
        if (appInfo.packageName != null) {
            eventParams.put("app_packageName", appInfo.packageName);
        } else {
            eventParams.put("app_packageName", "null");
        }
        if (appInfo.className != null) {
            eventParams.put("app_className", appInfo.className);
        } else {
            eventParams.put("app_className", "null");
        }


        AnalyticsManager.sendExceptionEvent(eventParams, "TorneDorFragment." + caller, "getComponentName is null");

    }

    /**
     * Splits the comma-separated config value, removes every space and skips empty items. Example:
     * " com.a , ,com.b" sets "com.apremium_hidden_apps_pref" and "com.bpremium_hidden_apps_pref"
     * to pref. The package and suffix are joined with no separator.
     */
    public final void setPremiumPrefs(String key, boolean pref, FirebaseRemoteConfig config) {
        try {
            BasePreferences appPreferences = AppPreferences.create();
            for (String app : config.getString(key).split(",", 0)) {
                app = app.replace(" ", "");
                if (app.length() > 0) {
                    appPreferences.setBooleanPref(app + "premium_hidden_apps_pref", pref);
                }
            }
        } catch (Exception e) {
            AnalyticsManager.sendExceptionEvent(null, "special_event_string_1", e.toString());
        }
    }

    public final Activity getHostActivity() {
        Activity requiredActivity = null;
        try {
            // requireActivity returns the attached activity or throws. When it throws, the catch
            // falls back to the activity cached in onAttach.
            requiredActivity = this.requireActivity();
            if (this.getActivity() != null) {
                requiredActivity = this.getActivity();
            } else if (this.requireActivity() != null) {
                AnalyticsManager.sendFirstTimeEvent(null, "getActivity_is_null");
                requiredActivity = this.requireActivity();
            } else {
                AnalyticsManager.sendFirstTimeEvent(null, "requireActivity_is_null");

            }
        } catch (Exception e) {
            HashMap<String, Object> exceptionParams = new HashMap<>();
            exceptionParams.put("Exception_Message", e.toString());
            AnalyticsManager.sendFirstTimeEvent(exceptionParams, "requireMyActivityException");
            requiredActivity = hostActivity;
        }

        // The result can still be null when the fragment is detached and nothing was cached. An
        // event is sent in that case, but null is returned anyway.
        if (requiredActivity == null) {
            AnalyticsManager.sendFirstTimeEvent(null, "require_My_Activity_is_null");

        }


        return requiredActivity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Caches the host as a fallback for getHostActivity when the fragment is not attached.
        if (context instanceof Activity) {
            this.hostActivity = (Activity) context;
        }

    }


    /**
     * onResume -> if task is pending or finished initiate loadTask
     */
    @Override
    public void onResume() {
        super.onResume();
        // An AsyncTask can execute only once. The first resume runs the task created in the
        // constructor. Later resumes, once it has finished, start a fresh LoadAppsTask so the list
        // and selection are reloaded. A task that is still running is left alone.
        if (this.loadTask.getStatus() == AsyncTask.Status.PENDING) {
            loadTask.execute(new String[0]);
        }
        if (this.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            // The new task is not stored in loadTask, so loadTask stays FINISHED and every later
            // resume starts another new task.
            new LoadAppsTask().execute(new String[0]);
        }


    }

    @Override
    public void onDestroy() {
        // A config retry still queued would outlive the screen.
        handler.removeCallbacks(retryRunnable);
        super.onDestroy();
    }

    /**
     * View Holder to manage app icon and checkbox
     */
    public class ViewHolder {
        public ImageView icon, premiumIcon;
        public LinearLayout row;
        public TextView label;
        public CheckBox checkBox;
        public Switch toggle;
    }

    /**
     * Array Adapter to add Apps and icons to the list
     */
    public class AppAdapter extends ArrayAdapter<AppInfo> {

        /**
         * @param context context to get the layout from
         * @param apps the apps to load into the ArrayList View
         */
        public AppAdapter(Context context, ArrayList<AppInfo> apps) {
            super(context, R.layout.item_hide_apps, apps);
        }

        private TorneDorFragment getOuter() {
            return TorneDorFragment.this;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A null convertView means a new row is inflated and its holder attached. Otherwise
            // the holder is taken from the recycled row's tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getHostActivityOf(getOuter()).getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_hide_apps, parent, false);
                holder = new ViewHolder();

                holder.icon = convertView.findViewById(R.id.appIcon);
                holder.row = convertView.findViewById(R.id.row_view);
                holder.label = convertView.findViewById(R.id.appName);
                holder.checkBox = convertView.findViewById(R.id.checkbox);
                holder.premiumIcon = convertView.findViewById(R.id.premium_indicator);
                holder.toggle = convertView.findViewById(R.id.switch_is_app_hide);
                convertView.setTag(holder);


            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final AppInfo info = this.getItem(position);

            //Hiding double apps and setting app.
            if (info.packageName.equals(this.getContext().getResources().getString(R.string.hide_apps_application_packageName) )|| info.packageName.equals(this.getContext().getResources().getString(R.string.setting_app_packageName))){
                holder.label.setVisibility(View.GONE);
                holder.icon.setVisibility(View.GONE);
                holder.toggle.setVisibility(View.GONE);
            }else {

                holder.label.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.VISIBLE);
                holder.toggle.setVisibility(View.VISIBLE);

            }


            holder.label.setText(info.getLabel());


            // A premium-locked app gets the premium badge instead of a toggle, and clicks open
            // SubscriptionActivity with "open_from_hideappfragment". If the app was selected as
            // hidden, it is deselected and the list is saved while the row is drawn.
            if (AppPreferences.create().getBooleanPref(info.packageName + "premium_hidden_apps_pref", false)) {
                holder.toggle.setVisibility(View.GONE);
                holder.premiumIcon.setVisibility(View.VISIBLE);

                if (TorneDorFragment.this.selectedPackages.contains(info.getComponentName())) {
                    TorneDorFragment.this.selectedPackages.remove(info.getComponentName());
                    TorneDorFragment.reloadAppList(TorneDorFragment.this);
                }

                holder.toggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getHostActivityOf(getOuter()), SubscriptionActivity.class);
                        intent.putExtra("open_from_hideappfragment", true);
                        startActivity(intent);
                    }
                });
                holder.row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getHostActivityOf(getOuter()), SubscriptionActivity.class);
                        intent.putExtra("open_from_hideappfragment", true);
                        startActivity(intent);
                    }
                });
            } else {
                holder.toggle.setVisibility(View.VISIBLE);
                holder.premiumIcon.setVisibility(View.GONE);

                // The listeners capture this holder and info, so they must be set again on every
                // bind; otherwise a recycled row would act on the app it showed before.
                final ViewHolder finalHolder = holder;
                holder.toggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleToggle(AppAdapter.this, finalHolder.checkBox, info, finalHolder.toggle);
                    }
                });

                holder.row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleToggle(AppAdapter.this, finalHolder.checkBox, info, finalHolder.toggle);
                    }
                });
            }


            holder.icon.setImageDrawable(info.icon);
            final String componentName = info.getComponentName();
            // Checked state is taken from selectedPackages on every bind, so recycled rows never
            // keep another app's state. A null component name shows the row unchecked and logs the
            // AppInfo.
            if (componentName != null) {
                holder.checkBox.setChecked(TorneDorFragment.this.selectedPackages.contains(componentName));
                if (TorneDorFragment.this.selectedPackages.contains(componentName)) {
                    holder.toggle.setChecked(true);
                } else {
                    holder.toggle.setChecked(false);
                }
            } else {
                holder.toggle.setChecked(false);
                TorneDorFragment.logAppInfoFor(TorneDorFragment.this, info, "getView");
            }


            return convertView;
        }

        public static void handleToggle(AppAdapter appAdapter, CheckBox checkBox, AppInfo info, Switch toggle) {
            // When this app lacks notification listener access, the dialog appears once per
            // fragment, and its button opens the system listener settings. The toggle still goes
            // ahead whether or not access is granted.
            if (!NotificationManagerCompat.getEnabledListenerPackages(appAdapter.getContext()).contains(getHostActivityOf(appAdapter.getOuter()).getPackageName())
                    && appAdapter.getOuter().showPermissionPrompt) {
                appAdapter.getOuter().showPermissionPrompt = false;
                AnalyticsManager.sendFirstTimeEvent(null, "display_permission_needed_dialog_to_the_first_time");

                AnalyticsManager.sendEvent(null, "display_permission_needed_dialog");


                NotificationPermissionDialog dialog = new NotificationPermissionDialog(appAdapter.getContext(), appAdapter.getOuter().getResources().getString(R.string.permission_needed),
                        appAdapter.getOuter().getResources().getString(R.string.notification_permission_message),
                        appAdapter.getOuter().getResources().getString(R.string.enable),
                        args -> {
                            Intent back = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                            appAdapter.getOuter().startActivity(back);
                        }
                );
                dialog.show();
            } else {
                AnalyticsManager.sendFirstTimeEvent(null, "notification_permission_granted");
            }

            // check app hidden info
            checkBox.toggle();
            if (info.getComponentName() != null) {
                if (checkBox.isChecked()) {
                    appAdapter.getOuter().selectedPackages.add(info.getComponentName());
                    TorneDorFragment.reloadAppList(appAdapter.getOuter());
                    toggle.setChecked(true);
                } else {
                    // Remove from fake Icon list
                    try {
                        // When an app is unhidden it is also removed from the fake icon list. A
                        // failure there is reported with the component name and does not stop the
                        // unhide.
                        ArrayList<String> fakeApps = AppPreferences.create().getFakeIconApps();
                        if (fakeApps.contains(info.getComponentName())) {
                            fakeApps.remove(info.getComponentName());
                            AppPreferences.create().setFakeIconApps(fakeApps);
                        }

                    } catch (Exception e) {
                        AnalyticsManager.sendExceptionEvent(null, "Fails_to_remove_from_decoy_list", info.getComponentName());
                    }


                    appAdapter.getOuter().selectedPackages.remove(info.getComponentName());
                    TorneDorFragment.reloadAppList(appAdapter.getOuter());
                    toggle.setChecked(false);
                }
            } else {
                // Without a component name the app cannot be added or removed; only its AppInfo is
                // logged.
                appAdapter.getOuter().logAppInfo(info, "onItemClick1");
            }
        }
    }

    /**
     * Async task that loads the apps in the background.
     */
    public class LoadAppsTask extends AsyncTask {
        public LoadAppsTask() {
            super();
            // default constructor
        }


        @Override
        public Object doInBackground(Object[] objects) {
            try {

                // Any Throwable is caught and printed. onPostExecute still marks the apps as
                // loaded, so the list shows whatever appList held before.
                TorneDorFragment.loadAppList(TorneDorFragment.this);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // populate grid
            TorneDorFragment.this.appsLoaded = true;
            setupAppGrid();

            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            // Runs on the main thread before the background load. It resets the selection from the
            // stored hidden apps so unsaved toggles from an earlier visit are dropped.
            ArrayList<String> hiddenApps = AppPreferences.create().getHiddenApps();
            TorneDorFragment.this.selectedPackages = new ArrayList<>();
            TorneDorFragment.this.selectedPackages.addAll(hiddenApps);
            TorneDorFragment.this.hideAppButton.setText(TorneDorFragment.this.getResources().getString(R.string.hide_app_bt));

            // Starts the config fetch alongside the app load. On later runs configLoaded is
            // already true, so the list can appear as soon as the apps are loaded.
            fetchRemoteConfigFor(TorneDorFragment.this);

            super.onPreExecute();
        }
    }


}
