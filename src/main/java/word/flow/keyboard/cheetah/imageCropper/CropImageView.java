package word.flow.keyboard.cheetah.imageCropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted in the view with a crop window over it, at first the largest rectangle of
 * the aspect ratio that fits the image, centred. Dragging inside the window moves it; dragging a
 * corner resizes it at the same aspect ratio. The window stays inside the image and no smaller
 * than {@link #MIN_SIZE_DP} on screen. The part outside the window is dimmed when the overlay is
 * shown.
 */
public class CropImageView extends View {

    public enum Guidelines {
        /** No guidelines. */
        OFF,
        /** Guidelines while the window is touched. */
        ON_TOUCH,
        /** Guidelines (thirds) always drawn. */
        ON
    }

    /** The window's smallest width or height on screen; a touch within half of it grabs a corner. */
    private static final int MIN_SIZE_DP = 48;

    private final Paint dimPaint = new Paint();
    private final Paint linePaint = new Paint();
    private Bitmap bitmap;
    private int aspectX = 1, aspectY = 1;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private boolean showCropOverlay = true;
    /** The window in bitmap pixels; null until first needed, and again when image or ratio change. */
    private RectF window;
    /** While a corner is dragged, the opposite corner, which stays put; null while moving. */
    private PointF anchor;
    private PointF lastTouch;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(Color.argb(150, 0, 0, 0));
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        window = null;
        invalidate();
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        window = null;
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setShowCropOverlay(boolean showCropOverlay) {
        this.showCropOverlay = showCropOverlay;
        invalidate();
    }

    /**
     * The window's part of the bitmap, as a new bitmap.
     */
    public Bitmap getCroppedImage() {
        Rect r = new Rect();
        window().round(r);
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    private RectF window() {
        if (window == null) window = new RectF(cropWindow(bitmap.getWidth(), bitmap.getHeight()));
        return window;
    }

    /**
     * The largest rectangle of the aspect ratio within width × height, centred.
     */
    private Rect cropWindow(int width, int height) {
        int w = width;
        int h = (int) ((long) width * aspectY / aspectX);
        if (h > height) {
            h = height;
            w = (int) ((long) height * aspectX / aspectY);
        }
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    /**
     * Where the bitmap is drawn: fitted in the view, centred.
     */
    private RectF imageBounds() {
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float dx = (getWidth() - bitmap.getWidth() * scale) / 2;
        float dy = (getHeight() - bitmap.getHeight() * scale) / 2;
        return new RectF(dx, dy, dx + bitmap.getWidth() * scale, dy + bitmap.getHeight() * scale);
    }

    /**
     * A touch inside the window or near one of its corners starts a drag; one elsewhere is not
     * taken. Only the first pointer counts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        RectF image = imageBounds();
        float scale = image.width() / bitmap.getWidth();
        float minSize = MIN_SIZE_DP * getResources().getDisplayMetrics().density / scale;
        PointF touch = new PointF((event.getX() - image.left) / scale, (event.getY() - image.top) / scale);
        RectF w = window();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                anchor = null;
                for (float x : new float[]{w.left, w.right}) {
                    for (float y : new float[]{w.top, w.bottom}) {
                        if (Math.abs(touch.x - x) < minSize / 2 && Math.abs(touch.y - y) < minSize / 2) {
                            anchor = new PointF(x == w.left ? w.right : w.left, y == w.top ? w.bottom : w.top);
                        }
                    }
                }
                if (anchor == null && !w.contains(touch.x, touch.y)) return false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (anchor == null) {
                    w.offset(Math.max(-w.left, Math.min(touch.x - lastTouch.x, bitmap.getWidth() - w.right)),
                            Math.max(-w.top, Math.min(touch.y - lastTouch.y, bitmap.getHeight() - w.bottom)));
                } else {
                    resize(w, touch, minSize);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touch = null;
                break;
            default:
                return true;
        }
        lastTouch = touch;
        invalidate();
        return true;
    }

    /**
     * Moves the dragged corner towards the touch, keeping the anchor and the aspect ratio: the
     * width follows whichever of the two directions asks for the larger window.
     */
    private void resize(RectF w, PointF touch, float minSize) {
        boolean right = anchor.x < w.centerX();
        boolean down = anchor.y < w.centerY();
        float ratio = (float) aspectX / aspectY;
        float width = Math.max((right ? 1 : -1) * (touch.x - anchor.x),
                (down ? 1 : -1) * (touch.y - anchor.y) * ratio);
        float maxWidth = Math.min(right ? bitmap.getWidth() - anchor.x : anchor.x,
                (down ? bitmap.getHeight() - anchor.y : anchor.y) * ratio);
        width = Math.min(maxWidth, Math.max(width, Math.max(minSize, minSize * ratio)));
        float height = width / ratio;
        w.set(right ? anchor.x : anchor.x - width, down ? anchor.y : anchor.y - height,
                right ? anchor.x + width : anchor.x, down ? anchor.y + height : anchor.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        RectF image = imageBounds();
        float scale = image.width() / bitmap.getWidth();
        canvas.drawBitmap(bitmap, null, image, null);
        if (!showCropOverlay) return;
        RectF window = window();
        RectF r = new RectF(image.left + window.left * scale, image.top + window.top * scale,
                image.left + window.right * scale, image.top + window.bottom * scale);
        canvas.drawRect(0, 0, getWidth(), r.top, dimPaint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, dimPaint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, dimPaint);
        canvas.drawRect(r, linePaint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && lastTouch != null)) {
            for (int i = 1; i < 3; i++) {
                float x = r.left + r.width() * i / 3;
                float y = r.top + r.height() * i / 3;
                canvas.drawLine(x, r.top, x, r.bottom, linePaint);
                canvas.drawLine(r.left, y, r.right, y, linePaint);
            }
        }
    }

    /**
     * What the crop screen returns: the cropped image's file Uri.
     */
    public static class CropResult {

        private final Uri uri;

        public CropResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
