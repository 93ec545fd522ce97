/*
 * Checks the activity progress dialog: a second show dismisses the first and makes a new dialog, a
 * positive dim amount (0.5) dims the background while a negative one (-1) does not, and dismissing
 * closes the dialog that is showing.
 */
package com.pelmeto.imangiutilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.WindowManager;

import com.pelmeto.androidactivity.PelmetoAndroidActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PelmetoAndroidActivityViewTest {
	private static boolean Dimmed(ProgressDialog inDialog) {
		// FLAG_DIM_BEHIND is set in the window attributes when the window dims whatever lies
		// behind it.
		return (inDialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0;
	}

	@Test
	public void showReplacesDimsBySignAndDismisses() {
		Robolectric.buildActivity(PelmetoAndroidActivity.class).setup();
		PelmetoAndroidActivityView.DismissActivityView(true);  // none showing: nothing happens

		PelmetoAndroidActivityView.ShowActivityProgressDialog("Loading", "Please wait", 0.5f, true, false);
		ProgressDialog first = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing() && first.isIndeterminate() && Dimmed(first));
		assertEquals("Loading", shadowOf(first).getTitle());
		assertEquals("Please wait", shadowOf(first).getMessage().toString());
		assertEquals(ProgressDialog.STYLE_SPINNER, shadowOf(first).getProgressStyle());

		// A new dialog object is made rather than the first being reused, and the first is
		// dismissed.
		PelmetoAndroidActivityView.ShowActivityProgressDialog("Saving", "Still waiting", -1f, true, false);
		ProgressDialog second = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertNotSame(first, second);
		assertFalse(first.isShowing());
		assertTrue(second.isShowing());
		assertFalse(Dimmed(second));

		// Dismissal reaches the latest dialog, the one that replaced the first.
		PelmetoAndroidActivityView.DismissActivityView(true);
		assertFalse(second.isShowing());
	}
}
