package app.manager;

import android.content.Context;

/**
 * The home screen's layout service, kept by AppModule under the application context.
 */
public class HomeLayout {
    public final Context context;

    public HomeLayout(Context context) {
        this.context = context;
    }
}
