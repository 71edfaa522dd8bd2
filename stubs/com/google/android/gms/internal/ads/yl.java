// Stand-in for a Google Mobile Ads internal class (com.google.android.gms.internal.ads, shrunk name yl):
// receives the text of a page read by zl.
package com.google.android.gms.internal.ads;

import android.webkit.ValueCallback;
import android.webkit.WebView;

public final class yl implements ValueCallback<String> {
    public yl(zl owner, rl listener, WebView webView, boolean debug) {
    }

    /** No page signals are collected here, so the text is not kept. */
    @Override
    public void onReceiveValue(String value) {
    }
}
