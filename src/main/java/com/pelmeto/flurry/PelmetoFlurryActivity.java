/*
 * Receives lifecycle callbacks as static calls, logs each one and passes
 * UnityPlayer.currentActivity to the matching UnityFlurryBridge method. Through the bridge,
 * onStart starts the analytics session and onStop ends it. Activity results are kept in the static
 * RequestCode and ResponseCode pair, and onResume compares the stored request code with
 * UnityFlurryBridge.PelmetoFlurryRequestCode.
 */
package com.pelmeto.flurry;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;

public class PelmetoFlurryActivity {
	protected static String TAG = "PelmetoFlurryActivity";
	/**
	 * Also gates UnityFlurryBridge.LogMessage, because the bridge logs through this class under
	 * this class's TAG.
	 */
	protected static boolean VerboseLogging = true;
	
	public static void SetVerboseLogging(boolean inEnabled) {
		VerboseLogging = inEnabled;
	}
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

	/**
	 * A value of -1 means no result has been recorded since class load or the last
	 * ResetRequestResponseCodes call. Each onActivityResult overwrites both values with the latest
	 * ones.
	 */
	protected static int RequestCode = -1;
	protected static int ResponseCode = -1;
	
	public static void ResetRequestResponseCodes() {
		RequestCode = -1;
		ResponseCode = -1;				
	}
	
	public static void onCreate(Bundle savedInstanceState) {
		LogMessage("onCreate");
		LogMessage("\tCalling UnityFlurryBridge.Initialize...");
		// Initialize creates the ad frame and registers the ad listener only when the activity
		// differs from the one it last stored, so a repeat call with the same activity only logs.
		UnityFlurryBridge.Initialize(UnityPlayer.currentActivity);
	}
	public static void onActivityResult(int request, int response, Intent data) {
		LogMessage("onActivityResult"); 
		LogMessage("\trequest     " + String.format("%d", request)); 
		LogMessage("\tresponse    " + String.format("%d", response)); 

		RequestCode = request;
		ResponseCode = response;
	}
	public static void onNewIntent(final Intent intent) {
		LogMessage("onNewIntent");
	}
	public static void onStart() {
        LogMessage("onStart"); UnityFlurryBridge.OnStart(UnityPlayer.currentActivity);
	}
	public static void onStop() {
        LogMessage("onStop"); UnityFlurryBridge.OnStop(UnityPlayer.currentActivity);
	}
	public static void onDestroy() {
        LogMessage("onDestroy"); UnityFlurryBridge.OnDestroy(UnityPlayer.currentActivity);
	}
	public static void onRestart() {
        LogMessage("onRestart"); UnityFlurryBridge.OnRestart(UnityPlayer.currentActivity);
	}
	public static void onPause() {
        LogMessage("onPause"); UnityFlurryBridge.OnPause(UnityPlayer.currentActivity);
	}
	public static void onResume() {
		LogMessage("onResume"); UnityFlurryBridge.OnResume(UnityPlayer.currentActivity);
	
		// With the default code of 1234, this matches only after onActivityResult has stored a
		// request code of 1234.
		if ( UnityFlurryBridge.PelmetoFlurryRequestCode == RequestCode) {
		
		}
	}
	public static void onBackPressed() {
        LogMessage("onBackPressed"); UnityFlurryBridge.OnBackPressed(UnityPlayer.currentActivity);
	}
	public static void onSaveInstanceState( Bundle savedInstanceState) {
		LogMessage("onSaveInstanceState"); 
	}
	public static void onRestoreInstanceState( Bundle savedInstanceState) {
		LogMessage("onRestoreInstanceState"); 
	}
	public static void onConfigurationChanged( Configuration newConfig) {
		LogMessage("onConfigurationChanged"); 
	}
	public static void onWindowFocusChanged( boolean hasFocus) {
		LogMessage("onWindowFocusChanged"); 
	}
	public static void onKeyDown(int keyCode, KeyEvent event) {
		LogMessage("onKeyDown");
	}
	public static void onKeyUp(int keyCode, KeyEvent event) {
		LogMessage("onKeyUp");
	}
}
