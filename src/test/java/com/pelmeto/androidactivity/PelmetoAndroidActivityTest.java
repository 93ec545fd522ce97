/*
 * Checks that the launcher becomes UnityPlayer.currentActivity once created and passes its
 * lifecycle to the XmApi ad calls and to a Flurry session. Init with a key opens a session at once
 * on a started activity. Each stop then ends the session and the restart opens it again, which the
 * expected Flurry list shows in order.
 */
package com.pelmeto.androidactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pelmeto.flurry.UnityFlurryBridge;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import testing.Logs;

@RunWith(RobolectricTestRunner.class)
public class PelmetoAndroidActivityTest {
	@Test
	public void lifecycleReachesFlurryAndXiaomiAds() {
		ActivityController<PelmetoAndroidActivity> controller = Robolectric.buildActivity(PelmetoAndroidActivity.class).create().start();
		assertSame(controller.get(), UnityPlayer.currentActivity);
		// No key is known before Init, so create and start log nothing to Flurry.
		assertTrue("no key yet, so no session", Logs.of("FlurryAgent").isEmpty());

		controller.resume();
		assertEquals(List.of("initAD PelmetoAndroidActivity", "onLauncherCreate PelmetoAndroidActivity",
				"onLauncherResume PelmetoAndroidActivity"), Logs.of("XmApi"));

		UnityFlurryBridge.Init("KEY", true);
		controller.pause().stop();
		controller.restart();
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		assertEquals(List.of("init key KEY", "session started, key KEY", "log enabled true",
				"session ended after 0 events, 0 page views", "session started, key KEY",
				"session ended after 0 events, 0 page views"), Logs.of("FlurryAgent"));
		assertTrue(controller.get().isFinishing());
		assertTrue(Logs.of("PelmetoFlurryActivity").containsAll(List.of("onCreate", "onStart", "onResume",
				"onPause", "onStop", "onRestart", "onBackPressed", "onDestroy")));
	}
}
