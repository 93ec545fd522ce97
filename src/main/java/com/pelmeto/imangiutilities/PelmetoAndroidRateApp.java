package com.pelmeto.imangiutilities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import java.util.Date;

/**
 * Rate-this-app prompt. It counts events per app version in SharedPreferences and, once the
 * thresholds are met, offers rate, never ask again, or remind later.
 */
public class PelmetoAndroidRateApp {
	
	private final static String TAG = "PelmetoAndroidRateApp";
	
	public final static String RATE_BUTTON_DEFAULT_TEXT = "Yes, Rate It!";
	public final static String DECLINE_BUTTON_DEFAULT_TEXT = "Don't Ask Again";
	public final static String REMIND_BUTTON_DEFAULT_TEXT = "Remind Me Later";
	
	/**
	 * Each format takes the app package name as its only %s argument.
	 */
	public final static String GOOGLE_PLAY_MARKET_DEVICE_TARGET_URI = "market://details?id=%s";
	public final static String GOOGLE_PLAY_MARKET_WEB_TARGET_URI = "https://play.google.com/store/apps/details?id=%s";
	public final static String AMAZON_APP_STORE_DEVICE_TARGET_URI = "amzn://apps/android?p=%s";
	public final static String AMAZON_APP_STORE_WEB_TARGET_URI = "http://www.amazon.com/gp/mas/dl/android?p=%s";
	
	/**
	 * These strings are the keys already stored on devices. Changing any of them loses the saved
	 * stats.
	 */
	public class PelmetoRateAppPrefKeys
	{
		public final static String CURRENT_VERSION_INT 					= "PelmetoRateAppCurrentVersion"; 			// the app version that the remaining stats in the config file belong to
		public final static String FIRST_USE_DATE_LONG 					= "ImangeRateAppFirstUseDate"; 			// the date of the first event logged after adding version number to config file
		public final static String USE_COUNT_INT 						= "PelmetoRateAppUseCount"; 					// use count, reset together with the other stats
		public final static String EVENT_COUNT_INT 						= "PelmetoRateAppEventCount"; 				// count of events since the stats were reset or the user asked to be reminded later
		public final static String RATED_CURRENT_VERSION_BOOLEAN 		= "PelmetoRateAppRatedCurrentVersion"; 	// whether the user has rated app yes/no
		public final static String DECLINED_TO_RATE_BOOLEAN 			= "PelmetoRateAppDeclinedToRate"; 			// whether the user has hit the button saying never re-ask them again
		public final static String REMINDER_REQUEST_DATE_LONG 			= "PelmetoRateAppReminderRequestDate";		// the time the user last asked to be reminded later
	}
	
	// before we prompt again we need all of
	// 1. hours since first use (now - FIRST_USE_DATE_LONG [in msec]) >= HoursUntilPrompt
	// 2. EVENT_COUNT_INT >= EventsUntilPrompt
	// 3. hours since the last reminder request (now - REMINDER_REQUEST_DATE_LONG [in msec]) >= HoursUntilPrompt
	private int EventsUntilPrompt = 10;    // the default is 10
	/**
	 * Both values are replaced on every InternalAskForReview call, so these defaults only hold
	 * until the first one.
	 */
	private float HoursUntilPrompt = 10.0f;  // the default is 10 hours
	
	/**
	 * Created on first request and kept for the process. All prompt state lives in
	 * SharedPreferences, not in this object.
	 */
	private static PelmetoAndroidRateApp RateAppInstance = null;
	
	private PelmetoAndroidRateApp() {}
	
	static private void CreateSingletonIfNotExists()
	{
		if( RateAppInstance == null )
		{
			RateAppInstance = new PelmetoAndroidRateApp();
		}
	}
	
	/**
	 * Shows the prompt at once, without the event-count or time checks and without counting an
	 * event.
	 */
	static public void AskForReviewNow( final String inTitle, final String inMessage, final String inAppID, final boolean isAmazon )
	{
		Log.d( TAG , "AskForReviewNow Entry!!! Preparing for runOnUiThread");
		CreateSingletonIfNotExists();
		if( RateAppInstance != null )
		{
	        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
	 	       public void run() {
	 	    	   RateAppInstance.InternalAskForReviewNow( inTitle, inMessage, isAmazon );
	 	       }
	 	  });
		}
	}
	
	/**
	 * Counts one event and shows the prompt only if all thresholds are met. inCheckCount and
	 * inHoursBetween become the new thresholds.
	 */
	static public void AskForReview( final String inTitle, final String inMessage, final String inAppID,
									 final boolean isAmazon, int inCheckCount, int inHoursBetween )
	{
		Log.d( TAG , "AskForReview Entry!!! Preparing for runOnUiThread");
		CreateSingletonIfNotExists();
		if( RateAppInstance != null )
		{
	        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
	 	       public void run() {
	 	    	   RateAppInstance.InternalAskForReview( inTitle, inMessage, isAmazon,
	 	    			   								inCheckCount, inHoursBetween );
	 	       }
	 	  });
		}
	}
	
	// shows dialog
	protected void InternalAskForReviewNow( final String inTitle, final String inMessage, final boolean isAmazon )
	{
		Log.d( TAG , "InternalAskForReviewNow Entry!!!");
		InternalOpenReviewDialogCustomLayout(inTitle, inMessage, isAmazon);
	}
	
	protected void InternalOpenReviewDialogCustomLayout( final String inTitle, final String inMessage, final boolean isAmazon )
	{
		Log.d( TAG , "InternalOpenReviewDialogCustomLayout ++++++++ RATE APP");

		AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
		// Not cancelable, so the user has to pick one of the three buttons to close the dialog.
		builder.setCancelable( false );
		LayoutInflater inflater = UnityPlayer.currentActivity.getLayoutInflater();
		// The layout must contain the title, message and three button ids looked up below. A
		// missing id returns null and fails at setText.
		View dialogLayout = inflater.inflate( R.layout.pelmeto_android_rateapp_dialog_layout, null );
		
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside( false );
		dialog.setView( dialogLayout );
		
		TextView titleText = (TextView)dialogLayout.findViewById( R.id.id_rateapp_dialog_textview_title );
		titleText.setText(inTitle);
		
		TextView messageText = (TextView)dialogLayout.findViewById( R.id.id_rateapp_dialog_textview_message );
		messageText.setText(inMessage);
		
		Button rateBtn = (Button)dialogLayout.findViewById( R.id.id_rateapp_dialog_button_positive  );
		rateBtn.setText( RATE_BUTTON_DEFAULT_TEXT );
		rateBtn.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d( TAG, "++++++++ RATE APP");
				RateNow( isAmazon );
				dialog.dismiss();
			}
		} );
		
		Button doNotRateBtn = (Button)dialogLayout.findViewById( R.id.id_rateapp_dialog_button_negative );
		doNotRateBtn.setText( DECLINE_BUTTON_DEFAULT_TEXT );
		doNotRateBtn.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d( TAG, "--------- DO NOT RATE APP");
				NeverRemind();
				dialog.dismiss();
			}
		});
		
		Button remindLaterBtn = (Button)dialogLayout.findViewById( R.id.id_rateapp_dialog_button_neutral );
		remindLaterBtn.setText( REMIND_BUTTON_DEFAULT_TEXT );
		remindLaterBtn.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d( TAG, "========== RATE APP REMIND LATER");
				RemindReview();
				dialog.dismiss();
			}
		});
		
        builder.setOnCancelListener( new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				Log.d( TAG, "========== BACK BUTTON PRESS - RATE APP REMIND LATER");
				RemindReview();
				dialog.dismiss();
			}
		} );
		
		dialog.show();
	}
	
	/**
	 * Same three outcomes as the custom layout, but using the built-in alert buttons.
	 */
	protected void InternalOpenReviewDialog( final String inTitle, final String inMessage, final boolean isAmazon )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
		builder.setTitle(inTitle);
		builder.setMessage(inMessage);
		builder.setPositiveButton( RATE_BUTTON_DEFAULT_TEXT , new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.d( TAG, "++++++++ RATE APP");
				RateNow( isAmazon );
			}
		} );
		builder.setNegativeButton( DECLINE_BUTTON_DEFAULT_TEXT , new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.d( TAG, "--------- DO NOT RATE APP");
				NeverRemind();
			}
		} );
		builder.setNeutralButton( REMIND_BUTTON_DEFAULT_TEXT , new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.d( TAG, "========== RATE APP REMIND LATER");
				RemindReview();
			}
		} );
		builder.setCancelable( false );

		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside( false );
		dialog.show();
	}

	
	// if its time to ask, asks
	protected void InternalAskForReview( String inTitleText, String inMessageText, boolean isAmazon,
										 int inCheckCount, int inHoursBetween )
	{
		Log.d( TAG , "InternalAskForReview Entry!!!");
		EventsUntilPrompt = inCheckCount;
		HoursUntilPrompt = inHoursBetween;

		// add another use to the count
		 IncrementEventCount();

		// did the user already rate or say "don't ask me again"?
		if(!DidRate() && !DidDecline() )
		{
			// they haven't declined, is it time to ask?
			if( ShouldShow() )
			{
				InternalAskForReviewNow( inTitleText, inMessageText, isAmazon );
			}
		}

	}
	
	
	/**
	 * True only when the hours since first use, the event count, and the hours since the last
	 * reminder request all reach their thresholds.
	 */
	protected boolean ShouldShow()
	{
		boolean returnVal = false;
		
		SharedPreferences prefs = PelmetoUtilitiesHelper.GetSharedPreferences();
		
		// get the date of the first launch, which is the time that we
		// started tracking this version number
		Date dateOfFirstLaunch = new Date(prefs.getLong( PelmetoRateAppPrefKeys.FIRST_USE_DATE_LONG, 0 ));
		long timeMillisSinceFirst =  System.currentTimeMillis() - dateOfFirstLaunch.getTime();
		// The arithmetic is done in double before the cast, so fractional hours are kept. Example:
		// 10 hours is 3600 × 10 × 1000 = 36,000,000 ms.
		long timeMillisUntilRate = (long)( 3600.0 * HoursUntilPrompt * 1000.0 );
		if( timeMillisSinceFirst >= timeMillisUntilRate )
		{
			// enough time since first use has passed, now check the event count
			// and the time since the last reminder request
			
			int eventCount = prefs.getInt( PelmetoRateAppPrefKeys.EVENT_COUNT_INT, 0 );
			
			if( eventCount >=  EventsUntilPrompt )
			{
				// A stored 0 means no reminder was ever requested. The elapsed time is then the
				// full epoch time, which passes any threshold.
				Date reminderRequestDate = new Date( prefs.getLong( PelmetoRateAppPrefKeys.REMINDER_REQUEST_DATE_LONG, 0 ) );
				long timeMillisSinceRem =  System.currentTimeMillis() - reminderRequestDate.getTime();
				long timeMillisUntilReminder = (long)( 3600.0 * HoursUntilPrompt * 1000.0 );
				if( timeMillisSinceRem >= timeMillisUntilReminder )
				{
					returnVal = true;  // yes we should show
				}
			}
		}
		
		
		return returnVal;
	}
	
	protected String BuildDeviceMarketUriString( boolean isAmazon )
	{
		String packageName = PelmetoUtilitiesHelper.GetAppPackageName();
		String returnVal = "";
		if( isAmazon )
		{
			returnVal = String.format( AMAZON_APP_STORE_DEVICE_TARGET_URI, packageName );
		}
		else
		{
			returnVal = String.format( GOOGLE_PLAY_MARKET_DEVICE_TARGET_URI, packageName );
		}
		return returnVal;
	}
	
	protected String BuildWebMarketUrlString( boolean isAmazon )
	{
		String packageName = PelmetoUtilitiesHelper.GetAppPackageName();
		String returnVal = "";
		if( isAmazon )
		{
			returnVal = String.format( AMAZON_APP_STORE_WEB_TARGET_URI, packageName );
		}
		else
		{
			returnVal = String.format( GOOGLE_PLAY_MARKET_WEB_TARGET_URI, packageName );
		}
		return returnVal;
	}
	
	protected void RateNow( boolean isAmazon )
	{
		// open the device market if some activity handles its Uri,
		// otherwise fall back to the web version of the market page
		
		String packageName = PelmetoUtilitiesHelper.GetAppPackageName();
		
		Log.d( TAG, "RateNow Entry for package:" + packageName + " isAmazon:" + isAmazon );
		
		String deviceMarketUriString = BuildDeviceMarketUriString( isAmazon );
		Intent rateIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( deviceMarketUriString ) );
		
		// check if the device can handle the device market Uri
        if (UnityPlayer.currentActivity.getPackageManager().queryIntentActivities(rateIntent, 0).size() > 0)
        {
        	// good, that intent exists, it'll work
		 	Log.d( TAG, "RateNow Launching intent for device market" );
			UnityPlayer.currentActivity.startActivity( rateIntent );
        }
        else
        {
        	Log.d( TAG, "No support for device market Uri, defaulting to web market" );
			// if the device doesn't have an appropriate market intent, default to the web
			// market URL
        	
        	String webMarketURL = BuildWebMarketUrlString( isAmazon );
        	
        	Log.d( TAG, "Built web market URL:" + webMarketURL );
        	
        	if( webMarketURL != null && webMarketURL.length() > 0 )
        	{
				Log.d( TAG, "Opening webpage for market url:" + webMarketURL );
				PelmetoAndroidWebView.ShowWebPage(  webMarketURL, true );
        	}
        	else
        	{
        		Log.d( TAG, "No valid web market URL was built, cannot show rate page" );
        	}
        }

		// treat the user as having rated, even if the market page could not be opened
		SetRatedApp();
	}
	
	// increment the event count for this version of the app
	protected void IncrementEventCount( )
	{
		// Stats are tied to one version code. A different code means an update, which triggers a
		// full reset.
		int versionCode = PelmetoUtilitiesHelper.GetAppVersionCode();

		SharedPreferences prefs = PelmetoUtilitiesHelper.GetSharedPreferences();
		
		// Zero means "not tracked yet". It is both the default and the fallback after a type
		// mismatch.
		int trackingVersion = 0;
		// the version may have been saved as a long instead of an int;
		// treat that as not set so it is re-saved as an int without crashing
		try
		{
			trackingVersion = prefs.getInt( PelmetoRateAppPrefKeys.CURRENT_VERSION_INT, 0 );
		}
		catch( ClassCastException ex )
		{
			Log.w(TAG,"exception when reading current version int, probably caused by earlier bug, we handled it");
			trackingVersion = 0;
		}
		
		// if this data structure hasn't been initialized write it with the current version
		// now, the first launch date is set below
		if( trackingVersion == 0 )
		{
			trackingVersion = versionCode;
			SharedPreferences.Editor prefEditor = prefs.edit();
			prefEditor.putInt( PelmetoRateAppPrefKeys.CURRENT_VERSION_INT, versionCode );
			prefEditor.commit();
		}
		
		Log.d( TAG, "Tracking version:" + trackingVersion );

		// current versions must match, otherwise - we need to be re-prompted if we update
		if(trackingVersion == versionCode )
		{
			// if we have never logged a first launch time, use right now to cause the system to kick in
			// this prevents a ratings prompt from being shown in the 1st launch condition
			Date firstLaunchDate = new Date(prefs.getLong( PelmetoRateAppPrefKeys.FIRST_USE_DATE_LONG, 0 ));
			if(firstLaunchDate.getTime() == 0 )
			{
				// record the first launch date
				firstLaunchDate.setTime(System.currentTimeMillis());
				
				SharedPreferences.Editor prefEditor = prefs.edit();
				prefEditor.putLong( PelmetoRateAppPrefKeys.FIRST_USE_DATE_LONG, firstLaunchDate.getTime() );
				prefEditor.commit();
			}
		}
		else
		{
			// reset the stats, the version number does not match; add the new version to the file
			// and set the count to 0, henceforth when this routine is called it'll be in the second
			// if that checks that the version in the pref file matches
			ResetStats();
		}
		
		// update the event count
		int eventCount  = prefs.getInt( PelmetoRateAppPrefKeys.EVENT_COUNT_INT, 0 );
		// This runs after a reset too, so a freshly updated version starts at 1 event.
		++eventCount ;
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putInt( PelmetoRateAppPrefKeys.EVENT_COUNT_INT, eventCount );
		prefEditor.commit();
		
		Log.d( TAG, "PelmetoRateApp event count:" + eventCount );
	}
	
	/**
	 * Clears every stat, including the rated and declined flags, so a new version can prompt again
	 * even after "Don't Ask Again". The new version is stored too, so the next IncrementEventCount
	 * takes the matching branch.
	 */
	protected void ResetStats( )
	{
		int packageVersionCode = PelmetoUtilitiesHelper.GetAppVersionCode();

		SharedPreferences prefs = PelmetoUtilitiesHelper.GetSharedPreferences();
		
		SharedPreferences.Editor prefEditor = prefs.edit();

		// flush old version history, including the first use date
		prefEditor.putInt( PelmetoRateAppPrefKeys.CURRENT_VERSION_INT, packageVersionCode );
		// 0 is the unset marker. The next IncrementEventCount call in the matching branch records
		// the current time here.
		prefEditor.putLong( PelmetoRateAppPrefKeys.FIRST_USE_DATE_LONG, 0 );
		prefEditor.putInt( PelmetoRateAppPrefKeys.USE_COUNT_INT, 0 );
		prefEditor.putInt( PelmetoRateAppPrefKeys.EVENT_COUNT_INT, 0 );

		// new version, reset these flags
		prefEditor.putBoolean( PelmetoRateAppPrefKeys.RATED_CURRENT_VERSION_BOOLEAN, false );
		prefEditor.putBoolean( PelmetoRateAppPrefKeys.DECLINED_TO_RATE_BOOLEAN, false );
		prefEditor.putLong( PelmetoRateAppPrefKeys.REMINDER_REQUEST_DATE_LONG, 0 );

		prefEditor.commit();
	}
	
	/**
	 * Restarts both waits: HoursUntilPrompt counted from now, and EventsUntilPrompt counted from
	 * zero.
	 */
	void RemindReview() {
		// they ask us to do this, whenever it's time ask them again
		
		SharedPreferences prefs = PelmetoUtilitiesHelper.GetSharedPreferences();
		SharedPreferences.Editor prefEditor = ( prefs.edit());
		prefEditor.putLong( PelmetoRateAppPrefKeys.REMINDER_REQUEST_DATE_LONG, System.currentTimeMillis() );
		// then reset the event count, which has been incremented to make the dialog appear, for this version
		// from this point forward ask that event count N more events happen before showing the dialogue again
		prefEditor.putInt( PelmetoRateAppPrefKeys.EVENT_COUNT_INT, 0 );
		prefEditor.commit();
	}
	
	// user says he doesn't want to rate the app, okay, fine
	void NeverRemind() {
		SharedPreferences prefs = PelmetoUtilitiesHelper.GetSharedPreferences();
		SharedPreferences.Editor prefEditor = ( prefs.edit());

		// Holds only for the current version, because ResetStats clears it on update.
		prefEditor.putBoolean( PelmetoRateAppPrefKeys.DECLINED_TO_RATE_BOOLEAN, true );
		prefEditor.commit();
	}
	
	/**
	 * Per version like the decline flag. An update clears it and prompting resumes.
	 */
	void SetRatedApp() {
		SharedPreferences prefs = PelmetoUtilitiesHelper.GetSharedPreferences();
		SharedPreferences.Editor prefEditor = ( prefs.edit());

		prefEditor.putBoolean( PelmetoRateAppPrefKeys.RATED_CURRENT_VERSION_BOOLEAN, true );
		prefEditor.commit();
	}
	
	boolean DidDecline()
	{
		SharedPreferences prefs = PelmetoUtilitiesHelper.GetSharedPreferences();
		return prefs.getBoolean( PelmetoRateAppPrefKeys.DECLINED_TO_RATE_BOOLEAN, false  );
	}
	boolean DidRate()
	{
		SharedPreferences prefs = PelmetoUtilitiesHelper.GetSharedPreferences();
		return prefs.getBoolean( PelmetoRateAppPrefKeys.RATED_CURRENT_VERSION_BOOLEAN, false  );
	}
	
}
