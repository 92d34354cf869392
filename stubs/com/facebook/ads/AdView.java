/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads), which is not built or reached here:
 * only the members that the app calls, answering with plain local placeholders.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner that shows a plain placeholder once loaded. */
public class AdView extends FrameLayout {

    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public void loadAd() {
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Stand-in banner ad");
        placeholder.setBackgroundColor(0xFFFFF59D);
        placeholder.setTextColor(0xFF212121);
        placeholder.setHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void destroy() {
        removeAllViews();
    }
}
