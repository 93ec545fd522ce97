/*
 * Static accessors over Unity's current activity: a private preferences file shared by the utility
 * plug-ins, the app's package name, and its versionCode, which the package manager looks up by
 * that name. Each call reads currentActivity afresh, so it must already be set.
 */
package com.pelmeto.imangiutilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * What the utility plug-ins read from the Unity activity: their own preferences file and the app's package.
 */
public class PelmetoUtilitiesHelper {
	
	/**
	 * Changing this name points every caller at a different, empty preferences file.
	 */
	private final static String PREFERENCES_NAME = "PelmetoUtilities";
	
	public static SharedPreferences GetSharedPreferences()
	{
		return UnityPlayer.currentActivity.getSharedPreferences( PREFERENCES_NAME, Context.MODE_PRIVATE );
	}
	
	public static String GetAppPackageName()
	{
		return UnityPlayer.currentActivity.getPackageName();
	}
	
	/**
	 * The manifest's versionCode, or 0 (not tracked) if the package can't be read.
	 */
	public static int GetAppVersionCode()
	{
		try
		{
			return UnityPlayer.currentActivity.getPackageManager().getPackageInfo( GetAppPackageName(), 0 ).versionCode;
		}
		catch( PackageManager.NameNotFoundException ex )
		{
			Log.w( "PelmetoUtilitiesHelper", "Package not found: " + ex.getMessage() );
			return 0;
		}
	}
}
