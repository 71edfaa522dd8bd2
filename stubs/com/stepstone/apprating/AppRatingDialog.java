// Stand-in for the app-rating dialog library (AppRatingDialog and its Builder): a plain dialog
// with a title, stars, a note for the chosen star, a comment field and up to three buttons that
// call the listener.
package com.stepstone.apprating;

import com.stepstone.apprating.listener.RatingDialogListener;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class AppRatingDialog {
    private final FragmentActivity activity;
    private final Data options;
    // The fragment told of the answer instead of the activity; null for the activity.
    public Fragment targetFragment;
    // The request code that goes with the target fragment (kept only).
    public int requestCode;

    private AppRatingDialog(FragmentActivity activity, Data options) {
        this.activity = activity;
        this.options = options;
    }

    // Shows the dialog.
    public void show() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, 0);

        RatingBar stars = new RatingBar(activity);
        stars.setNumStars(5);
        stars.setStepSize(1f);
        stars.setRating(options.defaultRating);
        if (options.starColor != 0) {
            stars.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, options.starColor)));
        }
        LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        content.addView(stars, wrap);

        TextView note = new TextView(activity);
        content.addView(note);
        if (options.noteDescriptions != null) {
            showNote(note, stars.getRating());
            stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> showNote(note, rating));
        }

        EditText comment = new EditText(activity);
        comment.setHint(options.hint);
        if (options.commentTextColor != 0) {
            comment.setTextColor(ContextCompat.getColor(activity, options.commentTextColor));
        }
        if (options.commentBackgroundColor != 0) {
            comment.setBackgroundColor(ContextCompat.getColor(activity, options.commentBackgroundColor));
        }
        comment.setVisibility(options.commentInputEnabled ? View.VISIBLE : View.GONE);
        content.addView(comment);

        AlertDialog.Builder alert = new AlertDialog.Builder(activity)
                .setTitle(options.title)
                .setView(content)
                .setCancelable(options.cancelable);
        if (options.positiveButtonText != null) {
            alert.setPositiveButton(options.positiveButtonText, (d, which) ->
                    listener().onPositiveButtonClicked((int) stars.getRating(), comment.getText().toString()));
        }
        if (options.negativeButtonText != null) {
            alert.setNegativeButton(options.negativeButtonText, (d, which) -> listener().onNegativeButtonClicked());
        }
        if (options.neutralButtonText != null) {
            alert.setNeutralButton(options.neutralButtonText, (d, which) -> listener().onNeutralButtonClicked());
        }
        AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(options.canceledOnTouchOutside);
        dialog.show();
    }

    private void showNote(TextView note, float rating) {
        int index = (int) rating - 1;
        note.setText(index >= 0 && index < options.noteDescriptions.size() ? options.noteDescriptions.get(index) : "");
    }

    /** The target fragment when set, else the activity. */
    private RatingDialogListener listener() {
        return (RatingDialogListener) (targetFragment != null ? targetFragment : activity);
    }

    /** The options of the dialog; colours are colour resource ids, 0 for the theme's own. */
    public static class Data {
        private String positiveButtonText;
        private String negativeButtonText;
        private String neutralButtonText;
        private List<String> noteDescriptions;
        private int defaultRating;
        private String title;
        private String hint;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        // Whether the comment field is shown.
        public boolean commentInputEnabled;
        // The stars' colour.
        public int starColor;
        // The comment's text colour.
        public int commentTextColor;
        // The comment field's background colour.
        public int commentBackgroundColor;
    }

    /** Builds the dialog; options set directly are in data. */
    public static class Builder {
        // The options, some of which the app sets directly.
        public final Data data = new Data();

        // Sets the positive (submit) button's text.
        public Builder setPositiveButtonText(String text) {
            data.positiveButtonText = text;
            return this;
        }

        // Sets the negative (cancel) button's text.
        public Builder setNegativeButtonText(String text) {
            data.negativeButtonText = text;
            return this;
        }

        // Sets the neutral (later) button's text.
        public Builder setNeutralButtonText(String text) {
            data.neutralButtonText = text;
            return this;
        }

        // Sets the note shown for each star, the first for one star.
        public Builder setNoteDescriptions(List<String> notes) {
            data.noteDescriptions = notes;
            return this;
        }

        // Sets the stars chosen when the dialog opens.
        public Builder setDefaultRating(int rating) {
            data.defaultRating = rating;
            return this;
        }

        // Sets the title.
        public Builder setTitle(String text) {
            data.title = text;
            return this;
        }

        // Sets the comment field's hint.
        public Builder setHint(String text) {
            data.hint = text;
            return this;
        }

        // Sets whether back or a tap outside may close the dialog.
        public Builder setCancelable(boolean value) {
            data.cancelable = value;
            return this;
        }

        // Sets whether a tap outside the dialog closes it.
        public Builder setCanceledOnTouchOutside(boolean value) {
            data.canceledOnTouchOutside = value;
            return this;
        }

        // Builds the dialog for the activity, which hears the answer unless a fragment is set.
        public AppRatingDialog create(FragmentActivity activity) {
            return new AppRatingDialog(activity, data);
        }
    }
}
