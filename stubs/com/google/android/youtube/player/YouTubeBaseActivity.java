// Stand-in for the YouTube player library's base activity (the library needs the YouTube app and
// is not on Maven Central).
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Empty here, unlike the library's base activity, which manages its player views.
 */
public class YouTubeBaseActivity extends Activity {
}
