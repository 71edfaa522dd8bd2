/*
 * Shows a full-screen interstitial from the vpn_interstitial layout, with a close control and a
 * button that opens affiliateUrl in a browser. Close, back and a failed browser launch each log a
 * click through trackClick and then leave through finishAndRelease. Each event is tagged with
 * isOfflineAd and the URL. isOfflineAd is read from the "open_app" extra in onCreate and decides
 * whether InterstitialAdManager is told the screen closed.
 */
package com.zenvania.doubleapp.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.analytics.ViewIds
import ads.interstitial.InterstitialAdManager
import app.analytics.AnalyticsManager
import com.zenvania.doubleapp.R

class CostumeInterstitialActivity : AppCompatActivity() {

    /**
     * Set in onCreate, and false when the intent has no extras; it is reported with every click
     * and decides whether finishAndRelease notifies the ad manager.
     */
    var isOfflineAd = false

    var affiliateUrl = "https://affiliate.example/go?uid=YOUR_AFFILIATE_ID"

    private fun openBrowser(view: View) {
        try {
            if (affiliateUrl == "") {
                AnalyticsManager.sendExceptionEvent(
                    null,
                    "openBrowser_Exception",
                    "url is empty"
                )
                finishAndRelease()
            }
            // The click is tracked before startActivity, so it is logged even if the launch then
            // throws.
            val launchBrowser = Intent(Intent.ACTION_VIEW, Uri.parse(affiliateUrl))
            trackClick("open_browser")
            startActivity(launchBrowser)
        } catch (e: Exception) {
            AnalyticsManager.sendExceptionEvent(
                null,
                "openBrowser_Exception",
                e.toString()
            )
            trackClick("openBrowser_Exception")
            finishAndRelease()
        }
    }


    private fun onCloseClick(view: View) {
        trackClick("close_bt")
        finishAndRelease()
    }

    /**
     * "_interstitial_type" is fixed, so between events only the button type, the offline flag and
     * the URL vary.
     */
    fun trackClick(buttonType: String) {
        val buttonMap = HashMap<String, Any>()
        buttonMap["_button_type_clicked"] = buttonType
        buttonMap["_is_offline_ad"] = isOfflineAd
        buttonMap["_interstitial_type"] = "Casino"
        buttonMap["_interstitial_affiliate_url"] = affiliateUrl
        AnalyticsManager.sendAlwaysEvent(buttonMap, "CostumeInterstitialClicked")
    }

    fun finishAndRelease() {
        // Offline ads hand control back to the ad manager before closing
        if (isOfflineAd) InterstitialAdManager.onCostumeAdsEnd()
        finish()
    }

    /**
     * Back is logged as its own click type and closes the screen the same way the close button
     * does.
     */
    override fun onBackPressed() {
        trackClick("onBackPressed")
        finishAndRelease()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vpn_interstitial)
        val extras = intent.extras
        // A missing extras bundle and a missing key both give false, since getBoolean defaults to
        // false.
        isOfflineAd = extras != null && extras.getBoolean(
            "open_app"
        )

        findViewById<ImageView>(ViewIds.close_bt).setOnClickListener(::onCloseClick)
        findViewById<Button>(ViewIds.interstitial_button).setOnClickListener(::openBrowser)


    }

}
