/*
 * Builds the shared home-screen services: preferences, layout, app manager and action handler. It
 * creates them once in the constructor and exposes them as final fields. Both the constructor and
 * getContext use AppObject.instance, so that instance must be set before this module is created.
 */
package app.homeviewmodel;

import android.content.Context;

import com.zenvania.doubleapp.AppObject;

import app.core.AppComponent;
import app.manager.AppManager;
import app.manager.AppPreferences;
import app.manager.HomeLayout;

public final class AppModule extends AppComponent {
    public final AppPreferences settings;
    public final HomeLayout homeLayout;
    public final AppManager appManager;
    public final AppActionHandler actions;

    public AppModule() {
        settings = AppPreferences.create();
        homeLayout = new HomeLayout(AppObject.instance);
        appManager = AppManager.getInstance(AppObject.instance);
        actions = new AppActionHandler();
    }

    @Override
    public Context getContext() { return AppObject.instance; }
}
