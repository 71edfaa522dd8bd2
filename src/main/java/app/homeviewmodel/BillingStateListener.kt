package app.homeviewmodel

import app.analytics.AnalyticsManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/**
 * Connection listener of [HomeViewModel]'s billing client: once connected, the stored subscription
 * status is refreshed from the purchases the client holds.
 */
class BillingStateListener(private val viewModel: HomeViewModel) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val params = hashMapOf<String, Any>(
            "responseCode" to billingResult.responseCode,
            "response_name" to viewModel.getBillingResponseName(billingResult.responseCode),
            "class" to "HomeActivityViewModel"
        )
        AnalyticsManager.instance.sendEvent(params, "onBillingSetupFinished")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            viewModel.refreshSubscriptionStatus()
        }
    }

    override fun onBillingServiceDisconnected() {
    }
}
