/*
 * Shows a full-screen lock overlay through WindowManager when the service is created and removes
 * it once the user unlocks. onCreate picks the lock kind from AppPreferences: a PIN keyboard if an
 * admin PIN is set, else a 3x3 pattern if an admin pattern is set, else an immediate unlock as
 * user type 1. Pattern codes go to checkPassword, while the PIN keyboard reports to a
 * LockScreenPinListener built with this service. checkPassword compares a code with the admin
 * value (type 1) and then the guest value (type 2) and schedules unlock. unlock stores the user
 * type, broadcasts SCREEN_UNLOCKED within the package, animates the overlay out, then stops the
 * service.
 */
package com.zenvania.doubleapp.lock_screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.zenvania.doubleapp.R;

import app.lockscreen.ui.LockScreenPinListener;
import app.manager.AppPreferences;
import ads.interstitial.AppState;

import java.util.List;

public class LockScreenService extends Service {
    public PatternLockViewListener patternListener = new PatternLockViewListener() {
        // A pattern is checked as its dots' numbers (row * 3 + column) in drawing order.
        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            // Example: dots (0,0), (1,0), (2,0), (2,1) give 0, 3, 6, 7, so "0367" is compared. The
            // multiplier 3 matches setDotCount(3) in onCreate.
            StringBuilder password = new StringBuilder();
            for (PatternLockView.Dot dot : pattern)
                password.append(dot.getRow() * 3 + dot.getColumn());
            checkPassword(LockScreenService.this, password.toString());
        }
    };
    public PatternLockView patternLockView;
    /**
     * Admin PIN or pattern; a match unlocks as user type 1.
     */
    public String primaryPassword = "";
    public View rootView;
    /**
     * Guest value, tested only after the admin value fails to match.
     */
    public String secondaryPassword = "";
    public KeyboardView keyboardView;
    public WindowManager windowManager;
    public PhoneStateListener phoneStateListener;

    /**
     * Returns true on a match, but the unlock itself runs later through scheduleUnlock. The admin
     * value is tested first, so equal admin and guest values always unlock as type 1; no match
     * returns false and changes nothing.
     */
    public static boolean checkPassword(LockScreenService service, String password) {
        if (password.equals(service.primaryPassword)) {
            service.scheduleUnlock(1);
            return true;
        } else if (!password.equals(service.secondaryPassword)) {
            return false;
        } else {
            service.scheduleUnlock(2);
            return true;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams params = null;
        // From Android O an app overlay uses TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_PHONE with touch flags instead of FLAG_FULLSCREEN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        }


        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(
                LAYOUT_INFLATER_SERVICE
        );

        Drawable d = null;
        // The app icon in AppState, when set, becomes the overlay background.
        if (AppState.appIcon != null)
            d = AppState.appIcon;

        rootView = layoutInflater.inflate(R.layout.lock_fragment, null);
        if (d != null)
            rootView.setBackground(d);

        // Hides the status and navigation bars and keeps them hidden after a swipe briefly reveals
        // them.
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // The overlay is added before the lock kind is chosen, so even the no-lock branch has a
        // view for unlock to animate and remove.
        windowManager.addView(rootView, params);





        // A non-empty admin PIN wins over any stored pattern.
        if (!AppPreferences.create().getAdminPin().equals("")) {
            this.keyboardView = rootView.findViewById(R.id.keyboard);
            this.primaryPassword = AppPreferences.create().getAdminPin();
            this.secondaryPassword = AppPreferences.create().getGuestPin();
            this.keyboardView.setVisibility(View.VISIBLE);
            final ImageView clearView = this.keyboardView.findViewById(R.id.t9_key_backspace);
            final TextView okView = this.keyboardView.findViewById(R.id.t9_key_ok);
            okView.setVisibility(View.VISIBLE);

            // OK presses go to a LockScreenPinListener built with this service and the backspace
            // key.
            this.keyboardView.setOnKeyBoardViewClicked(new LockScreenPinListener(this, clearView));
        } else if (AppPreferences.create().getAdminPattern().equals("")) {
            // With neither an admin PIN nor a pattern, unlock runs at once and onCreate returns
            // before the call-state listener is registered.
            unlock(1);
            return;
        } else {

            patternLockView = rootView.findViewById(R.id.pattern_lock_view);
            this.primaryPassword = AppPreferences.create().getAdminPattern();
            this.secondaryPassword = AppPreferences.create().getGuestPattern();

            patternLockView.setVisibility(View.VISIBLE);
            patternLockView.setTactileFeedbackEnabled(true);
            patternLockView.setDotCount(3);
            // All three state colors use the same stored color, white by default, so a wrong
            // pattern looks the same as a correct one.
            final int patternColor = AppPreferences.create().getInt("pattern_dot_color", Color.WHITE);
            patternLockView.setNormalStateColor(patternColor);
            patternLockView.setCorrectStateColor(patternColor);
            patternLockView.setWrongStateColor(patternColor);

            int patternDotNormalSize = (int) getResources().getDimension(R.dimen.lock_dot_size);
            patternLockView.setDotNormalSize(patternDotNormalSize);

            int patternDotSelectedSize = (int) getResources().getDimension(R.dimen.lock_dot_selected_size);
            patternLockView.setDotSelectedSize(patternDotSelectedSize);
            patternLockView.addPatternLockListener(patternListener);
        }
        // Its callback only calls super. It is registered for LISTEN_CALL_STATE here and
        // unregistered with LISTEN_NONE in onDestroy.
        phoneStateListener = new PhoneStateListener() {

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
            }
        };

        TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onDestroy() {
        // The call-state listener goes with the service; a start with no lock never added it.
        if (phoneStateListener != null)
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    public static PatternLockView getPatternLockView(LockScreenService service) {
        return service.patternLockView;
    }

    public final void unlock(int userType) {
        // The previous type is read before the new one is stored, so isUserTypeChange tells
        // receivers whether the user type differs from the last unlock.
        int lastUserType = AppPreferences.getUserType(getApplicationContext());
        AppPreferences.setUserType(userType, getApplicationContext());
        Intent i = new Intent();
        i.setAction("SCREEN_UNLOCKED");
        i.setPackage(getPackageName());
        i.putExtra("isUserTypeChange", userType != lastUserType);
        sendBroadcast(i);

        // Detaching the PIN listener stops further OK presses from unlocking again while the exit
        // animation plays.
        if (this.keyboardView != null) {
            this.keyboardView.setOnKeyBoardViewClicked(null);
        }
        // Slides the view sideways by its height and fades it over 300 ms. It is removed from the
        // window manager and the service stopped only once the animation ends.
        rootView.animate().translationX(rootView.getHeight()).alpha(0.f).setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        windowManager.removeView(rootView);
                        LockScreenService.this.stopSelf();
                    }
                });
    }

    public final void scheduleUnlock(final int type) {
        // Posting to the main looper makes unlock, which touches the view and the window manager,
        // run on the UI thread after checkPassword has returned.
        new Handler(getApplicationContext().getMainLooper()).post(() -> {
            unlock(type);
        });
    }
}
