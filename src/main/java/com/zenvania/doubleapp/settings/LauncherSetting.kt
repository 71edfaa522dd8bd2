/*
 * Activity that hosts the launcher settings screen: onCreate sets up the toolbar and registers a
 * broadcast receiver for NotificationListener's broadcast action, and onDestroy unregisters it.
 * The options menu sends each item to navigation, a rating-style feedback dialog, an inline
 * WebView panel or a video activity, and most items are logged through recordMenuType. That method
 * stores the item title in rateType, and some branches also set analyticsSource. The
 * RatingDialogListener callbacks later read both to tag the event sent when a dialog is cancelled,
 * postponed or submitted. A first-run tooltip is built in onCreateOptionsMenu and switched off for
 * good in onMenuOpened.
 */
package com.zenvania.doubleapp.settings

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.Navigation
import androidx.preference.PreferenceManager

import app.analytics.AnalyticsManager

import com.zenvania.doubleapp.R
import com.zenvania.doubleapp.activity.SettingsActivity
import com.zenvania.doubleapp.notifications.NotificationListener
import com.zenvania.doubleapp.youtube.YouTubeActivity
import com.github.florent37.viewtooltip.TooltipAttacher
import com.github.florent37.viewtooltip.ViewTooltip
import com.stepstone.apprating.AppRatingDialog
import com.stepstone.apprating.listener.RatingDialogListener

import common.util.HashMapFactory

class LauncherSetting : AppCompatActivity(), RatingDialogListener {
    /**
     * Seeded from the launching intent in onCreate and set to true after the tutorial menu item
     * navigates.
     */
    var showTutorialAgain = false
    /**
     * Built only when onCreateOptionsMenu's two preference checks pass, and null otherwise, which
     * is why onMenuOpened checks it before closing.
     */
    var tooltip: ViewTooltip? = null

    // Broadcast receiver for the updates
    lateinit var settingsEventReceiver: BroadcastReceiver
    /**
     * Title of the last menu item passed to recordMenuType, empty until then;
     * onPositiveButtonClicked compares it with the contact_us string to decide whether a star
     * count is logged.
     */
    private var rateType = ""
    /**
     * Event name used by the three dialog callbacks: "rate_app" by default, set to "contact_us" by
     * the Contact us item and back by the Rate item.
     */
    private var analyticsSource = "rate_app"

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The returned showTip decides whether the menu is displayed at all, so the menu stays hidden
     * until the skip-onboarding preference has been stored as true.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val showTip: Boolean
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        val devicePrefs = PreferenceManager.getDefaultSharedPreferences(this)
        // The preference defaults to false, so a fresh install yields false here and gets no menu
        // and no tooltip.
        showTip =
            devicePrefs != null && devicePrefs.getBoolean(
                resources.getString(R.string.pref_key__skip_onBord_totorial),
                false
            )
        // The tooltip also needs show_tool_tip, which defaults to true and is written false in
        // onMenuOpened, so it appears only until the menu is first opened.
        if (showTip && devicePrefs != null && devicePrefs.getBoolean(
                resources.getString(R.string.show_tool_tip),
                true
            )
        ) {
            val view: TextView? = findViewById(R.id.toll_tip_ancore)
            var activity: Activity? = null
            var context: Context = this
            // Loop for get the Activity from the Context
            while(true)
            {
                if (context !is ContextWrapper)
                {
                    break
                }

                if (context is Activity)
                {
                    activity = context
                    break
                }

                context = context.baseContext
            }

            val builder = ViewTooltip.MyContext(activity)
            tooltip = ViewTooltip(builder, view)
            // With auto-hide off and click-to-hide on, the tooltip stays until it is tapped or
            // closed by onMenuOpened.
            tooltip!!.tooltipView.setAutoHide(false)
            tooltip!!.tooltipView.setDuration(1000L)
            tooltip!!.tooltipView.setCorner(30)
            tooltip!!.tooltipView.setPosition(ViewTooltip.Position.BOTTOM)
            tooltip!!.tooltipView.setTextColor(Color.WHITE)
            tooltip!!.tooltipView.setColor(Color.BLACK)
            tooltip!!.tooltipView.setClickToHide(true)
            tooltip!!.tooltipView.setText(getString(R.string.setting_app))
            val shownTooltip = tooltip ?: return showTip
            // Attach the tooltip to its root view after a short delay
            val tooltipContext = shownTooltip.tooltipView.context
            // The tooltip is attached only when its view's context is an Activity; its rootView is
            // used if set, otherwise the window's decor view.
            if (tooltipContext != null && tooltipContext is Activity) {
                val rootView = shownTooltip.rootView
                val group = if (rootView != null) rootView as ViewGroup
                    else tooltipContext.window.decorView as ViewGroup
                // Attachment is posted to the anchor view's queue 100 ms later instead of running
                // inside menu creation.
                shownTooltip.view.postDelayed(TooltipAttacher(shownTooltip, group), 100L)
            }
        }
        return showTip
    }

    /**
     * rateType is stored before the event is sent, so a dialog opened right after reports which
     * item opened it.
     */
    fun recordMenuType(name: String) {
        this.rateType = name
        AnalyticsManager.instance.sendEvent(
            HashMapFactory.createMap("item_menu_type", name),
            "item_menu_clicked"
        )
    }

    /**
     * Every branch falls through to the base implementation, so the result comes from super even
     * for items handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.tutorial -> {
                val menuTitle: String = this.resources.getString(R.string.show_tutorial_again)
                recordMenuType(menuTitle)

                // Navigates with the destination's self action, so the tutorial fragment is shown
                // again from the start of its flow.
                Navigation.findNavController(this, R.id.nav_host_fragment)
                    .navigate(ActionOnlyNavDirections(R.id.action_torneDorFragment_self))
                showTutorialAgain = true
            }
            R.id.contact_us -> {
                val menuTitle: String = this.resources.getString(R.string.contact_us)
                recordMenuType(menuTitle)
                analyticsSource = "contact_us"
                var message = this.resources.getString(R.string.contact_us_descruption)

                val builder = AppRatingDialog.Builder()
                builder.setPositiveButtonText("Submit")
                builder.setNegativeButtonText("Cancel")
                // The same text is given for all five star levels, so the description does not
                // change with the chosen rating.
                builder.setNoteDescriptions(listOf(message,
                    message,
                    message,
                    message, message)
                )
                builder.setDefaultRating(3)
                builder.setTitle(this.resources.getString(R.string.contact_us))
                builder.data.commentInputEnabled = true
                // Resource ids are assigned here, not resolved color values.
                builder.data.starColor = R.color.white
                builder.setHint("Please write your comment here ...")
                builder.data.commentTextColor = R.color.black
                builder.data.commentBackgroundColor = R.color.colorPrimaryLight
                // With cancel and outside-touch dismissal off, the dialog is closed through its
                // buttons, which report to this activity's listener callbacks.
                builder.setCancelable(false)
                builder.setCanceledOnTouchOutside(false)
                builder.create(this).show()


            }
            // Logs the privacy_policy title and leaves analyticsSource as last set, so its
            // callbacks report under that source ("rate_app" if neither dialog item was used
            // before).
            R.id.delete_account -> {
                val menuTitle: String = this.resources.getString(R.string.privacy_policy)
                recordMenuType(menuTitle)

                val builder = AppRatingDialog.Builder()
                builder.setPositiveButtonText("Submit")
                builder.setNegativeButtonText("Cancel")
                builder.setTitle(this.resources.getString(R.string.contact_us))
                builder.data.starColor = R.color.white
                builder.data.commentTextColor = R.color.black
                builder.data.commentBackgroundColor = R.color.colorPrimaryLight
                builder.setCancelable(false)
                builder.setCanceledOnTouchOutside(false)
                builder.create(this).show()

            }
            R.id.privacy_policy -> {
                val menuTitle: String = this.resources.getString(R.string.privacy_policy)
                recordMenuType(menuTitle)
                // The WebView settings are applied before loadUrl so the page loads with overview
                // mode and a wide viewport.
                this.findViewById<WebView>(R.id.webview_pp).getSettings().setLoadWithOverviewMode(true);
                this.findViewById<WebView>(R.id.webview_pp).getSettings().setUseWideViewPort(true);
                this.findViewById<WebView>(R.id.webview_pp).loadUrl("https://www.vendor.example/privacy-policy")
                // Shows the panel inline; the click listener on remove_pp hides it again and is
                // set anew each time this item is chosen.
                this.findViewById<LinearLayout>(R.id.pp_view).visibility=View.VISIBLE
                this.findViewById<TextView>(R.id.remove_pp).setOnClickListener {
                    findViewById<LinearLayout>(R.id.pp_view).visibility = View.GONE
                }

            }
            R.id.rate -> {
                val menuTitle: String = this.resources.getString(R.string.rate_the_app)
                recordMenuType(menuTitle)
                analyticsSource = "rate_app"
                val builder = AppRatingDialog.Builder()
                builder.setPositiveButtonText("Submit")
                builder.setNegativeButtonText("Cancel")
                // Only this dialog has a "Later" button, which leads to onNeutralButtonClicked.
                builder.setNeutralButtonText("Later")
                builder.setNoteDescriptions(
                    listOf("Bad",
                    "Not good",
                    "Quite ok",
                    "Very Good", "Excellent !!!"))
                builder.setDefaultRating(3)
                builder.setTitle(this.resources.getString(R.string.tell_us))
                builder.data.commentInputEnabled = true
                builder.setHint("Please write your comment here ...")
                builder.data.commentTextColor = R.color.black
                builder.data.commentBackgroundColor = R.color.colorPrimaryLight
                builder.setCancelable(false)
                builder.setCanceledOnTouchOutside(false)
                builder.create(this).show()
            }
            R.id.show_video -> {
                recordMenuType(this.resources.getString(R.string.play_tutorial))
                 val intentPlayVideo = Intent(this, YouTubeActivity::class.java)
                 // Passes a float of 0.0 under "youtube_time" to the video activity.
                 intentPlayVideo.putExtra("youtube_time",0.0f )
                 startActivity(intentPlayVideo)
            }
            R.id.menu_selectLockScrennTypeFragment -> {
                recordMenuType(this.resources.getString(R.string.change_pass))
                Navigation.findNavController(this, R.id.nav_host_fragment)
                    .navigate(R.id.selectLockScreenKeyboardFragment)
            }
            // Navigates without calling recordMenuType, so no menu event is sent and rateType
            // keeps its previous value.
            R.id.settingFragment -> Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.settingFragment)
            R.id.about -> {
                val menuTitle: String = this.resources.getString(R.string.about)
                recordMenuType(menuTitle)
                Navigation.findNavController(this, R.id.nav_host_fragment)
                    .navigate(R.id.settingsAboutFragment)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The receiver must be created and registered here because onDestroy unregisters it
     * unconditionally; it is a lateinit field.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.launcher_setting)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        settingsEventReceiver = SettingsEventReceiver()
        // The extra is read under a key taken from a string resource, and false is used when it is
        // absent.
        showTutorialAgain = intent.getBooleanExtra(
            resources.getString(R.string.not_used_pref_key_show_tutorial_again), false
        )
        val intentFilter = IntentFilter()
        intentFilter.addAction(NotificationListener.BROADCAST_ACTION)
        registerReceiver(settingsEventReceiver, intentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(settingsEventReceiver)
    }

    /**
     * On the first opening, show_tool_tip is cleared, the dismissal is logged and any tooltip is
     * closed. Every opening then logs the event and starts SettingsActivity in a new, cleared task
     * that is left out of recents. It returns true.
     */
    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        val settingsPreference: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(this)
        if (settingsPreference!!
                .getBoolean(resources.getString(R.string.show_tool_tip), true)
        ) {
            val edit: SharedPreferences.Editor = settingsPreference.edit()
            edit.putBoolean(resources.getString(R.string.show_tool_tip), false)
            // commit writes synchronously, so the cleared flag is on disk before the new task
            // starts.
            edit.commit()
            AnalyticsManager.instance.sendEvent(null, "ToolTip dismissed")
            if (tooltip != null) {
                tooltip!!.tooltipView.close()
            }
        }
        AnalyticsManager.instance.sendEvent(null, "settings_menu_opened")
        startActivity(
            Intent(
                this, SettingsActivity::class.java
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        )
        return true
    }

    override fun onResume() {
        super.onResume()
        try {
            // Closes any options menu left open on return, and ignores any exception this throws.
            super.closeOptionsMenu()
        } catch (unused: Exception) {
        }
    }

    // Rating dialog cancelled
    override fun onNegativeButtonClicked() {

        // Sent under analyticsSource with the stored rateType, for example "contact_us" with the
        // Contact us title.
        val map = HashMapFactory.createMap("rate_app_event",  "cancel")
        map.put("rate_type",  rateType)
        AnalyticsManager.instance.sendEvent(map, analyticsSource)
    }
    // Rating dialog postponed
    override fun onNeutralButtonClicked() {
        val map =  HashMapFactory.createMap("rate_app_event",  "Later")
        map.put("rate_type",  rateType)
        AnalyticsManager.instance.sendEvent(map, analyticsSource)
    }
    // Rating dialog submitted
    override fun onPositiveButtonClicked(rating: Int, comment: String) {

        // The star count is left out when the dialog came from Contact us. After Rate, 4 stars and
        // "nice" give {rate_app_event=SUBMIT, rate_type=rate title, rate_app_stars=4,
        // rate_app_comment=nice} under "rate_app".
        val map =  HashMap<String, Any?>()
        map["rate_app_event"] = "SUBMIT"
        map["rate_type"] = rateType
        if(rateType != this.resources.getString(R.string.contact_us))
            map.put("rate_app_stars",  rating)
        map.put("rate_app_comment",  comment)
        AnalyticsManager.instance.sendEvent(map, analyticsSource)
    }
}
