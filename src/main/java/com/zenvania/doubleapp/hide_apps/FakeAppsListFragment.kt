/*
 * Lists the installed apps whose component names are stored as hidden, and lets a subscribed user
 * tick some of them as decoy apps. The adapter calls back into onAppToggled, which flips the
 * checkbox, keeps selectedApps and selectedComponentNames in step, and writes the names to
 * AppPreferences.fakeIconApps on each toggle. onViewCreated adds an info view to the host
 * activity's toolbar, which the toolbar's navigation click or onDestroy removes again. onDestroy
 * also sends one analytics event for each app ticked while this fragment existed. onResume uses
 * subscriptionStatus to show either the premium prompt or the list together with a first-use
 * dialog.
 */
package com.zenvania.doubleapp.hide_apps

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ViewIds
import ads.interstitial.AppState
import app.analytics.AnalyticsManager
import app.core.AppComponent
import app.tornedor.ui.AppToggleListener
import app.tornedor.ui.TorneDorAdapter
import app.manager.AppPreferences
import app.model.AppInfo
import com.zenvania.doubleapp.AppObject
import com.zenvania.doubleapp.R
import com.zenvania.doubleapp.subscription.SubscriptionActivity

class FakeAppsListFragment : Fragment(), AppToggleListener {

    /**
     * Replaced by every refreshHiddenApps call; onCreateView runs that before attaching it, so it
     * is set before onResume reads it.
     */
    lateinit var fakeAppAdapter: TorneDorAdapter

    /**
     * Loaded from preferences when the fragment is constructed; refreshFaceAppButton writes this
     * same list back, so new ticks are added on top of names saved earlier.
     */
    var selectedComponentNames: ArrayList<String> = AppPreferences.create().fakeIconApps

    /**
     * Holds only apps ticked in this fragment's lifetime; onDestroy reports them and then clears
     * the list.
     */
    var selectedApps: ArrayList<AppInfo> = ArrayList()

    /**
     * Attached to the activity's toolbar rather than to this fragment's view, so it has to be
     * removed explicitly.
     */
    lateinit var toolBarLayout: View


    /**
     * Html.fromHtml renders the markup in the decoy_app_message string; the OK button only
     * dismisses the dialog.
     */
    private fun onInfoClick(view: View) {
        try {
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(resources.getString(R.string.fake_apps_dialog_title))
                .setMessage(
                    Html.fromHtml(
                        resources.getString(R.string.decoy_app_message),
                    )
                )
                .setIcon(R.drawable.ic_info)
                .setPositiveButton("OK") { dialog, i ->

                }
                .show()

        } catch (e: java.lang.Exception) {
            // Failures, such as requireContext throwing after the fragment is detached, are
            // reported instead of crashing.
            AnalyticsManager.sendExceptionEvent(null, "fake_apps_dialog", e.toString())
        }

    }

    /**
     * A null app, label, package name or component name becomes a placeholder text, so the map
     * always carries launch_app__label, launch_app_name and component_name; "app label" is added
     * only when a label exists.
     */
    fun trackDecoyApp(app: AppInfo?) {
        val hashMap = HashMap<String, Any>()
        if (app != null) {
            if (app.label != null) {
                hashMap["launch_app__label"] = app.label
                hashMap["app label"] = app.label
            } else
                hashMap["launch_app__label"] = "No Label"
            if (app.packageName != null)
                hashMap["launch_app_name"] = app.packageName
            else
                hashMap["launch_app_name"] = "No Package Name"
            try {
                val componentName = app.componentName ?: "null"
                hashMap["component_name"] = componentName
            } catch (e: java.lang.Exception) {
                hashMap["component_name"] = e.toString()
            }

        } else {
            hashMap["component_name"] = "App is null"
            hashMap["launch_app_name"] = "No Package Name"
            hashMap["launch_app__label"] = "No Label"
        }
        // The event is sent only while AppState.isFirstLaunch is true and the privacy-policy flag,
        // whose key comes from a string resource, is set in default shared preferences; otherwise
        // the map is dropped.
        if (AppState.isFirstLaunch && PreferenceManager.getDefaultSharedPreferences(AppObject.instance)
                .getBoolean(
                    AppObject.instance.resources
                        .getString(R.string.privacy_policy_agreed), false
                )
        ) {
            hashMap["Is_user_subscribed"] = AppPreferences.create().subscriptionStatus
            AnalyticsManager.sendEvent(hashMap, "add_decoy_app")
        }
    }


    /**
     * Called after each successful toggle, so the stored list matches the ticked checkboxes; it
     * also recolours face_app_bt.
     */
    fun refreshFaceAppButton() {
        AppPreferences.create().fakeIconApps = selectedComponentNames
        requireView()
            .findViewById<Button>(ViewIds.face_app_bt)
            .setBackgroundColor(ContextCompat.getColor(AppObject.instance, R.color.secondaryColorPrimary))

    }

    fun showSkipDialog() {
        try {

            val sp =
                PreferenceManager.getDefaultSharedPreferences(requireContext()) ?: return
            val builder = AlertDialog.Builder(
                requireContext()
            )

            val inflater = LayoutInflater.from(requireContext())
            val checkBoxLayout = inflater.inflate(R.layout.checkbox, null)

            // The skip state lives in its own "fake_apps_dialog" preferences file, under the key
            // that saveDialogPreference writes. An unset key reads as "NOT checked", so the dialog
            // appears on first use.
            val skipMessage = requireContext().getSharedPreferences("fake_apps_dialog", Context.MODE_PRIVATE)
            val show = skipMessage.getString("skipMessage_fake_apps_dialog_1", "NOT checked")

            val dontShowAgain = checkBoxLayout.findViewById<CheckBox>(R.id.skip)

            builder.setView(checkBoxLayout)
                .setTitle(resources.getString(R.string.fake_apps_dialog_title))
                .setMessage(
                    resources.getString(R.string.decoy_app_message)
                )
                .setIcon(R.drawable.ic_info)
                .setPositiveButton("OK") { dialog, i ->
                    saveDialogPreference(
                        dontShowAgain,
                        "fake_apps_dialog",
                        dialog,
                        i
                    )
                }
            // The dialog stays hidden once the user ticked "don't show again"
            if (show != "checked") {
                builder.show()
            }

        } catch (e: Exception) {
            AnalyticsManager.sendExceptionEvent(null, "fake_apps_dialog", e.toString())
        }
    }


    private fun saveDialogPreference(
        dontShowAgain: CheckBox,
        prefsName: String,
        dialog: DialogInterface,
        i: Int
    ) {
        // Runs only from the OK button, so closing the dialog any other way keeps the earlier
        // choice; commit writes synchronously.
        val skipMessage = if (dontShowAgain.isChecked) "checked" else "NOT checked"
        val preferences = requireContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString("skipMessage_fake_apps_dialog_1", skipMessage)
        editor.commit()
    }

    /**
     * Takes the info view off the activity toolbar before navigating back, so it does not stay
     * there for the next screen.
     */
    private fun onRemoveToolbarClick(view: View) {
        try {
            if (toolBarLayout != null && requireActivity() != null)
                if (requireActivity().findViewById<Toolbar>(ViewIds.toolbar) != null) {
                    requireActivity().findViewById<Toolbar>(ViewIds.toolbar).removeView(toolBarLayout)
                    requireActivity().onBackPressed()
                }
        } catch (e: Exception) {
        }
    }

    private fun onSubscribeClick(view: View) {
        // The intent carries open_from_decoy set to true.
        val intent = Intent(activity, SubscriptionActivity::class.java)
        intent.putExtra("open_from_decoy", true)
        startActivity(intent)
    }

    private fun onBackClick(view: View) {
        requireActivity().onBackPressed()
    }


    /**
     * The checkbox is toggled before isChecked is read, so the branch follows the new state. For
     * example, tapping an unticked row ticks it, adds the app to both lists and saves the names.
     * An app with no component name is not stored; an exception event with its label and package
     * name is sent, and the checkbox stays toggled.
     */
    override fun onAppToggled(
        checker: CheckBox, appInfo: AppInfo,
        switcherIsHide: Switch
    ) {
        checker.toggle()
        val key = appInfo.componentName
        if (key != null) {
            if (checker.isChecked) {
                selectedApps.add(appInfo)
                selectedComponentNames.add(key)
            } else {
                try {
                    selectedApps.remove(appInfo)
                } catch (e: Exception) {
                }
                selectedComponentNames.remove(key)
            }
            refreshFaceAppButton()
        } else {
            AnalyticsManager.sendExceptionEvent(
                null, "componentName_decoy_app",
                "${appInfo.getLabel()} ${appInfo.getPackageName()}"
            )
        }
    }

    /**
     * Keeps the apps from AppComponent whose componentName is in the hiddenApps preference, in
     * AppComponent's order, and builds a new adapter over them. Callers must attach that adapter
     * to the RecyclerView themselves.
     */
    fun refreshHiddenApps() {
        val apps = ArrayList<AppInfo>()

        val hiddenComponentNames: List<String> = AppPreferences.create().hiddenApps
        val showApps = ArrayList<AppInfo>()
        apps.addAll(AppComponent.getInstance().allApps)
        for (app in apps) {
            if (hiddenComponentNames.contains(app.componentName)) {
                showApps.add(app)
            }
        }
        fakeAppAdapter = TorneDorAdapter(showApps, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_fake_apps_list_list, container, false)
        // refreshHiddenApps runs first because fakeAppAdapter is lateinit and is attached at the
        // end of this block.
        with(view.findViewById<RecyclerView>(ViewIds.list)) {
            refreshHiddenApps()
            val layoutManager = LinearLayoutManager(this@FakeAppsListFragment.context)
            setLayoutManager(layoutManager)
            addItemDecoration(
                DividerItemDecoration(
                    getContext(),
                    layoutManager.orientation
                )
            )
            adapter = fakeAppAdapter
        }
        return view
    }


    override fun onDestroy() {
        super.onDestroy()
        try {
            requireActivity().findViewById<Toolbar>(ViewIds.toolbar).removeView(toolBarLayout)
            // Sends one add_decoy_app attempt for each ticked app, subject to trackDecoyApp's
            // conditions, then clears the list.
            if (selectedApps.size > 0) {
                for (app in selectedApps) {
                    trackDecoyApp(app)
                }
                selectedApps.clear()
            }
        } catch (e: Exception) {
            AnalyticsManager.sendExceptionEvent(
                null,
                "onDestroy_fake_fagment",
                e.toString()
            )
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        try {
            val subscriptionStatus = AppPreferences.create().subscriptionStatus
            val hashMap = HashMap<String, Any>()
            // is_view_lock is the inverse of subscriptionStatus, so a subscriber logs false.
            hashMap["is_view_lock"] = !subscriptionStatus
            AnalyticsManager.sendEvent(hashMap, "Decoy_Apps_Fragment_opened")
            // Subscribers get the prompt hidden, a freshly built adapter and the skip dialog;
            // other users see go_premium_view over the list built in onCreateView.
            if (subscriptionStatus) {
                requireView().findViewById<LinearLayout>(ViewIds.go_premium_view).visibility =
                    View.GONE
                refreshHiddenApps()
                requireView().findViewById<RecyclerView>(ViewIds.list).adapter = fakeAppAdapter
                fakeAppAdapter.notifyDataSetChanged()
                showSkipDialog()
            } else {
                requireView().findViewById<LinearLayout>(ViewIds.go_premium_view).visibility =
                    View.VISIBLE
            }
        } catch (e: Exception) {
            AnalyticsManager.sendExceptionEvent(
                null,
                "FakeAppsListFragment_onResume",
                e.toString()
            )
        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(ViewIds.go_sub_purchase).setOnClickListener(::onSubscribeClick)

        val inflater = LayoutInflater.from(requireContext())
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.END
        toolBarLayout = inflater.inflate(R.layout.info_view, null)
        toolBarLayout.findViewById<ImageView>(ViewIds.info_bt)
            .setOnClickListener(::onInfoClick)
        // The toolbar's navigation click is replaced, so the back arrow removes the info view
        // before leaving.
        requireActivity().findViewById<Toolbar>(ViewIds.toolbar).addView(toolBarLayout)
        requireActivity().findViewById<Toolbar>(ViewIds.toolbar)
            .setNavigationOnClickListener(navigationClickListener)

        // face_app_bt only navigates back, and toolBarLayout is removed in onDestroy rather than
        // here.
        requireView().findViewById<Button>(ViewIds.face_app_bt)
            .setOnClickListener(::onBackClick)

    }

    /**
     * A property initialiser, so it exists from construction, before onViewCreated assigns it to
     * the toolbar.
     */
    val navigationClickListener = View.OnClickListener(::onRemoveToolbarClick)


}
