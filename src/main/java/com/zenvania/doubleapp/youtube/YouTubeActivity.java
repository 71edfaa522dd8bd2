/*
 * Opens the tutorial video URL in a JavaScript-enabled WebView at the requested start second.
 */
package com.zenvania.doubleapp.youtube;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvania.doubleapp.R;

/**
 * Plays the tutorial video in a WebView, from the float extra youtube_time in seconds (0 without it).
 */
public class YouTubeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        // The cast drops the fraction, so 12.7 becomes 12.
        int start = (int) getIntent().getFloatExtra("youtube_time", 0f);
        WebView webView = findViewById(R.id.youtube_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links load inside this WebView rather than in another app.
        webView.setWebViewClient(new WebViewClient());
        // The start second goes on the URL as a query parameter.
        webView.loadUrl(getString(R.string.tutorial_video_url) + "?start=" + start);
    }
}
