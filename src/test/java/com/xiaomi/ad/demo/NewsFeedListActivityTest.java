/*
 * Checks the news feed demo: reloading ads enables the show-list button, and showing the list uses
 * the ads and disables the button again. A second reload clears the adapter. In the 30-row list
 * the ads take every seventh row counted from 0, at 6, 13, 20 and 27.
 */
package com.xiaomi.ad.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.unity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedListActivityTest {
	@Test
	public void reloadLoadsAdsThenTheListSpreadsThemOverThirtyRows() {
		NewsFeedListActivity activity = Robolectric.buildActivity(NewsFeedListActivity.class).setup().get();
		View reload = activity.findViewById(R.id.reload_ads_button);
		View showList = activity.findViewById(R.id.show_list_button);
		ListView list = activity.findViewById(R.id.news_feed_list);
		// No ads are loaded yet, so the list can't be shown.
		assertFalse(showList.isEnabled());

		reload.performClick();
		assertTrue(showList.isEnabled());
		showList.performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertFalse(showList.isEnabled());
		ListAdapter adapter = list.getAdapter();
		assertEquals(30, adapter.getCount());
		List<String> ads = new ArrayList<String>();
		for (int row = 0; row < adapter.getCount(); row++) {
			// Every row is a TextView; the rows that are not ads read "News item".
			String text = ((TextView) adapter.getView(row, null, list)).getText().toString();
			if (!text.equals("News item"))
				ads.add(row + ": " + text);
		}
		assertEquals(List.of("6: Ad 0", "13: Ad 1", "20: Ad 2", "27: Ad 3"), ads);

		reload.performClick();
		// Reloading drops the old adapter until the list is shown again.
		assertNull(list.getAdapter());
		assertTrue(showList.isEnabled());
	}
}
