/*
 * RecyclerView that keeps the default bottom fading edge but reports zero strength at the top.
 * Only the lower edge fades when fading edges are enabled.
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker.Custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class BottomFadingRecyclerView extends RecyclerView {
    /**
     * Standard view constructors, so the view can be built in code or inflated from layout XML.
     */
    public BottomFadingRecyclerView(Context context) {
        super(context);
    }

    public BottomFadingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomFadingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // no fading edge at the top, only at the bottom
    @Override
    protected float getTopFadingEdgeStrength() {
        return 0.0f;
    }
}
