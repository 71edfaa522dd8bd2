// Stand-in for the app-rating dialog library (shrunk name e.a.a.b, its builder e.a.a.b.a): a plain
// dialog with a title, stars, a note for the chosen star, a comment field and up to three buttons
// that call the listener. Members carry the names the app's files call them by.
package e.a.a;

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

public class b {
    private final FragmentActivity activity;
    private final Options options;
    // The fragment told of the answer instead of the activity; null for the activity.
    public Fragment a_4;
    // The request code that goes with the target fragment (kept only).
    public int b;

    private b(FragmentActivity activity, Options options) {
        this.activity = activity;
        this.options = options;
    }

    // Shows the dialog.
    public void a() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, 0);

        RatingBar stars = new RatingBar(activity);
        stars.setNumStars(5);
        stars.setStepSize(1f);
        stars.setRating(options.defaultRating);
        if (options.y != 0) {
            stars.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, options.y)));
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
        if (options.D != 0) {
            comment.setTextColor(ContextCompat.getColor(activity, options.D));
        }
        if (options.E != 0) {
            comment.setBackgroundColor(ContextCompat.getColor(activity, options.E));
        }
        comment.setVisibility(options.x ? View.VISIBLE : View.GONE);
        content.addView(comment);

        AlertDialog.Builder alert = new AlertDialog.Builder(activity)
                .setTitle(options.title)
                .setView(content)
                .setCancelable(options.cancelable);
        if (options.positiveButtonText != null) {
            alert.setPositiveButton(options.positiveButtonText, (d, which) ->
                    listener().a((int) stars.getRating(), comment.getText().toString()));
        }
        if (options.negativeButtonText != null) {
            alert.setNegativeButton(options.negativeButtonText, (d, which) -> listener().a());
        }
        if (options.neutralButtonText != null) {
            alert.setNeutralButton(options.neutralButtonText, (d, which) -> listener().b());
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
    private e.a.a.l.b listener() {
        return (e.a.a.l.b) (a_4 != null ? a_4 : activity);
    }

    /** The options of the dialog; colours are colour resource ids, 0 for the theme's own. */
    public static class Options {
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
        public boolean x;
        // The stars' colour.
        public int y;
        // The comment's text colour.
        public int D;
        // The comment field's background colour.
        public int E;
    }

    /** Builds the dialog; options set directly are in o. */
    public static class a {
        // The options, some of which the app sets directly.
        public final Options o = new Options();

        // Sets the positive (submit) button's text.
        public a d(String text) {
            o.positiveButtonText = text;
            return this;
        }

        // Sets the negative (cancel) button's text.
        public a b(String text) {
            o.negativeButtonText = text;
            return this;
        }

        // Sets the neutral (later) button's text.
        public a c(String text) {
            o.neutralButtonText = text;
            return this;
        }

        // Sets the note shown for each star, the first for one star.
        public a a(List<String> notes) {
            o.noteDescriptions = notes;
            return this;
        }

        // Sets the stars chosen when the dialog opens.
        public a a(int rating) {
            o.defaultRating = rating;
            return this;
        }

        // Sets the title.
        public a e(String text) {
            o.title = text;
            return this;
        }

        // Sets the comment field's hint.
        public a a(String text) {
            o.hint = text;
            return this;
        }

        // Sets whether back or a tap outside may close the dialog.
        public a a(boolean value) {
            o.cancelable = value;
            return this;
        }

        // Sets whether a tap outside the dialog closes it.
        public a b(boolean value) {
            o.canceledOnTouchOutside = value;
            return this;
        }

        // Builds the dialog for the activity, which hears the answer unless a fragment is set.
        public b a(FragmentActivity activity) {
            return new b(activity, o);
        }
    }
}
