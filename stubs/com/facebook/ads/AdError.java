// Stand-in for the Audience Network ad SDK, which can't be had here: the error an ad load reports.
package com.facebook.ads;

/**
 * Holds no code or message here, unlike the SDK's AdError with getErrorCode and getErrorMessage.
 */
public class AdError {
}
