/*
 * Drives the page screens, Key with its Chapter and Part subclasses and Example1 to Example6,
 * through Robolectric's WebView shadow. The screen's WebViewClient is called by hand where a real
 * WebView would call it on a tap, load or error, and loads and history are read back from the
 * shadow. Bookmark checks press the toolbar action, then read the snackbar text and the parallel
 * JSON lists stored under "links" and "title"; BookmarkTest reuses pressBookmark.
 */
package com.evvovo.tallyenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PageTest {
	private static final String ASSETS = "file:///android_asset/";
	/** Key and Example1 to Example3 each hold their own copy of the page screen's code. */
	private static final List<Class<? extends Activity>> PAGE_SCREENS =
			List.of(Key.class, Example1.class, Example2.class, Example3.class);

	private static Activity start(Class<? extends Activity> screen, String url) {
		Intent intent = new Intent();
		if (url != null) {
			intent.putExtra("url", url);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static WebView webView(Activity page) {
		return page.findViewById(R.id.webView);
	}

	private static String loadedUrl(Activity page) {
		// The shadow records the last URL given to loadUrl.
		return shadowOf(webView(page)).getLastLoadedUrl();
	}

	/** A link tap: the WebView asks its client before leaving the page, and keeps the page in its history. */
	private static void tapLink(Activity page, String url) {
		WebView webView = webView(page);
		// true means the client took over the load instead of letting the WebView go on.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
		// The shadow keeps no history of its own, so the entry is pushed by hand; this is what
		// later lets the arrow go back.
		shadowOf(webView).pushEntryToHistory(url);
		shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the WebView hands its client when a link on the page asks for the URL. */
	private static WebResourceRequest request(String url) {
		// isForMainFrame is false, so these checks hold only if the client decides on the URL
		// alone.
		return new WebResourceRequest() {
			public Uri getUrl() { return Uri.parse(url); }
			public boolean isForMainFrame() { return false; }
			public boolean isRedirect() { return false; }
			public boolean hasGesture() { return false; }
			public String getMethod() { return "GET"; }
			public Map<String, String> getRequestHeaders() { return Map.of(); }
		};
	}

	/**
	 * Opening the asset fails with an IOException if the file is not bundled, so a right URL to a
	 * missing page still fails.
	 */
	private static void assertLoadsBundledPage(Class<?> screen, String page) throws Exception {
		Activity started = start(screen.asSubclass(Activity.class), null);
		assertEquals(ASSETS + page, loadedUrl(started));
		started.getAssets().open(page).close();
	}

	@Test
	public void eachScreenLoadsItsOwnBundledPage() throws Exception {
		// Key alone starts at english/tally.html; every other screen's page number is its index
		// plus one, e.g. chapters[2], Chapter3, gives english/chapter3.html.
		assertLoadsBundledPage(Key.class, "english/tally.html");
		Class<?>[] chapters = {Chapter1.class, Chapter2.class, Chapter3.class, Chapter4.class,
				Chapter5.class, Chapter6.class, Chapter7.class, Chapter8.class};
		Class<?>[] parts = {Part1.class, Part2.class, Part3.class, Part4.class, Part5.class};
		Class<?>[] examples = {Example1.class, Example2.class, Example3.class, Example4.class, Example5.class, Example6.class};
		for (int i = 0; i < chapters.length; i++) {
			assertLoadsBundledPage(chapters[i], "english/chapter" + (i + 1) + ".html");
		}
		for (int i = 0; i < parts.length; i++) {
			assertLoadsBundledPage(parts[i], "gst/part" + (i + 1) + ".html");
		}
		for (int i = 0; i < examples.length; i++) {
			assertLoadsBundledPage(examples[i], "examples/example" + (i + 1) + ".html");
		}
	}

	@Test
	public void urlExtraReplacesTheStartPageAndKeyTakesOnlyWebAndAssetUrls() {
		String asset = ASSETS + "examples/example6.html";
		for (Class<? extends Activity> screen : PAGE_SCREENS) {
			Activity page = start(screen, asset);
			assertEquals(asset, loadedUrl(page));
			assertFalse(webView(page).getSettings().getAllowUniversalAccessFromFileURLs());
		}
		// Key takes an https address as well as asset ones.
		assertEquals("https://example.org/tally", loadedUrl(start(Key.class, "https://example.org/tally")));
		// Refused are a file outside the assets, an asset path that climbs out with .., and a
		// javascript URL; Key then loads tally.html and Chapter2 its own chapter2.html.
		for (String refused : new String[] {"file:///data/data/secret.html", ASSETS + "../shared_prefs/x.xml", "javascript:alert(1)"}) {
			Activity key = start(Key.class, refused);
			assertEquals(ASSETS + "english/tally.html", loadedUrl(key));
			assertEquals(ASSETS + "english/chapter2.html", loadedUrl(start(Chapter2.class, refused)));
			// A link on the page to the same address is held back too.
			assertTrue(shadowOf(webView(key)).getWebViewClient().shouldOverrideUrlLoading(webView(key), request(refused)));
			assertEquals(ASSETS + "english/tally.html", loadedUrl(key));
		}
	}

	@Test
	public void linksStayInTheWebViewAndTheProgressBarShowsOnlyWhileLoading() {
		// The missing asset and its not-found error show that an error hides the progress bar just
		// as a finish does.
		WebResourceRequest request = request(ASSETS + "missing.html");
		WebResourceError error = new WebResourceError() {
			public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
			public CharSequence getDescription() { return "not found"; }
		};
		for (Class<? extends Activity> screen : PAGE_SCREENS) {
			Activity page = start(screen, null);
			WebView webView = webView(page);
			WebViewClient client = shadowOf(webView).getWebViewClient();
			View progressBar = page.findViewById(R.id.progressBar);

			// The client loads the tapped link itself, which is why the shadow's last URL changes.
			assertTrue(client.shouldOverrideUrlLoading(webView, request));
			assertEquals(ASSETS + "missing.html", loadedUrl(page));
			client.onPageStarted(webView, ASSETS + "missing.html", null);
			assertEquals(View.VISIBLE, progressBar.getVisibility());
			client.onReceivedError(webView, request, error);
			assertEquals(View.GONE, progressBar.getVisibility());

			client.onPageStarted(webView, ASSETS + "gst/part1.html", null);
			assertEquals(View.VISIBLE, progressBar.getVisibility());
			client.onPageFinished(webView, ASSETS + "gst/part1.html");
			assertEquals(View.GONE, progressBar.getVisibility());
		}
	}

	@Test
	public void arrowAndBackWalkTheHistoryThenCloseShowingTheLoadedInterstitial() {
		for (Class<? extends Activity> screen : PAGE_SCREENS) {
			Activity page = start(screen, null);
			// With the start page pushed before the tap, history holds two entries: the arrow goes
			// back once, and then back has nothing left and closes the screen.
			shadowOf(webView(page)).pushEntryToHistory(loadedUrl(page));
			tapLink(page, ASSETS + "gst/part3.html");
			// Drops toasts from earlier screens in the loop, so the count below starts at zero.
			ShadowToast.reset();

			navigationButton(page).performClick();
			assertEquals(1, shadowOf(webView(page)).getGoBackInvocations());
			assertFalse(page.isFinishing());
			assertEquals(0, ShadowToast.shownToastCount());

			page.onBackPressed();
			assertTrue(page.isFinishing());
			// The stub interstitial shows as an "Ad" toast, so this shows the ad came up as the
			// screen closed.
			assertEquals("Ad", ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * The toolbar gives its navigation arrow no id, so it is found as the first ImageButton child.
	 */
	private static View navigationButton(Activity page) {
		ViewGroup toolbar = page.findViewById(R.id.toolbar);
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				return toolbar.getChildAt(i);
			}
		}
		throw new AssertionError("the toolbar has no arrow");
	}

	@Test
	public void bookmarkTogglesThePageShownAndTheIconFollows() {
		for (Class<? extends Activity> screen : PAGE_SCREENS) {
			Activity page = start(screen, null);
			SharedPreferences preferences = page.getSharedPreferences("PREFERENCES_NAME", 0);
			// Earlier screens in the loop wrote to the same preferences, so they are emptied
			// before the first press.
			preferences.edit().clear().commit();
			String first = loadedUrl(page);
			String second = ASSETS + "english/chapter4.html";

			// The snackbar says "Bookmarked" for the first entry in an empty store, "Bookmark
			// Added" when appending, and "Bookmark Removed" when the shown URL was already stored.
			assertEquals("Bookmarked", pressBookmark(page));
			assertEquals(new Gson().toJson(List.of(first)), preferences.getString("links", null));
			assertEquals(new Gson().toJson(List.of(webView(page).getTitle())), preferences.getString("title", null));
			assertEquals(R.drawable.ic_bookmark, bookmarkIcon(page));

			// After moving on, the icon turns back to the border: it follows the shown page, not
			// the last press.
			tapLink(page, second);
			assertEquals(R.drawable.ic_bookmark_border, bookmarkIcon(page));
			assertEquals("Bookmark Added", pressBookmark(page));
			assertEquals(new Gson().toJson(List.of(first, second)), preferences.getString("links", null));
			assertEquals(R.drawable.ic_bookmark, bookmarkIcon(page));

			assertEquals("Bookmark Removed", pressBookmark(page));
			assertEquals(new Gson().toJson(List.of(first)), preferences.getString("links", null));
			// Removing drops exactly one title with its link, whatever the WebView named chapter4.
			assertEquals(1, new Gson().fromJson(preferences.getString("title", null), List.class).size());
			assertEquals(R.drawable.ic_bookmark_border, bookmarkIcon(page));
		}
	}

	@Test
	public void eachTitleLeavesWithItsLinkAndAPageWithNoTitleYetIsSavedUnderItsUrl() {
		Gson gson = new Gson();
		for (Class<? extends Activity> screen : PAGE_SCREENS) {
			Activity page = start(screen, null);
			WebView webView = webView(page);
			SharedPreferences preferences = page.getSharedPreferences("PREFERENCES_NAME", 0);
			String shown = loadedUrl(page);
			String title = webView.getTitle();
			String other = ASSETS + "gst/part2.html";

			// The other page was saved under the title this page has now, and this one under an older title.
			preferences.edit().putString("links", gson.toJson(List.of(other, shown)))
					.putString("title", gson.toJson(List.of(title, "Old title"))).commit();
			// links are [other, shown] and titles [title, "Old title"]: shown is at index 1, so
			// removal must drop "Old title" from that index, leaving [title], not the equal title
			// at index 0.
			assertEquals("Bookmark Removed", pressBookmark(page));
			assertEquals(gson.toJson(List.of(title)), preferences.getString("title", null));

			// Robolectric's WebView names a page by its URL; with none loaded it has no title, as a page still loading.
			webView.loadUrl(null);
			// With no title the shown URL goes in as its title, giving titles [title, shown].
			assertEquals("Bookmark Added", pressBookmark(page));
			assertEquals(gson.toJson(List.of(title, shown)), preferences.getString("title", null));
			preferences.edit().clear().commit();
			// In an empty store the same fallback holds for the first bookmark.
			assertEquals("Bookmarked", pressBookmark(page));
			assertEquals(gson.toJson(List.of(shown)), preferences.getString("title", null));
		}
	}

	/** Presses the toolbar's bookmark action and returns what the snackbar then says. */
	static String pressBookmark(Activity page) {
		Toolbar toolbar = page.findViewById(R.id.toolbar);
		toolbar.getMenu().performIdentifierAction(R.id.action_bookmark, 0);
		// Idling lets the snackbar reach the view tree before its text is read.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = page.findViewById(android.R.id.content);
		// The newest snackbar is taken to be the content frame's last child.
		TextView text = content.getChildAt(content.getChildCount() - 1)
				.findViewById(com.google.android.material.R.id.snackbar_text);
		return text.getText().toString();
	}

	private static int bookmarkIcon(Activity page) {
		MenuItem item = ((Toolbar) page.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_bookmark);
		// getCreatedFromResId gives the drawable resource the icon came from, telling the filled
		// and border icons apart.
		return shadowOf(item.getIcon()).getCreatedFromResId();
	}
}
