/*
 * Builds a PIN pad from R.layout.keyboard, wires its digit, OK and backspace keys to four dot
 * TextViews, and keeps two pieces of state: the text of passwordField and the separate input
 * string. Digit presses append to the field while input is shorter than five characters. Backspace
 * and long press shrink or clear input and redraw the dots. OK hands input to the PinListener set
 * through setOnKeyBoardViewClicked. The passwordVisible flag decides whether resetDot blanks a dot
 * and whether showDigit draws the digit or posts a reset. The field also gets a PinTextWatcher,
 * and backspace a KeyboardTouchListener, each built with this view.
 */
package com.zenvania.doubleapp.lock_screen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvania.doubleapp.R;

import app.lockscreen.ui.KeyboardTouchListener;
import app.lockscreen.ui.PinListener;
import app.lockscreen.ui.PinTextWatcher;
import app.lockscreen.ui.ShowHideClickListener;

/**
 * Full-screen PIN pad with four dot views. Digit keys append to passwordField, and OK enters the
 * separate `input` string through the listener.
 */
public class KeyboardView extends FrameLayout implements View.OnClickListener {
    public EditText passwordField;
    public PinListener listener = null;
    /**
     * Distinct from passwordField's text: onClick appends only to the field, while clearOrDelete
     * edits this string and the OK key reports it.
     */
    public String input = "";
    /**
     * When true, resetDot leaves dots untouched and showDigit draws digits other than "X" instead
     * of resetting.
     */
    public boolean passwordVisible = false;
    public TextView pass1View;
    public TextView pass2View;
    public TextView pass3View;
    public TextView pass4View;
    public ImageView visibilityIcon;
    public String[] digitBuffer = {"", "", "", ""};
    /**
     * A long press clears the field, the input and the dots. The detector only sees touch events
     * that are passed to it.
     */
    public final GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent e) {
            KeyboardView.this.clearOrDelete(true);
        }
    });


    /**
     * All three constructors call this right after super, so the views and listeners exist before
     * the view is used; the view fields stay null until it runs. The backspace key gets both a
     * touch listener and this click listener.
     */
    public final void setUpViews() {
        inflate(getContext(), R.layout.keyboard, this);
        this.passwordField = findView(R.id.password_field);
        this.pass1View = findView(R.id.pass1);
        this.pass2View = findView(R.id.pass2);
        this.pass4View = findView(R.id.pass4);
        this.pass3View = findView(R.id.pass3);
        this.visibilityIcon = findView(R.id.visibility_iv);
        findView(R.id.visibility_iv).setOnClickListener(new ShowHideClickListener(this));
        findView(R.id.t9_key_0).setOnClickListener(this);
        findView(R.id.t9_key_1).setOnClickListener(this);
        findView(R.id.t9_key_2).setOnClickListener(this);
        findView(R.id.t9_key_3).setOnClickListener(this);
        findView(R.id.t9_key_4).setOnClickListener(this);
        findView(R.id.t9_key_5).setOnClickListener(this);
        findView(R.id.t9_key_6).setOnClickListener(this);
        findView(R.id.t9_key_7).setOnClickListener(this);
        findView(R.id.t9_key_8).setOnClickListener(this);
        findView(R.id.t9_key_9).setOnClickListener(this);
        findView(R.id.t9_key_ok).setOnClickListener(this);
        findView(R.id.t9_key_backspace).setOnTouchListener(new KeyboardTouchListener(this));
        findView(R.id.t9_key_backspace).setOnClickListener(this);
        this.passwordField.addTextChangedListener(new PinTextWatcher(this));
    }

    public KeyboardView(Context context) {
        super(context);
        setUpViews();
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpViews();
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpViews();
    }

    public static void resetDotOf(KeyboardView view, TextView dot) {
        view.resetDot(dot);
    }

    /**
     * The type T comes from the assignment, so the calls in setUpViews need no explicit cast.
     */
    public <T extends View> T findView(int id) {
        return super.findViewById(id);
    }

    /**
     * Does nothing while passwordVisible is true. Otherwise it empties the dot and gives it the
     * keyboard_pass_holder2 background, while fillDot uses keyboard_pass_holder.
     */
    public final void resetDot(TextView dot) {
        if (!this.passwordVisible) {
            dot.setText("");
            dot.setBackground(getContext().getResources().getDrawable(R.drawable.keyboard_pass_holder2));
        }
    }

    public final void fillDot(TextView dot, String text) {
        dot.setBackground(getContext().getResources().getDrawable(R.drawable.keyboard_pass_holder));
        dot.setText(text);
    }

    /**
     * With clearAll true it empties input, the field and all four dots. Otherwise it removes one
     * character: the dot at position input.length (1 to 4) is blanked with fillDot, input loses
     * its last character, and the field gets the shorter text.
     */
    public void clearOrDelete(boolean clearAll) {
        if (clearAll) {
            this.input = "";
            fillDot(this.pass1View, "");
            fillDot(this.pass2View, "");
            fillDot(this.pass3View, "");
            fillDot(this.pass4View, "");
            this.passwordField.setText(this.input);
            return;
        }
        switch (this.input.length()) {
            case 1:
                fillDot(this.pass1View, "");
                break;
            case 2:
                fillDot(this.pass2View, "");
                break;
            case 3:
                fillDot(this.pass3View, "");
                break;
            case 4:
                fillDot(this.pass4View, "");
                break;
        }
        // Example: input "123" blanks pass3, leaves "12" in input and the field, then resets pass1
        // and pass2. Empty input changes nothing.
        if (!this.input.isEmpty()) {
            this.input = this.input.substring(0, this.input.length() - 1);
            this.passwordField.setText(this.input);
            // A new length of 4 happens only when input held five characters, and then only pass4
            // is reset; a new length of 0 resets no dot.
            switch (this.input.length()) {
                case 1:
                    resetDot(this.pass1View);
                    return;
                case 2:
                    resetDot(this.pass1View);
                    resetDot(this.pass2View);
                    return;
                case 3:
                    resetDot(this.pass1View);
                    resetDot(this.pass2View);
                    resetDot(this.pass3View);
                    return;
                case 4:
                    resetDot(this.pass4View);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * When the digit is hidden or equals "X", the reset is posted to the main looper, so it runs
     * later on the UI thread; a null dot is then skipped. Otherwise the digit is drawn at once.
     */
    public final void showDigit(final TextView dot, String digit) {
        if (!this.passwordVisible || digit.equals("X")) {
            if (dot != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardView.this.resetDot(dot);
                    }
                });
                return;
            }
            return;
        }
        dot.setBackground(getContext().getResources().getDrawable(R.drawable.keyboard_pass_holder));
        dot.setText(digit);
    }

    /**
     * Reads the field's text, which can differ from input.
     */
    public String getInputText() {
        return this.passwordField.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Views tagged "number_button" are digit keys; any other view is routed by its id.
        if (v.getTag() == null || !"number_button".equals(v.getTag())) {
            switch (v.getId()) {
                case R.id.t9_key_backspace:
                    clearOrDelete(false);
                    return;
                case R.id.t9_key_ok:
                    // OK does nothing when no listener is set, for example after unlock passes
                    // null to setOnKeyBoardViewClicked.
                    if (!(this.listener == null || this.input == null)) {
                        this.listener.onPinEntered(this.input);
                        break;
                    }
            }
        } else if (this.input.length() < 5) {
            this.passwordField.append(((TextView) v).getText());
        }
    }

    /**
     * Passing null detaches the listener, so OK stops reporting.
     */
    public void setOnKeyBoardViewClicked(PinListener listener) {
        this.listener = listener;
    }
}
