package app.homeviewmodel;

public class SearchBarFocusTask implements Runnable {
    public final SearchBarController controller;

    public SearchBarFocusTask(SearchBarController controller) {
        this.controller = controller;
    }

    /**
     * Dims the background and makes room for the popup before the search field takes focus.
     */
    @Override public void run() {
        controller.activity.dimBackground();
        controller.activity.clearRoomForPopUp();
        controller.searchBar.editText.requestFocus();
    }
}
