/*
 * Drives an ad-tracking client from three buttons. onCreate builds the W3iConnect client, inflates
 * the layout and wires the buttons. Two buttons report an app run or an action through that
 * client. The third builds and shows a CTADialog, which is kept in a field so onDestroy can
 * dismiss it.
 */
package com.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.unity.R;
import com.w3i.advertiser.W3iConnect;
import com.w3i.common.Log;
import com.w3i.offerwall.dialogs.custom.CTADialog;

public class AdvertiserTestActivity extends Activity
{
	
	 /**
	  * Built once in onCreate and used by both reporting buttons; it is null until then.
	  */
	 W3iConnect advertiser = null;
	    Button appWasRun = null;
	    Button actionTaken = null;
	    Button showDialog = null;
	    
		/**
		 * The application id that the app-run button reports on every click.
		 */
		int appId = 5010;
	    int actionId;
	    CTADialog dialog;


	    /** Called when the activity is first created. */
	    @Override
	    protected void onCreate(Bundle savedInstanceState)
	    {
	            super.onCreate(savedInstanceState);            
	            advertiser = new W3iConnect(this);

	            setContentView(R.layout.pelmeto_android_rateapp_dialog_layout);
	            
	            Log.enableLogging(true);   //Turns on logging to LogCat for debugging  
	            
	            appWasRun = (Button)findViewById(R.id.app_was_run_button);
	            actionTaken = (Button)findViewById(R.id.action_taken_button);
	            showDialog = (Button)findViewById(R.id.show_dialog_button);
	            
	            
	            // This is the usual AppWasRun() method, it takes the application id as a parameter
	            appWasRun.setOnClickListener(new View.OnClickListener()
	            {
	                    public void onClick(View v)
	                    {
	                    		Log.d("AppWasRun button clicked");
	                            advertiser.appWasRun(appId);
	                    }
	            });
	            
	            //This is the ActionTaken call, that takes the action id
	            actionTaken.setOnClickListener(new View.OnClickListener()
	            {
	                    public void onClick(View v)
	                    {
	                            advertiser.actionTaken(actionId);
	                    }
	            });
	            
	                                           
	            
	            //This shows the Custom Alert Dialog
	            showDialog.setOnClickListener(new View.OnClickListener()
	            {
	                    public void onClick(View v)
	                    {
	                    		
	                    		// Each click builds a new dialog and overwrites the field, so
	                    		// onDestroy can reach only the most recent one.
	                    		dialog = new CTADialog(AdvertiserTestActivity.this);
	                    	    dialog.setTitle("Custom Alert Dialog");

	                            dialog.show();
	                    }
	            });
	            
	    }
	    
	    @Override
	    protected void onDestroy()
	    {
	            super.onDestroy();
	                          
	            // Null until the dialog button is first clicked, so the check skips dismissing
	            // when no dialog was ever shown.
	            if (dialog != null)
	            	dialog.dismiss();
	    }

}
