/*
 * Replacement for Flurry's analytics agent, whose server can't be had. It keeps whether a session is open,
 * the counts of its events and page views, the timed events and the settings that decide what it records;
 * it logs what it is given (tag "FlurryAgent") and sends nothing.
 */
package com.flurry.android;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FlurryAgent {
	private static final String TAG = "FlurryAgent";
	private static final int AGENT_VERSION = 1;

	private static boolean SessionOpen = false;
	private static int Events = 0;
	private static final Map<String, Long> TimedEventStarts = new HashMap<String, Long>();
	private static int PageViews = 0;
	private static boolean LogEnabled = true;
	private static int LogLevel = Log.DEBUG;
	private static boolean LogEvents = true;

	private static void Record(String inWhat) {
		if (LogEnabled && LogLevel <= Log.DEBUG)
			Log.d(TAG, inWhat);
	}

	public static void init(Context inContext, String inAPIKey) {
		Record("init key " + inAPIKey);
	}

	public static void onStartSession(Context inContext, String inAPIKey) {
		SessionOpen = true;
		Record("session started, key " + inAPIKey);
	}

	public static void onEndSession(Context inContext) {
		Record(SessionOpen ? "session ended after " + Events + " events, " + PageViews + " page views" : "no session to end");
		SessionOpen = false;
		Events = 0;
		PageViews = 0;
	}

	public static void logEvent(String inEventId) {
		logEvent(inEventId, Collections.<String, String>emptyMap(), false);
	}

	public static void logEvent(String inEventId, Map<String, String> inParameters) {
		logEvent(inEventId, inParameters, false);
	}

	public static void logEvent(String inEventId, boolean inTimed) {
		logEvent(inEventId, Collections.<String, String>emptyMap(), inTimed);
	}

	public static void logEvent(String inEventId, Map<String, String> inParameters, boolean inTimed) {
		if (!SessionOpen || !LogEvents) {
			Record("event dropped, no session or event logging off: " + inEventId);
			return;
		}
		Events++;
		if (inTimed)
			TimedEventStarts.put(inEventId, SystemClock.elapsedRealtime());
		Record("event " + inEventId + " " + inParameters + (inTimed ? " timed" : ""));
	}

	public static void endTimedEvent(String inEventId) {
		endTimedEvent(inEventId, Collections.<String, String>emptyMap());
	}

	public static void endTimedEvent(String inEventId, Map<String, String> inParameters) {
		Long start = TimedEventStarts.remove(inEventId);
		if (start == null)
			Record("no timed event " + inEventId);
		else
			Record("timed event " + inEventId + " ended " + inParameters + " after " + (SystemClock.elapsedRealtime() - start) + " ms");
	}

	public static void onPageView() {
		PageViews++;
		Record("page view " + PageViews);
	}

	public static void setAge(int inAge) {
		// Only logged in this stub; Flurry attaches the age to the data it reports.
		Record("age " + inAge);
	}

	public static void setGender(byte inGender) {
		Record("gender " + inGender);
	}

	public static void setUserId(String inUserId) {
		Record("user id " + inUserId);
	}

	public static void setVersionName(String inVersionName) {
		Record("version name " + inVersionName);
	}

	public static void addOrigin(String inOriginName, String inOriginVersion) {
		addOrigin(inOriginName, inOriginVersion, Collections.<String, String>emptyMap());
	}

	public static void addOrigin(String inOriginName, String inOriginVersion, Map<String, String> inOriginParameters) {
		Record("origin " + inOriginName + " " + inOriginVersion + " " + inOriginParameters);
	}

	public static void setLocation(float inLatitude, float inLongitude) {
		Record("location " + inLatitude + ", " + inLongitude);
	}

	public static void clearLocation() {
		Record("location cleared");
	}

	public static void setLogEnabled(boolean inIsEnabled) {
		LogEnabled = inIsEnabled;
		Record("log enabled " + inIsEnabled);
	}

	public static void setLogLevel(int inLogLevel) {
		LogLevel = inLogLevel;
		Record("log level " + inLogLevel);
	}

	public static void setContinueSessionMillis(long inMillis) {
		// Only logged in this stub; in Flurry it sets how soon after a session ends a new start
		// continues that same session.
		Record("continue session millis " + inMillis);
	}

	public static void setLogEvents(boolean inLogEvents) {
		LogEvents = inLogEvents;
		Record("log events " + inLogEvents);
	}

	public static void setCaptureUncaughtExceptions(boolean inIsEnabled) {
		Record("capture uncaught exceptions " + inIsEnabled);
	}

	public static void setReportLocation(boolean inReportLocation) {
		Record("report location " + inReportLocation);
	}

	public static int getAgentVersion() {
		// A fixed 1 in this stub; Flurry returns the agent version of the library in use.
		return AGENT_VERSION;
	}

	public static String getReleaseVersion() {
		// A fixed string here, unlike Flurry, which returns its own release version.
		return "replacement " + AGENT_VERSION;
	}
}
