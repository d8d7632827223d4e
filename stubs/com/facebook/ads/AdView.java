// Stand-in for the Audience Network ad SDK, which can't be had here: a banner that is an empty
// View, so the banner containers hold it without fetching any ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    /**
     * Ignores placementId and adSize; the SDK's AdView keeps both to request a banner of that
     * size.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
