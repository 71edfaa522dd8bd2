/*
 * Shows the lock screen settings as a RecyclerView list of headings and option rows, and acts on
 * taps reported back through SettingItemListener. buildLockScreenItems fills lockItems from the
 * stored admin pin and pattern, and onViewCreated or refreshAdapter hands that list to a new
 * LockScreenSettingAdapter. onActionSelected receives the row type: type 0 asks before clearing
 * the stored secrets and then rebuilds the list, and types 2 to 4 navigate to another screen.
 * onCreateView must have set rootView before any navigation, because the nav controller is found
 * from it.
 */
package com.zenvania.doubleapp.settings

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ViewIds
import app.core.AppComponent
import app.manager.AppPreferences
import app.settings.LockScreenSettingAdapter
import app.settings.NextActionDirections
import app.settings.SettingItemListener
import com.zenvania.doubleapp.R

class LockScreenSettingFragment():
    Fragment(), SettingItemListener{
    lateinit var rootView: View
    lateinit var adapter: LockScreenSettingAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Obtained when the fragment is constructed, before it is attached; every read of the stored
     * pin and pattern and every write in onRemoveLockConfirmed goes through it.
     */
    val securityStorage: AppPreferences = AppComponent.getPreferenceHelper()
    private lateinit var setPatternItem: LockScreenItem
    private lateinit var customizeGuestPatternItem: LockScreenItem
    /**
     * Each holds the last row built for its type. guestPinItem keeps its previous value, or null,
     * when no admin pin is stored, because buildLockScreenItems only assigns it in that case.
     */
    var adminPinItem: LockScreenItem?= null
    var guestPinItem: LockScreenItem?= null
    private var customizePatternItem: LockScreenItem?= null

    override fun onActionSelected(actionId: Int) {
        // Other row types, such as the headings and the pin rows 5 and 6, do nothing here.
        when(actionId){
            // Type 0 is "no lock screen": confirm before clearing the stored pins and pattern
            0 ->{
                // The dialog appears only when an admin pattern or pin is stored; if both are
                // empty, tapping the row does nothing. If context is null because the fragment is
                // detached, no dialog is shown.
                if(securityStorage.getAdminPattern()!=""
                || securityStorage.getAdminPin()!=""){
                    context?.let {
                        AlertDialog.Builder(it)
                            .setTitle("Security/privacy alert")
                            .setMessage("Are you sure you want to disable the lock screen?")
                            .setPositiveButton(R.string.yes_remove_lockscreen,
                                DialogInterface.OnClickListener(this::onRemoveLockConfirmed))
                            .setNegativeButton(R.string.no_lockscreen, null)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show()
                    }
                }
            }
            // Types 2, 3 and 4 open the pattern screens
            2,
            3,
            4 ->{
                // NextActionDirections is built with null, then the tapped type (2, 3 or 4) is
                // added under the screenTypeCc argument.
                val dir = NextActionDirections(null)
                dir.arguments["screenTypeCc"] = actionId
                rootView.findNavController().navigate(dir)
            }
        }
    }

    /**
     * Runs from the dialog's positive button, and which is ignored. It marks the pin and pattern
     * as unset by writing empty strings rather than removing keys, which matches the != "" checks
     * this fragment uses.
     */
    private fun onRemoveLockConfirmed(dialog: DialogInterface, which: Int) {
        securityStorage.putString("admin_pin", "", securityStorage.preferences)
        securityStorage.putString("guest_pin", "", securityStorage.preferences)
        securityStorage.putString("admin_patten", "", securityStorage.preferences)

        // Rebuilds the rows so the guest entries are chosen again from what getAdminPin and
        // getAdminPattern now return. activity!! throws if the fragment is detached by the time
        // the button is pressed.
        activity!!.runOnUiThread(::refreshAdapter)
    }

    /**
     * Creates a new adapter instead of notifying the old one, because buildLockScreenItems
     * replaces lockItems with a new list object and the old adapter was given the previous one.
     */
    private fun refreshAdapter() {
        buildLockScreenItems()
        adapter = LockScreenSettingAdapter(lockItems, this)
        val recycleView: RecyclerView = requireView().findViewById(ViewIds.mRecycleview)
        recycleView.adapter = adapter
    }

    override fun onDirectionsSelected(navDirections: NavDirections) {
    }

    var lockItems = ArrayList<LockScreenItem>()
    /**
     * One row of the list. type is the id that onActionSelected switches on, and isTitle marks the
     * section headings, which are types 0, 1 and -1 here.
     */
    data class LockScreenItem (
        @JvmField val label: String,
        @JvmField val type: Int,
        @JvmField val isTitle: Boolean)
    /**
     * Row order is fixed: none, pin heading, set admin pin, then guest pin (6) only if an admin
     * pin is stored. Next come the pattern heading, set pattern, guest pattern (4) only if an
     * admin pattern is stored, and customize pattern. For example, with only an admin pin stored
     * the list has 7 rows, and with nothing stored it has 6.
     */
    private fun buildLockScreenItems() {
        activity?.let {
            lockItems = arrayListOf<LockScreenItem>(
                LockScreenItem(it.getString(R.string.screen_lock_type_none), 0, true),
                LockScreenItem(it.getString(R.string.screen_lock_type_pin), 1, true),
                LockScreenItem(activity!!.getString(R.string.screen_lock_type_set_admin_pin), 5, false)
            )

            adminPinItem = lockItems.last()
            if(securityStorage.getAdminPin()!="") {
                lockItems.add(LockScreenItem(activity!!.getString(R.string.screen_lock_type_set_guest_pin), 6, false))
                guestPinItem = lockItems.last()
            }

            lockItems.add(LockScreenItem(it.getString(R.string.screen_lock_type_pattern), -1, true))
        }
        // From here, rows are added outside the let block and read their strings through
        // activity!!, which throws when the fragment is not attached.
        lockItems.add(LockScreenItem(activity!!.getString(R.string.screen_lock_type_set_pattern), 2, false))
        setPatternItem = lockItems.last()
        if(securityStorage.getAdminPattern()!="") {
            lockItems.add(LockScreenItem(activity!!.getString(R.string.screen_lock_type_customize_pattern_guest), 4, false))
            customizeGuestPatternItem = lockItems.last()

        }
        lockItems.add(LockScreenItem(activity!!.getString(R.string.screen_lock_type_customize_pattern), 3, false))
        customizePatternItem = lockItems.last()


    }
    /**
     * Casts the host to LauncherSetting to set its toolbar title, so the cast throws under any
     * other activity. The inflated view is kept in rootView for later navigation.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as LauncherSetting).findViewById<Toolbar>(ViewIds.toolbar).title = activity?.getString(R.string.lock_screen_setting)
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_lock_screen_setting, container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * The layout manager is set before the adapter. The divider reads its orientation back from
     * the RecyclerView's layout manager, which is the same linearLayoutManager assigned above and
     * is vertical by default.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        linearLayoutManager = LinearLayoutManager(activity)
        (activity as LauncherSetting).findViewById<Toolbar>(ViewIds.toolbar).visibility=View.VISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.mRecycleview).apply {
            layoutManager = linearLayoutManager
        }
        buildLockScreenItems()

        adapter = LockScreenSettingAdapter(lockItems, this)
        requireView().findViewById<RecyclerView>(ViewIds.mRecycleview).apply {
            adapter = this@LockScreenSettingFragment.adapter
        }
        // Decorator for items to have separator line
        val context: Context = requireView().findViewById<RecyclerView>(ViewIds.mRecycleview).getContext()
        val linearLayoutManager: LinearLayoutManager = requireView().findViewById<RecyclerView>(ViewIds.mRecycleview)
            .getLayoutManager() as LinearLayoutManager
        val dividerItemDecoration: DividerItemDecoration = DividerItemDecoration(
            context,
            linearLayoutManager.getOrientation()
        )

        requireView().findViewById<RecyclerView>(ViewIds.mRecycleview).addItemDecoration(
            dividerItemDecoration)
    }
}
