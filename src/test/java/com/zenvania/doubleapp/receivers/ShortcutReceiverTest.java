/*
 * Checks that an INSTALL_SHORTCUT broadcast carrying a name, a target intent and an icon bitmap
 * becomes a saved shortcut item. Home.reset and Home.start prepare a home screen before the
 * broadcast is sent. After the looper idles, the test scans page 0 of the database for the item
 * labelled Example and compares its type, cell and target URI as one string. It also checks that
 * the item is shown on the desktop's current page.
 */
package com.zenvania.doubleapp.receivers;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zenvania.doubleapp.activity.Home;
import com.zenvania.doubleapp.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.model.ItemInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ShortcutReceiverTest {

    @Test
    public void installShortcutSavesShortcutItemInFirstFreeCell() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The state this reset leaves decides which cell counts as first free. The assertion below
        // expects cell 1,0.
        Home.reset("com.example.mail", "Mail");
        HomeActivity home = Home.start();

        Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com"));
        app.sendBroadcast(new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Example")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, target)
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();

        StringBuilder saved = new StringBuilder();
        for (ItemInfo item : HomeActivity.getDatabase().getCells().get(0)) {
            // Only items labelled Example are appended, so a duplicate or a missing item makes the
            // string differ from the single expected entry.
            if ("Example".equals(item.label)) saved.append(item.type).append(' ').append(item.cellX).append(',').append(item.cellY).append(' ').append(item.intent.toUri(0));
        }
        // The expected string is type, a space, x,y, a space, then the target's toUri(0), for
        // example SHORTCUT 1,0 followed by the view intent's URI.
        assertEquals("SHORTCUT 1,0 " + target.toUri(0), saved.toString());
        assertNotNull(Home.find(home.getDesktop().getCurrentPage(), "Example"));
    }
}
