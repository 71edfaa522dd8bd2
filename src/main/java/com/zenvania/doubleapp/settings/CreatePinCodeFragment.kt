/*
 * Runs a two-step PIN setup in which the keyboard view collects the entry. The first Next press
 * stores the entry as firstPin and asks for it again, and the second press saves firstPin as the
 * admin PIN. The cancel button, relabelled Reset and shown only between the steps, clears firstPin
 * and the keyboard to return to the first step. Saving blanks both pattern keys, may navigate to
 * the calculator setup, and then finishes the host activity. Each step is reported to
 * AnalyticsManager.
 */
package com.zenvania.doubleapp.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import app.analytics.AnalyticsManager
import app.analytics.ViewIds
import androidx.preference.PreferenceManager
import app.core.AppComponent
import app.manager.AppPreferences
import app.settings.PinCodeListener
import com.zenvania.doubleapp.R
import com.zenvania.doubleapp.lock_screen.KeyboardView

class CreatePinCodeFragment : Fragment() {


    lateinit var rootView: View
    // 5 = admin, 6 = guest
    var userType: Int = 0
    val store : AppPreferences = AppComponent.getPreferenceHelper()
    /**
     * While empty, the first entry has not been accepted yet, and onNextClicked uses that to
     * choose which step to run.
     */
    var firstPin: String = ""
    /**
     * Holds the current keyboard entry; in this class it is read only by advanceToConfirm, which
     * copies it into firstPin.
     */
    var enteredPin = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsManager.instance.trackScreenView("CreatePinCodeFragment")
        AnalyticsManager.instance.sendEvent(null,"CreatePinCodeFragment" )
        AnalyticsManager.instance.sendFirstTimeEvent(null,"createpincodefragment_first_time" )

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_select_lock_screnn_keyboard, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<KeyboardView>(ViewIds.keyboard_lock_view).visibility = View.VISIBLE
        view.findViewById<KeyboardView>(ViewIds.keyboard_lock_view).setOnKeyBoardViewClicked(PinCodeListener(this))
        view.findViewById<Button>(ViewIds.next_bt).setOnClickListener { v -> onNextClicked(this, v) }
        rootView.findViewById<Button>(ViewIds.cancel_bt).setOnClickListener { v -> onResetClicked(this,v) }
        // With userType set to 5, onResetClicked picks the admin subtitle.
        userType = 5
        rootView.findViewById<TextView>(ViewIds.sub_title).text = requireActivity().getString(R.string.pin_admin_subtitle)
    }

    /**
     * Example: entering 1234 and pressing Next makes firstPin 1234 and clears the keyboard, and
     * pressing Next again saves 1234. If Next is pressed while enteredPin is empty, firstPin stays
     * empty, so the following press advances again instead of saving.
     */
    private fun onNextClicked(fragment: CreatePinCodeFragment, v: View) {
        when {
            fragment.firstPin.isEmpty() -> {
                fragment.advanceToConfirm()
            }
            else -> {
                fragment.savePinAndFinish()

            }
        }
    }

    fun applyButtonState(
        button: Button,
        isEnabled: Boolean
    ) {
        // runOnUiThread lets callers on any thread change the button, and on the main thread it
        // runs at once. Enabled buttons use white text; disabled ones use introText.
        requireActivity().runOnUiThread {
            button.isEnabled = isEnabled
            button.setTextColor(
                if (isEnabled) {
                    ContextCompat.getColor(requireContext(), R.color.white)
                } else {
                    ContextCompat.getColor(requireContext(), R.color.introText)
                }
            )
        }
    }

    /**
     * Undoes advanceToConfirm: it restores the Next label, clears firstPin, resets the subtitle to
     * black for the current userType, hides and disables the Reset button, and clears the
     * keyboard.
     */
    private fun onResetClicked(fragment: CreatePinCodeFragment, v: View) {
        fragment.rootView.findViewById<Button>(ViewIds.next_bt).text = fragment.requireActivity().getString(R.string.pattern_view_next)
        fragment.firstPin  = ""
        fragment.rootView.findViewById<TextView>(ViewIds.sub_title).setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.black))
        when (fragment.userType) {
            5 -> {
                fragment.rootView.findViewById<TextView>(ViewIds.sub_title).text = fragment.requireActivity().getString( R.string.pin_admin_subtitle)

            }
            6 -> {
                fragment.rootView.findViewById<TextView>(ViewIds.sub_title).text = fragment.requireActivity().getString(R.string.pin_guest_subtitle)

            }
        }
        fragment.rootView.findViewById<Button>(ViewIds.cancel_bt).visibility = View.INVISIBLE
        fragment.rootView.findViewById<Button>(ViewIds.cancel_bt).apply {
            fragment.applyButtonState( this, false)

        }
        fragment.requireView().findViewById<KeyboardView>(ViewIds.keyboard_lock_view).clearOrDelete(true)
        AnalyticsManager.instance.trackAction("CreatePinCodeFragment", "reset_password" )

    }

    /**
     * Clearing the keyboard makes the second entry start empty, and the cancel button is shown
     * relabelled as an enabled Reset.
     */
    fun advanceToConfirm() {
        AnalyticsManager.instance.trackAction("CreatePinCodeFragment", "next" )

        firstPin = enteredPin
        rootView.findViewById<TextView>(ViewIds.sub_title).text = requireActivity().getString( R.string.screen_lock_pattern_subtitle_enter_pin_again)
        requireView().findViewById<KeyboardView>(ViewIds.keyboard_lock_view).clearOrDelete(true)
        rootView.findViewById<Button>(ViewIds.cancel_bt).apply {
            text = requireActivity().getString(R.string.reset)
            visibility = View.VISIBLE
            applyButtonState( this, true)

        }
    }

    fun savePinAndFinish() {
        // Both pattern keys are blanked before admin_pin is written, so the new PIN replaces any
        // pattern stored under these keys.
        store.putString("admin_patten", "", store.preferences)
        store.putString("guest_patten", "", store.preferences)
        store.putString("admin_pin", firstPin, store.preferences)
        val fistTime = bundleOf("isthisThefistTime" to true)
        // continue to the calculator setup unless the onboarding tutorial was skipped
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        // Navigation also requires non-null preferences and a LauncherSetting host; otherwise the
        // calculator step is skipped.
        if (preferences != null && !preferences.getBoolean(resources.getString(R.string.pref_key__skip_onBord_totorial), false) && activity is LauncherSetting) {
            rootView.findNavController().navigate(R.id.showcalculator, fistTime)
        }
        AnalyticsManager.instance.trackAction("CreatePinCodeFragment", "save_pin_code" )
        // This runs after any navigation, so the host activity closes in either case.
        requireActivity().finish()
    }
}
