package com.zenvania.doubleapp.youtube;

/**
 * The tutorial video opened from the settings screen; it plays as YouTubeActivity does.
 */
public class PlayerControlsDemoActivity extends YouTubeActivity {
}
