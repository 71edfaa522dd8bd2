/*
 * Runnable that reads a WebView page's body text through JavaScript and hands the result to a yl
 * callback built with the listener, view and debug flag.
 */
package com.google.android.gms.internal.ads;

import android.webkit.ValueCallback;
import android.webkit.WebView;

public final class zl implements Runnable {
    public final boolean r;
    public final ValueCallback<String> o;
    public final rl p;
    public final WebView q;
    public final bm s;

    public zl(bm event, rl samListener, WebView webView, boolean debug) {
        this.s = event;
        this.r = debug;
        this.p = samListener;
        this.q = webView;
        // Built last so that yl receives fields already assigned.
        this.o = new yl(this, this.p, this.q, this.r);
    }

    @Override
    public final void run() {
        // With JavaScript disabled nothing runs and the callback is never called.
        if (this.q.getSettings().getJavaScriptEnabled()) {
            try {
                this.q.evaluateJavascript("(function() { return  {text:document.body.innerText}})();", this.o);
            } catch (Throwable unused) {
                // A failed evaluation still reaches the callback, with an empty string.
                this.o.onReceiveValue("");
            }
        }
    }
}
