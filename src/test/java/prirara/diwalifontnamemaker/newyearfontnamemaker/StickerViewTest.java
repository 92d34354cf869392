/*
 * Checks StickerView's touch handling for a 100x50 bitmap inside a 400x400 FrameLayout.
 * dispatchTouchEvent returns true only when a down lands on the bitmap. Dragging moves the bitmap.
 * In edit mode, dragging the bottom-right handle scales and turns it. The inline comments track
 * the bitmap's bounds after each gesture.
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prirara.diwalifontnamemaker.newyearfontnamemaker.View.StickerView;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    boolean touch(View v, int action, float x, float y) {
        // Down time, event time and meta state are all zero. The returned boolean says whether the
        // view took the event.
        return v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void dragMovesHandleScalesAndTurnsOutsideIsNotTaken() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        StickerView v = new StickerView(parent.getContext());
        v.setBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        parent.addView(v);
        // An exact 400-pixel spec in both directions fixes the layout, so the bitmap centres at
        // (200,200).
        int size = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        parent.measure(size, size);
        parent.layout(0, 0, 400, 400);
        // centred: x 150..250, y 175..225
        assertFalse(touch(v, ACTION_DOWN, 200, 100));

        assertTrue(touch(v, ACTION_DOWN, 200, 200));
        // Moving by -100 in y carries the centre from (200,200) to (200,100).
        touch(v, ACTION_MOVE, 200, 100);
        touch(v, ACTION_UP, 200, 100);
        // now x 150..250, y 75..125, centre 200,100
        assertFalse(touch(v, ACTION_DOWN, 200, 200));
        assertTrue(touch(v, ACTION_DOWN, 200, 100));
        // y 190 lies below the moved bitmap's bottom edge at 125.
        assertFalse(touch(v, ACTION_DOWN, 200, 190));

        // bottom-right handle (250,125) to twice its distance, a quarter turn on
        v.setInEdit(true);
        assertTrue(touch(v, ACTION_DOWN, 250, 125));
        // The handle sits (50,25) from the centre (200,100), about 55.9 away. The target sits
        // (-50,100) from it, about 111.8 away and a quarter turn round. The bitmap is therefore
        // drawn 200x100 and upright, 100 wide and 200 tall.
        touch(v, ACTION_MOVE, 150, 200);
        touch(v, ACTION_UP, 150, 200);
        // now x 150..250, y 0..200
        assertTrue(touch(v, ACTION_DOWN, 200, 190));
        assertTrue(touch(v, ACTION_DOWN, 200, 10));
    }
}
