/*
 * Shows a native alert for Unity and reports which button was chosen. ShowAlert posts to the UI
 * thread. There, InternalShowAlert unpacks the packed label string with the helper and maps up to
 * three labels onto Android's positive, negative and neutral buttons. Each button listener, and
 * the cancel listener, sends Unity's "PelmetoOSAlertManager" object a DismissAlert message built
 * by BuildButtonResultStr. Nothing is kept between calls, so each call creates an independent
 * dialog.
 */
package com.pelmeto.imangiutilities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.pelmeto.plugincore.PelmetoPluginHelper;
import com.unity3d.player.UnityPlayer;

import java.util.List;

public class PelmetoAndroidAlert {
	
	/**
	 * Encodes the list index and the label as one argument string through the same helper that
	 * unpacks the button labels.
	 */
	protected static String BuildButtonResultStr( int inIndex, String inString )
	{
		return PelmetoPluginHelper.StringFromArgs( Integer.toString(inIndex), inString );
	}
	
	static public void ShowAlert( final String inTitle, final String inMessage, final String inButtonsString )
	{
		Log.d( "PelmetoAndroidAlert" , "ShowAlert Entry!!! Preparing for runOnUiThread");
		
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
		       public void run() {
		    	   InternalShowAlert( inTitle, inMessage, inButtonsString );
		       }
		  });
	}
	
	protected static void InternalShowAlert( final String inTitle, final String inMessage, final String inButtonsString )
	{
		Log.d( "PelmetoAndroidAlert" , "InternalShowAlert Entry!!!");
		List<String> buttonStringsList = PelmetoPluginHelper.ArrayListFromString(inButtonsString);
		Log.d( "PelmetoAndroidAlert" , "buttonStringsList size is:" + buttonStringsList.size());
		// Records whether the list was empty before the "OK" padding. The neutral and cancel
		// reports then send an empty label instead of "OK".
		boolean insertedOkButton = (buttonStringsList.size() == 0 );
		if( buttonStringsList.size() == 0 )
		{
			Log.d( "PelmetoAndroidAlert" , "Adding OK element");
			buttonStringsList.add(0, "OK" );
		}
		
		// map at most 3 of the list entries onto the dialog buttons
		final int btnIndices[] = { -1, -1, -1 };  // Android buttons: positive(+), negative(-), neutral(0)
		// After padding the list always has at least one entry, so the neutral slot is always
		// valid. For example, one label goes on neutral. Labels A,B go to positive A (0) and
		// neutral B (1). Labels A,B,C,D go to positive A (0), negative B (1) and neutral D (3),
		// and C gets no button.
		btnIndices[2] = buttonStringsList.size()-1;  // the last entry goes on the neutral button
		if(buttonStringsList.size() == 1 )
		{
			btnIndices[2] = 0;
		}
		else if( buttonStringsList.size() == 2 )
		{
			btnIndices[0] = 0;
			btnIndices[2] = 1;
		}
		else if( buttonStringsList.size() >= 3  )
		{
			btnIndices[0] = 0;
			btnIndices[1] = 1;
			btnIndices[2] = buttonStringsList.size()-1;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity );
		builder.setTitle(inTitle);
		builder.setMessage(inMessage);
		
		// A slot left at -1 gets no button.
		if( btnIndices[0] >= 0 )
		{
			final int finalPositiveButtonIdx = btnIndices[0];
			final String finalPositiveBtnText = buttonStringsList.get( btnIndices[0] );
			builder.setPositiveButton( finalPositiveBtnText , new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Notify Unity which button was pressed
					String toUnityStr = BuildButtonResultStr(finalPositiveButtonIdx,finalPositiveBtnText);
					Log.d( "PelmetoAndroidAlert" , "Positive - " + which + " - Sending string to unity:" + toUnityStr);
					// Sends the position in the caller's list, not Android's "which" constant.
					// Unity can therefore match it to the label it passed in.
					UnityPlayer.UnitySendMessage(	"PelmetoOSAlertManager", "DismissAlert", toUnityStr );
				}
			} );
		}
		if( btnIndices[1] >= 0 )
		{
			final int finalNegativeButtonIdx = btnIndices[1];
			final String finalNegativeBtnText = buttonStringsList.get( btnIndices[1] );
			builder.setNegativeButton( finalNegativeBtnText , new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Notify Unity which button was pressed
					String toUnityStr = BuildButtonResultStr(finalNegativeButtonIdx,finalNegativeBtnText);
					Log.d( "PelmetoAndroidAlert" , "Negative - " + which + " - Sending string to unity:" + toUnityStr);
					UnityPlayer.UnitySendMessage(	"PelmetoOSAlertManager", "DismissAlert", toUnityStr );
				}
			} );
			
		}
		if( btnIndices[2] >= 0 )
		{
			final int finalNeutralButtonIdx = btnIndices[2];
			final String finalNeutralBtnText = buttonStringsList.get( btnIndices[2] );
			
			// if we inserted an 'OK' element, we need to pass empty string to Unity
			final String returnText = (insertedOkButton) ? "" : finalNeutralBtnText;
			builder.setNeutralButton( finalNeutralBtnText , new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Notify Unity which button was pressed
					String toUnityStr = BuildButtonResultStr( finalNeutralButtonIdx, returnText);
					Log.d( "PelmetoAndroidAlert" , "Neutral - " + which + " - Sending string to unity:" + toUnityStr);
					UnityPlayer.UnitySendMessage(	"PelmetoOSAlertManager", "DismissAlert", toUnityStr );
				}
			} );
		}
		
		
		// Notify Unity that the dialog is being cancelled
		final int finalNeutralButtonIdx = btnIndices[2];
		// Repeats the neutral lookup because the cancel listener needs its own final copies. The
		// index is valid here for the same reason as the neutral slot above.
		final String finalNeutralBtnText = buttonStringsList.get( btnIndices[2] );
		
		// if we inserted an 'OK' element, we need to pass empty string to Unity
		final String returnText = (insertedOkButton) ? "" : finalNeutralBtnText;
		// A Builder dialog is cancelable by default, so the back key fires this listener.
		builder.setOnCancelListener( new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				// a cancel is reported as the neutral button
				String toUnityStr = BuildButtonResultStr( finalNeutralButtonIdx, returnText);
				Log.d( "PelmetoAndroidAlert" , "CANCEL DIALOG Sending string to unity:" + toUnityStr);
				UnityPlayer.UnitySendMessage(	"PelmetoOSAlertManager", "DismissAlert", toUnityStr );
	
			}
		});
		
		AlertDialog newDialog = builder.create();
		Log.d( "PelmetoAndroidAlert" , "ShowAlert Showing new dialog!!!");
		// Showing returns at once, and the choice reaches Unity later through DismissAlert.
		newDialog.show();
	}
	
}
