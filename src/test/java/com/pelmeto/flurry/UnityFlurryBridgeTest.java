/*
 * Drives UnityFlurryBridge against the Flurry agent and ad classes, which log what they receive by
 * tag, and checks those lines and the messages sent to Unity. The launcher is set up before each
 * test so that UnityPlayer.currentActivity is set for the bridge.
 */
package com.pelmeto.flurry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmeto.androidactivity.PelmetoAndroidActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import testing.Logs;

@RunWith(RobolectricTestRunner.class)
public class UnityFlurryBridgeTest {
	@Before
	public void startLauncher() {
		Robolectric.buildActivity(PelmetoAndroidActivity.class).setup();
	}

	@Test
	public void eventsReachASessionOnlyOnceInitGaveAKey() {
		// An empty key opens no session, so the following event is dropped.
		UnityFlurryBridge.Init("", true);
		UnityFlurryBridge.LogEvent("early");
		assertFalse(Logs.of("FlurryAgent").contains("session started, key "));
		assertTrue(Logs.of("FlurryAgent").contains("event dropped, no session or event logging off: early"));

		UnityFlurryBridge.Init("KEY", true);
		UnityFlurryBridge.LogEvent("level", Map.of("stage", "2"));
		UnityFlurryBridge.LogEvent("boss", true);
		UnityFlurryBridge.EndTimedEvent("boss");
		UnityFlurryBridge.OnEndSession();
		List<String> flurry = Logs.of("FlurryAgent");
		// Indexes count from the session start: 0 is that line and 1 is the line Init logs next,
		// so the first event is at 2.
		List<String> session = flurry.subList(flurry.indexOf("session started, key KEY"), flurry.size());
		assertEquals("event level {stage=2}", session.get(2));
		assertEquals("event boss {} timed", session.get(3));
		// The elapsed time varies, so only the form of the line is checked.
		assertTrue(session.get(4).matches("timed event boss ended \\{\\} after \\d+ ms"));
		// The timed event is one of the two events; ending it adds none.
		assertEquals("session ended after 2 events, 0 page views", session.get(5));
	}

	@Test
	public void adRequestsAskForTheirSizeAndTheFailureReachesUnity() {
		// No ad ever arrives, so getAd returns false and every request reports a failure to Unity.
		assertFalse(UnityFlurryBridge.GetAd("top", 0, 100));
		UnityFlurryBridge.GetAd("bottom", 1, 100);
		// As the expected log shows, size code 0 gives a top banner, 1 a bottom banner and 7 full
		// screen.
		UnityFlurryBridge.GetAd("full", 7, 100);
		UnityFlurryBridge.FetchAd("fetched", 1);
		assertFalse(UnityFlurryBridge.IsAdReady("top"));
		assertEquals(List.of("getAd top BANNER_TOP timeout 100", "getAd bottom BANNER_BOTTOM timeout 100",
				"getAd full FULLSCREEN timeout 100", "fetchAd fetched BANNER_BOTTOM"), Logs.of("FlurryAds"));
		assertEquals(List.of("PelmetoFlurryManager.SpaceDidFailToReceiveAd(top)", "PelmetoFlurryManager.SpaceDidFailToReceiveAd(bottom)",
				"PelmetoFlurryManager.SpaceDidFailToReceiveAd(full)", "PelmetoFlurryManager.SpaceDidFailToReceiveAd(fetched)"),
				Logs.of("UnityPlayer"));
	}

	@Test
	public void eachAdListenerEventReachesUnityUnderItsOwnName() {
		// Each listener callback is called directly; the expected list gives the Unity method each
		// one forwards to, with the ad space as its argument.
		UnityFlurryBridge.AdListener.onAdClosed("s");
		UnityFlurryBridge.AdListener.onApplicationExit("s");
		UnityFlurryBridge.AdListener.onRendered("s");
		UnityFlurryBridge.AdListener.onRenderFailed("s");
		UnityFlurryBridge.AdListener.spaceDidReceiveAd("s");
		UnityFlurryBridge.AdListener.onAdClicked("s");
		UnityFlurryBridge.AdListener.onAdOpened("s");
		UnityFlurryBridge.AdListener.onVideoCompleted("s");
		assertEquals(List.of("PelmetoFlurryManager.OnAdClosed(s)", "PelmetoFlurryManager.OnApplicationExit(s)",
				"PelmetoFlurryManager.OnRendered(s)", "PelmetoFlurryManager.OnRenderFailed(s)",
				"PelmetoFlurryManager.SpaceDidReceiveAd(s)", "PelmetoFlurryManager.OnAdClicked(s)",
				"PelmetoFlurryManager.OnAdOpened(s)", "PelmetoFlurryManager.OnVideoCompleted(s)"), Logs.of("UnityPlayer"));
	}
}
