/* Stand-in for the W3i advertiser SDK (an ad service, not served): it logs what it would report. */
package com.w3i.advertiser;

import android.content.Context;

import com.w3i.common.Log;

public class W3iConnect {
	public W3iConnect(Context inContext) {
	}

	public void appWasRun(int inAppId) {
		Log.d("W3iConnect: app " + inAppId + " was run");
	}

	public void actionTaken(int inActionId) {
		Log.d("W3iConnect: action " + inActionId + " taken");
	}
}
