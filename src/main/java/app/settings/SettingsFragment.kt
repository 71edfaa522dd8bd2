/*
 * Builds the settings screen from root_preferences. It removes or decorates items based on the
 * stored user type, subscription state and update availability, then handles clicks by comparing
 * each preference key with string resources. Most clicks start an activity or dialog and call
 * trackSettingClick, which stores the item's title in rateType. The rating dialog answers later
 * through the three RatingDialogListener callbacks, which read rateType and eventName, so these
 * two fields carry state from the click to the answer. An update click queries the Play in-app
 * update API, and the companion's handleUpdateInfo acts on the result, falling back to a stored
 * store version.
 */
package app.settings

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import app.analytics.AnalyticsManager
import app.manager.AppPreferences
import com.zenvania.doubleapp.AppObject
import com.zenvania.doubleapp.R
import com.zenvania.doubleapp.activity.HomeActivity
import com.zenvania.doubleapp.activity.MoreInfoActivity
import com.zenvania.doubleapp.settings.LauncherSetting
import com.zenvania.doubleapp.subscription.SubscriptionActivity
import com.zenvania.doubleapp.youtube.PlayerControlsDemoActivity
import com.stepstone.apprating.AppRatingDialog
import com.stepstone.apprating.listener.RatingDialogListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task

class SettingsFragment : PreferenceFragmentCompat(), RatingDialogListener {
    /**
     * This is the event name the rating callbacks report under. Several click branches overwrite
     * it, and the rate branch sets it back before the dialog shows.
     */
    private var eventName = "rate_app"
    /**
     * Empty until the first trackSettingClick; after that it holds the title of the last tracked
     * item.
     */
    private var rateType: String = ""
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey)
        // Users whose stored type is not 1 lose the whole privacy category. Type 1 users keep it,
        // minus the notification entry once this app already has listener access.
        if (AppPreferences.getUserType(AppObject.instance) != 1) {
            // The !! throws when the fragment has no activity.
            val resources = activity?.resources!!
            val privacyCategory: Preference? =
                findPreference<PreferenceCategory>(resources.getString(R.string.privacy_header))
            preferenceScreen.removePreference(privacyCategory)
        } else {
            val prf = AppPreferences.create()
            // Each time a type 1 user opens the screen, the boolean stored under this resource key
            // is reset to false.
            prf.setBooleanPref(resources.getString(R.string.pref_key_new_setting_app_packageName), false)
            // This is the set of packages that hold notification listener access. When it contains
            // this app, the entry that leads to granting access is removed.
            val list = NotificationManagerCompat.getEnabledListenerPackages(requireContext())
            if (list.contains(activity?.packageName)) {
                val resources = activity?.resources!!
                val notificationMenu: Preference? =
                    findPreference<Preference>(resources.getString(R.string.not_used_pref_key_notification))
                val privacyCategory: PreferenceCategory? =
                    findPreference<PreferenceCategory>(resources.getString(R.string.privacy_header))
                privacyCategory!!.removePreference(notificationMenu)
            }
        }
        // Any exception in the subscription or update steps is reported under
        // "not_used_pref_key_subscription". The screen then shows without the steps that had not
        // yet run.
        try {
            val prf = AppPreferences.create()
            // The red dot appears only while the user is not subscribed, the subscription flag is
            // on and the item has never been clicked. When subscribed, or when the flag is off,
            // the item is removed instead.
            if (!prf.subscriptionStatus && prf.subscriptionFlag) {
                val resources = activity?.resources!!
                val subscriptionOption: Preference? =
                    findPreference<Preference>(resources.getString(R.string.not_used_pref_key_subscription))
                if (!prf.getBooleanPref("subscription_option_clicked", false)) {
                    subscriptionOption?.setLayoutResource(R.layout.custom_preference_with_red_dot)
                }
            } else {
                moveSubscriptionPreference()
            }
            val resources0 = activity?.resources!!
            val check4Update: Preference? =  findPreference<Preference>(resources0.getString(R.string.not_used_pref_key_check_for_update))
            // The update item gets a red dot if either the stored availability flag is true or the
            // stored store version is higher than isUpdateAvailable's constant.
            val availability = prf.getBooleanPref(requireActivity().resources.getString(R.string.is_update_available_prf), false)
            if (availability || isUpdateAvailable()) {
                check4Update?.setLayoutResource(R.layout.custom_preference_with_red_dot)
            }
        } catch (e: Exception) {
            AnalyticsManager.sendExceptionEvent(null, "not_used_pref_key_subscription", e.toString())
        }
    }

    /**
     * Each branch compares the clicked key with a string resource and returns true when it handles
     * the click; an unmatched key returns false. When there is no activity, resources is null, so
     * a non-null key matches no branch.
     */
    override fun onPreferenceTreeClick(preference: Preference?): Boolean {
        super.onPreferenceTreeClick(preference)
        val activity: Activity? = safeActivity
        val resources: Resources? = activity?.resources
        // A null preference throws here, before any branch runs.
        val key = preference!!.key
        if (key == resources?.getString(R.string.not_used_pref_key_cat_hide_apps)) {
            val hideAps = Intent(activity, LauncherSetting::class.java)
            // NEW_TASK with CLEAR_TASK starts LauncherSetting in a fresh task with that task's old
            // activities cleared. EXCLUDE_FROM_RECENTS keeps it out of the recents list.
            hideAps.addFlags(
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        or Intent.FLAG_ACTIVITY_NEW_TASK
            )
            startActivity(hideAps)
            trackSettingClick(resources?.getString(R.string.pref_title__hide_apps))
            return true
        }
        if (key == resources?.getString(R.string.not_used_pref_key__cat_about)) {
            startActivity(Intent(activity, MoreInfoActivity::class.java))
            trackSettingClick(resources?.getString(R.string.about))
            return true
        }
        if (key == resources?.getString(R.string.not_used_pref_key__play_youtube)) {
            startActivity(Intent(activity, PlayerControlsDemoActivity::class.java))
            trackSettingClick(resources?.getString(R.string.play_tutorial))
            return true
        }
        if (key == resources?.getString(R.string.not_used_pref_key_subscription)) {
            val prf = AppPreferences.create()
            // An already subscribed user gets a toast and the item is removed. Otherwise the
            // stored clicked flag stops the red dot the next time onCreatePreferences runs.
            if (prf.getSubscriptionStatus()==true) {
                Toast.makeText(AppObject.instance, "You already subscribe", Toast.LENGTH_LONG)
                    .show()
                moveSubscriptionPreference()
            } else {
                prf.setBooleanPref("subscription_option_clicked", true)
                startActivity(Intent(activity, SubscriptionActivity::class.java))
                trackSettingClick(resources?.getString(R.string.subscribe))
            }
            return true
        }
        if (key == resources?.getString(R.string.not_used_pref_key_show_tutorial_again)) {
            val hideAps = Intent(activity, LauncherSetting::class.java)
            // The extra's key is the same resource string and its value is true. It is the only
            // thing that sets this launch apart from the hide apps launch of the same activity.
            hideAps.putExtra(resources?.getString(R.string.not_used_pref_key_show_tutorial_again), true)
            hideAps.addFlags(
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        or Intent.FLAG_ACTIVITY_NEW_TASK
            )
            startActivity(hideAps)
            trackSettingClick(resources?.getString(R.string.show_tutorial_again))
            return true
        }
        if (key == resources?.getString(R.string.not_used_pref_key_privacy_policy)) {
            val url = "https://www.vendor.example/privacy-policy"
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(i)
            trackSettingClick(resources?.getString(R.string.privacy_policy))
            return true
        }
        if (key == resources?.getString(R.string.not_used_pref_key_rate)) {
            val builder = AppRatingDialog.Builder()
            builder.setPositiveButtonText("Submit")
            builder.setNegativeButtonText("Cancel")
            builder.setNeutralButtonText("Later")
            // Gives five descriptions, one per star, with the dialog opening on three stars.
            builder.setNoteDescriptions(listOf("Bad", "Not good", "Quite ok", "Very Good", "Excellent !!!"))
            builder.setDefaultRating(3)
            builder.setTitle(getResources().getString(R.string.tell_us))
            builder.data.commentInputEnabled = true
            builder.setHint("Please write your comment here ...")
            builder.data.commentTextColor = R.color.black
            builder.data.commentBackgroundColor = R.color.colorPrimaryLight
            builder.setCancelable(false)
            builder.setCanceledOnTouchOutside(false)
            val ratingDialog = builder.create(requireActivity())
            // this fragment receives the rating callbacks
            ratingDialog.targetFragment = this
            // The request code is stored on the dialog together with the target fragment; none of
            // the callbacks below receives it.
            ratingDialog.requestCode = 548
            ratingDialog.show()
            // The dialog answers later, so the callbacks report under "rate_app". rateType is set
            // to the rate title, which makes onPositiveButtonClicked include the stars.
            eventName = "rate_app"
            trackSettingClick(resources?.getString(R.string.rate_the_app))
            return true
        }
        if (key == resources?.getString(R.string.not_used_pref_key_check_for_update)) {
            try {
                // The Play update manager is bound to HomeActivity.instance, not to this
                // fragment's activity. If that instance is null, no check runs, but the click is
                // still tracked below.
                val activity = HomeActivity.instance
                if (activity != null) {
                    // Creates instance of the manager.
                   val  appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)
                    // Returns a task that delivers the update info.
                    val appUpdateInfoTask: Task<AppUpdateInfo> =
                        appUpdateManager.getAppUpdateInfo()

                    // Checks that the platform will allow the specified type of update.
                    appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                        handleUpdateInfo(
                            appUpdateManager,
                            activity,
                            this,
                            appUpdateInfo
                        )
                    }
                }
            } catch (e: Exception) {
                AnalyticsManager.sendExceptionEvent(null, "checkForUpdate", e.toString())
            }
            // From here on, a pending rating answer would be reported under this name.
            eventName = "check_for_update"
            trackSettingClick(resources?.getString(R.string.check_for_update))
            return true
        }

        if (key == resources?.getString(R.string.not_used_pref_key_contact_us)) {
            // This changes eventName and stores the contact us title in rateType.
            // onPositiveButtonClicked checks for that title to leave out the star count.
            eventName = "contact_us"
            trackSettingClick(resources?.getString(R.string.contact_us))
            val contactUsDialog: Dialog = ContactUsDialog(mContext = requireActivity())
            contactUsDialog.setCanceledOnTouchOutside(false)
            contactUsDialog.show()
            return true
        }
        if (key == resources?.getString(R.string.not_used_pref_key_delete_account)) {
            val METHOD_STEP_TRACK = "delete_account"
            eventName = METHOD_STEP_TRACK
            val map = HashMap<String, Any>()
            map["item_settings_type"] = METHOD_STEP_TRACK
            // This event is sent as soon as the item is clicked, before the user confirms or
            // cancels.
            AnalyticsManager.sendAlwaysEvent(map, "user_select_to_delete_account")
            val ma = AlertDialog.Builder(requireContext())
            ma.setTitle("Delete")
            ma.setMessage(resources?.getString(R.string.are_you_sure_delete_account))
            ma.setIcon(R.drawable.delete_forever)
            ma.setPositiveButton(
                "Delete"
            ) { dialog, which ->
                val deletionParams = HashMap<String, Any>()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    deletionParams["_kitkat_and_above"] = true
                }
                // The deletion is tracked before any data is cleared, because
                // clearApplicationUserData below wipes the app's data and ends its process.
                AnalyticsManager.trackUserDeletion(deletionParams)
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(AppObject.instance)
                // commit writes synchronously, and also runs whether or not it succeeded. Default
                // preferences are cleared first, then AppPreferences' own store.
                sharedPref.edit().clear().commit().also {
                    val appPref = AppPreferences.create()
                    appPref.preferences.edit().clear().commit()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        val activityManager: ActivityManager =
                            requireActivity().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        activityManager.clearApplicationUserData()
                    }
                }
                dialog.dismiss()
            }
            ma.setNegativeButton(
                "cancel"
            ) { dialog, which ->
                AnalyticsManager.sendAlwaysEvent(map, "user_cancel_delete_account")
                dialog.dismiss()
            }
            ma.show()
            return true
        } else if (key == resources?.getString(R.string.not_used_pref_key_notification)) {
            trackSettingClick(resources?.getString(R.string.notification_menu))
            // The Enable button opens the system notification listener settings, where the user
            // grants access that onCreatePreferences later checks.
            val notificationPermissionDialog = NotificationPermissionDialog(
                requireContext(),
                getResources().getString(R.string.permission_needed),
                getResources().getString(R.string.notification_permission_message),
                getResources().getString(R.string.enable),
                View.OnClickListener { v: View? ->
                    startActivity(
                        Intent(
                            Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS
                        )
                    )
                }
            )
            notificationPermissionDialog.show()
            return true
        }
        return false
    }

    // rating cancelled
    override fun onNegativeButtonClicked() {
        val map = HashMap<String, Any>()
        map["rate_app_event"] = "cancel"
        map["rate_type"] = rateType
        AnalyticsManager.sendEvent(map, eventName)
    }

    // rating submitted
    override fun onPositiveButtonClicked(rateValue: Int, comment: String) {
        val map = HashMap<String, Any>()
        map["rate_app_event"] = "SUBMIT"
        map["rate_type"] = rateType
        if (rateType != resources.getString(R.string.contact_us)) { //add stars count if it is rate us
            map["rate_app_stars"] = rateValue
        }
        map["rate_app_comment"] = comment
        AnalyticsManager.sendEvent(map, eventName)
    }

    // rating postponed
    override fun onNeutralButtonClicked() {
        val map = HashMap<String, Any>()
        map["rate_app_event"] = "Later"
        map["rate_type"] = rateType
        AnalyticsManager.sendEvent(map, eventName)
    }

    /**
     * A null title throws at the !! before any event is sent. This happens when the caller's
     * resources were null.
     */
    fun trackSettingClick(settingType: String?) {
        rateType = settingType!!
        val map = HashMap<String, Any>()
        map["item_settings_type"] = settingType
        AnalyticsManager.sendEvent(map, "setting_item_clicked")
    }

    /**
     * When activity is null, requireActivity throws IllegalStateException, and the catch assigns
     * activity again. The getter therefore returns null in that case.
     */
    val safeActivity: Activity?
        get() {
            var safeActivity: Activity? = activity
            try {
                if (activity != null) {
                    safeActivity = activity
                } else if (requireActivity() != null) {
                    safeActivity = requireActivity()
                }
            } catch (e: Exception) {
                safeActivity = activity
            }
            return safeActivity
        }

    /**
     * The item is removed from the other category, not re-added anywhere. The !! calls throw when
     * the fragment has no activity or the category is missing.
     */
    fun moveSubscriptionPreference() {
        val resources = activity?.resources!!
        val preference =
            findPreference<Preference>(resources.getString(R.string.not_used_pref_key_subscription))
        val categoryOther =
            findPreference<PreferenceCategory>(resources.getString(R.string.other_header))
        categoryOther!!.removePreference(preference)
    }

    /**
     * Compares the stored store version, which defaults to 0, against 91. A stored 92 gives true;
     * 91, or nothing stored, gives false.
     */
    fun isUpdateAvailable(): Boolean {
        val currentVersion = 91
        val lastVersion: Int = AppPreferences.create()
            .getInt(AppObject.instance.resources.getString(R.string.current_version_in_store_pref), 0)
        return if (lastVersion > currentVersion) {
            true
        } else {
            false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * When Play reports UPDATE_AVAILABLE, it starts an IMMEDIATE flow on the HomeActivity with
         * request code 9929, so any result goes to that activity. Otherwise it falls back to the
         * stored version check: if that version is higher it opens this package's market page, and
         * if not it shows a toast. Both update paths send "request_update_sanded", told apart only
         * by send_from.
         */
        fun handleUpdateInfo(
            appUpdateManager: AppUpdateManager,
            context: HomeActivity,
            fragment: SettingsFragment,
            appUpdateInfo: AppUpdateInfo
        ) {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) { // Update Available!
                val METHOD_STEP_TRACK = "send_from_settings_to_IMMEDIATE"
                val map = HashMap<String, Any>()
                map["send_from"] = METHOD_STEP_TRACK
                AnalyticsManager.sendEvent(map, "request_update_sanded")
                val appUpdateOptions =
                    AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    context,
                    appUpdateOptions,
                    9929
                )
            } else {
                if (fragment.isUpdateAvailable()) {
                    try {
                        val METHOD_STEP_TRACK = "send_from_settings_to_google_play"
                        val map = HashMap<String, Any>()
                        map["send_from"] = METHOD_STEP_TRACK
                        AnalyticsManager.sendEvent(map, "request_update_sanded")
                        val appPackageName = AppObject.instance
                            .getApplicationContext().getPackageName()
                        // If the fragment is no longer attached when the listener fires,
                        // startActivity throws, and the catch reports it under checkForUpdate.
                        fragment.startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    "market://details?id=$appPackageName"
                                )
                            )
                        )
                    } catch (e: Exception) {
                        AnalyticsManager.sendExceptionEvent(null, "checkForUpdate", e.toString())
                    }
                } else {
                    Toast.makeText(AppObject.instance, "No update available", Toast.LENGTH_LONG)
                        .show()
                }
            }
        }
    }
}
