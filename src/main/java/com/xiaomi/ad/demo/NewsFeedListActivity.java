/*
 * Shows a fixed-length list with native news-feed ads spread through it. The reload button clears
 * the list, recycles any old ad worker and builds a new one that asks for up to four ads. When the
 * ads load, the listener records how many came back and enables the show-list button. That button
 * then attaches the adapter, which decides from the ad count which rows are ads. Ad rows are drawn
 * by the worker; every other row is a plain inflated item. finish detaches the adapter and
 * recycles the worker.
 */
package com.xiaomi.ad.demo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;
import com.xiaomi.ad.mimo.demo.R;

public class NewsFeedListActivity extends Activity {

    public static final String TAG = "List-StandardNewsFeed";
    private static final String POSITION_ID = "YOUR_POSITION_ID";
    /**
     * Upper bound on the ads requested per load; the loaded count in mRealAds may be lower.
     */
    private static final int maxAdSize = 4;
    private static final int maxItemsSize = 30;
    /**
     * Loaded ad count reported by onAdLoaded; isAdPosition divides by it to space the ads.
     */
    private int mRealAds = 0;

    private ListView mListView;
    private LayoutInflater mInflater;
    private IAdWorker mWorker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standard_news_feed_list_layout);
        mListView = (ListView) findViewById(R.id.news_feed_list);
        mInflater = LayoutInflater.from(this);
        findViewById(R.id.reload_ads_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detaching the adapter first keeps the list from drawing ad rows while the old
                // worker is recycled.
                mListView.setAdapter(null);
                recycle();
                prepareAd();
            }
        });

        findViewById(R.id.show_list_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListView.setAdapter(new MyListAdapter());
                mListView.setVisibility(View.VISIBLE);
                findViewById(R.id.show_list_button).setEnabled(false);
            }
        });

    }

    private void prepareAd() {
        try {
            // The worker reports back through this listener; only onAdLoaded acts, and the other
            // callbacks are left empty.
            mWorker = AdWorkerFactory.getAdWorker(getApplicationContext(), null, new MimoAdListener() {
                @Override
                public void onAdLoaded(int i) {
                    Log.e(TAG,"onAdLoaded num : " + i);
                    // Stored before the button is enabled, so the adapter built on the next click
                    // sees the new count.
                    mRealAds = i;
                    findViewById(R.id.show_list_button).setEnabled(true);
                }
                @Override
                public void onAdPresent() {

                }
                @Override
                public void onAdClick() {

                }
                @Override
                public void onAdDismissed() {

                }
                @Override
                public void onAdFailed(String s) {

                }

                @Override
                public void onStimulateSuccess() {
                }
            }, AdType.AD_STANDARD_NEWSFEED);

            // Asks for maxAdSize ads for the placement; the result arrives in onAdLoaded.
            mWorker.load(POSITION_ID, maxAdSize);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Also reached when no ad was ever prepared: mWorker is then null, and recycle swallows
        // the resulting exception.
        try {
            mListView.setAdapter(null);
            recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Catches and ignores every exception, so calling it with no worker or twice is harmless here.
     */
    private void recycle() {
        try {
            mWorker.recycle();
        } catch (Exception e) {

        }
    }

    class MyListAdapter extends BaseAdapter {

        static final int TYPE_AD = 0;
        static final int TYPE_NORMAL_ITEM = 1;

        @Override
        public int getCount() {
            // Fixed row count; ad rows take positions out of these 30 rather than being added on
            // top.
            return maxItemsSize;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Ads are spread evenly over the list, one every (maxItemsSize / mRealAds) items
        private boolean isAdPosition(int position) {
            // With 4 ads, num is 30/4 = 7, so positions 6, 13, 20 and 27 are ads. With 3 ads, num
            // is 10, which gives positions 9, 19 and 29.
            int num = maxItemsSize / mRealAds;
            return ((position+1) % num == 0 && position != 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (isAdPosition(position)) {
                return TYPE_AD;
            }
            return TYPE_NORMAL_ITEM;

        }

        @Override
        public int getViewTypeCount() {
            // Two types let ListView recycle ad views and plain item views separately.
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View retView = null;
            try {
                if (isAdPosition(position)) {
                    int num = maxItemsSize / mRealAds;
                    // position/num turns the row into an ad index: with num 7, rows 6, 13, 20 and
                    // 27 map to ads 0 to 3.
                    retView = mWorker.updateAdView(convertView, position/num);
                } else {
                    // A recycled view is reused because getItemViewType keeps ad views out of this
                    // branch.
                    if (convertView == null) {
                        convertView = mInflater.inflate(R.layout.list_item_layout, null);
                    }
                    retView = convertView;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the worker throws, the exception is printed and null is returned for that row.
            return retView;
        }
    }
}
