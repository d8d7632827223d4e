/*
 * Shows course pages in a WebView, starting from a bundled HTML asset or from a "url" extra, and
 * lets the user bookmark the page on screen. Every navigation is filtered through isLoadableUrl
 * and reloaded by hand, and onPageStarted keeps currentUrl in step with the page being loaded. The
 * bookmark icon and the toggle action both read currentUrl and the SharedPreferences keys "links"
 * and "title", which hold two JSON string arrays paired by index. A banner ad is shown for the
 * activity's life, and an interstitial is shown when the user leaves, but only once it has loaded.
 */
package com.evvovo.tallyenglish;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.snackbar.Snackbar;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class Key extends AppCompatActivity {
	/**
	 * Default page, used unless the intent supplies a "url" extra that isLoadableUrl accepts.
	 * After that, onPageStarted overwrites it, so the bookmark code always compares against the
	 * page being loaded.
	 */
	String currentUrl = "file:///android_asset/english/tally.html";
	WebView webView;
	private ProgressBar progressBar;
	RelativeLayout contentLayout;
	AdView bannerAd;
	InterstitialAd interstitialAd;
	/**
	 * Stays null until onAdLoaded stores the ad, so comparing it by reference with interstitialAd
	 * tells whether loading has finished.
	 */
	Ad loadedInterstitialAd;

	private static boolean isLoadableUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
			return true;
		}
		if ("file".equalsIgnoreCase(scheme)) {
			String path = uri.getPath();
			// The ".." test stops a path that starts with the asset prefix from climbing out of
			// that directory.
			return path != null && path.startsWith("/android_asset/") && !path.contains("..");
		}
		return false;
	}

	/**
	 * Must run after webView and progressBar are assigned, because every callback below touches
	 * progressBar.
	 */
	private void configureWebView() {

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
				// invalidateOptionsMenu makes onCreateOptionsMenu run again, so the bookmark icon
				// matches the page that just finished.
				invalidateOptionsMenu();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressBar.setVisibility(View.VISIBLE);
				// Records the page now loading, so later bookmark toggles and icon checks refer to
				// it.
				currentUrl = url;
				invalidateOptionsMenu();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
						&& isLoadableUrl(request.getUrl().toString())) {
					webView.loadUrl(request.getUrl().toString());
				}
				// Both overloads return true, so the WebView never follows a link on its own. A
				// URL is loaded only when isLoadableUrl accepts it, and any other link is silently
				// dropped.
				return true;
			}

			@SuppressWarnings("deprecation")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isLoadableUrl(url)) {
					webView.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError e) {
				super.onReceivedError(view, req, e);
				// Hides the spinner on failure as well, because onPageFinished is not relied on to
				// clear it.
				progressBar.setVisibility(View.GONE);
				invalidateOptionsMenu();
			}
		});
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Leaves JavaScript on, but keeps pages loaded from file URLs from reading content from
		// other origins.
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
	}

	@Override
	public void onBackPressed() {

		// Back first walks the WebView history, and only leaves the activity once no history
		// remains.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			// Only show the interstitial once it has finished loading
			if(loadedInterstitialAd == interstitialAd){
				interstitialAd.show();
			}
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		// The banner placement id comes from a string resource. The banner is added to the
		// container before loadAd, so it is part of the layout before it is fetched.
		bannerAd = new AdView(this, getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
		adContainer.addView(bannerAd);
		bannerAd.loadAd();
		interstitialAd = new InterstitialAd(this, getString(R.string.facebook_interstial));
		InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {

			}

			@Override
			public void onError(Ad ad, AdError adError) {

			}

			@Override
			public void onAdLoaded(Ad ad) {
				loadedInterstitialAd = ad;
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		};

		// The listener is attached through the load config, and of its callbacks only onAdLoaded
		// has any effect.
		interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("");
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
		// The toolbar arrow goes through onBackPressed, so it gets the same history walk and
		// interstitial behaviour as the system back key.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		if (getIntent().getExtras() != null) {
			String requestedUrl = getIntent().getStringExtra("url");
			// A rejected or missing extra leaves the default asset page in place.
			if (isLoadableUrl(requestedUrl)) {
				currentUrl = requestedUrl;
			}
		}

		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// The client is configured before the first loadUrl, so that load already reports to the
		// progress bar and to currentUrl.
		configureWebView();

		webView.loadUrl(currentUrl);
		webView.getSettings().setBuiltInZoomControls(true);
		contentLayout = (RelativeLayout) findViewById(R.id.main_content);
	}

	/**
	 * Menu item 0 gets the filled icon only when currentUrl is in the stored "links" array. When
	 * that key is missing, the outline icon is used.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.browser, menu);
		SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES_NAME", 0);
		String link = sharedPreferences.getString("links", null);
		if (link != null) {
			Gson gson = new Gson();
			Type type = new TypeToken<ArrayList<String>>() {
			}.getType();
			ArrayList<String> links = (ArrayList<String>) gson.fromJson(link, type);
			if (links.contains(currentUrl)) {
				menu.getItem(0).setIcon(R.drawable.ic_bookmark);
			} else {
				menu.getItem(0).setIcon(R.drawable.ic_bookmark_border);
			}
		} else {
			menu.getItem(0).setIcon(R.drawable.ic_bookmark_border);
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		// The null checks cover the case where onCreate ended before either ad was created.
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		if (bannerAd != null) {
			bannerAd.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Toggles a bookmark for currentUrl. "links" and "title" are parallel arrays, so entry i of
	 * one pairs with entry i of the other.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_bookmark) {
			String message = "";
			SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES_NAME", 0);
			Gson gson = new Gson();
			String link = sharedPreferences.getString("links", null);
			String title = sharedPreferences.getString("title", null);
			// Falls back to the URL when the WebView has no title yet, so the stored title list
			// never gets a null entry from a missing title.
			String pageTitle = webView.getTitle() == null ? currentUrl : webView.getTitle().trim();
			ArrayList<String> links;
			ArrayList<String> titles;
			// If either key is absent, both lists are started afresh with one entry, which keeps
			// them the same length.
			if (link == null || title == null) {
				links = new ArrayList<>();
				titles = new ArrayList<>();
				links.add(currentUrl);
				titles.add(pageTitle);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("links", new Gson().toJson(links));
				editor.putString("title", new Gson().toJson(titles));
				editor.apply();
				message = "Bookmarked";
			} else {
				Type type = new TypeToken<ArrayList<String>>() {
				}.getType();
				links = (ArrayList<String>) gson.fromJson(link, type);
				titles = (ArrayList<String>) gson.fromJson(title, type);
				if (links.contains(currentUrl)) {
					// Removing the same index from both lists keeps the pairs aligned. For
					// example, with links ["a","b"], titles ["A","B"] and currentUrl "b", index 1
					// is removed from each, leaving ["a"] and ["A"].
					int index = links.indexOf(currentUrl);
					links.remove(index);
					titles.remove(index);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("links", new Gson().toJson(links));
					editor.putString("title", new Gson().toJson(titles));
					editor.apply();
					message = "Bookmark Removed";
				} else {
					links.add(currentUrl);
					titles.add(pageTitle);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("links", new Gson().toJson(links));
					editor.putString("title", new Gson().toJson(titles));
					editor.apply();
					message = "Bookmark Added";
				}
			}
			Snackbar.make(contentLayout, message, Snackbar.LENGTH_LONG).show();
			// Redraws the menu so the icon reflects the toggle just made.
			invalidateOptionsMenu();
		}
		// Even a handled bookmark click still falls through to the superclass.
		return super.onOptionsItemSelected(item);
	}
}
