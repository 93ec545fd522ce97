/* Stand-in for Flurry's ad listener (not served): the callbacks that UnityFlurryBridge implements. */
package com.flurry.android;

public interface FlurryAdListener {
	boolean shouldDisplayAd(String inAdSpace, FlurryAdType inType);
	void onAdClosed(String inAdSpace);
	void onApplicationExit(String inAdSpace);
	void onRendered(String inAdSpace);
	void onRenderFailed(String inAdSpace);
	void spaceDidReceiveAd(String inAdSpace);
	void spaceDidFailToReceiveAd(String inAdSpace);
	void onAdClicked(String inAdSpace);
	void onAdOpened(String inAdSpace);
	void onVideoCompleted(String inAdSpace);
}
