package word.flow.keyboard.cheetah.imageCropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a bitmap fitted in the view with a fixed crop window over it: the largest rectangle of the
 * aspect ratio that fits the image, centred. The part outside the window is dimmed when the
 * overlay is shown.
 */
public class CropImageView extends View {

    public enum Guidelines {
        /** No guidelines. */
        OFF,
        /** Guidelines while the window is touched; the fixed window draws none. */
        ON_TOUCH,
        /** Guidelines (thirds) always drawn. */
        ON
    }

    private final Paint dimPaint = new Paint();
    private final Paint linePaint = new Paint();
    private Bitmap bitmap;
    private int aspectX = 1, aspectY = 1;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private boolean showCropOverlay = true;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(Color.argb(150, 0, 0, 0));
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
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
        Rect window = cropWindow(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, window.left, window.top, window.width(), window.height());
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

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float dx = (getWidth() - bitmap.getWidth() * scale) / 2;
        float dy = (getHeight() - bitmap.getHeight() * scale) / 2;
        canvas.drawBitmap(bitmap, null,
                new RectF(dx, dy, dx + bitmap.getWidth() * scale, dy + bitmap.getHeight() * scale), null);
        if (!showCropOverlay) return;
        Rect window = cropWindow(bitmap.getWidth(), bitmap.getHeight());
        RectF r = new RectF(dx + window.left * scale, dy + window.top * scale,
                dx + window.right * scale, dy + window.bottom * scale);
        canvas.drawRect(0, 0, getWidth(), r.top, dimPaint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, dimPaint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, dimPaint);
        canvas.drawRect(r, linePaint);
        if (guidelines == Guidelines.ON) {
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
