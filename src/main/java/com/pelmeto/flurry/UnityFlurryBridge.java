/*
 * Exposes the analytics and ad libraries to Unity through static methods, most of which log and
 * then pass their arguments straight to FlurryAgent or FlurryAds. Initialize must run first,
 * because it stores the activity and the FrameLayout that session, GetAd and FetchAd calls use.
 * Init supplies the API key, and OnStartSession remembers it so that later lifecycle-driven
 * session starts, which pass an empty key, reuse it. Ad events come back through AdListener and
 * are forwarded to the Unity object named by UNITY_MANAGER_NAME, with the ad space as the message
 * argument.
 */
package com.pelmeto.flurry;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.helper.XmApi;

import java.util.Map;

public class UnityFlurryBridge {
	private static final String TAG = "UnityFlurryBridge";
	/**
	 * Must match the name of the Unity scene object that is meant to receive every AdListener
	 * message.
	 */
	private static final String UNITY_MANAGER_NAME = "PelmetoFlurryManager";

	/**
	 * PelmetoFlurryActivity.onResume compares this with the last request code stored by
	 * onActivityResult.
	 */
	public static int PelmetoFlurryRequestCode = 1234;
	protected static final String PelmetoEventTokenSeparator = "<!--!>";

	/**
	 * Changes PelmetoFlurryActivity's flag, which also gates this class's LogMessage, but leaves
	 * PelmetoAndroidActivity's separate flag untouched.
	 */
	public static void SetVerboseLogging(boolean inEnabled) {
		PelmetoFlurryActivity.SetVerboseLogging(inEnabled);
	}
	public static void LogMessage(String inMessage, boolean inForceLog ) {
		PelmetoFlurryActivity.LogMessage(inMessage, inForceLog);
	}
	public static void LogMessage(String inMessage ) {
		LogMessage(inMessage, false);
	}

	private static class InitRunnable implements Runnable {
		public void run() {
		}
	}
	
	/**
	 * Every member is static, and the constructor only logs.
	 */
	protected UnityFlurryBridge() {
		LogMessage("CONSTRUCTOR!!!!");
	}
	
	protected static Activity ParentActivity = null;
	protected static FrameLayout AdFrame = null;
	
	/**
	 * Compares by reference. A different activity replaces ParentActivity, gets a fresh AdFrame
	 * and re-registers AdListener, while the same activity only logs. A first call with null
	 * equals the initial null and lands in the else branch, but a null passed after a real
	 * activity fails on toString.
	 */
	public static void Initialize(Activity inActivity) {
		if (inActivity != ParentActivity) {
			LogMessage("Initilaize: " + inActivity.toString());
	    	ParentActivity = inActivity;
	    	AdFrame = new FrameLayout(ParentActivity);  
	    	FlurryAds.setAdListener(AdListener);
		}
		else {
			LogMessage("Initialize: Already called?");
		}
	}
	/**
	 * The empty key makes OnStartSession reuse the key stored by an earlier Init, so before Init
	 * has run no session starts here.
	 */
	public static void OnStart(Activity inActivity) {
		LogMessage("OnStart calling OnStartSession.");
		OnStartSession("");
	}
	/**
	 * Ends the session unconditionally, even when OnStartSession started none because no key was
	 * stored yet.
	 */
	public static void OnStop(Activity inActivity) {
		LogMessage("OnStop calling OnEndSession.");
		OnEndSession();
	}
	public static void OnDestroy(Activity inActivity) {
	}
	public static void OnRestart(Activity inActivity) {
	}
	public static void OnPause(Activity inActivity) {
	}
	public static void OnResume(Activity inActivity) {
	}
	public static void OnBackPressed(Activity inActivity) {
	}
	public static void SetLocation(float inAt, float inOn) {
		FlurryAgent.setLocation(inAt, inOn);
	}
	public static void ClearLocation() {
		FlurryAgent.clearLocation();	
	}
	
	/**
	 * Returns before the work runs, because the Runnable is queued on the UI thread. Inside it the
	 * agent is initialised before the session starts, and OnStartSession also stores inAPIKey for
	 * later OnStart calls. This entry log uses Log.d directly, so it appears even when verbose
	 * logging is off.
	 */
	public static void Init(final String inAPIKey, final boolean inEnableLogging) {
		Log.d(TAG, "Init called");

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				FlurryAgent.init(UnityPlayer.currentActivity.getApplicationContext(), inAPIKey);
				OnStartSession(inAPIKey);
				SetLogEnabled(inEnableLogging);
			}
		});
	}
	
	/**
	 * Queued on the UI thread like Init, so these settings apply only after this method returns.
	 */
	public static void InitAds(final boolean inEnableTestAds, final boolean inEnableLogging) {
		Log.d(TAG, "InitAds called");

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				EnableTestAds(inEnableTestAds);
				SetLogEnabled(inEnableLogging);
			}
		});
	}
	
	protected static boolean AnalyticsSessionStarted = false;
	protected static String APIKey = "";
	
	/**
	 * A non-empty key replaces the stored APIKey, and an empty one keeps it. Example: Init("K")
	 * stores K, then a later OnStart passes "" and the session starts with K. While no key has
	 * ever been stored, the agent call is skipped. A null key fails on length().
	 */
	public static void OnStartSession(String inAPIKey) {
		LogMessage("OnStartSession: ");
		if (inAPIKey.length() > 0)
			APIKey = inAPIKey;
		
		if (APIKey.length() > 0)
			FlurryAgent.onStartSession(ParentActivity, APIKey);
	}
	public static void OnEndSession() {
		LogMessage("OnEndSessions: ");
		FlurryAgent.onEndSession(ParentActivity);
	}
	public static void SetVersionName(String inVersionName) {
		LogMessage("SetVersionName: " + inVersionName);
		FlurryAgent.setVersionName(inVersionName);
	}
	public static int GetAgentVersion() {
		LogMessage("GetAgentVersion: ");
		return FlurryAgent.getAgentVersion();
	}
	public static String GetReleaseVersion() {
		LogMessage("GetReleaseVersion: ");
		return FlurryAgent.getReleaseVersion();
	}
	public static void SetReportLocation(boolean inReportLocation) {
		LogMessage("SetReportLocation: " + inReportLocation );
		FlurryAgent.setReportLocation(inReportLocation);
	}
	/**
	 * Makes the same agent call as SetLocation, with a log line added.
	 */
	public static void SetAnalyticsLocation(float inAt, float inOn) {
		LogMessage("SetAnalyticsLocation: At: " + inAt + " -- On: " + inOn);
		FlurryAgent.setLocation(inAt, inOn);
	}
	public static void ClearAnalyticsLocation() {
		LogMessage("ClearAnalyticsLocation: ");
		FlurryAgent.clearLocation();
	}
	public static void SetLogEnabled(boolean inIsEnabled) {
		LogMessage("SetLogEnabled: " + inIsEnabled);
		FlurryAgent.setLogEnabled(inIsEnabled);
	}
	public static void SetLogLevel(int inLogLevel) {
		LogMessage("SetLogLevel: " + inLogLevel);
		FlurryAgent.setLogLevel(inLogLevel);
	}
	public static void SetContinueSessionMillis(long inMillis) {
		LogMessage("SetContinueSessionMillis: " + inMillis);
		FlurryAgent.setContinueSessionMillis(inMillis);
	}
	public static void SetLogEvents(boolean inLogEvents) {
		LogMessage("SetLogEvents: " + inLogEvents);
		FlurryAgent.setLogEvents(inLogEvents);
	}
	public static void SetUseHttps(boolean inUseHttps) {
		LogMessage("SetUseHttps: " + inUseHttps);
		
		// No longer supported; only logs a notice
		LogMessage("SetUseHttps: DEPRECATED!", true);
	}
	public static void SetCaptureUncaughtExceptions(boolean inIsEnabled) {
		LogMessage("SetCaptureUncaughtException: " + inIsEnabled);
		FlurryAgent.setCaptureUncaughtExceptions(inIsEnabled);
	}
	public static void AddOrigin(String inOriginName, String inOriginVersion) {
		LogMessage("AddOrigin: " + inOriginName + " -- " + inOriginVersion );
		FlurryAgent.addOrigin(inOriginName, inOriginVersion);
	}
	/**
	 * The map is logged through toString before the agent call, so a null map fails there and
	 * never reaches the agent. The same holds for the other Map overloads below.
	 */
	public static void AddOrigin(String inOriginName, String inOriginVersion, Map<String, String> inOriginParameters) {
		LogMessage("AddOrigin: " + inOriginName + " -- " + inOriginVersion );
		LogMessage("\t" + inOriginParameters.toString());
		FlurryAgent.addOrigin(inOriginName, inOriginVersion, inOriginParameters);
	}
	public static void LogEvent(String inEventId) {
		LogMessage("LogEvent: " + inEventId );
		FlurryAgent.logEvent(inEventId);
	}
	public static void LogEvent(String inEventId, Map<String, String> inParameters) {
		LogMessage("LogEvent: " + inEventId );		
		LogMessage("\t" + inParameters.toString());
		FlurryAgent.logEvent(inEventId, inParameters);
	}
	public static void LogEvent(String inEventId, boolean inTimed) {
		LogMessage("LogEvent: " + inEventId + " -- Timed: " + inTimed );
		FlurryAgent.logEvent(inEventId, inTimed);
	}
	public static void LogEvent(String inEventId, Map<String, String> inParameters, boolean inTimed) {
		LogMessage("LogEvent: " + inEventId + " -- Timed: " + inTimed  );	
		LogMessage("\t" + inParameters.toString() );
		FlurryAgent.logEvent(inEventId, inParameters, inTimed);
	}
	public static void EndTimedEvent(String inEventId) {
		LogMessage("EndTimedEvent: " + inEventId );
		FlurryAgent.endTimedEvent(inEventId);
	}
	public static void EndTimedEvent(String inEventId, Map<String, String> inParameters) {
		LogMessage("EndTimedEvent: " + inEventId );
		LogMessage("\t" + inParameters.toString());
		FlurryAgent.endTimedEvent(inEventId, inParameters);
	}
	public static void OnPageView() {
		LogMessage("OnPageView: " );
		FlurryAgent.onPageView();
	}
	public static void SetAge(int inAge) {
		LogMessage("SetAge: " + inAge);
		FlurryAgent.setAge(inAge);
	}
	public static void SetGender(byte inGender) {
		LogMessage("SetGender: " + inGender);
		FlurryAgent.setGender(inGender);
	}
	public static void SetUserId(String inUserId) {
		LogMessage("SetUserId: " + inUserId);
		FlurryAgent.setUserId(inUserId);
	}
	
	/**
	 * Example: -1 or 2 both fall to the default and give FULLSCREEN.
	 */
	protected static FlurryAdSize GetAdSize(int inAdSize) {
		//0 = Banner_Top, 1 = Banner_Bottom, anything else = Fullscreen
		FlurryAdSize adSize = FlurryAdSize.FULLSCREEN;
		
		switch(inAdSize) {
			case 0: adSize = FlurryAdSize.BANNER_TOP; break;
			case 1: adSize = FlurryAdSize.BANNER_BOTTOM; break;
			default: break;

		}	
		
		return adSize;
	}
	
	public static void EnableTestAds(boolean inTest) {
		LogMessage("EnableTestAds: " + inTest );
	}

	/**
	 * Uses the single AdFrame set up by Initialize, so every ad space renders into that same
	 * frame. Before Initialize, both ParentActivity and AdFrame are null. Returns whatever
	 * FlurryAds.getAd reports.
	 */
	public static boolean GetAd(String inAdSpace, int inAdSize, long inTimeout) {
		LogMessage("GetAd: " + inAdSpace + " -- " + inAdSize + " -- " + inTimeout );
		FlurryAdSize adSize = GetAdSize(inAdSize);
		
		return FlurryAds.getAd(ParentActivity, inAdSpace, AdFrame, adSize, inTimeout);
	}
	public static boolean IsAdReady(String inAdSpace) {
		LogMessage("IsAdReady: " + inAdSpace );
		return FlurryAds.isAdReady(inAdSpace);

	}
	/**
	 * Uses the same size mapping and shared frame as GetAd, but takes no timeout and returns no
	 * result.
	 */
	public static void FetchAd(String inAdSpace, int inAdSize) {
		LogMessage("FetchAd: " + inAdSpace + " -- " + inAdSize );
		FlurryAdSize adSize = GetAdSize(inAdSize);
		
		FlurryAds.fetchAd(ParentActivity, inAdSpace, AdFrame, adSize);
	}
	/**
	 * The ad space is only logged. The call goes to XmApi with the stored activity, not to
	 * FlurryAds.
	 */
	public static void DisplayAd(String inAdSpace) {
		LogMessage("DisplayAd: " + inAdSpace );
		XmApi.onLauncherResume(ParentActivity);
	}
	public static void RemoveAd(String inAdSpace) {
		LogMessage("RemoveAd: " + inAdSpace );
	}
	public static void SetAdLocation(float inAt, float inOn) {
		LogMessage("SetAdLocation: At: " + inAt + " -- On: " + inOn);
	}
	public static void ClearAdLocation() {
		LogMessage("ClearAdLocation: " );
	}
	public static void SetUserCookies(Map<String, String> inUserCookies) {
		LogMessage("SetUserCookies: " + inUserCookies.toString());
	}
	public static void ClearUserCookies() {
		LogMessage("ClearUserCookies: " );
	}
	public static void SetTargetingKeywords(Map<String, String> inTargetingKeywords) {
		LogMessage("SetTargetingKeywords: " + inTargetingKeywords.toString());
	}
	public static void ClearTargetingKeywords() {
		LogMessage("ClearTargetingKeywords: " );
	}
	
	/**
	 * Created when the class loads, and registered with FlurryAds on each Initialize that sees a
	 * new activity.
	 */
	protected static FlurryAdListener AdListener = new FlurryAdListener() {
		
		// Approves every ad for every space and type.
		public boolean shouldDisplayAd(String inAdSpace, FlurryAdType inType) {
			return true;
		}
		
		// Each callback below logs and then sends a Unity message named after the callback with
		// its first letter capitalised, passing the ad space string as the argument. For example,
		// spaceDidReceiveAd sends SpaceDidReceiveAd.
		public void onAdClosed(String inAdSpace) {
			LogMessage("onAdClosed: " + inAdSpace );
			UnityPlayer.UnitySendMessage(UNITY_MANAGER_NAME, "OnAdClosed", inAdSpace);
		}
		
		public void onApplicationExit(String inAdSpace) {
			LogMessage("onApplicationExit: " + inAdSpace );
			UnityPlayer.UnitySendMessage(UNITY_MANAGER_NAME, "OnApplicationExit", inAdSpace);
		}
		
		public void onRendered(String inAdSpace) {
			LogMessage("onRendered: " + inAdSpace );
			UnityPlayer.UnitySendMessage(UNITY_MANAGER_NAME, "OnRendered", inAdSpace);
		}
		
		public void onRenderFailed(String inAdSpace) {
			LogMessage("onRenderFailed: " + inAdSpace );
			UnityPlayer.UnitySendMessage(UNITY_MANAGER_NAME, "OnRenderFailed", inAdSpace);
		}
		
		public void spaceDidReceiveAd(String inAdSpace) {
			LogMessage("spaceDidReceiveAd: " + inAdSpace );
			UnityPlayer.UnitySendMessage(UNITY_MANAGER_NAME, "SpaceDidReceiveAd", inAdSpace);
		}
		public void spaceDidFailToReceiveAd(String inAdSpace) {
			LogMessage("spaceDidFailToReceiveAd: " + inAdSpace );
			UnityPlayer.UnitySendMessage(UNITY_MANAGER_NAME, "SpaceDidFailToReceiveAd", inAdSpace);
		}
		public void onAdClicked(String inAdSpace) {
			LogMessage("onAdClicked: " + inAdSpace );
			UnityPlayer.UnitySendMessage(UNITY_MANAGER_NAME, "OnAdClicked", inAdSpace);
		}
		public void onAdOpened(String inAdSpace) {
			LogMessage("onAdOpened: " + inAdSpace );
			UnityPlayer.UnitySendMessage(UNITY_MANAGER_NAME, "OnAdOpened", inAdSpace);
		}
		public void onVideoCompleted(String inAdSpace) {
			LogMessage("onVideoCompleted: " + inAdSpace );
			UnityPlayer.UnitySendMessage(UNITY_MANAGER_NAME, "OnVideoCompleted", inAdSpace);
		}
	};
}
