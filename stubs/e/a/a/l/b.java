// Stand-in for the app-rating dialog library's listener (RatingDialogListener, shrunk name e.a.a.l.b).
package e.a.a.l;

/** Told which button of the rating dialog was pressed. */
public interface b {
    void onPositiveButtonClicked(int rate, String comment);

    void onNegativeButtonClicked();

    void onNeutralButtonClicked();
}
