/*
 * TextView that, when inflated with XML attributes, applies a bundled font and underlines its
 * whole text at that moment. Text set later with a plain setText call is not underlined. Views
 * built with null attributes get neither the font nor the underline.
 */
package word.flow.keyboard.cheetah.MitUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import word.flow.keyboard.cheetah.R;

public class UnderlineTextView extends TextView
{

	public UnderlineTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		parseAttributes(attrs);
	}

	private void parseAttributes(AttributeSet attrs)
	{
		if(attrs != null)
		{
			TypedArray values = getContext().obtainStyledAttributes(attrs, R.styleable.MyMainTextView);
			Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "Typo Quik Bold_Demo.otf");
			setTypeface(customFont);
			// Runs after super has applied the XML text, so the underline wraps the text from the
			// layout.
			underlineText();
			values.recycle();
		}
	}

	public UnderlineTextView(Context context)
	{
		super(context);
		parseAttributes(null);
	}

	public UnderlineTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		parseAttributes(attrs);
	}

	private void underlineText()
	{
		SpannableString content = new SpannableString(this.getText());
		// Spanning from 0 to length covers the whole text, and empty text gets a zero-width span.
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		this.setText(content);
	}


}
