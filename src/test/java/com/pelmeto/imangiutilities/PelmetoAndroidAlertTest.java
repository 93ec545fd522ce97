/*
 * Checks how PelmetoAndroidAlert spreads a token list over the three AlertDialog buttons, and what
 * it sends to Unity when a button is clicked or the dialog is cancelled. Show reads each button's
 * label and uses "-" for a hidden one.
 */
package com.pelmeto.imangiutilities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.pelmeto.androidactivity.PelmetoAndroidActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import testing.Logs;

@RunWith(RobolectricTestRunner.class)
public class PelmetoAndroidAlertTest {
	@Before
	public void startLauncher() {
		// The alert is built on Unity's current activity, which setting up the launcher provides.
		Robolectric.buildActivity(PelmetoAndroidActivity.class).setup();
	}

	/** Shows the alert and gives its positive, negative and neutral button texts, "-" for a hidden one. */
	private static AlertDialog Show(String inButtons, String[] outTexts) {
		PelmetoAndroidAlert.ShowAlert("Title", "Message", inButtons);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		int[] which = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL };
		for (int i = 0; i < 3; i++) {
			Button button = dialog.getButton(which[i]);
			outTexts[i] = button.getVisibility() == View.VISIBLE ? button.getText().toString() : "-";
		}
		return dialog;
	}

	@Test
	public void listEntriesMapOntoButtonsAndAClickReportsIndexAndText() {
		String[] texts = new String[3];
		AlertDialog dialog = Show("A<!--!>B<!--!>C<!--!>D", texts);
		// With four tokens the first two go to positive and negative and the last to neutral, so C
		// never appears.
		assertEquals(List.of("A", "B", "D"), List.of(texts));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative button reports index 1 and its text, joined by the token separator; idle
		// runs queued main-looper work before the log is read.
		assertEquals(List.of("PelmetoOSAlertManager.DismissAlert(1<!--!>B)"), Logs.of("UnityPlayer"));

		Show("A<!--!>B", texts);
		// Two tokens use positive and neutral; a single token goes to neutral.
		assertEquals(List.of("A", "-", "B"), List.of(texts));
		Show("A", texts);
		assertEquals(List.of("-", "-", "A"), List.of(texts));
	}

	@Test
	public void emptyListGetsOkThatReportsEmptyTextOnClickAndCancel() {
		String[] texts = new String[3];
		Show("", texts).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		assertEquals(List.of("-", "-", "OK"), List.of(texts));
		Show("", texts).cancel();
		shadowOf(Looper.getMainLooper()).idle();
		// The OK click and the cancel both report index 0 with empty text, so Unity cannot tell
		// them apart.
		assertEquals(List.of("PelmetoOSAlertManager.DismissAlert(0<!--!>)", "PelmetoOSAlertManager.DismissAlert(0<!--!>)"),
				Logs.of("UnityPlayer"));
	}
}
