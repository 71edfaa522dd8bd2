// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.internal.ads, shrunk name yl):
// receives the text of a page read by zl.
package e.j.b.d.i.a;

import android.webkit.ValueCallback;
import android.webkit.WebView;

public final class yl implements ValueCallback<String> {
    /** The last text received, or null before any. */
    public String text;

    public yl(zl owner, rl listener, WebView webView, boolean debug) {
    }

    @Override
    public void onReceiveValue(String value) {
        text = value;
    }
}
