/*
 * TextView that switches to a bundled font whenever it is inflated from XML with attributes. Built
 * in code without attributes, it keeps the default typeface. All three constructors pass through
 * parseAttributes.
 */
package word.flow.keyboard.cheetah.MitUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import word.flow.keyboard.cheetah.R;

public class AdsTextFont extends AppCompatTextView
{

    public AdsTextFont(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        parseAttributes(attrs);
    }

    private void parseAttributes(AttributeSet attrs)
    {
        if(attrs != null)
        {
            TypedArray values = getContext().obtainStyledAttributes(attrs, R.styleable.MyMainTextView);
            // The font file is read from assets on every inflation, and createFromAsset throws if
            // that asset is missing.
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "Typo Quik Bold_Demo.otf");
            setTypeface(customFont);
            values.recycle();
        }
    }
    public AdsTextFont(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        parseAttributes(attrs);
    }

    public AdsTextFont(Context context)
    {
        super(context);
        // With null attributes, parseAttributes does nothing, so a view created in code keeps the
        // default font.
        parseAttributes(null);
    }


}
