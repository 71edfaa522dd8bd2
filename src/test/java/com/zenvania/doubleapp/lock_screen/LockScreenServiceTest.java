/*
 * Robolectric tests of the lock overlay service, which the running home screen starts when the
 * screen turns off. The overlay unlocks by guest PIN, admin PIN, pattern, or at once when nothing
 * is stored. Unlocks are counted as SCREEN_UNLOCKED broadcasts, and the overlay counts as shown
 * while its root view is in the shadow window manager. The PIN or pattern prefs are written before
 * the service is created.
 */
package com.zenvania.doubleapp.lock_screen;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.activity.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.manager.AppPreferences;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = AppPreferences.create();

    /** The screen turns off while the home screen runs; the service it starts is created. */
    private LockScreenService screenOff() {
        // The home screen's receiver must start LockScreenService; that intent is then built into
        // a created service.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(LockScreenService.class, started).create().get();
    }

    /** Digits, '<' backspace, 'K' OK; then the unlock animation runs out. */
    private static void type(KeyboardView keyboard, String keys) {
        for (char key : keys.toCharArray()) {
            keyboard.findViewById(key == '<' ? R.id.t9_key_backspace : key == 'K' ? R.id.t9_key_ok
                    : keyboard.getResources().getIdentifier("t9_key_" + key, "id", keyboard.getContext().getPackageName())).performClick();
        }
        // 400 ms of clock lets the unlock animation finish after the keys.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    private List<Intent> unlocks() {
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> "SCREEN_UNLOCKED".equals(i.getAction())).collect(Collectors.toList());
    }

    private static boolean shown(LockScreenService overlay) {
        // Reads the views attached to the shadow of the service's window manager.
        return ((ShadowWindowManagerImpl) Shadow.extract(overlay.windowManager)).getViews().contains(overlay.rootView);
    }

    @Test
    public void screenOffOverlayUnlocksWithGuestAndAdminPinAndIgnoresAWrongOne() throws Exception {
        prefs.putString("admin_pin", "1234");
        prefs.putString("guest_pin", "5678");
        // Home.reset with no apps, then start, so that a screen-off receiver is running.
        Home.reset();
        Home.start();

        LockScreenService overlay = screenOff();
        // A wrong PIN sends no broadcast and the overlay stays shown.
        type(overlay.keyboardView, "9999K");
        assertTrue(unlocks().isEmpty());
        assertTrue(shown(overlay));

        // Four backspaces clear 9999 before the guest PIN is typed.
        type(overlay.keyboardView, "<<<<5678K");
        // The guest PIN sets user type 2 and sends an unlock with isUserTypeChange; the overlay
        // stops itself and leaves the window manager.
        assertEquals(2, AppPreferences.getUserType(app));
        assertTrue(unlocks().get(0).getBooleanExtra("isUserTypeChange", false));
        assertTrue(shadowOf(overlay).isStoppedBySelf());
        assertFalse("the overlay stays in the window manager", shown(overlay));

        overlay = screenOff();
        type(overlay.keyboardView, "1234K");
        // The admin PIN sets user type 1 and sends a second broadcast.
        assertEquals(1, AppPreferences.getUserType(app));
        assertEquals(2, unlocks().size());
    }

    private static void draw(View grid, float... xy) {
        // Runs one step past the last pair: DOWN at the first point, MOVE at each further point,
        // and UP at the last point again through Math.min. For six values: i=0 DOWN at (50,50),
        // i=2 and i=4 MOVE, i=6 UP at index 4.
        for (int i = 0; i <= xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[Math.min(i, xy.length - 2)], xy[Math.min(i, xy.length - 2) + 1], 0));
        }
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    @Test
    public void withoutPinTheOverlayUnlocksAtOnceOrTakesTheStoredPattern() {
        // With no PIN or pattern stored, the service unlocks and stops itself by the end of the
        // 400 ms idle.
        LockScreenService open = Robolectric.buildService(LockScreenService.class).create().get();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(1, unlocks().size());
        assertTrue(shadowOf(open).isStoppedBySelf());

        prefs.putString("admin_patten", "012");
        prefs.putString("guest_patten", "036");
        View grid = Robolectric.buildService(LockScreenService.class).create().get().patternLockView;
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Measured and laid out at 300 by 300, so the touch points fall inside the grid.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 300);
        // The diagonal stroke matches no stored pattern, so there is no new unlock; the stroke
        // down the left column is accepted as the guest pattern, giving user type 2.
        draw(grid, 50, 50, 150, 150, 250, 250);
        assertEquals(1, unlocks().size());
        draw(grid, 50, 50, 50, 150, 50, 250);
        assertEquals(2, AppPreferences.getUserType(app));
        assertEquals(2, unlocks().size());
    }
}
