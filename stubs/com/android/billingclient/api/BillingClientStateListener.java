// Stand-in for Google Play Billing (com.android.billingclient.api): the billing service is not here.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
