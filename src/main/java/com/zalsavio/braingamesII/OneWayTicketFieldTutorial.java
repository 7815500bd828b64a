package com.zalsavio.braingamesII;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Demo variant driven by OneWayTicketRunnable: touches are swallowed and the stars are travelled
 * by code.
 */
class OneWayTicketFieldTutorial extends OneWayTicketField {

	public OneWayTicketFieldTutorial(Context context, String[] edges,
			String[] planetsPositions, int level) {
		super(context, edges, planetsPositions, level);
	}

	public void callWin() {
		// Reports the win a moment after the last move has been drawn.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				((IGame) context).win();
			}
		}, 700);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
