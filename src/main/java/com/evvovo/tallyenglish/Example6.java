/*
 * Runs after Example1's constructor, so this replaces the address Example1 starts with.
 */
package com.evvovo.tallyenglish;

/**
 * The Example1 page screen, starting at the bundled examples/example6.html asset.
 */
public class Example6 extends Example1 {
    {
        currentUrl = "file:///android_asset/examples/example6.html";
    }
}
