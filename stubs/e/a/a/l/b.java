// Stand-in for the app-rating dialog library's listener (shrunk name e.a.a.l.b).
package e.a.a.l;

/** Told which button of the rating dialog was pressed. */
public interface b {
    // The positive (submit) button: the stars chosen and the comment written.
    void a(int rate, String comment);

    // The negative (cancel) button.
    void a();

    // The neutral (later) button.
    void b();
}
