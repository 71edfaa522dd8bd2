/*
 * Converts dp to pixels and applies an icon pack. The pack's appfilter XML is read into a map from
 * component to drawable name. Each listed app's drawable is then drawn into a square bitmap that
 * replaces its icon. Any exception stops the pass and is sent as an analytics event, and apps
 * changed before the failure keep their new icons.
 */
package tools.icons;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.AnalyticsManager;
import app.manager.AppManager;
import app.model.AppInfo;

public final class AppIconHelper {
    /**
     * Rounds to the nearest pixel, so 10dp at density 2.625 gives 26.25 and then 26.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Gives each app the icon pack's drawable for its component, as the pack's appfilter lists it,
     * drawn at size pixels. Apps the pack does not list keep their own icon.
     */
    public static void applyIconPack(AppManager appManager, int size, String iconPack, List<AppInfo> apps) {
        try {
            // Throws NameNotFoundException when the pack is not installed; the catch below handles
            // it.
            Resources res = appManager.getPackageManager().getResourcesForApplication(iconPack);
            Map<String, String> drawables = new HashMap<>();
            // getIdentifier gives 0 when the pack has no appfilter, and getXml then throws, which
            // the catch below handles.
            XmlPullParser parser = res.getXml(res.getIdentifier("appfilter", "xml", iconPack));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    // A component listed twice keeps its last drawable name.
                    drawables.put(parser.getAttributeValue(null, "component"), parser.getAttributeValue(null, "drawable"));
                }
            }
            for (AppInfo app : apps) {
                String name = drawables.get(app.getComponentName());
                // An id of 0 means the app is unlisted or the pack lacks the named drawable, and
                // then the app's icon is left alone.
                int id = name == null ? 0 : res.getIdentifier(name, "drawable", iconPack);
                if (id != 0) {
                    Drawable drawable = res.getDrawable(id, null);
                    // ARGB_8888 keeps transparency, and setBounds scales the drawable to fill the
                    // whole size-by-size square.
                    Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    drawable.setBounds(0, 0, size, size);
                    drawable.draw(new Canvas(bitmap));
                    app.icon = new BitmapDrawable(appManager.getContext().getResources(), bitmap);
                }
            }
        } catch (Exception e) {
            AnalyticsManager.instance.sendExceptionEvent(null, "applyIconPack", e.toString());
        }
    }
}
