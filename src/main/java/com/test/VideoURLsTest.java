package com.test;

import android.app.Activity;

/**
 * The video URLs test screen that TestActivity's video button opens.
 */
public class VideoURLsTest extends Activity {
}
