// Stand-in for the Audience Network ad SDK, which can't be had here: an ad that was created.
package com.facebook.ads;

/**
 * Empty in this stub, unlike the SDK's Ad, which declares methods such as destroy.
 */
public interface Ad {
}
