/*
 * Drives a running home screen. It long-presses Mail's desktop icon and picks the second dialog
 * action, which starts ACTION_DELETE for Mail's package. It then sends ACTION_PACKAGE_REMOVED
 * broadcasts to check that Mail's icon and database row go away only for a real uninstall of that
 * package. Each batch of broadcasts is followed by a main-looper idle, so the receiver's work is
 * done before the cell count is read.
 */
package app.receiver;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.zenvania.doubleapp.activity.Home;
import com.zenvania.doubleapp.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PackageRemovedReceiverTest {

    @Test
    public void uninstalledAppLeavesDesktopAndDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Home.reset("com.example.mail", "Mail");
        HomeActivity home = Home.start();

        Home.find(home.getDesktop().getCurrentPage(), "Mail").performLongClick();
        ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 of the long-press action list is the uninstall entry.
        actions.performItemClick(null, 1, 1);
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE + " package:com.example.mail", delete.getAction() + " " + delete.getDataString());

        // Another app's removal, or an update of Mail, leaves Mail where it is.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.mail")).putExtra(Intent.EXTRA_REPLACING, true));
        ShadowLooper.idleMainLooper();
        // Page 0 still holds two items, Mail and Settings.
        assertEquals(2, HomeActivity.getDatabase().getCells().get(0).size());

        // The package leaves the fake installed set first, as it would before the system sends a
        // real removal broadcast.
        Home.uninstall("com.example.mail");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.mail")));
        ShadowLooper.idleMainLooper();
        assertNull(Home.find(home.getDesktop().getCurrentPage(), "Mail"));
        assertEquals(1, HomeActivity.getDatabase().getCells().get(0).size());
        // The Settings entry is the only item left on page 0.
        assertEquals("Settings", HomeActivity.getDatabase().getCells().get(0).get(0).label);
    }
}
