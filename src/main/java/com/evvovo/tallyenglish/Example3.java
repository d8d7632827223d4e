/*
 * Shows a single HTML page in a WebView and maintains a bookmark toggle for the page currently
 * displayed. It opens a bundled example page, or the intent's "url" extra whenever the intent has
 * extras. The WebView client keeps currentUrl on the loading page and invalidates the menu on
 * start, finish and error. onCreateOptionsMenu then picks the bookmark icon by checking currentUrl
 * against the "links" JSON list in SharedPreferences. Selecting the bookmark item adds or removes
 * the URL and title in two parallel stored lists, and back navigation consumes WebView history
 * before showing the interstitial, if loaded, and closing.
 */
package com.evvovo.tallyenglish;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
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

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class Example3 extends AppCompatActivity {
    AdView bannerAdView;
    InterstitialAd interstitialAd;
    /**
     * Assigned in onAdLoaded; remains null while loading or after an error, so onBackPressed skips
     * the ad in those cases.
     */
    Ad loadedAd;
    WebView webView;
    private ProgressBar progressBar;
    RelativeLayout mainLayout;
    /**
     * Default page; the intent's "url" extra replaces it, and each page start in the WebView
     * overwrites it again.
     */
    String currentUrl = "file:///android_asset/examples/example3.html";

    private void configureWebView() {
        // Links open in this WebView rather than leaving the activity, so they add to the history
        // used by back.
        this.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                // The bar is hidden on error too, so a failed load does not leave
                // it on screen.
                Example3.this.progressBar.setVisibility(View.GONE);
                Example3.this.invalidateOptionsMenu();
            }

            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
                Example3.this.progressBar.setVisibility(View.VISIBLE);
                // This is the value bookmarks are checked and saved under, so it follows links and
                // redirects as they start.
                Example3.this.currentUrl = str;
                Example3.this.invalidateOptionsMenu();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                Example3.this.progressBar.setVisibility(View.GONE);
                Example3.this.invalidateOptionsMenu();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Example3.this.webView.loadUrl(webResourceRequest.getUrl().toString());
                    return true;
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                Example3.this.webView.loadUrl(str);
                return true;
            }
        });
        // Scripts run, but file: pages cannot use them to read file: or any-origin resources.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        this.webView.getSettings().setAllowFileAccessFromFileURLs(false);
    }

    @Override
    public void onBackPressed() {
        // While the WebView can go back, back presses only step through page history.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return;
        }
        // The interstitial is shown only once it has finished loading
        if (this.loadedAd == this.interstitialAd) {
            this.interstitialAd.show();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_browser);
        this.bannerAdView = new AdView(this, getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(this.bannerAdView);
        this.bannerAdView.loadAd();
        // Requested in onCreate so the ad can finish loading before the user exits; only
        // onAdLoaded has a body.
        this.interstitialAd = new InterstitialAd(this, getString(R.string.facebook_interstial));
        this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            public void onAdClicked(Ad ad) {
            }

            public void onAdLoaded(Ad ad) {
                Example3.this.loadedAd = ad;
            }

            public void onError(Ad ad, AdError adError) {
            }

            public void onInterstitialDismissed(Ad ad) {
            }

            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        }).build());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The toolbar arrow reuses onBackPressed, with identical history and ad handling.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Example3.this.onBackPressed();
            }
        });
        if (getIntent().getExtras() != null) {
            this.currentUrl = getIntent().getStringExtra("url");
        }
        this.webView = findViewById(R.id.webView);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Setting the client before the first loadUrl lets that load update currentUrl and the
        // progress bar, which is why progressBar is looked up first.
        configureWebView();
        this.webView.loadUrl(this.currentUrl);
        this.webView.getSettings().setBuiltInZoomControls(true);
        // Anchor view for the bookmark Snackbar.
        this.mainLayout = (RelativeLayout) findViewById(R.id.main_content);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.browser, menu);
        SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES_NAME", 0);
        String link = sharedPreferences.getString("links", null);
        // The stored list is decoded on each menu rebuild, and the match is on the exact URL
        // string.
        if (link != null && ((ArrayList) new Gson().fromJson(link, new TypeToken<ArrayList<String>>() {
        }.getType())).contains(this.currentUrl)) {
            // Assumes the bookmark action is the first item in the inflated menu.
            menu.getItem(0).setIcon(R.drawable.ic_bookmark);
        } else {
            menu.getItem(0).setIcon(R.drawable.ic_bookmark_border);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Ads are destroyed only if onCreate got as far as creating them.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        if (this.bannerAdView != null) {
            this.bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_bookmark) {
            SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES_NAME", 0);
            String link = sharedPreferences.getString("links", null);
            String title = sharedPreferences.getString("title", null);
            String message = "Bookmarked";
            // Trimmed page title, or the URL itself when the WebView has no title yet.
            String pageTitle = this.webView.getTitle() == null ? this.currentUrl : this.webView.getTitle().trim();
            // Both keys are needed to merge; if either is absent, the else branch restarts both
            // lists with just this page.
            if (link != null && title != null) {
                Gson gson = new Gson();
                ArrayList<String> links = gson.fromJson(link, new TypeToken<ArrayList<String>>() {
                }.getType());
                ArrayList<String> titles = gson.fromJson(title, new TypeToken<ArrayList<String>>() {
                }.getType());
                // "links" and "title" are parallel lists; removing both at the URL's index keeps
                // them paired.
                if (links.contains(this.currentUrl)) {
                    // Example: links ["p","q"], titles ["P","Q"], current "p" gives index 0,
                    // leaving ["q"] and ["Q"].
                    int index = links.indexOf(this.currentUrl);
                    links.remove(index);
                    titles.remove(index);
                    message = "Bookmark Removed";
                } else {
                    // Appending to both lists together keeps each title at its URL's position.
                    links.add(this.currentUrl);
                    titles.add(pageTitle);
                    message = "Bookmark Added";
                }
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("links", new Gson().toJson(links));
                edit.putString("title", new Gson().toJson(titles));
                // apply changes the in-memory preferences at once, so the menu invalidation below
                // reads the new state while the disk write finishes in the background.
                edit.apply();
            } else {
                ArrayList arrayList3 = new ArrayList();
                ArrayList arrayList4 = new ArrayList();
                arrayList3.add(this.currentUrl);
                arrayList4.add(pageTitle);
                SharedPreferences.Editor edit2 = sharedPreferences.edit();
                edit2.putString("links", new Gson().toJson(arrayList3));
                edit2.putString("title", new Gson().toJson(arrayList4));
                edit2.apply();
            }
            // Shows "Bookmark Removed", "Bookmark Added", or "Bookmarked" for the first bookmark
            // ever saved.
            Snackbar.make(this.mainLayout, message, Snackbar.LENGTH_LONG).show();
            // Refreshes the menu so the icon flips to match the toggle.
            invalidateOptionsMenu();
        }
        // The bookmark case also returns the superclass result instead of true.
        return super.onOptionsItemSelected(menuItem);
    }
}
