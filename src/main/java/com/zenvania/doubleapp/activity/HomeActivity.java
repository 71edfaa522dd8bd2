/*
 * Runs the home screen. onCreate makes an AppModule the AppComponent instance and wires the views
 * and search bar. It registers onAppsLoaded with AppManager before calling loadApps, then
 * registers three receivers and starts the view model's subscription and update checks. Each app
 * load puts apps that have no item yet into free desktop cells in ItemDatabase, then redraws the
 * desktop and dock. A tap routes by item type, and app launches go through InterstitialAdManager
 * first. onDestroy undoes the receivers and the delete listener.
 */
package com.zenvania.doubleapp.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zenvania.doubleapp.AppObject;
import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.receivers.ServiceStarter;
import com.zenvania.doubleapp.settings.Calculator2;
import com.zenvania.doubleapp.widget.Desktop;
import com.zenvania.doubleapp.widget.Dock;
import com.zenvania.doubleapp.widget.PagerIndicator;
import com.zenvania.doubleapp.widget.SearchBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import ads.interstitial.InterstitialAdManager;
import app.analytics.AnalyticsManager;
import app.core.AppComponent;
import app.homeviewmodel.AppModule;
import app.homeviewmodel.DragSourceHandler;
import app.homeviewmodel.DropTargetHandler;
import app.homeviewmodel.HomeViewModel;
import app.homeviewmodel.SearchBarClearTask;
import app.homeviewmodel.SearchBarController;
import app.homeviewmodel.SearchBarFocusTask;
import app.manager.AppManager;
import app.manager.AppPreferences;
import app.manager.ItemDatabase;
import app.manager.ItemLocation;
import app.model.AppInfo;
import app.model.ItemInfo;
import app.receiver.PackageRemovedReceiver;
import tools.icons.AppIconHelper;

/**
 * The home screen: desktop pages and dock filled from the item database with the apps that
 * AppManager lists for the current user type, and the search bar above them.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at that activity, so a
     * newer home screen is not wiped by an older one's teardown.
     */
    public static HomeActivity instance;
    /**
     * Built on the application context by getDatabase, so it lives beyond any one activity.
     */
    public static ItemDatabase database;

    public AppModule appModule;
    public AppManager appManager;
    public HomeViewModel viewModel;
    public Desktop desktop;
    public Dock dock;
    public SearchBar searchBar;
    public PagerIndicator pagerIndicator;
    public View dimBackgroundView;
    public View webAdsView;
    public WebView webAdsWebView;
    /**
     * Kept in a field so that onDestroy can take the same object out of
     * appManager.deleteListeners.
     */
    public HomeDeleteListener deleteListener;
    public DropTargetHandler dropTargetHandler;
    public DragSourceHandler dragSourceHandler;
    public SearchBarController searchBarController;
    /**
     * Main-looper handler that runs the search bar focus tasks and the web-view ad display on the
     * UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ServiceStarter serviceStarter = new ServiceStarter();
    // Since Android 8 a manifest receiver no longer gets other apps' removals.
    public final PackageRemovedReceiver packageRemovedReceiver = new PackageRemovedReceiver();

    /**
     * The calculator and the lock screen store the new user type, then send SCREEN_UNLOCKED; the
     * apps are listed again for that type.
     */
    public final BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A plain unlock without the extra does nothing; only a user type change lists the
            // apps again.
            if (intent.getBooleanExtra("isUserTypeChange", false)) {
                appManager.loadApps();
            }
        }
    };

    /**
     * synchronized so that two threads calling at once cannot open two helpers on the same file.
     */
    public static synchronized ItemDatabase getDatabase() {
        if (database == null) {
            database = new ItemDatabase(AppObject.instance);
        }
        return database;
    }

    public Desktop getDesktop() {
        return desktop;
    }

    public Dock getDock() {
        return dock;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        appModule = new AppModule();
        // Replaces any AppModule that AppComponent.getInstance built earlier, so later callers
        // share this activity's appManager.
        AppComponent.instance = appModule;
        appManager = appModule.appManager;
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_home);

        desktop = findViewById(R.id.desktop);
        dock = findViewById(R.id.dock);
        searchBar = findViewById(R.id.search_bar);
        pagerIndicator = findViewById(R.id.desktop_indicator);
        dimBackgroundView = findViewById(R.id.dim_background);
        webAdsView = findViewById(R.id.web_ads_view);
        webAdsWebView = findViewById(R.id.web_ads_webview);
        // With a WebViewClient set, links in the ad page load inside this web view instead of
        // opening another app.
        webAdsWebView.setWebViewClient(new WebViewClient());
        findViewById(R.id.web_ads_close).setOnClickListener(v -> closeWebViewAd());

        dropTargetHandler = new DropTargetHandler(this);
        dragSourceHandler = new DragSourceHandler(this);
        searchBarController = new SearchBarController(this, searchBar);
        searchBar.setOnSearchListener(searchBarController);
        searchBar.calendarButton.setOnClickListener(searchBarController);
        // Taking focus dims the home screen for the search; losing it brings the screen back.
        searchBar.editText.setOnFocusChangeListener((v, hasFocus) -> handler.post(hasFocus
                ? new SearchBarFocusTask(searchBarController) : new SearchBarClearTask(searchBarController)));

        // The first drawing uses whatever the database already holds; onAppsLoaded draws again
        // once the app list is ready.
        desktop.refreshItems();
        dock.refreshItems();
        pagerIndicator.setViewPager(desktop);

        // Registered before loadApps so the result of this first load is not missed.
        appManager.addUpdateListener(this::onAppsLoaded);
        deleteListener = new HomeDeleteListener(this);
        appManager.addDeleteListener(deleteListener);
        appManager.loadApps();

        registerAppReceiver(unlockReceiver, new IntentFilter("SCREEN_UNLOCKED"));
        registerAppReceiver(serviceStarter, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        IntentFilter removals = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" data URI, so without this scheme the filter would
        // match none of them.
        removals.addDataScheme("package");
        registerAppReceiver(packageRemovedReceiver, removals);

        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // Brings the stored subscription status up to date at each start; BillingStateListener
        // does it again once billing connects.
        viewModel.refreshSubscriptionStatus();
        viewModel.checkForAppUpdate(this);
        fetchRemoteConfig();
    }

    @Override
    protected void onDestroy() {
        // Each receiver registered in onCreate is unregistered here; unregistering one that was
        // never registered would throw.
        unregisterReceiver(unlockReceiver);
        unregisterReceiver(serviceStarter);
        unregisterReceiver(packageRemovedReceiver);
        appManager.deleteListeners.remove(deleteListener);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The home screen stays; back only leaves the search field.
        searchBar.editText.clearFocus();
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED, available from API 33, keeps other apps from sending to these
            // receivers; older versions have no such flag.
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Hands the remote config, once fetched and activated, to the view model.
     */
    public void fetchRemoteConfig() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.setDefaultsAsync(R.xml.remote_config_defaults);
        // A minimum fetch interval of 0 asks for fresh values on each start; tying the listener to
        // this activity drops it when the activity stops.
        config.fetch(0L).addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                config.activate();
                viewModel.applyRemoteConfig(config);
                viewModel.applyRemoteConfigSettings(this, config);
            }
        });
    }

    /**
     * Gives each listed app without an item a free desktop cell (row by row, adding pages as
     * needed), then redraws desktop and dock. Returns true once this screen is gone, so that
     * AppManager drops the listener.
     */
    public boolean onAppsLoaded(List<AppInfo> apps) {
        // Returning true removes this listener from AppManager, so a destroyed screen stops
        // getting loads.
        if (isDestroyed()) {
            return true;
        }
        ItemDatabase db = getDatabase();
        // Cells already used are keyed "page:x:y", and packages already on the desktop or dock are
        // collected so no app gets a second item.
        List<List<ItemInfo>> cells = db.getCells();
        Set<String> placed = new HashSet<>();
        Set<String> taken = new HashSet<>();
        for (int page = 0; page < cells.size(); page++) {
            for (ItemInfo item : cells.get(page)) {
                placed.add(packageOf(item));
                taken.add(page + ":" + item.cellX + ":" + item.cellY);
            }
        }
        for (ItemInfo item : db.getDockItems()) {
            placed.add(packageOf(item));
        }
        AppPreferences preferences = AppPreferences.create();
        int columns = preferences.getDesktopColumns();
        // Cells per page; for example 4 columns by 5 rows gives 20.
        int cellCount = columns * preferences.getDesktopRows();
        int page = 0;
        // page and cell carry over from one app to the next, so the search resumes where the last
        // app was placed. Cell index n maps to x = n % columns and y = n / columns; with 4
        // columns, cell 6 is x 2, y 1.
        int cell = 0;
        for (AppInfo app : apps) {
            if (placed.contains(app.getPackageName())) {
                continue;
            }
            while (taken.contains(page + ":" + cell % columns + ":" + cell / columns)) {
                // Reaching cellCount moves on to cell 0 of the next page. A page past the existing
                // ones has no taken cells, so the loop stops there.
                if (++cell == cellCount) {
                    cell = 0;
                    page++;
                }
            }
            ItemInfo item = ItemInfo.createAppItem(app, cell % columns, cell / columns);
            db.addItem(item, page, ItemLocation.Desktop);
            // The new cell is marked taken so the next app's search steps past it.
            taken.add(page + ":" + item.cellX + ":" + item.cellY);
        }
        desktop.refreshItems();
        dock.refreshItems();
        return false;
    }

    private static String packageOf(ItemInfo item) {
        // Null for items with no intent or no explicit component; such items cannot match any app
        // package.
        return item.intent == null || item.intent.getComponent() == null ? null : item.intent.getComponent().getPackageName();
    }

    /**
     * The view of an item, or null when it is an app that AppManager does not list for this user
     * (hidden for a guest, or no longer installed).
     */
    public View createItemView(ItemInfo item) {
        Drawable icon = item.icon;
        if (item.type == ItemInfo.ItemType.APP) {
            // App icons come from AppManager's list, so an app it no longer lists gets no view at
            // all.
            AppInfo app = appManager.findAppByIntent(item.intent);
            if (app == null) {
                return null;
            }
            icon = app.icon;
        } else if (item.type == ItemInfo.ItemType.ACTION) {
            icon = getDrawable(android.R.drawable.ic_menu_preferences);
        } else if (icon == null) {
            try {
                // getActivityIcon throws when no activity resolves for the intent; the default
                // activity icon is used then.
                icon = getPackageManager().getActivityIcon(item.intent);
            } catch (Exception e) {
                icon = getPackageManager().getDefaultActivityIcon();
            }
        }
        TextView view = new TextView(this);
        view.setText(item.label);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setMaxLines(1);
        if (icon != null) {
            // The icon size preference is in dp; setCompoundDrawables draws nothing without
            // bounds, so they are set first.
            int size = AppIconHelper.dpToPx(AppPreferences.create().getIconSize());
            icon.setBounds(0, 0, size, size);
            view.setCompoundDrawables(null, icon, null, null);
        }
        view.setTag(item);
        view.setOnClickListener(v -> onItemClick(item));
        view.setOnLongClickListener(v -> {
            onItemLongClick(item);
            // Returning true consumes the long press, so a click does not follow it.
            return true;
        });
        return view;
    }

    /**
     * The settings entry opens the calculator; an app starts after the interstitial flow ends; a
     * shortcut starts at once; an action opens the launcher settings.
     */
    public void onItemClick(ItemInfo item) {
        if (item.type == ItemInfo.ItemType.ACTION) {
            appModule.actions.openLauncherSettings(this);
            return;
        }
        if (item.type != ItemInfo.ItemType.APP) {
            startItem(item);
            return;
        }
        // APP items are expected to carry an explicit component; the package name drives both the
        // settings check and the ad flow.
        ComponentName component = item.intent.getComponent();
        if (getString(R.string.new_setting_app_packageName).equals(component.getPackageName())) {
            startActivity(new Intent(this, Calculator2.class));
            return;
        }
        // The app is started from the end callback, so it opens only when InterstitialAdManager
        // reports the ad flow over; the hidden flag is passed along.
        InterstitialAdManager.INSTANCE.showAdOnLaunch(() -> startItem(item), component.getPackageName(), this, isHiddenApp(component));
    }

    public void startItem(ItemInfo item) {
        try {
            startActivity(item.intent);
        } catch (Exception e) {
            // A failed launch shows nothing to the user and only sends an exception event, which
            // goes out while the remote switch is on.
            AnalyticsManager.instance.sendExceptionEvent(null, "HomeActivity_startItem", e.toString());
        }
    }

    /**
     * Whether the hidden list names the app, by component (as AppInfo.getComponentName gives it)
     * or by package.
     */
    public boolean isHiddenApp(ComponentName component) {
        ArrayList<String> hiddenApps = AppPreferences.create().getHiddenApps();
        // Either form matches, so an entry for the package hides every component of that app.
        return hiddenApps.contains(component.toString()) || hiddenApps.contains(component.getPackageName());
    }

    public void onItemLongClick(ItemInfo item) {
        new AlertDialog.Builder(this)
                .setItems(R.array.home_item_actions, (dialog, which) -> {
                    // Index 0 of home_item_actions is edit; any other index is treated as
                    // uninstall, so this code follows the array's order.
                    if (which == 0) {
                        appModule.actions.editItem(this, item, dropTargetHandler);
                    } else {
                        appModule.actions.uninstallApp(this, item);
                    }
                })
                .show();
    }

    public void showDesktopMenu() {
        appModule.actions.showDesktopMenu(this, dragSourceHandler);
    }

    public void dimBackground() {
        dimBackgroundView.setVisibility(View.VISIBLE);
    }

    public void unDimBackground() {
        dimBackgroundView.setVisibility(View.GONE);
    }

    /**
     * Hides desktop, page indicator and dock while the search field is in use.
     */
    public void clearRoomForPopUp() {
        desktop.setVisibility(View.INVISIBLE);
        pagerIndicator.setVisibility(View.INVISIBLE);
        dock.setVisibility(View.INVISIBLE);
    }

    public void unClearRoomForPopUp() {
        desktop.setVisibility(View.VISIBLE);
        pagerIndicator.setVisibility(View.VISIBLE);
        dock.setVisibility(View.VISIBLE);
    }

    /**
     * Shows one of the web-view ads over the home screen; closing it ends the ad flow.
     */
    public void scheduleTasks() {
        handler.post(() -> {
            List<String> ads = InterstitialAdManager.INSTANCE.getWebViewAds();
            // Picks one ad URL at random; with one URL it is always that one, and an empty list
            // makes nextInt throw IllegalArgumentException.
            webAdsWebView.loadUrl(ads.get(new Random().nextInt(ads.size())));
            webAdsView.setVisibility(View.VISIBLE);
        });
    }

    public void closeWebViewAd() {
        webAdsView.setVisibility(View.GONE);
        // Loading a blank page stops the hidden ad page from running, and any sound it plays, in
        // the background.
        webAdsWebView.loadUrl("about:blank");
        // Reports the end of the offline ad to InterstitialAdManager once the overlay is gone.
        InterstitialAdManager.INSTANCE.onOfflineAdsEnd();
    }
}
