/*
 * Tests SubscriptionActivity against a plan list cached in AppPreferences before the screen opens.
 * Setup waits for the plan rows, which are built off the main thread, then lays out both lists so
 * rows can be read as children. The tests check row order and the stored order key, and that
 * tapping a plan selects it. They also check that a test purchase through the activity's billing
 * client marks the user subscribed, is acknowledged and finishes the screen. Finally, pressing the
 * purchase button leaves the user unpaid and the screen open.
 */
package com.zenvania.doubleapp.subscription;

import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.zenvania.doubleapp.AppObject;
import com.zenvania.doubleapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.manager.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The subscription screen: cached plans as rows, the purchase flow, billing answering unpaid. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {
    // Listed out of order: the rows follow each plan's "position".
    private static final String PLANS = "{\"subscription_list\": ["
            + "{\"subscription_id\": \"premium_yearly\", \"title\": \"Yearly\", \"description\": \"\", \"position\": 1, \"benefits\": [{\"title\": \"Hide any app\"}, {\"title\": \"Decoy apps\"}]},"
            + "{\"subscription_id\": \"premium_monthly\", \"title\": \"Monthly\", \"description\": \"\", \"position\": 0, \"benefits\": [{\"title\": \"Hide any app\"}, {\"title\": \"Decoy apps\"}]}]}";

    private SubscriptionActivity activity;

    @Before
    public void openScreen() throws Exception {
        // The plans are cached before buildActivity because the screen reads them while opening.
        AppPreferences.create().setSubscriptionPlanList(PLANS);
        activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        RecyclerView plans = activity.findViewById(R.id.select_plan_recyclerView);
        // The rows are made on a worker thread that hands them back to the main thread.
        for (int i = 0; i < 300 && plans.getAdapter() == null; i++) {
            // Up to 300 rounds of 10 ms, about three seconds: each round runs queued main-thread
            // work, and the sleep gives the worker time to post its result.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        layOut(plans);
        layOut(activity.findViewById(R.id.recyclerView));
    }

    private static void layOut(RecyclerView list) {
        // An exact width with an at-most height lets the list measure its wrapped height, and
        // layout then uses that height so every row becomes a child.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void cachedPlansShowAsRowsInTheirOrderAndATapSelectsOne() {
        RecyclerView plans = activity.findViewById(R.id.select_plan_recyclerView);
        RecyclerView benefits = activity.findViewById(R.id.recyclerView);
        assertEquals(View.GONE, activity.findViewById(R.id.subscription_pb).getVisibility());
        assertEquals(2, plans.getChildCount());
        // Monthly has position 0, so it is row 0 even though the JSON lists it second.
        assertEquals("premium_monthly", text(plans, 0, R.id.plan_title));
        assertEquals("premium_yearly", text(plans, 1, R.id.plan_title));
        // The first plan's id is also saved under subscription_order_0 in the default preferences.
        assertEquals("premium_monthly", PreferenceManager.getDefaultSharedPreferences(AppObject.instance).getString("subscription_order_0", ""));
        // Two benefit rows appear, in their listed order.
        assertEquals(2, benefits.getChildCount());
        assertEquals("Decoy apps", text(benefits, 1, R.id.benefit_title));

        plans.getChildAt(1).performClick();
        // Laying out again lets the rebound rows show the new radio state.
        layOut(plans);
        assertEquals(1, activity.getSelectedPlan());
        assertFalse(((RadioButton) plans.getChildAt(0).findViewById(R.id.plan_selected)).isChecked());
        assertTrue(((RadioButton) plans.getChildAt(1).findViewById(R.id.plan_selected)).isChecked());
    }

    @Test
    public void aPurchaseMarksTheUserSubscribedAndIsAcknowledged() {
        // testPurchase hands the billing client a premium_yearly purchase, and the idle lets its
        // result be handled on the main thread.
        Purchase purchase = activity.getBillingClient().testPurchase("premium_yearly");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPreferences.create().getSubscriptionStatus());
        assertTrue(purchase.isAcknowledged());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCancelledPurchaseFlowLeavesTheUserUnpaid() {
        // The purchase button starts the flow, which the billing client here does not complete, so
        // the status stays false and the screen stays open.
        activity.findViewById(R.id.sub_purchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPreferences.create().getSubscriptionStatus());
        assertFalse(activity.isFinishing());
    }
}
