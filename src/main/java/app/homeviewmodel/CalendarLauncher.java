package app.homeviewmodel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

/**
 * Builds and starts the intent for the calendar app: showToday() points it at today's calendar,
 * start() starts it.
 */
public class CalendarLauncher {
    public final Context context;
    public Intent intent;

    public CalendarLauncher(Context context) {
        this.context = context;
    }

    public CalendarLauncher showToday() {
        Uri uri = CalendarContract.CONTENT_URI.buildUpon().appendPath("time")
                .appendPath(String.valueOf(System.currentTimeMillis())).build();
        intent = new Intent(Intent.ACTION_VIEW, uri);
        return this;
    }

    public void start() {
        context.startActivity(intent);
    }
}
