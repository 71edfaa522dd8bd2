// Stand-in for material-dialogs (MaterialDialog): a plain AlertDialog with a title, a list
// of items or a text input, and buttons.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

public class MaterialDialog {
    /** Told which item was picked. */
    public interface ListCallback {
        // Called with the dialog, the picked row's view, its position and its text.
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    /** Told the text entered when the positive button is pressed. */
    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    private final AlertDialog dialog;

    private MaterialDialog(Builder builder) {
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

    /** Builds the dialog; the public fields are the options set directly. */
    public static class Builder {
        private final Context context;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private CharSequence[] items;
        // The title.
        public CharSequence title;
        // A custom content view; unused when the dialog takes text input.
        public View customView;
        // Told which item of the list was picked.
        public ListCallback listCallback;
        // Told the entered text; when set, the dialog shows a text input.
        public InputCallback inputCallback;
        // The input's hint.
        public CharSequence inputHint;
        // The input's starting text.
        public CharSequence inputPrefill;
        // Whether an empty input is still reported.
        public boolean inputAllowEmpty;

        public Builder(Context context) {
            this.context = context;
        }

        // Sets the title from a string resource.
        public Builder title(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        // Sets the positive button's text from a string resource.
        public Builder positiveText(int textRes) {
            positiveText = context.getText(textRes);
            return this;
        }

        // Sets the negative button's text from a string resource; the button just closes.
        public Builder negativeText(int textRes) {
            negativeText = context.getText(textRes);
            return this;
        }

        // Sets the list's items from an array resource.
        public Builder items(int arrayRes) {
            items = context.getResources().getTextArray(arrayRes);
            return this;
        }

        // Builds the dialog and shows it.
        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.dialog.show();
            return dialog;
        }
    }
}
