/*
 * Runs one activity through its setup lifecycle and prints its content view tree and any dialog
 * left showing. For the launcher it then calls the Flurry bridge and the alert, progress and
 * rate-app plug-ins in turn, printing the dialog after each. It ends with the messages that the
 * Flurry agent and UnityPlayer logged, which the Logs helper reads by tag.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeto.androidactivity.PelmetoAndroidActivity;
import com.pelmeto.flurry.UnityFlurryBridge;
import com.pelmeto.imangiutilities.PelmetoAndroidActivityView;
import com.pelmeto.imangiutilities.PelmetoAndroidAlert;
import com.pelmeto.imangiutilities.PelmetoAndroidRateApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.Logs;

/**
 * The start: opens the activity named by -Dactivity (default the launcher) under Robolectric as Android would
 * and prints what its screen shows. For the launcher it then plays the Unity engine's part once.
 *   mvn test -Dtest=Start [-Dactivity=com.test.TestActivity]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		// A class that is not an Activity fails in asSubclass with ClassCastException.
		String name = System.getProperty("activity", PelmetoAndroidActivity.class.getName());
		// setup() runs create, start, postCreate, resume and visible, so the views, and any dialog
		// shown along the way, exist before printing.
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
		System.out.println("== " + name);
		Print(activity.findViewById(android.R.id.content), "");
		PrintDialog();
		if (activity instanceof PelmetoAndroidActivity) {
			System.out.println("== Unity calls the plug-ins");
			UnityFlurryBridge.Init("START_API_KEY", true);
			UnityFlurryBridge.LogEvent("GameStarted");
			// The button list uses PelmetoPluginHelper's token separator.
			PelmetoAndroidAlert.ShowAlert("Quit?", "Your progress is saved.", "Yes<!--!>No");
			PrintDialog();
			PelmetoAndroidActivityView.ShowActivityProgressDialog("Loading", "Please wait", 0.5f, true, false);
			PrintDialog();
			PelmetoAndroidRateApp.AskForReviewNow("Rate this game", "Enjoying it? Tell others!", "", false);
			PrintDialog();
			System.out.println("Flurry recorded: " + Logs.of("FlurryAgent"));
			System.out.println("Unity received: " + Logs.of("UnityPlayer"));
		}
	}

	private static void Print(View inView, String inIndent) {
		String id = "-";
		// A view without an id prints "-"; an id with no resource entry name throws
		// NotFoundException and prints as a number.
		try {
			id = inView.getId() == View.NO_ID ? id : inView.getResources().getResourceEntryName(inView.getId());
		} catch (Resources.NotFoundException e) {
			id = Integer.toString(inView.getId());
		}
		String text = inView instanceof TextView ? " \"" + ((TextView) inView).getText() + "\"" : "";
		System.out.println(inIndent + id + " " + inView.getClass().getSimpleName() + text
				+ (inView.isEnabled() ? " enabled" : " disabled") + (inView.isShown() ? " visible" : " hidden"));
		if (inView instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) inView).getChildCount(); i++)
				Print(((ViewGroup) inView).getChildAt(i), inIndent + "  ");
	}

	private static void PrintDialog() {
		// Work queued on the main looper runs first, so UI-thread runnables from the plug-ins have
		// shown their dialogs before the latest one is read.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog may be null or already dismissed; either prints nothing.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("-- dialog showing: " + dialog.getClass().getSimpleName());
			PrintTexts(dialog.getWindow().getDecorView());
		}
	}

	private static void PrintTexts(View inView) {
		// Only visible, non-empty TextViews print; Button is a TextView, so a dialog's title,
		// message and button labels all appear.
		if (inView instanceof TextView && inView.isShown() && ((TextView) inView).length() > 0)
			System.out.println("   " + inView.getClass().getSimpleName() + " \"" + ((TextView) inView).getText() + "\"");
		if (inView instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) inView).getChildCount(); i++)
				PrintTexts(((ViewGroup) inView).getChildAt(i));
	}
}
