/*
 * Clicks through TestActivity's buttons, AdvertiserTestActivity's buttons and the handler
 * TestActivity exposes, and checks the W3i log lines and the dialogs they produce. Message reads
 * an AlertDialog's text through its Robolectric shadow.
 */
package com.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.google.unity.R;
import com.w3i.offerwall.dialogs.custom.CTADialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import testing.Logs;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
	private static String Message(Dialog inDialog) {
		return shadowOf((AlertDialog) inDialog).getMessage().toString();
	}

	@Test
	public void publisherButtonsReachTheirCallsWithinASession() {
		// The publisher session is open after setup, and controller.pause ends it, which the last
		// log line checks.
		ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
		TestActivity activity = controller.get();

		activity.findViewById(R.id.available_balances_button).performClick();
		assertEquals("Balances are not available.", Message(ShadowDialog.getLatestDialog()));
		activity.findViewById(R.id.featured_offer_dialog_button).performClick();
		assertEquals("Featured offer is not available.", Message(ShadowDialog.getLatestDialog()));
		activity.findViewById(R.id.featured_offer_dialog_button).performClick();
		// Answering yes to one confirm dialog and no to the other logs both proceed lines checked
		// below; idle lets each answer's callback run.
		activity.findViewById(R.id.rate_my_app_button).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.upgrade_my_app_button).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// These buttons only log; each is matched to its line below.
		for (int id : new int[] { R.id.offer_wall_button, R.id.featured_offer_button,
				R.id.redeem_currency_button, R.id.release_button, R.id.action_taken_button,
				R.id.app_was_run_button, R.id.transfer_balances_button })
			activity.findViewById(id).performClick();
		activity.findViewById(R.id.video_urls_button).performClick();
		// The video button starts VideoURLsTest by its explicit component.
		assertEquals(VideoURLsTest.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		controller.pause();

		List<String> w3i = Logs.of("W3i");
		// Lines are matched by prefix and in any order, so text after a prefix, such as the
		// receipt id, may vary.
		for (String line : List.of("W3iPublisher app 5010: session created", "W3iPublisher app 5010: no balances",
				"W3iPublisher app 5010: no cached featured offer", "User decided to proceed.", "User decided not to proceed.",
				"W3iPublisher app 5010: no offers for the offer wall", "W3iPublisher app 5010: no featured offer",
				"In onRedeem() -> ReceiptId = ", "W3iPublisher app 5010: released", "W3iConnect: action 60 taken",
				"W3iConnect: app 11054 was run", "W3iPublisher app 5010: no balances to transfer"))
			assertTrue(line, w3i.stream().anyMatch(logged -> logged.startsWith(line)));
		assertEquals("W3iPublisher app 5010: session ended", w3i.get(w3i.size() - 1));
	}

	@Test
	public void handlerShowsADialogSentToIt() {
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		Dialog dialog = new Dialog(activity);
		// The handler shows a Dialog passed as the message object once the main looper delivers
		// it.
		TestActivity.handler.obtainMessage(TestActivity.MSG_MSG_DIALOG_TO_POP_UP, dialog).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog.isShowing());
	}

	@Test
	public void advertiserButtonsReportAndShowTheCustomDialog() {
		AdvertiserTestActivity activity = Robolectric.buildActivity(AdvertiserTestActivity.class).setup().get();
		activity.findViewById(R.id.app_was_run_button).performClick();
		activity.findViewById(R.id.action_taken_button).performClick();
		activity.findViewById(R.id.show_dialog_button).performClick();
		// The advertiser screen reports app 5010 and action 0, unlike TestActivity's 11054 and 60.
		assertEquals(List.of("AppWasRun button clicked", "W3iConnect: app 5010 was run", "W3iConnect: action 0 taken"), Logs.of("W3i"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CTADialog && dialog.isShowing());
		assertEquals("Custom Alert Dialog", shadowOf(dialog).getTitle());
	}
}
