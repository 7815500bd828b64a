/*
 * Plays a timed DimStars tutorial script, one step per run call, selected by the counter curInt.
 * Steps 0 to 3 show the tutorial strings in the text view. Steps 4 to 8 drive the tutorial field's
 * circle and star-move animations. Each step except the last reposts this same runnable on the
 * layout with its own delay, so a single initial post plays the whole sequence. After step 8 the
 * chain stops.
 */
package com.zalsavio.braingamesII;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

class DimStarsRunnable implements Runnable {
	
	private LinearLayout mLayout;
	private TextView mTextView;
	private DimStarFieldTutorial mField;
	private String[] msgs;
	/**
	 * Screen density used to turn layout units into pixels for the field offsets.
	 */
	private float scale;
	private int curInt = 0;
	
	public DimStarsRunnable(LinearLayout layout, TextView textView, DimStarFieldTutorial field, int i) {
		mLayout = layout;
		mTextView = textView;
		mField = field;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)layout.getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
		scale = dm.density;
		// The tutorial string array needs at least four entries, because steps 0 to 3 read msgs[0]
		// to msgs[3].
		msgs = layout.getContext().getResources().getStringArray(R.array.dim_stars_tutorial);
	}
	
	private float scaleFloat(float src) {
		return scale * src;
	}
	
	/**
	 * Truncates toward zero; for example, at density 1.5 an input of -20 gives -30 pixels.
	 */
	private int scale(float src) {
		return (int) scaleFloat(src);
	}

	@Override
	public void run() {
		if(curInt == 0) {
			mTextView.setText(msgs[0]);
			// Each post runs this same object again after the delay, and curInt has already been
			// advanced by then.
			mLayout.postDelayed(this, 5000);
		}
		else if(curInt == 1) {
			mTextView.setText(msgs[1]);
			mLayout.postDelayed(this, 5000);
		}
		else if(curInt == 2) {
			mTextView.setText(msgs[2]);
			mLayout.postDelayed(this, 3000);
		}
		else if(curInt == 3) {
			mTextView.setText(msgs[3]);
			mLayout.postDelayed(this, 3000);
		}
		else if(curInt == 4) {
			mField.setCircleAt(0);
			mLayout.postDelayed(this, 700);
		}
		else if(curInt == 5) {
			mField.moveStarToPlanet(0, 0, 0, 0, 800, false);
			mLayout.postDelayed(this, 4000);
		}
		else if(curInt == 6) {
			mField.setCircleAt(-1);
			mField.setCircleAt(1);
			mLayout.postDelayed(this, 1000);
		}
		else if(curInt == 7) {
			// Moves the second star with a horizontal offset of -20 scaled units over 1500 ms,
			// then waits 2000 ms before the final step.
			mField.moveStarToPlanet(1, 1, scale(-20), 0, 1500, true);
			mLayout.postDelayed(this, 2000);
		}
		else if(curInt == 8) {
			// Last step: nothing is reposted, so the script ends. Any further run call only
			// increments curInt.
			mField.setCircleAt(-1);
		}
		
		curInt++;
	}
  
}
