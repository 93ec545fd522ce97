/*
 * Shows one spinner progress dialog over the Unity activity and dismisses it, and both can be
 * called from any thread. The public methods post the work to the UI thread with runOnUiThread,
 * and the Internal methods run there. The static field holds the dialog those methods create, so a
 * second show replaces the first dialog instead of stacking on it.
 */
package com.pelmeto.imangiutilities;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

public class PelmetoAndroidActivityView {
	
	/**
	 * Holds the dialog from the last show, or null after a dismiss. Only the Internal methods set
	 * or clear it.
	 */
	private static ProgressDialog CurrentProgressDialog = null;
	
	static public void ShowActivityProgressDialog( final String inTitle, final String inMessage, final float inBackgroundAlpha, final boolean inAnimated, final boolean inCancelable )
	{
		Log.d( "PelmetoAndroidActivityView" , "ShowActivityProgressDialog Entry!!! Preparing for runOnUiThread");
		
		// Dialogs must be built on the UI thread, so the call is posted there. It returns before
		// the dialog appears.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
		       public void run() {
		    	   InternalShowActivityProgressDialog( inTitle, inMessage, inBackgroundAlpha, inAnimated, inCancelable );
		       }
		  });
	}

	static public void DismissActivityView( final boolean inAnimated )
	{
		Log.d( "PelmetoAndroidActivityView" , "Calling DismissActivityView on Ui thread");
		UnityPlayer.currentActivity.runOnUiThread( new Runnable() {
		       public void run() {
		    	   InternalDismissActivityView( inAnimated );
		       }
		});
	}
	
	
	protected static void InternalShowActivityProgressDialog( final String inTitle, final String inMessage, final float inBackgroundAlpha, final boolean inAnimated, final boolean inCancelable )
	{
		Log.d( "PelmetoAndroidActivityView" , "InternalShowActivityProgressDialog Entry!!" );
		
		// Dismissing the old dialog first keeps at most one spinner visible. It also stops the
		// field from dropping its hold on a dialog that is still shown.
		if( CurrentProgressDialog != null )
		{
			CurrentProgressDialog.dismiss();
			CurrentProgressDialog = null;
			Log.d( "PelmetoAndroidActivityView" , "Dismissed Dialog!!");
		}
		
		// The dialog is indeterminate, and the caller decides whether the back key can cancel it.
		CurrentProgressDialog = ProgressDialog.show( UnityPlayer.currentActivity, inTitle, inMessage, true, inCancelable);
		CurrentProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// A touch outside the dialog never closes it, even when inCancelable is true.
		CurrentProgressDialog.setCanceledOnTouchOutside( false );
		
		// The alpha only switches dimming on or off. Zero or a negative value removes the dim, and
		// any positive value (0.3 or 1.0 alike) dims the same amount.
		if( inBackgroundAlpha <= 0.0f )
		{
			CurrentProgressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		else
		{
			CurrentProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		
		CurrentProgressDialog.show();
	}
	
	protected static void InternalDismissActivityView( final boolean inAnimated )
	{
		Log.d( "PelmetoAndroidActivityView" , "InternalDismissActivityView Entry!!" );

		// With no dialog shown, the call does nothing, so repeated dismisses are harmless.
		if( CurrentProgressDialog != null )
		{
			CurrentProgressDialog.dismiss();
			CurrentProgressDialog = null;
			Log.d( "PelmetoAndroidActivityView" , "Dismissed Dialog!!");
		}
	}
	
}
