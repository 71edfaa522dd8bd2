/*
 * Shows subscription plans and runs the Google Play Billing purchase flow for them, sending
 * analytics events at each step. onCreate picks a layout and a source tag from intent extras,
 * builds the BillingClient and starts its connection. queryPlanDetails needs that client to be
 * ready and subscriptionPlanList to be set; it fetches SKU details, orders them by each plan's
 * position, and binds two lists and the buy button. The button launches the billing flow for the
 * SKU at selectedPlan, and Play returns the result to onPurchasesUpdated. That method passes
 * purchased items to processPurchase, which sets the subscription flag in AppPreferences and
 * acknowledges each purchase. openFrom is added to the analytics events so reports show where the
 * screen was opened.
 */
package com.zenvania.doubleapp.subscription

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import app.analytics.AnalyticsManager
import com.zenvania.doubleapp.AppObject
import com.zenvania.doubleapp.R
import app.manager.AppPreferences
import java.text.SimpleDateFormat
import subscription.BillingSetupListener
import subscription.OnPositionChangeListener
import subscription.PositionChangeListener
import subscription.ProductPlansAdapter
import subscription.SubscriptionAdapter
import subscription.SubscriptionPlan

/**
 * Acts as its own PurchasesUpdatedListener, so every billing flow launched from this screen
 * reports back to onPurchasesUpdated on this instance.
 */
class SubscriptionActivity : AppCompatActivity(), PurchasesUpdatedListener {


   /**
    * Must be assigned before queryPlanDetails runs, or access throws
    * UninitializedPropertyAccessException. Its first entry also supplies the benefits list shown
    * in recyclerView.
    */
   lateinit var subscriptionPlanList:ArrayList<SubscriptionPlan>
    lateinit var planAdapret: ProductPlansAdapter
    /**
     * Set from the show_as_dialog extra in onCreate and passed to both adapters.
     */
    private var showAsDialog = false
    /**
     * Source tag that logPlanClick, logPurchaseUpdate, logPurchase and processPurchase add as
     * open_from. onCreate overwrites it before the layout is set.
     */
    var openFrom= "Showing_Subscription_From_Menu"

    /**
     * Nullable, but each use applies !!, so the methods below depend on onCreate having built it
     * first.
     */
    var billingClient: BillingClient? = null


    /**
     * Acknowledgement callback used by processPurchase. An OK result sets subscriptionStatus to
     * true again, so the flag holds even if it was cleared in between.
     */
    var skuDetailsListener: AcknowledgePurchaseResponseListener? = null
    /**
     * Index into the sorted SKU list that the buy button purchases. It starts at 0, so with no tap
     * the first sorted plan is bought.
     */
    var selectedPlan: Int =0
    /**
     * Each of these getters calls findViewById again on every access, so it reads whichever layout
     * onCreate set. The layout must contain the id, or the access throws.
     */
    private val recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
    private val select_plan_recyclerView: RecyclerView get() = findViewById(R.id.select_plan_recyclerView)
    private val close_bt: View get() = findViewById(R.id.close_bt)
    private val subscription_pb: View get() = findViewById(R.id.subscription_pb)
    private val sub_purchase: View get() = findViewById(R.id.sub_purchase)
override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    try {
        // The dialog layout and the three full-screen sources are mutually exclusive. The decoy
        // extra is checked before the hideappfragment extra, so if both are true the source is
        // reported as decoy.
        showAsDialog = intent.getBooleanExtra("show_as_dialog",false)
      if(showAsDialog){
          setContentView(R.layout.activity_subscription2)
          openFrom="Showing_Subscription_Interstitial"
          AnalyticsManager.instance.sendEvent(null,"Showing_Subscription_Interstitial")
      }else{
          if(intent.getBooleanExtra("open_from_decoy",false)){
              openFrom="Showing_Subscription_From_Decoy"
              AnalyticsManager.instance.sendEvent(null,"Showing_Subscription_From_Decoy")
          }
          else if(intent.getBooleanExtra("open_from_hideappfragment",false)){
              openFrom="Showing_Subscription_Tornedor_Fragment"
              AnalyticsManager.instance.sendEvent(null,"Showing_Subscription_Tornedor_Fragment")


          }
          else{
              openFrom="Showing_Subscription_From_Menu"
              AnalyticsManager.instance.sendEvent(null,"Showing_Subscription_From_Menu")
          }
          setContentView(R.layout.activity_subscription)
      }

    }catch (ex:Exception){
        AnalyticsManager.instance.sendExceptionEvent(null, "Showing_Subscription_From_menu_Exception",ex.toString())
        AnalyticsManager.instance.sendEvent(null,"Showing_Subscription_From_menu_Exception")
        try {

            setContentView(R.layout.activity_subscription3)
        }catch (ex2:Exception){
            AnalyticsManager.instance.sendEvent(null,"Showing_Subscription_From_menu_Exception_2")
            setContentView(R.layout.activity_subscription2)
        }

    }

    skuDetailsListener =
        AcknowledgePurchaseResponseListener { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                logDebug(this, "OK")
                AppPreferences.create().subscriptionStatus = true
            }
        }

    // enablePendingPurchases lets pending purchases be delivered, and setListener routes every
    // purchase update to onPurchasesUpdated. The client is built after the acknowledgement
    // listener so that processPurchase always finds both.
    billingClient=BillingClient.newBuilder(this)
        .enablePendingPurchases()
        .setListener(this)
        .build()
    // The connection is asynchronous. queryPlanDetails checks isReady and does nothing useful
    // until the setup listener has seen a successful connection.
    billingClient!!.startConnection(BillingSetupListener(this))


    recyclerView.setHasFixedSize(true)
    select_plan_recyclerView.setHasFixedSize(true)
    val linearLayoutManager = LinearLayoutManager(
        this, LinearLayoutManager.VERTICAL, false
    )
    val linearLayoutManager2 = LinearLayoutManager(
        this, LinearLayoutManager.VERTICAL, false
    )
    recyclerView.layoutManager = linearLayoutManager
    select_plan_recyclerView.layoutManager = linearLayoutManager2
    recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL))
    select_plan_recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL))

        // The close button takes the same path as the system back action.
        close_bt.setOnClickListener {
            onBackPressed()
        }
    }




    /**
     * Collects the subscription IDs from subscriptionPlanList and queries their SKU details, all
     * as subscriptions. When the client is not ready, the method only calls the no-op loggers, so
     * the progress view stays visible.
     */
    fun queryPlanDetails() {
        val skuList= arrayListOf<String>()
        for(plan in subscriptionPlanList){
            skuList.add(plan.subscriptionId)
        }
        if(billingClient!!.isReady){
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.SUBS)
                .build()
            billingClient!!.querySkuDetailsAsync(params) {
                    billingResult, skuDetailsList ->
                logError(this,"Error code")
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (skuDetailsList != null) {
                        val pref = PreferenceManager.getDefaultSharedPreferences(AppObject.instance)


                        // Starts as a copy in the order the store returned, so each slot has a
                        // value before the reorder writes into it.
                        val skuDetailsSortedList: ArrayList<SkuDetails> = arrayListOf()
                        for (skuDetails in skuDetailsList){
                            skuDetailsSortedList.add(skuDetails)
                        }

                        try {

                            // Put each SKU at the position configured for its plan
                            for (skuDetails in skuDetailsList){
                                for(plan in subscriptionPlanList){
                                    if(skuDetails.sku == plan.subscriptionId){
                                        try {
                                            val prefKey="subscription_order_${plan.position}"
                                            // A missing key reads as "", and saveSubscriptionPlan
                                            // reports that case as no plan set yet.
                                            pref.getString(prefKey, "")?.let {
                                                saveSubscriptionPlan(
                                                    pref,
                                                    prefKey,
                                                    it,
                                                    plan.subscriptionId
                                                )
                                            }
                                            skuDetailsSortedList[plan.position] = skuDetails
                                        }catch (ex:Exception){
                                            AnalyticsManager.instance.sendExceptionEvent(null,"data_sort_fails_${plan.subscriptionId}",ex.toString())
                                        }

                                    }
                                }
                            }

                        }catch (ex:Exception){
                            AnalyticsManager.instance.sendExceptionEvent(null,"data_sort_fails_2",ex.toString())
                        }
                        val subDetailsSorted=skuDetailsSortedList.toList()
                        // The benefits shown come from the first configured plan only. If
                        // subscriptionPlanList is empty, this throws IndexOutOfBoundsException
                        // inside the query callback.
                        val adapter = SubscriptionAdapter(this, subscriptionPlanList[0].benefits,showAsDialog)

                        planAdapret = ProductPlansAdapter(this,subDetailsSorted,PositionChangeListener(this),showAsDialog)
                        try {
                            Thread {
                                // All view changes are posted to the main thread, because the SKU
                                // callback is not guaranteed to run there.
                                runOnUiThread {

                                    planAdapret = ProductPlansAdapter(
                                        this,
                                        subDetailsSorted,
                                        object : OnPositionChangeListener {
                                            // Tapping a plan stores its index for the buy button
                                            // and redraws the list, so the adapter can mark the
                                            // selected row.
                                            override fun onPositionChanged(viewHolder: View, pos: Int) {
                                                selectedPlan = pos
                                                planAdapret.selectedPosition = pos
                                                planAdapret.notifyDataSetChanged()
                                            }
                                        },showAsDialog
                                    )
                                    // Hides the progress view and shows both lists only once the
                                    // SKU details are bound.
                                    subscription_pb.visibility = View.GONE
                                    recyclerView.visibility = View.VISIBLE
                                    recyclerView.adapter = adapter
                                    select_plan_recyclerView.visibility = View.VISIBLE
                                    select_plan_recyclerView.adapter = planAdapret
                                    select_plan_recyclerView.visibility = View.VISIBLE
                                    planAdapret.notifyDataSetChanged()
                                    select_plan_recyclerView.adapter = planAdapret
                                    (select_plan_recyclerView.adapter as ProductPlansAdapter).notifyDataSetChanged()
                                    planAdapret.notifyDataSetChanged()
                                    sub_purchase.setOnClickListener {
                                        // Reads selectedPlan at click time, so the last plan
                                        // tapped is the one bought.
                                        val skuDetailsParamsList = arrayListOf(subDetailsSorted[selectedPlan])

                                        val billingFlowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetailsList(skuDetailsParamsList)
                                            .build()

                                        // Stays 999 if launchBillingFlow throws, which marks the
                                        // exception event as coming from a call that never
                                        // returned a code.
                                        var responseCode = 999
                                        try {
                                            responseCode =
                                                billingClient!!.launchBillingFlow(
                                                    this,
                                                    billingFlowParams
                                                ).responseCode
                                            logPlanClick(
                                                when (responseCode) {
                                                    BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "SERVICE_TIMEOUT"
                                                    BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
                                                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
                                                    BillingClient.BillingResponseCode.OK -> "OK"
                                                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
                                                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
                                                    BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
                                                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
                                                    else -> " $responseCode"
                                                }, subDetailsSorted[selectedPlan]
                                            )
                                        } catch (ex: Exception) {
                                            AnalyticsManager.instance.sendExceptionEvent(hashMapOf<String, Any>("responseCode" to responseCode),"sub_purchase_onclick",ex.toString())
                                        }


                                    }
                                }
                            }.start()
                        }catch (ex:Exception){
                            AnalyticsManager.instance.sendEvent(hashMapOf<String, Any>("Exception" to ex.toString()),
                                "runOnUiThread"
                            )
                        }


                    }

                } else {
                    logDebug(this, "Error code")
                }
            }

        }else{
            logError(this,"Error code")
            logDebug(this,"billingClient is not Ready")
        }
    }

    /**
     * The outcome of the purchase arrives here, not from launchBillingFlow.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val eventParams= hashMapOf<String, Any>("responseCode" to billingResult.responseCode)
        try {
            // A null list with an OK code falls through to the final log only. finish() does not
            // stop this method, so on success the update event is sent once inside the branch and
            // again below, with the same map.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                for (purchase in purchases) {
                    processPurchase(purchase)
                }
                logPurchaseUpdate(eventParams,billingResult.responseCode)
                finish()

            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                AnalyticsManager.instance.sendEvent(
                    null, "BillingResponseCode_USER_CANCELED"
                )

            }

            logPurchaseUpdate(eventParams,billingResult.responseCode)
        } catch (ex: Exception) {
            AnalyticsManager.instance.sendExceptionEvent(eventParams, "onPurchasesUpdated", ex.toString())
        }
    }



    /**
     * Does nothing for states other than PURCHASED, such as pending. A null purchase throws at the
     * first log line, outside any try block.
     */
    fun processPurchase(purchase: Purchase?) {

        var params: HashMap<String, Any>

         logInfo(AppObject.instance,"Purchase State " + purchase!!.purchaseState)
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
             try {
                 logPurchase(purchase)
                 // The flag is always set to true, but the SubscriptionStatusChanged event and
                 // user properties are sent only on the transition from false. Repeat deliveries
                 // of an owned purchase therefore do not re-report.
                 if(!AppPreferences.create().subscriptionStatus){
                     params = hashMapOf()
                     try {
                         AppPreferences.create().subscriptionStatus = true
                         params["isSubscribed"] = true
                         params["class"] = "Subscription"
                         params["orderId"] = purchase.orderId
                         params["packageName"] = purchase.packageName
                         params["productId"] =purchase.skus
                         params["purchaseState"] = purchase.purchaseState
                         params["purchaseToken"] = purchase.purchaseToken
                         params["autoRenewing"] = purchase.isAutoRenewing
                         params["acknowledged"] = purchase.isAcknowledged
                         params["acknowledged"] =purchase.orderId
                         params["purchaseTime_long"] =purchase.purchaseTime
                         params["purchaseTime"] =formatDate(purchase.purchaseTime)
                         params["open_from"]=openFrom
                     }catch (ex:Exception){
                         params["isSubscribed"] = true
                         AnalyticsManager.instance.sendExceptionEvent(params, "saveSubscriptionStatus_Exception", ex.toString())
                     }
                     AnalyticsManager.instance.sendUserProperties()
                     AnalyticsManager.instance.sendAlwaysEvent(params, "SubscriptionStatusChanged")
                 }

            } catch (ex: Exception) {

                 params = hashMapOf("isSubscribed" to true)
                AnalyticsManager.instance.sendExceptionEvent(params, "saveSubscriptionStatus", ex.toString())
            }

            // Acknowledgement runs outside the try blocks above, so it happens even when analytics
            // logging failed. skuDetailsListener then confirms the flag on an OK response.
            if (!purchase.isAcknowledged) {

                // Shadows the purchase parameter with its token for the rest of this block.
                val purchase = purchase.purchaseToken
                if(purchase==null){throw IllegalArgumentException("Purchase token must be set")}
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase)
                    .build()
                billingClient!!.acknowledgePurchase(acknowledgePurchaseParams, skuDetailsListener!!)

            } else {

                logDebug(AppObject.instance, "handUserSubScribed")
            }

        }
    }



    /**
     * Sends the click event with the launch result name and the chosen SKU's description and
     * price.
     */
    fun logPlanClick(response: String, plan: SkuDetails) {
        val params = hashMapOf<String, Any>()
        params["response"] = response
        params["Subscription_plan"] = plan.description
        params["Subscription_price"] = plan.price
        params["open_from"]=openFrom
        AnalyticsManager.instance.sendEvent(params, "User_click_on_claim_subscription")
    }

    /**
     * Formats epoch milliseconds as day-month-year, then 24-hour hours and minutes, in the default
     * locale and time zone. Any failure returns an empty string.
     */
    private fun formatDate(timestamp: Long): String {
        return try {
            val dateFormat = SimpleDateFormat("dd-MM-yyyy - HH:mm")
            dateFormat.format(timestamp)

        } catch (ex: Exception) {
            Log.e("HomeActivityViewModel", "getDate: $ex")
            ""
        }
    }

    /**
     * Returns at once, so calls to it record nothing.
     */
    fun logDebug(activity: Context, msg: String) {
        return
    }

/**
 * Stores the SKU ID now at the position in the key, such as subscription_order_0. It writes only
 * when that ID differs from the stored one, so an unchanged order sends no event.
 */
private fun saveSubscriptionPlan(
    pref: SharedPreferences?,
    prefKey: String,
    storedPlan: String,
    skuId: String
) {

    if (storedPlan != skuId) {
        // The event is sent before apply(), so it goes out even though the write is asynchronous.
        // A null pref skips the write but still sends the event.
        val eventParams = hashMapOf<String, Any>("_Old_subscription_plan" to storedPlan)
        if (storedPlan == ""){
            eventParams["_Old_subscription_plan"] = "No_plan_set_yet"
        }
        eventParams["_New_subscription_plan"] = skuId
        eventParams[prefKey]=prefKey
        val edit = pref?.edit()
        edit?.putString(prefKey, skuId)
        AnalyticsManager.instance.sendEvent(
            eventParams,
            "subscriptions_plan"
        )
        edit?.apply()
    }


}
    /**
     * Mutates the caller's map by adding the readable code and the source tag. A second call with
     * the same map overwrites both keys.
     */
    private fun logPurchaseUpdate(params: HashMap<String, Any>,responseCode:Int) {
        params["response_name"] = describeResponseCode(responseCode)
        params["open_from"]=openFrom
        AnalyticsManager.instance.sendEvent(params, "onPurchasesUpdate")
    }

    /**
     * Maps a billing response code to its constant name for analytics. Unlisted codes become
     * "Unknown" followed by the number.
     */
    fun describeResponseCode(code:Int):String {
            return try {
                when (code) {
                    BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "SERVICE_TIMEOUT"
                    BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
                    BillingClient.BillingResponseCode.OK -> "OK"
                    BillingClient.BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
                    BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
                    BillingClient.BillingResponseCode.ERROR -> "ERROR"
                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
                    BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
                    else -> "Unknown $code"
                }
            } catch (ex: Exception) {
                "Unknown Exception $code"
            }
        }
            /**
             * Returns at once, so calls to it record nothing.
             */
            fun logInfo(activity: Context, msg: String) {
                return
            }






            /**
             * Tracks the purchase only when it is non-null and has a non-empty token. On an
             * exception, an event is sent with whatever fields were already added.
             */
            private fun logPurchase(purchase: Purchase?) {
                val params = hashMapOf<String, Any>()
                if (purchase != null) {

                    try {
                        if (purchase.purchaseToken.isNotEmpty()) {
                            params["class"] = "Subscription"
                            params["isSubscribed"] = true
                            params["orderId"] = purchase.orderId
                            params["packageName"] = purchase.packageName
                            params["purchaseState"] = purchase.purchaseState
                            params["purchaseToken"] = purchase.purchaseToken
                            params["autoRenewing"] = purchase.isAutoRenewing
                            params["acknowledged"] = purchase.isAcknowledged
                            params["acknowledged"] =purchase.orderId
                            params["purchaseTime_long"] =purchase.purchaseTime
                            params["purchaseTime"] =formatDate(purchase.purchaseTime)
                            params["open_from"]=openFrom

                              AnalyticsManager.instance.trackPurchase(params, purchase.purchaseToken)

                        }
                    } catch (ex: Exception) {
                        params["isSubscribed"] = true
                        AnalyticsManager.instance.sendExceptionEvent(params, "PurchaseEvent", ex.toString())
                    }


                }

            }

            /**
             * Returns at once, so calls to it record nothing.
             */
            fun logError(activity: Context, msg: String) {

                return
            }


}
