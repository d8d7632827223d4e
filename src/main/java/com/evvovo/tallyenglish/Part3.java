/*
 * Runs after Key's constructor, so this replaces Key's start address.
 */
package com.evvovo.tallyenglish;

/**
 * The Key page screen, starting at the bundled gst/part3.html asset.
 */
public class Part3 extends Key {
	{
		currentUrl = "file:///android_asset/gst/part3.html";
	}
}
