/*
 * Stand-in for the Mimo ad SDK (an ad service, not served). Its worker makes the asked number of placeholder
 * ads at once and reports them loaded; each ad's view is a plain text "Ad N".
 */
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

import java.util.ArrayList;
import java.util.List;

public class AdWorkerFactory {
	public static IAdWorker getAdWorker(Context inContext, ViewGroup inContainer, MimoAdListener inListener, AdType inType) {
		return new PlaceholderAdWorker(inContext, inListener);
	}

	private static class PlaceholderAdWorker implements IAdWorker {
		private final Context mContext;
		private final MimoAdListener mListener;
		private final List<String> mAds = new ArrayList<String>();

		PlaceholderAdWorker(Context inContext, MimoAdListener inListener) {
			mContext = inContext;
			mListener = inListener;
		}

		public void load(String inPositionId, int inCount) {
			mAds.clear();
			for (int i = 0; i < inCount; i++)
				mAds.add("Ad " + i);
			mListener.onAdLoaded(inCount);
		}

		public View updateAdView(View inConvertView, int inIndex) {
			TextView view = (inConvertView != null && inConvertView.getTag() == this)
					? (TextView) inConvertView : new TextView(mContext);
			view.setTag(this);
			view.setPadding(32, 32, 32, 32);
			view.setBackgroundColor(Color.rgb(255, 224, 130));
			view.setTextColor(Color.BLACK);
			view.setText(mAds.get(inIndex));
			return view;
		}

		public void recycle() {
			mAds.clear();
		}
	}
}
