package p.a.a.c;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

/**
 * Builds and starts the intent for the calendar app: g() points it at today's calendar, a()
 * starts it.
 */
public class b {
    public final Context context;
    public Intent intent;

    public b(Context context) {
        this.context = context;
    }

    public b g() {
        Uri uri = CalendarContract.CONTENT_URI.buildUpon().appendPath("time")
                .appendPath(String.valueOf(System.currentTimeMillis())).build();
        intent = new Intent(Intent.ACTION_VIEW, uri);
        return this;
    }

    public void a() {
        context.startActivity(intent);
    }
}
