/*
 * Stand-in for the W3i offer SDK's publisher (an offer service, not served). Each call is logged with the app
 * id; with no offer server nothing is on offer and no balance is held. rateMyApp and upgradeMyApp show a
 * plain yes/no dialog.
 */
package com.w3i.offerwall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.w3i.common.Log;
import com.w3i.offerwall.business.Balance;
import com.w3i.offerwall.listeners.ResponseListener;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Calls that take a ResponseListener answer it at once, on the calling thread, with false;
 * redeemCurrency hands its listener a fresh random UUID receipt and an empty balance list; and
 * each report reaches logcat only while com.w3i.common.Log has logging enabled.
 */
public class W3iPublisher {
	private final ApplicationInputs Inputs;

	public W3iPublisher(Context inContext, ApplicationInputs inInputs) {
		Inputs = inInputs;
	}

	private void Report(String inWhat) {
		Log.d("W3iPublisher app " + Inputs.getAppId() + ": " + inWhat);
	}

	public void createSession() {
		Report("session created");
	}

	public void endSession() {
		Report("session ended");
	}

	public void release() {
		Report("released");
	}

	public void showOfferWall() {
		Report("no offers for the offer wall");
	}

	public void showFeaturedOffer(Context inContext) {
		Report("no featured offer");
	}

	public void getAvailableBalances(Context inContext, ResponseListener inListener) {
		Report("no balances");
		inListener.onComplete(false);
	}

	public void transferBalances(Context inContext, boolean inShowDialog) {
		Report("no balances to transfer");
	}

	public void getAndCacheFeaturedOffer(Context inContext, ResponseListener inListener) {
		Report("no featured offer to cache");
		inListener.onComplete(false);
	}

	public void showCachedFeaturedOffer(Context inContext) {
		Report("no cached featured offer");
	}

	public void redeemCurrency(Context inContext, W3iCurrencyListenerV2 inListener) {
		String receiptId = UUID.randomUUID().toString();
		Report("nothing to redeem, receipt " + receiptId);
		inListener.onRedeem(receiptId, new ArrayList<Balance>());
	}

	public void rateMyApp(Context inContext, DialogInputs inInputs, W3iClickListener inListener) {
		Report("rate my app");
		ShowYesNo(inContext, "Rate my app", inInputs, inListener);
	}

	public void upgradeMyApp(Context inContext, DialogInputs inInputs, W3iClickListener inListener) {
		Report("upgrade my app");
		ShowYesNo(inContext, "Upgrade my app", inInputs, inListener);
	}

	private static void ShowYesNo(Context inContext, String inTitle, DialogInputs inInputs, final W3iClickListener inListener) {
		new AlertDialog.Builder(inContext)
			.setTitle(inTitle)
			.setMessage(inInputs.Message)
			.setPositiveButton(inInputs.YesText, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface inDialog, int inWhich) {
					inListener.onClick(true);
				}
			})
			.setNegativeButton(inInputs.NoText, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface inDialog, int inWhich) {
					inListener.onClick(false);
				}
			})
			.show();
	}
}
