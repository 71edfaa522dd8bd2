/*
 * Robolectric test of the onboarding screen started twice in one process. The first start writes
 * the settings entry to the hidden list, logs a referrer event, opens HomeActivity and finishes.
 * The list is then emptied and onboarding marked as skipped; the second start must leave the list
 * empty and still open the home screen exactly once.
 */
package com.zenvania.doubleapp.activity;

import android.app.Application;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.zenvania.doubleapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;

import app.manager.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnBoardActivityTest {

    @Test
    public void seedsSettingsEntryOnceReportsReferrerAndOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        OnBoardActivity onBoard = Robolectric.buildActivity(OnBoardActivity.class).setup().get();
        // After the first start the settings entry's component string is the only item on the
        // list.
        assertEquals(Collections.singletonList("ComponentInfo{com.launcher.settings.NewSettingsActivity/Settings}"),
                AppPreferences.create().getHiddenApps());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(onBoard.isFinishing());
        // Analytics events are read back from the log tag Analytics; only the Referrer prefix is
        // checked.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.startsWith("Referrer")));

        // The owner empties the list; the next start leaves it so, and with onboarding skipped
        // still opens the home screen.
        AppPreferences.create().setHiddenApps(new ArrayList<>());
        // commit writes the skip flag at once, before the second activity is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.pref_key__skip_onBord), true).commit();
        Robolectric.buildActivity(OnBoardActivity.class).setup();
        assertTrue(AppPreferences.create().getHiddenApps().isEmpty());
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity returns null once the queue is empty, which proves there was no
        // second home intent.
        assertNull("the home screen opens once", shadowOf(app).getNextStartedActivity());
    }
}
