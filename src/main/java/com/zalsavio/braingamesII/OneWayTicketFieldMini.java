/*
 * A non-interactive preview of the puzzle that shrinks planets, sizes itself from the measure
 * specs and ignores touches; level -1 keeps showLevel from setting text.
 */
package com.zalsavio.braingamesII;

import android.content.Context;
import android.view.MotionEvent;

class OneWayTicketFieldMini extends OneWayTicketField{

	public OneWayTicketFieldMini(Context context, String[] edges,
			String[] planetsPositions) {
		super(context, edges, planetsPositions, -1);
		STAR_WIDTH = (int)(STAR_WIDTH / 2.5);
		offsetX *= scaleFloat(0.4f);
		offsetY *= scaleFloat(0.4f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		// A spec size of zero falls back to 100 by 200 pixels.
		if (width < 1e-6) {
			width = 100;
		}
		if (height < 1e-6) {
			height = 200;
		}
        setMeasuredDimension((int)width, (int)height);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

}
