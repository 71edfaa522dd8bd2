// Stand-in for the app-rating dialog library (AppRatingDialog, shrunk name e.a.a.b, and its Builder
// e.a.a.b.a): a plain dialog with a title, stars, a note for the chosen star, a comment field and
// up to three buttons that call the listener.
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
    private final a builder;
    private Fragment targetFragment;

    private b(FragmentActivity activity, a builder) {
        this.activity = activity;
        this.builder = builder;
    }

    /** The fragment told of the answer, instead of the activity. */
    public void setTargetFragment(Fragment fragment, int requestCode) {
        targetFragment = fragment;
    }

    public void show() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, 0);

        RatingBar stars = new RatingBar(activity);
        stars.setNumStars(5);
        stars.setStepSize(1f);
        stars.setRating(builder.defaultRating);
        if (builder.starColor != 0) {
            stars.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, builder.starColor)));
        }
        LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        content.addView(stars, wrap);

        TextView note = new TextView(activity);
        content.addView(note);
        if (builder.noteDescriptions != null) {
            showNote(note, stars.getRating());
            stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> showNote(note, rating));
        }

        EditText comment = new EditText(activity);
        comment.setHint(builder.hint);
        if (builder.commentTextColor != 0) {
            comment.setTextColor(ContextCompat.getColor(activity, builder.commentTextColor));
        }
        if (builder.commentBackgroundColor != 0) {
            comment.setBackgroundColor(ContextCompat.getColor(activity, builder.commentBackgroundColor));
        }
        comment.setVisibility(builder.commentInputEnabled ? View.VISIBLE : View.GONE);
        content.addView(comment);

        AlertDialog.Builder alert = new AlertDialog.Builder(activity)
                .setTitle(builder.title)
                .setView(content)
                .setCancelable(builder.cancelable);
        if (builder.positiveButtonText != null) {
            alert.setPositiveButton(builder.positiveButtonText, (d, which) ->
                    listener().onPositiveButtonClicked((int) stars.getRating(), comment.getText().toString()));
        }
        if (builder.negativeButtonText != null) {
            alert.setNegativeButton(builder.negativeButtonText, (d, which) -> listener().onNegativeButtonClicked());
        }
        if (builder.neutralButtonText != null) {
            alert.setNeutralButton(builder.neutralButtonText, (d, which) -> listener().onNeutralButtonClicked());
        }
        AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        dialog.show();
    }

    private void showNote(TextView note, float rating) {
        int index = (int) rating - 1;
        note.setText(index >= 0 && index < builder.noteDescriptions.size() ? builder.noteDescriptions.get(index) : "");
    }

    /** The target fragment when set, else the activity. */
    private e.a.a.l.b listener() {
        return (e.a.a.l.b) (targetFragment != null ? targetFragment : activity);
    }

    /** The options of the dialog; colours are colour resource ids, 0 for the theme's own. */
    public static class a {
        private String positiveButtonText;
        private String negativeButtonText;
        private String neutralButtonText;
        private List<String> noteDescriptions;
        private int defaultRating;
        private String title;
        private String hint;
        private boolean commentInputEnabled;
        private int starColor;
        private int commentTextColor;
        private int commentBackgroundColor;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public a setPositiveButtonText(String text) {
            positiveButtonText = text;
            return this;
        }

        public a setNegativeButtonText(String text) {
            negativeButtonText = text;
            return this;
        }

        public a setNeutralButtonText(String text) {
            neutralButtonText = text;
            return this;
        }

        /** The note shown for each star, the first for one star. */
        public a setNoteDescriptions(List<String> notes) {
            noteDescriptions = notes;
            return this;
        }

        public a setDefaultRating(int rating) {
            defaultRating = rating;
            return this;
        }

        public a setTitle(String text) {
            title = text;
            return this;
        }

        public a setHint(String text) {
            hint = text;
            return this;
        }

        public a setCommentInputEnabled(boolean enabled) {
            commentInputEnabled = enabled;
            return this;
        }

        public a setStarColor(int colorRes) {
            starColor = colorRes;
            return this;
        }

        public a setCommentTextColor(int colorRes) {
            commentTextColor = colorRes;
            return this;
        }

        public a setCommentBackgroundColor(int colorRes) {
            commentBackgroundColor = colorRes;
            return this;
        }

        public a setCancelable(boolean value) {
            cancelable = value;
            return this;
        }

        public a setCanceledOnTouchOutside(boolean value) {
            canceledOnTouchOutside = value;
            return this;
        }

        public b create(FragmentActivity activity) {
            return new b(activity, this);
        }
    }
}
