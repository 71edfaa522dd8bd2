// Stand-in for material-dialogs (shrunk name e.c.a.g_2): a plain AlertDialog with a title, a list
// of items or a text input, and buttons. Members carry the names the app's files call them by.
package e.c.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

public class g_2 {
    /** Told which item was picked. */
    public interface e_2 {
        // Called with the dialog, the picked row's view, its position and its text.
        void a(g_2 dialog, View itemView, int position, CharSequence text);
    }

    /** Told the text entered when the positive button is pressed. */
    public interface InputCallback {
        void onInput(g_2 dialog, CharSequence input);
    }

    private final AlertDialog dialog;

    private g_2(a builder) {
        AlertDialog.Builder alert = new AlertDialog.Builder(builder.context).setTitle(builder.b_4);
        if (builder.items != null) {
            alert.setItems(builder.items, (d, which) -> {
                if (builder.E != null) {
                    ListView list = ((AlertDialog) d).getListView();
                    View itemView = list.getChildAt(which - list.getFirstVisiblePosition());
                    builder.E.a(this, itemView, which, builder.items[which]);
                }
            });
        }
        EditText input = null;
        if (builder.o0 != null) {
            input = new EditText(builder.context);
            input.setHint(builder.n0);
            input.setText(builder.m0);
            alert.setView(input);
        } else if (builder.s != null) {
            alert.setView(builder.s);
        }
        final EditText inputView = input;
        if (builder.positiveText != null) {
            alert.setPositiveButton(builder.positiveText, (DialogInterface d, int which) -> {
                if (inputView != null && (builder.p0 || inputView.length() > 0)) {
                    builder.o0.onInput(this, inputView.getText());
                }
            });
        }
        if (builder.negativeText != null) {
            alert.setNegativeButton(builder.negativeText, null);
        }
        dialog = alert.create();
    }

    /** Builds the dialog; the public fields are the options set directly. */
    public static class a {
        private final Context context;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private CharSequence[] items;
        // The title.
        public CharSequence b_4;
        // A custom content view; unused when the dialog takes text input.
        public View s;
        // Told which item of the list was picked.
        public e_2 E;
        // Told the entered text; when set, the dialog shows a text input.
        public InputCallback o0;
        // The input's hint.
        public CharSequence n0;
        // The input's starting text.
        public CharSequence m0;
        // Whether an empty input is still reported.
        public boolean p0;

        public a(Context context) {
            this.context = context;
        }

        // Sets the title from a string resource.
        public a d(int titleRes) {
            b_4 = context.getText(titleRes);
            return this;
        }

        // Sets the positive button's text from a string resource.
        public a c(int textRes) {
            positiveText = context.getText(textRes);
            return this;
        }

        // Sets the negative button's text from a string resource; the button just closes.
        public a b(int textRes) {
            negativeText = context.getText(textRes);
            return this;
        }

        // Sets the list's items from an array resource.
        public a a(int arrayRes) {
            items = context.getResources().getTextArray(arrayRes);
            return this;
        }

        // Builds the dialog and shows it.
        public g_2 a() {
            g_2 dialog = new g_2(this);
            dialog.dialog.show();
            return dialog;
        }
    }
}
