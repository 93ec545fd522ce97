/* Stand-in for the Mimo ad SDK's listener (not served). */
package com.miui.zeus.mimo.sdk.listener;

public interface MimoAdListener {
	void onAdLoaded(int inCount);
	void onAdPresent();
	void onAdClick();
	void onAdDismissed();
	void onAdFailed(String inMessage);
	void onStimulateSuccess();
}
