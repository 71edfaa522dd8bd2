package com.zenvania.doubleapp.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.core.AppComponent
import app.manager.AppPreferences
import com.zenvania.doubleapp.R

/**
 * Only inflates a layout. The preference store is obtained once, when the fragment is
 * constructed, before it is attached.
 */
class SelectLockScreenTypeFragment() :
    Fragment() {

    lateinit var rootView: View
    val lockPrefs: AppPreferences = AppComponent.getPreferenceHelper()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_select_lock_screnn_type, container, false)
        return rootView
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
