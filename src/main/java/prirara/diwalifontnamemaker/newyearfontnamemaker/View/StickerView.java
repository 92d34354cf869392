/*
 * The bitmap is placed once, as soon as both it and a non-zero view size exist. After that every
 * change is composed onto one Matrix, which drawing, the corner positions and the hit tests all
 * read. A down touch picks a mode, either delete, scale-and-turn or drag, or declines the gesture.
 * Move events apply the mode against the previous point, and up or cancel ends it.
 * OperationListener tells the owner about deletes, raises and edit starts.
 */
package prirara.diwalifontnamemaker.newyearfontnamemaker.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import prirara.diwalifontnamemaker.newyearfontnamemaker.R;

/**
 * One sticker: a view filling its parent that draws one bitmap through a matrix. In edit it shows
 * a frame with a delete handle at the top-left corner and a scale-and-turn handle at the
 * bottom-right one. A touch outside the bitmap and its handles is not consumed, so the sticker
 * below gets it.
 */
public class StickerView extends View {

    private static final int MODE_NONE = 0, MODE_DRAG = 1, MODE_SCALE_ROTATE = 2;

    private Bitmap mBitmap;
    private Matrix matrix = new Matrix();
    private boolean isInEdit;
    /**
     * Placement runs at most once per bitmap, so a later size change does not undo the user's
     * moves.
     */
    private boolean placed;
    private Bitmap deleteBitmap, resizeBitmap;
    private Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OperationListener operationListener;
    private int mode = MODE_NONE;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sticker_delete);
        resizeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sticker_rotate);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(0xFF616161);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // Cleared so the new bitmap is centred again.
        placed = false;
        // May return without placing when the view has no size yet; onSizeChanged then places it.
        placeBitmap();
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeBitmap();
    }

    /**
     * Centres the bitmap in the view, shrunk to at most four fifths of its width and height.
     */
    private void placeBitmap() {
        if (placed || mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 1000x800 view and a 500x1000 bitmap give min(2, 0.8) × 0.8 = 0.64, so 320x640
        // drawn at (340, 80). The cap of 1 means small bitmaps are never enlarged.
        float scale = Math.min(1f, 0.8f * Math.min(getWidth() / (float) mBitmap.getWidth(),
                getHeight() / (float) mBitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2,
                (getHeight() - mBitmap.getHeight() * scale) / 2);
        placed = true;
    }

    /**
     * The bitmap's corners on screen: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] corners() {
        // x,y pairs; indices 0/1 (top-left) and 4/5 (bottom-right) anchor the delete and resize
        // handles.
        float[] points = {0, 0, mBitmap.getWidth(), 0, mBitmap.getWidth(), mBitmap.getHeight(), 0, mBitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, matrix, null);
        if (isInEdit) {
            float[] c = corners();
            Path frame = new Path();
            frame.moveTo(c[0], c[1]);
            frame.lineTo(c[2], c[3]);
            frame.lineTo(c[4], c[5]);
            frame.lineTo(c[6], c[7]);
            frame.close();
            canvas.drawPath(frame, framePaint);
            // Each handle is centred on its corner.
            canvas.drawBitmap(deleteBitmap, c[0] - deleteBitmap.getWidth() / 2f, c[1] - deleteBitmap.getHeight() / 2f, null);
            canvas.drawBitmap(resizeBitmap, c[4] - resizeBitmap.getWidth() / 2f, c[5] - resizeBitmap.getHeight() / 2f, null);
        }
    }

    private boolean onHandle(float x, float y, float handleX, float handleY, Bitmap handle) {
        // The hit box is the handle bitmap's size, centred on the corner and not turned with the
        // sticker.
        return Math.abs(x - handleX) <= handle.getWidth() / 2f && Math.abs(y - handleY) <= handle.getHeight() / 2f;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch back into bitmap coordinates, so the bounds test still holds after
        // scaling and rotating.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= mBitmap.getWidth() && point[1] <= mBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a bitmap no touch is taken, and it passes to the view below.
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Delete is tested first and wins where the handles overlap. It leaves the mode
                // unchanged.
                if (isInEdit && onHandle(x, y, c[0], c[1], deleteBitmap)) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (isInEdit && onHandle(x, y, c[4], c[5], resizeBitmap)) {
                    mode = MODE_SCALE_ROTATE;
                } else if (onBitmap(x, y)) {
                    mode = MODE_DRAG;
                    if (operationListener != null) {
                        // onTop fires on every drag start; onEdit fires only when the sticker is
                        // not already in edit.
                        operationListener.onTop(this);
                        if (!isInEdit) {
                            operationListener.onEdit(this);
                        }
                    }
                } else {
                    // Declining the down event means this view receives nothing more of the
                    // gesture.
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // Moves by the distance covered since the previous event.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == MODE_SCALE_ROTATE) {
                    // Scales and turns about the bitmap's centre by how the handle moved around it.
                    float[] centre = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    float oldLength = (float) Math.hypot(lastX - centre[0], lastY - centre[1]);
                    float newLength = (float) Math.hypot(x - centre[0], y - centre[1]);
                    // Skips the step when a point sits on the centre, avoiding division by zero
                    // and an undefined angle.
                    if (oldLength > 0 && newLength > 0) {
                        // Example: the handle moving from 100 to 150 px from the centre, and from
                        // 0° to 90° around it, scales by 1.5 and turns 90°.
                        float scale = newLength / oldLength;
                        float degrees = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0])
                                - Math.atan2(lastY - centre[1], lastX - centre[0]));
                        matrix.postScale(scale, scale, centre[0], centre[1]);
                        matrix.postRotate(degrees, centre[0], centre[1]);
                    }
                }
                // Each move is measured against the previous event, not the down point.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The next gesture has to choose its mode again on its down event.
                mode = MODE_NONE;
                return true;
        }
        // Other actions, such as a second finger, are consumed only while a gesture is in
        // progress.
        return mode != MODE_NONE;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}
