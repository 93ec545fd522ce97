/*
 * Stand-in for Flurry's ad service, which is not served. With no ad server no ad arrives: each request is
 * logged (tag "FlurryAds") and the listener is told that the space failed to receive an ad.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

public class FlurryAds {
	private static final String TAG = "FlurryAds";
	private static FlurryAdListener Listener;

	public static void setAdListener(FlurryAdListener inListener) {
		Listener = inListener;
	}

	public static boolean isAdReady(String inAdSpace) {
		// Always false here, unlike Flurry, which reports whether an ad for the space is ready.
		return false;
	}

	public static boolean getAd(Context inContext, String inAdSpace, ViewGroup inFrame, FlurryAdSize inSize, long inTimeout) {
		Log.d(TAG, "getAd " + inAdSpace + " " + inSize + " timeout " + inTimeout);
		NoAd(inAdSpace);
		return false;
	}

	public static void fetchAd(Context inContext, String inAdSpace, ViewGroup inFrame, FlurryAdSize inSize) {
		Log.d(TAG, "fetchAd " + inAdSpace + " " + inSize);
		NoAd(inAdSpace);
	}

	private static void NoAd(String inAdSpace) {
		if (Listener != null)
			Listener.spaceDidFailToReceiveAd(inAdSpace);
	}
}
