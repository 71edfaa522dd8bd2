/*
 * Drives the phone-state receiver two ways and checks its toasts. First, a ringing-call broadcast
 * must leave the incoming number in the latest toast. Then a direct onReceive call with an intent
 * that has no state extra must not throw, and two toasts must have been shown in total.
 */
package com.zenvania.doubleapp.receivers;

import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PhoneStateReceiverTest {

    @Test
    public void aRingingCallShowsItsNumberAndAMissingStateIsIgnored() {
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5551234");
        RuntimeEnvironment.getApplication().sendBroadcast(ringing);
        // The broadcast is queued on the main looper, so without this idle the receiver would not
        // have run before the assertion.
        ShadowLooper.idleMainLooper();
        assertEquals("Ringing State Number is -5551234", ShadowToast.getTextOfLatestToast());

        // This intent has no EXTRA_STATE. The call goes straight to onReceive, skipping broadcast
        // dispatch, so no looper idle is needed before counting.
        new PhoneStateReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
