package app.homeviewmodel;

import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.activity.HomeActivity;
import com.zenvania.doubleapp.widget.SearchBar;

import app.analytics.AnalyticsManager;
import app.core.AppComponent;

import app.manager.BasePreferences;

/**
 * Handles the home search bar. A text search goes to an app that handles web searches, or to a
 * browser URL built from a preference. A click on the bar's view opens the calendar. The activity
 * and searchBar fields are also read by SearchBarFocusTask and SearchBarClearTask.
 */
public class SearchBarController implements SearchBar.OnSearchListener, View.OnClickListener {
    public HomeActivity activity;
    public SearchBar searchBar;

    public SearchBarController(HomeActivity activity, SearchBar searchBar) {
        this.activity = activity;
        this.searchBar = searchBar;
    }

    @Override
    public void onSearchByText(String query) {
        Intent finalIntent = new Intent();
        // MATCH_DEFAULT_ONLY counts only activities that accept an implicit ACTION_WEB_SEARCH
        // intent, so the flag is true only when starting one would succeed.
        boolean appFound = activity.getApplicationContext().getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_WEB_SEARCH), PackageManager.MATCH_DEFAULT_ONLY).size() > 0;

        // The force-browser preference overrides an available search app. The empty
        // SharedPreferences array is just the empty varargs argument.
        if (appFound && !AppComponent.getPreferenceHelper().getBoolean(R.string.pref_key__search_bar_force_browser, false, new SharedPreferences[0])) {
            finalIntent.setAction(Intent.ACTION_WEB_SEARCH);
            finalIntent.putExtra(SearchManager.QUERY, query);
        } else {
            BasePreferences preferenceHelper = AppComponent.getPreferenceHelper();
            String baseUrl = preferenceHelper.getPreferences().getString(
                    preferenceHelper.context.getString(R.string.pref_key__search_bar_base_uri),
                    preferenceHelper.context.getString(R.string.pref_default__search_bar_base_uri));
            // Every {query} placeholder is replaced by the URL-encoded query; with none, it is
            // appended. Example: base "s?q=" and query "cats & dogs" give "s?q=cats%20%26%20dogs".
            if (baseUrl.contains("{query}")) {
                baseUrl = baseUrl.replace("{query}", Uri.encode(query));
            } else {
                baseUrl = baseUrl + Uri.encode(query);
            }

            finalIntent.setAction(Intent.ACTION_VIEW);
            finalIntent.setData(Uri.parse(baseUrl));
        }

        // A failed start is printed and ignored, so the search bar stays usable.
        try {
            activity.startActivity(finalIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Any error while opening the calendar is reported as an analytics event instead of being
        // thrown.
        try {
            CalendarLauncher launcher = new CalendarLauncher(activity);
            launcher.showToday();
            launcher.start();
        } catch (Exception e) {
            AnalyticsManager.sendExceptionEvent(null, "start_Calendar_App", e.toString());
        }
    }
}
