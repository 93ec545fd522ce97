/*
 * Stand-in for the Unity engine's player, which is not served. It holds the activity that the engine runs in
 * and, with no engine to deliver to, logs each message sent to a C# GameObject (tag "UnityPlayer").
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	/**
	 * Unity calls the named method on that GameObject; this stub only logs.
	 */
	public static void UnitySendMessage(String inGameObject, String inMethod, String inMessage) {
		Log.d("UnityPlayer", inGameObject + "." + inMethod + "(" + inMessage + ")");
	}
}
