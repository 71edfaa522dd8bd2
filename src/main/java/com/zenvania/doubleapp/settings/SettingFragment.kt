/*
 * Shows the top-level settings list, which holds one lock screen row, and turns row taps into
 * navigation. onCreateView inflates the layout into rootView. onViewCreated builds the list, its
 * adapter and the dividers, and onDirectionsSelected navigates with the NavDirections it receives.
 */
package com.zenvania.doubleapp.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ViewIds
import app.settings.SettingFragmentToLockScreenDirections
import app.settings.SettingItem
import app.settings.SettingItemAdapter
import app.settings.SettingItemListener
import com.zenvania.doubleapp.R

class SettingFragment :Fragment(), SettingItemListener {
    lateinit var rootView: View
    lateinit var adapter: SettingItemAdapter
    var items = ArrayList<SettingItem>()
    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        linearLayoutManager = LinearLayoutManager(activity)

        requireView().findViewById<RecyclerView>(ViewIds.settings_list).apply {
            layoutManager = linearLayoutManager
        }

        // The row is built only while attached to an activity. If activity is null, let yields
        // null, run is skipped and the list stays empty.
        items = ArrayList<SettingItem>()
        activity?.let { activity ->
            SettingItem(
                activity.getString(R.string.lock_screen_setting),
                activity.getDrawable(R.drawable.ic_lock_open),
                SettingFragmentToLockScreenDirections(null)
            )
        }?.run {
            items.add(this)
        }
        // The adapter is given this fragment as its SettingItemListener.
        adapter = SettingItemAdapter(items, this)
        requireView().findViewById<RecyclerView>(ViewIds.settings_list).apply {
            adapter = this@SettingFragment.adapter
        }

        // Decorator for items to have separator line
        val context: Context = requireView().findViewById<RecyclerView>(ViewIds.settings_list).getContext()
        // Read back from the RecyclerView rather than the field. It is the same
        // LinearLayoutManager set above, so the divider follows its orientation.
        val linearLayoutManager: LinearLayoutManager = requireView().findViewById<RecyclerView>(ViewIds.settings_list)
            .getLayoutManager() as LinearLayoutManager
        val dividerItemDecoration: DividerItemDecoration = DividerItemDecoration(
            context,
            linearLayoutManager.getOrientation()
        )
        requireView().findViewById<RecyclerView>(ViewIds.settings_list).addItemDecoration(
            dividerItemDecoration)
    }

    /**
     * Action ids are ignored on this screen; only onDirectionsSelected leads anywhere.
     */
    override fun onActionSelected(actionId: Int) {
    }

    override fun onDirectionsSelected(navDirections: NavDirections) {
        // Uses rootView, so onCreateView must have run. The directions are whatever the caller
        // passes, such as the SettingFragmentToLockScreenDirections given to the lock screen row.
        rootView.findNavController().navigate(navDirections)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_setting, container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
