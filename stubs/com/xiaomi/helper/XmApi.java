/*
 * Stand-in for the Xiaomi ad helper, which is not served: with no ad service behind it, each call logs
 * itself and the activity it was given (tag "XmApi").
 */
package com.xiaomi.helper;

import android.app.Activity;
import android.util.Log;

public class XmApi {
	private static final String TAG = "XmApi";

	public static void initAD(Activity inActivity) {
		Log.d(TAG, "initAD " + inActivity.getLocalClassName());
	}

	public static void onLauncherCreate(Activity inActivity) {
		Log.d(TAG, "onLauncherCreate " + inActivity.getLocalClassName());
	}

	public static void onLauncherResume(Activity inActivity) {
		Log.d(TAG, "onLauncherResume " + inActivity.getLocalClassName());
	}
}
