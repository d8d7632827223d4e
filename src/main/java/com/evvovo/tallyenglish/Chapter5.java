/*
 * Runs after Key's constructor, so this replaces Key's start address.
 */
package com.evvovo.tallyenglish;

/**
 * The Key page screen, starting at the bundled english/chapter5.html asset.
 */
public class Chapter5 extends Key {
	{
		currentUrl = "file:///android_asset/english/chapter5.html";
	}
}
