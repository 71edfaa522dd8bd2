/*
 * Shows a contact form dialog with an email field and a comment field. On submit it checks the
 * email, saves it, reports both fields to analytics and closes. onCreate must run first: it
 * inflates the layout, attaches two text watchers and wires the three buttons, and every handler
 * later looks up views by id in that layout. The invalid-email markers are shown only by
 * onSubmitClicked and hidden only by the email watcher, while the comment watcher sets whether
 * Submit is enabled and what colour its text is.
 */
package app.settings

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsManager
import app.analytics.ViewIds
import app.manager.AppPreferences
import com.zenvania.doubleapp.R
import java.util.HashMap

class ContactUsDialog(mContext: Activity) : Dialog(mContext) {
    fun onSubmitClicked(v: View?) {

        var validFields: Boolean = true;
        if ( findViewById<EditText>(ViewIds.email).text == null || findViewById<EditText>(ViewIds.email).text.length == 0 ||
            !Patterns.EMAIL_ADDRESS.matcher(findViewById<EditText>(ViewIds.email).text).matches()
        ) {
            findViewById<ImageView>(ViewIds.email_not_valid).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.email_not_valid_message).visibility =
                View.VISIBLE
            validFields = false
        }

        // Only the email gates submission here; the comment is sent as whatever text its field
        // holds.
        if (validFields) {
            val params: MutableMap<String, Any>

            params = HashMap()

            params.put(
                "rate_app_comment",
                findViewById<EditText>(ViewIds.comment_et)
                    .text.toString()
            )
            params.put(
                "email_address",
                findViewById<EditText>(ViewIds.email).text.toString()
            )
            // store the e-mail address in the app preferences
            val appPreference = AppPreferences.create()
            // commit() writes synchronously on the calling thread, so the address is stored before
            // either analytics event is sent.
            appPreference.preferences
                .edit().putString(
                    appPreference.context.resources.getString(R.string.pref_key_user_email_address),
                    findViewById<EditText>(ViewIds.email).text.toString()
                ).commit()

            // Both events receive the same map, so each carries the comment under rate_app_comment
            // and the address under email_address.
            AnalyticsManager.sendEvent(params, "contact_us");
            AnalyticsManager.sendEvent(params, "contact_us_V2");
            AnalyticsManager
                .setEmail(findViewById<EditText>(ViewIds.email).text.toString());

            dismiss()
        }
    }

    /**
     * Cancel and the close icon both dismiss without saving or sending anything.
     */
    fun onCancelClicked(v: View?) {
        dismiss()
    }

    fun onCloseClicked(v: View?) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.custom_contact_us__dialog)
        val email: EditText = findViewById(ViewIds.email)
        email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // This only hides the markers once the text becomes a valid address and never shows
            // them. A marker shown by a failed submit therefore stays visible until the address is
            // corrected.
            override fun afterTextChanged(editable: Editable) {
                if (email.text != null && email.text.length != 0 && Patterns.EMAIL_ADDRESS.matcher(
                        email.text
                    ).matches()
                ) {
                    findViewById<ImageView>(ViewIds.email_not_valid)
                        .setVisibility(
                            View.GONE
                        )
                    findViewById<TextView>(
                        ViewIds.email_not_valid_message
                    )
                        .setVisibility(View.GONE)
                }
            }
        })


        val commentInput = findViewById<EditText>(ViewIds.comment_et)
        commentInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // An empty comment greys Submit with text_disabled and disables it. Any non-empty
            // text, even a single space, restores black and re-enables it.
            override fun afterTextChanged(editable: Editable) {
                if (commentInput.text == null || commentInput.text.length == 0) {
                    findViewById<TextView>(ViewIds.submit_bt)
                        .setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.text_disabled
                            )
                        )
                    findViewById<TextView>(ViewIds.submit_bt).isEnabled = false
                } else {
                    findViewById<TextView>(ViewIds.submit_bt)
                        .setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.black
                            )
                        )
                    findViewById<TextView>(ViewIds.submit_bt).isEnabled = true
                }
            }
        })
        findViewById<TextView>(ViewIds.submit_bt).setOnClickListener { v: View? ->
            onSubmitClicked(
                v
            )
        }
        findViewById<TextView>(ViewIds.cancel_bt).setOnClickListener {
            v: View? ->
            onCancelClicked(
                v
            )
        }
        findViewById<ImageView>(ViewIds.close_bt).setOnClickListener {
            v: View? ->
            onCloseClicked(
                v
            )
        }
    }
}
