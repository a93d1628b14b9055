package word.flow.keyboard.cheetah.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn as a filled circle with the first character of its text in the middle, in the
 * view's text colour and size.
 */
public class CircleTextView extends TextView {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextView(Context context) {
        this(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(0xFF144373);
        letterPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, Math.min(cx, cy), circlePaint);
        CharSequence text = getText();
        if (text.length() > 0) {
            letterPaint.setColor(getCurrentTextColor());
            letterPaint.setTextSize(getTextSize());
            letterPaint.setTypeface(getTypeface());
            // Centres the glyph vertically: ascent is negative, descent positive.
            float y = cy - (letterPaint.ascent() + letterPaint.descent()) / 2;
            canvas.drawText(text, 0, 1, cx, y, letterPaint);
        }
    }
}
