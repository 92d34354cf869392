/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads), which is not built or reached here:
 * only the members that the app calls, answering with plain local placeholders.
 */
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
