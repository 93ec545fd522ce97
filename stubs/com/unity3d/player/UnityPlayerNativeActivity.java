/*
 * Stand-in for the Unity engine's activity, which is not served: a plain Activity that makes itself
 * UnityPlayer.currentActivity when it is created. It runs no engine and shows no game.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerNativeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
	}
}
