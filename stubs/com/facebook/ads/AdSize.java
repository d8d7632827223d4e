// Stand-in for the Audience Network ad SDK, which can't be had here: the banner sizes.
package com.facebook.ads;

public class AdSize {
    /**
     * Carries no size here; the SDK's BANNER_HEIGHT_50 stands for a banner 50 dp tall.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
