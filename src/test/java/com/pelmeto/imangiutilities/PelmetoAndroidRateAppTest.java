/*
 * Checks when PelmetoAndroidRateApp asks for a review and what each dialog button does, using the
 * preferences file from PelmetoUtilitiesHelper. Each Ask call counts one event, and a dialog needs
 * 3 events and 1 hour. HoursPass fakes the hour by moving the stored dates back rather than the
 * clock. The version check reads the package versionCode, so changing it in the package manager
 * shadow acts as an app update.
 */
package com.pelmeto.imangiutilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelmeto.androidactivity.PelmetoAndroidActivity;
import com.pelmeto.imangiutilities.PelmetoAndroidRateApp.PelmetoRateAppPrefKeys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PelmetoAndroidRateAppTest {
	private Activity activity;

	@Before
	public void startLauncher() {
		// The field keeps the activity for its package manager and started-activity shadow.
		activity = Robolectric.buildActivity(PelmetoAndroidActivity.class).setup().get();
	}

	private static String Text(Dialog inDialog, int inId) {
		return ((TextView) inDialog.findViewById(inId)).getText().toString();
	}

	/** One AskForReview (3 events, 1 hour); gives the dialog it showed, or null. */
	private static Dialog Ask() {
		// Clearing the recorded dialogs first makes null mean that this call showed nothing, not
		// that an earlier dialog is still the latest.
		ShadowDialog.reset();
		PelmetoAndroidRateApp.AskForReview("Rate", "Like it?", "id", false, 3, 1);
		return ShadowDialog.getLatestDialog();
	}

	private static void Click(Dialog inDialog, int inButtonId) {
		inDialog.findViewById(inButtonId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static SharedPreferences Prefs() {
		return PelmetoUtilitiesHelper.GetSharedPreferences();
	}

	/** Moves the stored first-use and reminder dates back, as if the hours had passed. */
	private static void HoursPass(int inHours) {
		// Long arithmetic keeps large hour counts from overflowing int; one hour is 3,600,000 ms.
		long back = inHours * 3600000L;
		long reminder = Prefs().getLong(PelmetoRateAppPrefKeys.REMINDER_REQUEST_DATE_LONG, 0);
		Prefs().edit()
			.putLong(PelmetoRateAppPrefKeys.FIRST_USE_DATE_LONG, Prefs().getLong(PelmetoRateAppPrefKeys.FIRST_USE_DATE_LONG, 0) - back)
			.putLong(PelmetoRateAppPrefKeys.REMINDER_REQUEST_DATE_LONG, reminder == 0 ? 0 : reminder - back).commit();
	}

	@Test
	public void askNowShowsTheCustomDialog() {
		PelmetoAndroidRateApp.AskForReviewNow("Rate us", "Enjoying it?", "id", false);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(List.of("Rate us", "Enjoying it?", "Yes, Rate It!", "Don't Ask Again", "Remind Me Later"), List.of(
				Text(dialog, R.id.id_rateapp_dialog_textview_title), Text(dialog, R.id.id_rateapp_dialog_textview_message),
				Text(dialog, R.id.id_rateapp_dialog_button_positive), Text(dialog, R.id.id_rateapp_dialog_button_negative),
				Text(dialog, R.id.id_rateapp_dialog_button_neutral)));
	}

	@Test
	public void asksOnlyPastEventsAndHoursRemindRestartsBothDeclineStopsNewVersionResets() {
		assertNull(Ask());
		assertNull(Ask());
		// The third call reaches 3 events, but no hour has passed since first use.
		assertNull("3 events but not 1 hour", Ask());
		HoursPass(1);
		Click(Ask(), R.id.id_rateapp_dialog_button_neutral);

		// Remind Me Later restarted both the event count and the hour wait.
		assertNull(Ask());
		assertNull(Ask());
		assertNull("3 events but not 1 hour since the reminder", Ask());
		HoursPass(1);
		Click(Ask(), R.id.id_rateapp_dialog_button_neutral);
		HoursPass(1);
		// The reminder reset the count again, so the hour alone is not enough.
		assertNull("the count starts again", Ask());

		// This call and the next bring the count to 3 with the hour already passed, so the next
		// dialog shows.
		Ask();
		Click(Ask(), R.id.id_rateapp_dialog_button_negative);
		HoursPass(1);
		// Declining stops all asks while the version stays the same.
		assertNull(Ask());

		// The next Ask sees version 2, clears the declined flag, stores the new version and starts
		// the count at 1 with that call.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
		assertNull(Ask());
		assertFalse(Prefs().getBoolean(PelmetoRateAppPrefKeys.DECLINED_TO_RATE_BOOLEAN, true));
		assertEquals(1, Prefs().getInt(PelmetoRateAppPrefKeys.EVENT_COUNT_INT, 0));
		assertEquals(2, Prefs().getInt(PelmetoRateAppPrefKeys.CURRENT_VERSION_INT, 0));
		// Two more calls make 3 events, and with the hour passed the dialog shows for the new
		// version.
		Ask();
		Ask();
		HoursPass(1);
		assertTrue(Ask().isShowing());
	}

	@Test
	public void rateOpensTheMarketAppWhereOneResolvesElseTheWebPageAndCountsAsRated() {
		// The amzn market URI for this package is made to resolve, so with the last argument true
		// the positive button starts that intent.
		Intent amazon = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=com.pelmeto.androidactivity"));
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(amazon, new ResolveInfo());
		PelmetoAndroidRateApp.AskForReviewNow("Rate", "Like it?", "id", true);
		Click(ShadowDialog.getLatestDialog(), R.id.id_rateapp_dialog_button_positive);
		assertEquals(amazon.getData(), shadowOf(activity).getNextStartedActivity().getData());
		assertTrue(Prefs().getBoolean(PelmetoRateAppPrefKeys.RATED_CURRENT_VERSION_BOOLEAN, false));

		// Clearing the preferences drops the rated flag, so the second ask starts fresh.
		Prefs().edit().clear().commit();
		PelmetoAndroidRateApp.AskForReviewNow("Rate", "Like it?", "id", false);
		Click(ShadowDialog.getLatestDialog(), R.id.id_rateapp_dialog_button_positive);
		// With false no activity is started; the Play Store page loads in a WebView dialog
		// instead.
		assertNull(shadowOf(activity).getNextStartedActivity());
		ViewGroup page = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		assertEquals("https://play.google.com/store/apps/details?id=com.pelmeto.androidactivity",
				shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());
		assertTrue(Prefs().getBoolean(PelmetoRateAppPrefKeys.RATED_CURRENT_VERSION_BOOLEAN, false));
	}
}
