/*
 * Acts as the launch activity on top of the Unity native activity. It relays each lifecycle
 * callback to the static PelmetoFlurryActivity hooks, and on create and resume it also calls
 * XmApi. Start-side callbacks run the superclass first and then the hook. Stop-side callbacks run
 * the hook first, so the forwarded work always sits inside the superclass's own setup and
 * teardown.
 */
package com.pelmeto.androidactivity;

import android.os.Bundle;
import android.util.Log;

import com.pelmeto.flurry.PelmetoFlurryActivity;
import com.unity3d.player.UnityPlayerNativeActivity;
import com.xiaomi.helper.XmApi;

public class PelmetoAndroidActivity extends UnityPlayerNativeActivity {
	protected static String TAG = "PelmetoAndroidActivity";
	/**
	 * Gates only this class's LogMessage output. PelmetoFlurryActivity keeps its own separate
	 * flag, and UnityFlurryBridge.SetVerboseLogging changes only that one.
	 */
	protected static boolean VerboseLogging = true;
	
	public static void SetVerboseLogging(boolean inEnabled) {
		VerboseLogging = inEnabled;
	}

	/**
	 * A true inForceLog prints the message even when verbose logging is off.
	 */
	public static void LogMessage(String inTag, String inMessage, boolean inForceLog ) {
		if (VerboseLogging || inForceLog)
			Log.d(inTag, inMessage);
	}

	public static void LogMessage(String inMessage, boolean inForceLog ) {
		LogMessage(TAG, inMessage, inForceLog);
	}
	
	public static void LogMessage(String inMessage ) {
		LogMessage(inMessage, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        LogMessage("onCreate"); super.onCreate(savedInstanceState);
        PelmetoFlurryActivity.onCreate(savedInstanceState);
        
        XmApi.initAD(this);
        XmApi.onLauncherCreate(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
        PelmetoFlurryActivity.onStart();
	}
	
	@Override
	protected void onStop() {
        PelmetoFlurryActivity.onStop();
        super.onStop();
	}
	
	@Override
	protected void onDestroy() {
        PelmetoFlurryActivity.onDestroy();
        super.onDestroy();

	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
        PelmetoFlurryActivity.onRestart();
	}

	@Override
	protected void onPause() {
        PelmetoFlurryActivity.onPause();
        super.onPause();
	}
	
	@Override
	protected void onResume() {
        super.onResume();
        PelmetoFlurryActivity.onResume();

		XmApi.onLauncherResume(this);
	}
	
    @Override
    public void onBackPressed() {
        PelmetoFlurryActivity.onBackPressed();
        super.onBackPressed();	
    }
    
}
