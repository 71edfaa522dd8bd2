/*
 * Handles the outcome of connecting SubscriptionActivity's billing client. Setup results go to
 * analytics, and the response code is copied into AppState.billingResponseCode. On a successful
 * connection, subscription purchases the client already knows about are handed one by one to the
 * activity's processPurchase. If there are none, the plan list cached by AppPreferences is parsed
 * with Gson into a SubscriptionList and given to the activity, which is then asked to query plan
 * details. A disconnect is only logged.
 */
package subscription;

import android.content.Context;

import com.zenvania.doubleapp.AppObject;
import com.zenvania.doubleapp.R;
import com.zenvania.doubleapp.subscription.SubscriptionActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.gson.GsonBuilder;

import app.analytics.AnalyticsManager;
import ads.interstitial.AppState;
import app.manager.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class BillingSetupListener implements BillingClientStateListener {
    private final SubscriptionActivity activity;

    public BillingSetupListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        HashMap<String, Object> data = new HashMap<>();

        try {
            data.put("responseCode", billingResult.getResponseCode());
            // The chained assignment publishes the code to AppState before it is described, so the
            // code is stored even if a later step in this block fails.
            int response_code = AppState.billingResponseCode = billingResult.getResponseCode();
            data.put("response_name", this.activity.describeResponseCode(response_code));
            String debugMessage = billingResult.getDebugMessage();
            data.put("billingResult_debugMessage", debugMessage);
            data.put("open_from", this.activity.getOpenFrom());
            AnalyticsManager.instance.sendEvent(data, "onBillingSetupFinished");
        } catch (Exception e) {
            AnalyticsManager.instance.sendEvent(data, "onBillingSetupFinished");
        }

        // 0 is the billing library's OK code; for any other code nothing more happens here.
        if (billingResult.getResponseCode() == 0) {
            SubscriptionActivity subscriptionActivity = this.activity;
            AppObject appObject = AppObject.instance;
            subscriptionActivity.logDebug(appObject, "Seccess to connect billong");
            BillingClient billingClient = this.activity.getBillingClient();
            // Asks the client for its cached purchases of type "subs"; a null list skips all
            // further handling.
            List purchaseList = billingClient.queryPurchases("subs").getPurchasesList();
            if (purchaseList != null) {
                if (purchaseList.size() > 0) {
                    Iterator iterator = purchaseList.iterator();

                    while (iterator.hasNext()) {
                        // Every purchase is processed, not only the first one.
                        Purchase purchase = (Purchase) iterator.next();
                        SubscriptionActivity purchaseActivity = this.activity;
                        purchaseActivity.processPurchase(purchase);
                    }
                } else {
                    // No active purchases: fall back to the stored plan list
                    AppPreferences prefs = AppPreferences.create();
                    Context context = prefs.context;
                    // With no context the JSON is empty, and the cached plans are skipped.
                    String subscriptionPlanList_json = context != null ? prefs.preferences.getString(context.getResources().getString(R.string.pref_key_subscription_plan_list), "") : "";

                    try {
                        boolean hasPlanList = false;
                        if (subscriptionPlanList_json.length() > 0) {
                            hasPlanList = true;
                        }

                        if (hasPlanList) {
                            // Expects an object with a "subscription_list" array. Malformed JSON
                            // throws and is reported below with the raw text, and the activity is
                            // not called.
                            SubscriptionList returnModel1 = new GsonBuilder().create().fromJson(subscriptionPlanList_json, SubscriptionList.class);
                            this.activity.setSubscriptionPlanList((ArrayList) returnModel1.subscriptionList);
                            this.activity.queryPlanDetails();
                        }
                    } catch (Exception e) {
                        HashMap<String, Object> errorData = new HashMap<>();
                        errorData.put("json", subscriptionPlanList_json);
                        AnalyticsManager.instance.sendExceptionEvent(errorData, "getSubscriptionPlanList", e.toString());
                    }

                }
            }
        }

    }

    @Override
    public void onBillingServiceDisconnected() {
        HashMap<String, Object> data = new HashMap<>();
        // The value -99 and the repeated event name mark a disconnect within the same
        // onBillingSetupFinished event; no reconnect is attempted here.
        data.put("responseCode", -99);
        data.put("response_name", "onBillingServiceDisconnected");
        data.put("billingResult_debugMessage", "onBillingServiceDisconnected");
        data.put("open_from", this.activity.getOpenFrom());
        AnalyticsManager.instance.sendEvent(data, "onBillingSetupFinished");
    }
}
