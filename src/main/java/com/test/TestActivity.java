/*
 * Test screen that sends each publisher and advertiser SDK call from its own button. One
 * W3iPublisher and one W3iConnect are built together by createW3iInstance, which builds them only
 * while the publisher field is null. Most publisher buttons call createW3iInstance first, so they
 * still work after the release button clears the field. The app-run and action buttons use the
 * advertiser directly and rely on the call made in onCreate. onResume opens a publisher session
 * and onPause ends it. A static handler shows any Dialog posted to it with its message code.
 */
package com.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.google.unity.R;
import com.w3i.advertiser.W3iConnect;
import com.w3i.common.Log;
import com.w3i.offerwall.ApplicationInputs;
import com.w3i.offerwall.DialogInputs;
import com.w3i.offerwall.W3iClickListener;
import com.w3i.offerwall.W3iCurrencyListenerV2;
import com.w3i.offerwall.W3iPublisher;
import com.w3i.offerwall.business.Balance;
import com.w3i.offerwall.dialogs.custom.CTADialog;
import com.w3i.offerwall.dialogs.custom.FeaturedOfferDialog;
import com.w3i.offerwall.dialogs.custom.MessageDialog;
import com.w3i.offerwall.listeners.ResponseListener;

import java.util.List;

public class TestActivity extends Activity {

	/**
	 * Created lazily by createW3iInstance and reused by every later call until the release button
	 * clears it.
	 */
	private W3iPublisher w3iInstance;
	/**
	 * Rebuilt by createW3iInstance together with the publisher, so releasing the publisher also
	 * replaces this client on the next build.
	 */
	private W3iConnect advertiser;
	private CTADialog ctaDialog;
	private MessageDialog messageDialog;
	private FeaturedOfferDialog featuredDialog;
	/**
	 * Picks between fetching a featured offer and showing the cached one; it becomes true after
	 * the first click and never goes back to false.
	 */
	private boolean showFeaturedOfferCalled = false;
	
	/**
	 * Action id and app id reported by the take-action and run-app buttons.
	 */
	private int TEST_ACTION = 60;
	private int TEST_APPID = 11054;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_activity_layout);
		Button showOfferWall = (Button)findViewById(R.id.offer_wall_button);
		Button showFeaturedOffer = (Button)findViewById(R.id.featured_offer_button);
		Button redeemCurrency = (Button)findViewById(R.id.redeem_currency_button);
		Button rateMyApp = (Button)findViewById(R.id.rate_my_app_button);
		Button upgradeMyApp = (Button)findViewById(R.id.upgrade_my_app_button);
		Button release = (Button)findViewById(R.id.release_button);
		Button videoURLsTest = (Button)findViewById(R.id.video_urls_button);
		Button showFeaturedOfferDialog = (Button)findViewById(R.id.featured_offer_dialog_button);
		Button takeAction = (Button)findViewById(R.id.action_taken_button);
		Button runApp = (Button)findViewById(R.id.app_was_run_button);
		Button getAvailableBalance = (Button)findViewById(R.id.available_balances_button);
		Button transferBalance = (Button)findViewById(R.id.transfer_balances_button);


		// Builds the publisher and the advertiser that runApp and takeAction use.
		createW3iInstance();

		getAvailableBalance.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v){

				createW3iInstance();
				// The listener builds a dialog saying whether balances are available, and Ok only
				// closes it.
				w3iInstance.getAvailableBalances(TestActivity.this, new ResponseListener() 
				{	
					@Override
					public void onComplete(boolean didSucceed) 
					{
						AlertDialog.Builder alert = new AlertDialog.Builder(TestActivity.this);
						alert.setTitle("Balances");
						alert.setMessage("Balances are " + (didSucceed? "available." : "not available."));
						alert.setPositiveButton("Ok", new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						alert.show();
					}
				});
			}
		});

		transferBalance.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				createW3iInstance();
				// Runs on every click and does not wait for a result.
				w3iInstance.transferBalances(TestActivity.this, true);
			}
		});
		
		runApp.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				// Does not call createW3iInstance, so it uses whatever advertiser the last build
				// made.
				advertiser.appWasRun(TEST_APPID);
			}
		});
		
		showFeaturedOfferDialog.setText("Show Featured Offer Dialog");


		showFeaturedOfferDialog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				createW3iInstance();

				// First click: fetch and cache a featured offer and report the result. Later
				// clicks: show the cached offer.
				if(!showFeaturedOfferCalled)
				{
					w3iInstance.getAndCacheFeaturedOffer(TestActivity.this, new ResponseListener() {

						@Override
						public void onComplete(boolean didSucceed) {
							AlertDialog.Builder alert = new AlertDialog.Builder(TestActivity.this);
							alert.setTitle("Featured Offer available");
							alert.setMessage("Featured offer is " + (didSucceed? "available." : "not available."));
							alert.setPositiveButton("Ok", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							alert.show();
						}
					});
				}
				else
				{
					// Runs even if the first fetch reported no offer, because the flag does not
					// depend on the result.
					w3iInstance.showCachedFeaturedOffer(TestActivity.this);
				}
				// Set after either branch, so a second click made while the first fetch is still
				// running already takes the cached path.
				showFeaturedOfferCalled = true;
			}
		});

		//----------------------------------------------------------------------
		//Example code showing how to show the standard w3i Offerwall/Appwall 
		//Create Event Listeners for Different Buttons.
		//----------------------------------------------------------------------
		showOfferWall.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				createW3iInstance();			
				// Unlike most of the other calls, this one takes no Activity and works from the
				// context the publisher was built with.
				w3iInstance.showOfferWall();	
			}
		});

		showFeaturedOffer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				createW3iInstance();
				w3iInstance.showFeaturedOffer(TestActivity.this);
			}
		});

		redeemCurrency.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				createW3iInstance();
				// The listener only logs the receipt id, and the returned balances are not used.
				w3iInstance.redeemCurrency(TestActivity.this, new W3iCurrencyListenerV2(){
					
					@Override
					public void onRedeem(String receiptId, List<Balance> balances) {
						Log.d("In onRedeem() -> ReceiptId = "+receiptId);
					}
					
				});	
			}
		}); 

		rateMyApp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{	
				createW3iInstance();
				// Empty inputs; the dialog is shown with whatever defaults DialogInputs has.
				DialogInputs inputs = new DialogInputs();
				
				w3iInstance.rateMyApp(TestActivity.this, inputs, new W3iClickListener(){

					// Receives the user's choice from the dialog; both outcomes are only logged.
					public void onClick(boolean yes) {
						if(yes)
						Log.d("User decided to proceed.");
						else
						Log.d("User decided not to proceed.");
					}		
				});
			}
		});

		upgradeMyApp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{	
				createW3iInstance();
				DialogInputs inputs = new DialogInputs();
				
				w3iInstance.upgradeMyApp(TestActivity.this, inputs, new W3iClickListener(){

					public void onClick(boolean yes) {
						if(yes)
						Log.d("User decided to proceed.");
						else
						Log.d("User decided not to proceed.");
					}		
				});
			}
		});
		
		release.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				// Clearing the field lets the next createW3iInstance call build a fresh instance.
				if (w3iInstance != null)
				{
					w3iInstance.release();
					// The field is set to null only after release() returns.
					w3iInstance = null;
				}
			}
		});

		videoURLsTest.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{	
				createW3iInstance();
				// Builds the publisher first, though the intent passes nothing from it to the next
				// activity.
				Intent intent = new Intent(TestActivity.this, VideoURLsTest.class);
	    		startActivity(intent);
				
			}
		});
		
		takeAction.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Log.d("TestActivity: Action taken");
				// Like runApp, it skips createW3iInstance and relies on the advertiser built
				// earlier.
				advertiser.actionTaken(TEST_ACTION);
			}
		});
	}

	/**
	 * Runs after onCreate and each time the screen comes back, so it must rebuild the publisher if
	 * release cleared it before a session starts.
	 */
	protected void onResume() 
	{
		super.onResume();

		createW3iInstance();
		w3iInstance.createSession();
	}


	protected void onPause() 
	{
		super.onPause();

		// Skipped when release cleared the publisher, since there is then no session to end.
		if (w3iInstance != null)
			w3iInstance.endSession();
	}


	/**
	 * Lazy builder of the publisher and advertiser pair; it does nothing while a publisher exists,
	 * so repeated calls from the buttons are cheap.
	 */
	private void createW3iInstance() 
	{
		if (w3iInstance == null)
		{
			// The inputs are filled in before the constructor call because W3iPublisher receives
			// them at construction.
			ApplicationInputs inputs = new ApplicationInputs();
			String localURL = "http://api.w3i.com/";
			{
				if(localURL.contains("http://api.w3i.com/"))
					inputs.setAppId(5010);
					else
					inputs.setAppId(11060);
			}
			inputs.setApplicationName("Texas Poker");
			inputs.setPackageName("com.kamagames.pokerist");

			// An empty publisher user id is passed as is.
			inputs.setPublisherUserId("");
			w3iInstance = new W3iPublisher(this, inputs);

			//For advertiser
			advertiser = new W3iConnect(this);
			
			// Turns on SDK logging each time a new pair is built.
			Log.enableLogging(true);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Skipped when the release button already released the instance.
		if (w3iInstance != null)
			w3iInstance.release();
	}
	
	/**
	 * Forwards orientation changes to the CTA dialog only when one is held.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(ctaDialog != null)
		{
			ctaDialog.onOrientationChange();
		}
	}
	
	 /**
	  * Message code that handler reacts to; a message with any other code is ignored.
	  */
	 public static final int MSG_MSG_DIALOG_TO_POP_UP = 342423;
	 
	 
	 /**
	  * Static, so it is shared by every instance of this activity and not tied to one screen.
	  */
	 public static Handler handler = new Handler()
	  {
			
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_MSG_DIALOG_TO_POP_UP:
					// A message whose obj is not a Dialog is dropped without error.
					if(msg.obj instanceof Dialog)
					{
						Dialog dialog = (Dialog) msg.obj;
						dialog.show();
					}
					break;
				}
			}
		};
}
