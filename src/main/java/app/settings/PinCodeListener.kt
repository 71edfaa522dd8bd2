/*
 * Reacts to PIN keypad input for a two-step PIN setup, reading and writing CreatePinCodeFragment
 * state: enteredPin, firstPin, userType and the stored admin and guest PINs. An empty firstPin
 * means the first entry is in progress, and a non-empty one means a new PIN is being confirmed
 * against it. onPinChanged updates the backspace key, the subtitle text and colour and the next
 * button from the current input, treating exactly four characters as a complete PIN. onPinEntered
 * acts on the keyboard view after a mismatched confirmation. Both need the fragment's view and
 * context to exist, since requireView and context!! throw otherwise.
 */
package app.settings

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.ViewIds
import app.lockscreen.ui.PinListener
import com.zenvania.doubleapp.R
import com.zenvania.doubleapp.lock_screen.KeyboardView
import com.zenvania.doubleapp.settings.CreatePinCodeFragment

class PinCodeListener(val pinFragment: CreatePinCodeFragment) : PinListener {
    override fun onPinChanged(password: String) {
        // Backspace is shown for any non-empty input and made INVISIBLE rather than GONE when
        // empty, so the keypad layout keeps its spacing.
        if (password.length > 0) {
            pinFragment.requireView().findViewById<KeyboardView>(ViewIds.keyboard_lock_view).findViewById<ImageView>(ViewIds.t9_key_backspace)
                .setVisibility(View.VISIBLE)
        } else {
            pinFragment.requireView().findViewById<KeyboardView>(ViewIds.keyboard_lock_view).findViewById<ImageView>(ViewIds.t9_key_backspace)
                .setVisibility(View.INVISIBLE)
        }
        // Input of exactly four characters counts as complete. For example, "123" takes the else
        // branch below, while "1234" is stored in enteredPin before the stage checks.
        if (password.length == 4) {
            pinFragment.enteredPin=password
            if (pinFragment.firstPin.length > 0) {
                // On a confirmation mismatch the subtitle turns red with the wrong-PIN text and
                // the device vibrates. The next button is not changed in this branch.
                if (password != pinFragment.firstPin) {
                    pinFragment.rootView.findViewById<TextView>(ViewIds.sub_title)
                        .setTextColor(ContextCompat.getColor(pinFragment.context!!, R.color.red))


                    pinFragment.rootView.findViewById<TextView>(ViewIds.sub_title)
                        .setText(pinFragment.requireActivity().getText(R.string.worng_pin))

                    val vib =
                        pinFragment.requireActivity().getSystemService(Context.VIBRATOR_SERVICE)
                                as Vibrator
                    // VibrationEffect needs API 26 or higher, and DEFAULT_AMPLITUDE picks the
                    // device's default amplitude. Older versions use the millisecond overload, so
                    // both paths vibrate for 500 ms.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vib.vibrate(
                            VibrationEffect.createOneShot(
                                500,
                                VibrationEffect.DEFAULT_AMPLITUDE
                            )
                        )
                    } else {

                        vib.vibrate(500)
                    }
                } else {
                    // On a confirmation match the next button is relabelled Save and enabled, and
                    // the subtitle goes back to black.
                    pinFragment.rootView.findViewById<TextView>(ViewIds.sub_title)
                        .setText(pinFragment.requireActivity()
                            .getString(R.string.screen_lock_pattern_subtitle_enter_pin_again))


                    pinFragment.rootView.findViewById<Button>(ViewIds.next_bt)
                        .setText(pinFragment.requireActivity().getString(R.string.pattern_view_save))
                    val bt: Button = pinFragment.requireView().findViewById(ViewIds.next_bt)

                    pinFragment.applyButtonState(bt, true)

                    pinFragment.rootView.findViewById<TextView>(ViewIds.sub_title)
                        .setTextColor(ContextCompat.getColor(pinFragment.context!!, R.color.black))
                }
            } else {
                // userType 5: admin PIN, 6: guest PIN
                if (pinFragment.userType == 5) {
                    if (password == pinFragment.store.guestPin) {
                        pinFragment.rootView.findViewById<TextView>(ViewIds.sub_title)
                            .setText(pinFragment.requireActivity()
                                .getText(R.string.password_already_used_as_guest))
                        pinFragment.rootView.findViewById<TextView>(ViewIds.sub_title)
                            .setTextColor(ContextCompat.getColor(pinFragment.context!!, R.color.red))
                        return
                    } else {
                        pinFragment.rootView.findViewById<TextView>(ViewIds.sub_title)
                            .setText(pinFragment.requireActivity().getString(R.string.pin_admin_subtitle))

                    }

                } else {
                    if (password == pinFragment.store.adminPin) {
                        pinFragment.rootView.findViewById<TextView>(ViewIds.sub_title)
                            .setText(pinFragment.requireActivity()
                                .getText(R.string.password_already_used_as_admin))
                        pinFragment.rootView.findViewById<TextView>(ViewIds.sub_title)
                            .setTextColor(ContextCompat.getColor(pinFragment.context!!, R.color.red))
                        return
                    } else {
                        pinFragment.rootView.findViewById<TextView>(ViewIds.sub_title)
                            .setText(pinFragment.requireActivity().getString(R.string.pin_guest_subtitle))

                    }

                }
                pinFragment.rootView.findViewById<TextView>(ViewIds.sub_title)
                    .setTextColor(ContextCompat.getColor(pinFragment.context!!, R.color.black))

            }
            // This is true only in the first stage after no clash returned early, because the
            // confirmation branch runs with firstPin non-empty. So a complete, non-clashing first
            // PIN enables next.
            if (pinFragment.firstPin.length == 0) {
                val bt: Button = pinFragment.requireView().findViewById(ViewIds.next_bt)

                pinFragment.applyButtonState(bt, true)
            }

        } else {

            // Any incomplete PIN resets the subtitle to black and disables next. Deleting a digit
            // after a complete PIN therefore withdraws the next or Save action.
            pinFragment.rootView.findViewById<TextView>(ViewIds.sub_title)
                .setTextColor(ContextCompat.getColor(pinFragment.context!!, R.color.black))

            // Admin setup shows the first-entry or re-enter prompt depending on the stage.
            // userType 6 always gets the guest subtitle, and any other userType keeps its current
            // text.
            if (pinFragment.userType == 5) {
                pinFragment.rootView.findViewById<TextView>(ViewIds.sub_title).text = if (pinFragment.firstPin.length == 0) pinFragment.requireActivity()
                    .getString(R.string.pin_admin_subtitle) else pinFragment.requireActivity()
                    .getString(R.string.screen_lock_pattern_subtitle_enter_pin_again )
            } else {
                if (pinFragment.userType == 6) {
                    pinFragment.rootView.findViewById<TextView>(ViewIds.sub_title)
                        .text = pinFragment.requireActivity()
                        .getString(R.string.pin_guest_subtitle)
                }
            }
            val bt: Button = pinFragment.requireView().findViewById(ViewIds.next_bt)

            pinFragment.applyButtonState(bt, false)

        }
    }
    override fun onPinEntered(password: String) {
        // Only a four-character confirmation attempt that differs from firstPin calls
        // clearOrDelete(true) on the keyboard view. A first-stage entry or a matching PIN does
        // nothing here.
        if (pinFragment.firstPin.length> 0) {
            if (password.length ==4) {
                if (password != pinFragment.firstPin) {
                    pinFragment.requireView().findViewById<KeyboardView>(ViewIds.keyboard_lock_view).clearOrDelete(true)
                }

            }

        }
    }
}
