package com.zenvania.doubleapp.activity;

import app.dragdrop.ItemSelectable;

/**
 * Told by AppManager when apps disappear, so that homeActivity refreshes its desktop and dock.
 */
public class HomeDeleteListener implements ItemSelectable {
    public HomeActivity homeActivity;

    public HomeDeleteListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
}
