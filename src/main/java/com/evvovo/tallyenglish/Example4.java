/*
 * Runs after Example1's constructor, so this replaces the address Example1 starts with.
 */
package com.evvovo.tallyenglish;

/**
 * The Example1 page screen, starting at the bundled examples/example4.html asset.
 */
public class Example4 extends Example1 {
    {
        currentUrl = "file:///android_asset/examples/example4.html";
    }
}
