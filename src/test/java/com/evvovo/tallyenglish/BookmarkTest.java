/*
 * Bookmarks two pages through the real toolbar action, then checks that BookmarkActivity lists
 * their titles in press order and opens the matching link in Key. Robolectric gives each test a
 * fresh application, so the empty test sees no stored bookmarks.
 */
package com.evvovo.tallyenglish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

	/**
	 * The title is read after the press, as the screen stored it beside the URL.
	 */
	private static String bookmark(Class<? extends Activity> screen) {
		Activity page = Robolectric.setupActivity(screen);
		PageTest.pressBookmark(page);
		return ((WebView) page.findViewById(R.id.webView)).getTitle();
	}

	@Test
	public void listShowsTheSavedTitlesAndOpensTheChosenPageInKey() {
		String firstTitle = bookmark(Chapter1.class);
		String secondTitle = bookmark(Example4.class);

		BookmarkActivity bookmarks = Robolectric.setupActivity(BookmarkActivity.class);
		ListView list = bookmarks.findViewById(R.id.bookmark_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(firstTitle, list.getAdapter().getItem(0));
		assertEquals(secondTitle, list.getAdapter().getItem(1));

		// Position 1 is the Example4 entry, so its link, not Chapter1's, must be the one sent.
		shadowOf(list).performItemClick(1);
		Intent opened = shadowOf(bookmarks).getNextStartedActivity();
		assertEquals(Key.class.getName(), opened.getComponent().getClassName());
		assertEquals("file:///android_asset/examples/example4.html", opened.getStringExtra("url"));
	}

	@Test
	public void listIsEmptyWithNothingSaved() {
		BookmarkActivity bookmarks = Robolectric.setupActivity(BookmarkActivity.class);
		assertEquals(0, ((ListView) bookmarks.findViewById(R.id.bookmark_list)).getAdapter().getCount());
	}
}
