/*
 * Robolectric tests of the decoy-apps screen, reached through the settings list. Before each test
 * the app-manager statics are cleared, AsyncTask runs inline, Mail and Camera are installed and
 * loaded, and only Mail is put on the hidden list. openDecoyApps starts SettingsActivity, clicks
 * the decoy row and returns the fragment's view. One test checks that a subscriber sees the hidden
 * app and can switch it onto the decoy list. The other checks that a non-subscriber gets the
 * premium view, a disabled switch and a button to the subscription screen.
 */
package com.zenvania.doubleapp.hide_apps;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.activity.SettingsActivity;
import com.zenvania.doubleapp.subscription.SubscriptionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;

import app.core.AppComponent;
import app.manager.AppManager;
import app.manager.AppPreferences;
import start.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Decoy apps (FakeAppsListFragment), opened from the settings screen's decoy-apps row. */
@RunWith(RobolectricTestRunner.class)
public class DecoyAppsTest {
    /**
     * The ComponentInfo form that both the hidden list and the decoy list store.
     */
    static final String MAIL = "ComponentInfo{com.example.mail/com.example.mail.Main}";
    SettingsActivity settings;

    @Before
    public void phoneWithAHiddenApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared so that getInstance below builds a new manager that sees the apps installed
        // here.
        AppManager.instance = null;
        AppManager.popularHiddenApps.clear();
        AppComponent.instance = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Phone.install("com.example.mail", "Mail");
        Phone.install("com.example.camera", "Camera");
        // Loads the apps, then idles so that results posted to the main thread arrive.
        AppManager.getInstance(app).loadApps();
        ShadowLooper.idleMainLooper();
        // Set after loading. Only Mail is hidden, so the decoy list is expected to hold Mail
        // alone.
        AppPreferences.create().setHiddenApps(new ArrayList<>(Arrays.asList(MAIL)));
    }

    View openDecoyApps() {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(androidx.preference.R.id.recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(android.R.id.title);
            // The row is found by its title text from resources, not by position. The click queues
            // a fragment change, which the idle below carries out.
            if (title != null && title.getText().toString().equals(settings.getString(R.string.pref_title_decoy_apps))) rows.getChildAt(i).performClick();
        }
        ShadowLooper.idleMainLooper();
        // requireView throws if the fragment has no view, so a decoy screen that failed to open
        // fails here.
        return settings.getSupportFragmentManager().findFragmentById(R.id.fragment_holder).requireView();
    }

    @Test
    public void subscriberTogglesAHiddenAppIntoTheDecoyList() {
        AppPreferences.create().setSubscriptionStatus(true);
        View decoy = openDecoyApps();

        assertEquals(View.GONE, decoy.findViewById(R.id.go_premium_view).getVisibility());
        RecyclerView list = decoy.findViewById(R.id.list);
        // One row: of the two installed apps, only the hidden one is offered.
        assertEquals(1, list.getChildCount());
        assertEquals("Mail", ((TextView) list.getChildAt(0).findViewById(R.id.appName)).getText().toString());
        list.getChildAt(0).findViewById(R.id.switch_is_app_hide).performClick();
        // Clicking the switch saves the app's component string to the fake-icon list.
        assertEquals(Arrays.asList(MAIL), AppPreferences.create().getFakeIconApps());
    }

    @Test
    public void nonSubscriberSeesThePremiumViewThatOpensTheSubscription() {
        View decoy = openDecoyApps();

        assertEquals(View.VISIBLE, decoy.findViewById(R.id.go_premium_view).getVisibility());
        RecyclerView list = decoy.findViewById(R.id.list);
        // Without a subscription the switch is disabled.
        assertFalse(list.getChildAt(0).findViewById(R.id.switch_is_app_hide).isEnabled());
        decoy.findViewById(R.id.go_sub_purchase).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        // The open_from_decoy extra marks where the subscription screen was opened from.
        assertTrue(next.getBooleanExtra("open_from_decoy", false));
        // Nothing was added to the decoy list.
        assertTrue(AppPreferences.create().getFakeIconApps().isEmpty());
    }
}
