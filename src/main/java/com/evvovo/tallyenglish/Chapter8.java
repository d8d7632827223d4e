/*
 * Runs after Key's constructor, so this replaces Key's start address.
 */
package com.evvovo.tallyenglish;

/**
 * The Key page screen, starting at the bundled english/chapter8.html asset.
 */
public class Chapter8 extends Key {
	{
		currentUrl = "file:///android_asset/english/chapter8.html";
	}
}
