/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads), which is not built or reached here:
 * only the members that the app calls, answering with plain local placeholders.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Shows a plain grey box where the ad's image would be. */
public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFBDBDBD);
    }
}
