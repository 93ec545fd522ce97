/* Stand-in for the Mimo ad SDK's ad worker (not served). */
package com.miui.zeus.mimo.sdk.ad;

import android.view.View;

public interface IAdWorker {
	void load(String inPositionId, int inCount);
	View updateAdView(View inConvertView, int inIndex);
	void recycle();
}
