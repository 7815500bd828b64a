package com.zalsavio.braingamesII;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The win screen's name field: an editable text whose hint can blink to ask for the name.
 */
public class BlinkTextView extends EditText {

	private final Runnable blink = new Runnable() {
		private boolean shown = true;

		@Override
		public void run() {
			shown = !shown;
			setHintTextColor(shown ? hintColor : Color.TRANSPARENT);
			postDelayed(this, 500);
		}
	};

	private int hintColor;

	public BlinkTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		hintColor = getCurrentHintTextColor();
	}

	public void startHintAnimation() {
		removeCallbacks(blink);
		setHint(R.string.type_your_name_text);
		post(blink);
	}

	public void stopHintAnimation() {
		removeCallbacks(blink);
		setHintTextColor(hintColor);
	}
}
