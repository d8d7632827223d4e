/*
 * Loads one HTML page into a WebView, starting from a bundled example page unless the launching
 * intent has extras, which then supply the "url" extra. The page can be toggled in or out of a
 * bookmark store. Each page start, finish or error in the WebView client updates or keeps
 * currentUrl and calls invalidateOptionsMenu. onCreateOptionsMenu then runs again and sets the
 * bookmark icon by looking currentUrl up in the JSON list stored in SharedPreferences.
 * onOptionsItemSelected adds or removes the URL and its title in two parallel lists, and
 * onBackPressed uses WebView history first, then shows the interstitial if loaded and closes.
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

public class Example2 extends AppCompatActivity {
    AdView bannerAdView;
    InterstitialAd interstitialAd;
    /**
     * Holds the interstitial only after onAdLoaded fires; before that, or if loading fails, it
     * stays null and back never shows the ad.
     */
    Ad loadedAd;
    WebView webView;
    private ProgressBar progressBar;
    RelativeLayout mainLayout;
    /**
     * Starts as the bundled example page, is overwritten by the intent's "url" extra, then tracks
     * each page the WebView begins to load.
     */
    String currentUrl = "file:///android_asset/examples/example2.html";

    private void configureWebView() {
        // Every link is reloaded in this WebView, keeping navigation inside the activity and in
        // its back history.
        this.webView.setWebViewClient(new WebViewClient() {

            @Override
            
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                // Hiding the bar here and on error means a finished or failed load
                // never leaves it visible.
                Example2.this.progressBar.setVisibility(View.GONE);
                Example2.this.invalidateOptionsMenu();
            }

            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
                Example2.this.progressBar.setVisibility(View.VISIBLE);
                Example2.this.currentUrl = str;
                // Rebuilds the menu so the bookmark icon reflects the URL just recorded.
                Example2.this.invalidateOptionsMenu();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                Example2.this.progressBar.setVisibility(View.GONE);
                Example2.this.invalidateOptionsMenu();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Example2.this.webView.loadUrl(webResourceRequest.getUrl().toString());
                    return true;
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                Example2.this.webView.loadUrl(str);
                return true;
            }
        });
        // JavaScript is on, while file: pages are barred from reading file: or any-origin content
        // through scripts.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        this.webView.getSettings().setAllowFileAccessFromFileURLs(false);
    }

    @Override
    public void onBackPressed() {
        // Back is spent on WebView history first; the ad and closing happen only when nothing is
        // left to go back to.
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
        // The interstitial is requested during creation so it has time to load before the user
        // leaves; its only active callback stores the ad.
        this.interstitialAd = new InterstitialAd(this, getString(R.string.facebook_interstial));
        this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Example2.this.loadedAd = ad;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // Routes the toolbar arrow through onBackPressed so it matches the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Example2.this.onBackPressed();
            }
        });
        if (getIntent().getExtras() != null) {
            this.currentUrl = getIntent().getStringExtra("url");
        }
        this.webView = findViewById(R.id.webView);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Must precede loadUrl: the first load then triggers the client callbacks, which need
        // progressBar already found.
        configureWebView();
        this.webView.loadUrl(this.currentUrl);
        this.webView.getSettings().setBuiltInZoomControls(true);
        // Used as the Snackbar anchor when a bookmark is toggled.
        this.mainLayout = (RelativeLayout) findViewById(R.id.main_content);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.browser, menu);
        SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES_NAME", 0);
        String link = sharedPreferences.getString("links", null);
        // Decodes the stored list on every rebuild and matches the URL string exactly, so "a.html"
        // and "a.html#x" are different pages.
        if (link != null && ((ArrayList) new Gson().fromJson(link, new TypeToken<ArrayList<String>>() {
        }.getType())).contains(this.currentUrl)) {
            // Item 0 of the browser menu is the one given the bookmark icon.
            menu.getItem(0).setIcon(R.drawable.ic_bookmark);
        } else {
            menu.getItem(0).setIcon(R.drawable.ic_bookmark_border);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // The null checks guard against onCreate stopping before the ads were created.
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
            // The stored title is the trimmed page title, or the URL when the WebView has no title
            // yet.
            String pageTitle = this.webView.getTitle() == null ? this.currentUrl : this.webView.getTitle().trim();
            // Merging needs both keys. Missing either one sends control to the else branch, which
            // writes fresh one-entry lists for both keys.
            if (link != null && title != null) {
                Gson gson = new Gson();
                ArrayList<String> links = gson.fromJson(link, new TypeToken<ArrayList<String>>() {
                }.getType());
                ArrayList<String> titles = gson.fromJson(title, new TypeToken<ArrayList<String>>() {
                }.getType());
                // "links" and "title" are parallel lists; the title goes from the same index as
                // the URL.
                if (links.contains(this.currentUrl)) {
                    // Example: links ["x","y","z"], current "y" gives index 1; removing it from
                    // both lists leaves ["x","z"] with their titles still in step.
                    int index = links.indexOf(this.currentUrl);
                    links.remove(index);
                    titles.remove(index);
                    message = "Bookmark Removed";
                } else {
                    // Appending to both lists keeps URL and title at matching positions.
                    links.add(this.currentUrl);
                    titles.add(pageTitle);
                    message = "Bookmark Added";
                }
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("links", new Gson().toJson(links));
                edit.putString("title", new Gson().toJson(titles));
                // The in-memory store updates immediately, so invalidateOptionsMenu below reads
                // the new list.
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
            // Shows "Bookmark Removed", "Bookmark Added", or "Bookmarked" for the very first
            // entry.
            Snackbar.make(this.mainLayout, message, Snackbar.LENGTH_LONG).show();
            invalidateOptionsMenu();
        }
        // Every item, bookmark included, ends by returning the superclass result.
        return super.onOptionsItemSelected(menuItem);
    }
}
