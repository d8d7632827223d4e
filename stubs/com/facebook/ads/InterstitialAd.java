// Stand-in for the Audience Network ad SDK, which can't be had here: an interstitial that loads at
// once, with no network, and shows as a short "Ad" toast. It reports both to its listener.
package com.facebook.ads;

import android.content.Context;
import android.widget.Toast;

public class InterstitialAd implements Ad {
    private final Context context;
    private InterstitialAdListener listener;

    /**
     * placementId is ignored; the SDK uses it to pick which ad to request.
     */
    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /**
     * Always toasts and returns true, even before loadAd or after destroy, whereas the SDK's show
     * returns false when no ad is loaded. No dismissal follows: onInterstitialDismissed is never
     * called here, unlike the SDK when the user closes the ad.
     */
    public boolean show() {
        Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }

    public static class LoadAdConfig {
        private InterstitialAdListener listener;

        public LoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
