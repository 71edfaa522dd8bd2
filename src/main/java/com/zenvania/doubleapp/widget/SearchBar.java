package com.zenvania.doubleapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zenvania.doubleapp.R;

/**
 * The search field over the desktop, with the calendar button beside it.
 */
public class SearchBar extends LinearLayout {
    public EditText editText;
    public ImageButton calendarButton;
    public OnSearchListener onSearchListener;

    public interface OnSearchListener {
        void onSearchByText(String text);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editText = findViewById(R.id.search_bar_text);
        calendarButton = findViewById(R.id.search_bar_calendar);
        // The keyboard's search key hands the typed text to the listener and leaves the field.
        editText.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            onSearchListener.onSearchByText(editText.getText().toString());
            editText.clearFocus();
            return true;
        });
    }

    public void setOnSearchListener(OnSearchListener listener) {
        onSearchListener = listener;
    }
}
