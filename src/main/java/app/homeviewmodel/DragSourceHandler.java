package app.homeviewmodel;

import com.zenvania.doubleapp.activity.HomeActivity;

import app.dragdrop.DragSource;

/**
 * The desktop as the source of a desktop-menu action.
 */
public class DragSourceHandler implements DragSource {
    public HomeActivity activity;

    public DragSourceHandler(HomeActivity activity) {
        this.activity = activity;
    }
}
