/*
 * Opens a URL in a new WebView shown as a full-screen, title-less dialog over Unity's current
 * activity. ShowWebPage can be called from any thread and hands the work to InternalShowWebPage on
 * the UI thread.
 */
package com.pelmeto.imangiutilities;

import android.app.Dialog;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unity3d.player.UnityPlayer;

/**
 * Shows a web page in a full-screen WebView over the Unity activity; back closes it.
 */
public class PelmetoAndroidWebView {
	
	static public void ShowWebPage( final String inURL, final boolean inAnimated )
	{
		Log.d( "PelmetoAndroidWebView" , "ShowWebPage Entry!!! Preparing for runOnUiThread");
		// Views must be made on the UI thread; from another thread this only queues the runnable,
		// so the page appears after the method returns.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
		       public void run() {
		    	   InternalShowWebPage( inURL, inAnimated );
		       }
		  });
	}
	
	protected static void InternalShowWebPage( final String inURL, final boolean inAnimated )
	{
		Log.d( "PelmetoAndroidWebView" , "InternalShowWebPage: " + inURL );
		WebView webView = new WebView( UnityPlayer.currentActivity );
		// keep the page's own links and redirects inside this view
		webView.setWebViewClient( new WebViewClient() );
		webView.loadUrl( inURL );
		
		Dialog dialog = new Dialog( UnityPlayer.currentActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen );
		dialog.setContentView( webView );
		dialog.show();
	}
}
