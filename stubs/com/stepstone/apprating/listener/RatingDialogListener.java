// Stand-in for the app-rating dialog library's listener (RatingDialogListener).
package com.stepstone.apprating.listener;

/** Told which button of the rating dialog was pressed. */
public interface RatingDialogListener {
    // The positive (submit) button: the stars chosen and the comment written.
    void onPositiveButtonClicked(int rate, String comment);

    // The negative (cancel) button.
    void onNegativeButtonClicked();

    // The neutral (later) button.
    void onNeutralButtonClicked();
}
