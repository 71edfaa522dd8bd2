// Stand-in for material-dialogs (MaterialDialog, shrunk name e.c.a.g_2): a plain AlertDialog with
// a title, a list of items or a text input, and buttons.
package e.c.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

public class g_2 {
    /** Told which item was picked. */
    public interface ListCallback {
        void onSelection(g_2 dialog, View itemView, int position, CharSequence text);
    }

    /** Told the text entered when the positive button is pressed. */
    public interface InputCallback {
        void onInput(g_2 dialog, CharSequence input);
    }

    private final AlertDialog dialog;

    private g_2(a builder) {
        AlertDialog.Builder alert = new AlertDialog.Builder(builder.context).setTitle(builder.title);
        if (builder.items != null) {
            alert.setItems(builder.items, (d, which) -> {
                if (builder.listCallback != null) {
                    ListView list = ((AlertDialog) d).getListView();
                    View itemView = list.getChildAt(which - list.getFirstVisiblePosition());
                    builder.listCallback.onSelection(this, itemView, which, builder.items[which]);
                }
            });
        }
        EditText input = null;
        if (builder.inputCallback != null) {
            input = new EditText(builder.context);
            input.setHint(builder.inputHint);
            input.setText(builder.inputPrefill);
            alert.setView(input);
        } else if (builder.customView != null) {
            alert.setView(builder.customView);
        }
        final EditText inputView = input;
        if (builder.positiveText != null) {
            alert.setPositiveButton(builder.positiveText, (DialogInterface d, int which) -> {
                if (inputView != null && (builder.inputAllowEmpty || inputView.length() > 0)) {
                    builder.inputCallback.onInput(this, inputView.getText());
                }
            });
        }
        if (builder.negativeText != null) {
            alert.setNegativeButton(builder.negativeText, null);
        }
        dialog = alert.create();
    }

    /** Builds the dialog; the fields are the options set directly. */
    public static class a {
        private final Context context;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private CharSequence[] items;
        public CharSequence title;
        public View customView;
        public ListCallback listCallback;
        public InputCallback inputCallback;
        public CharSequence inputHint;
        public CharSequence inputPrefill;
        public boolean inputAllowEmpty;

        public a(Context context) {
            this.context = context;
        }

        public a title(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        public a positiveText(int textRes) {
            positiveText = context.getText(textRes);
            return this;
        }

        public a negativeText(int textRes) {
            negativeText = context.getText(textRes);
            return this;
        }

        public a items(int arrayRes) {
            items = context.getResources().getTextArray(arrayRes);
            return this;
        }

        public g_2 show() {
            g_2 dialog = new g_2(this);
            dialog.dialog.show();
            return dialog;
        }
    }
}
