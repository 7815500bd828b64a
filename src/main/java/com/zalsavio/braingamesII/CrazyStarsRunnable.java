/*
 * A self-reposting Runnable that scripts a tutorial animation on a StarFieldTutorial. Each run
 * performs the step chosen by curInt, reposts itself on the layout with that step's delay, and
 * then increments curInt. Steps 1 to 53 pulse each of nine edges in turn from thin to middle to
 * fat and back. Later steps show four messages from a string array, pulse two groups of edges
 * together, place arrows and circles, and move two stars. The chain ends after the last step,
 * which reposts nothing.
 */
package com.zalsavio.braingamesII;

import android.widget.LinearLayout;
import android.widget.TextView;

class CrazyStarsRunnable implements Runnable {

	/**
	 * Step counter: run selects its branch by this value and increments it afterwards, so each
	 * post advances the script by exactly one step.
	 */
	private int curInt = 0;
	private final int edgeStepDelay = 120;
	private TextView mTextView;
	private StarFieldTutorial mField;
	private LinearLayout mLayout;
	private String[] msgs;

	public CrazyStarsRunnable(LinearLayout ll, TextView tv, StarFieldTutorial field, int count) {
		mLayout = ll;
		mTextView = tv;
		mField = field;
		// Steps use msgs[0] to msgs[3], so the resource array needs at least four entries.
		msgs = mLayout.getContext().getResources().getStringArray(R.array.crazy_stars_tutorial);
	}

	@Override
	public void run() {
		if (curInt == 0) {
			mTextView.setText(msgs[0]);
			mLayout.postDelayed(this, 200);
		} else if ((curInt < 9 * 6) && (curInt % 6 == 1)) {// thin
			mField.makeEdgeThin(curInt / 6);
			mLayout.postDelayed(this, edgeStepDelay);
		} else if ((curInt < 9 * 6) && (curInt % 6 == 2)) {// middle
			mField.makeEdgeMiddle(curInt / 6);
			mLayout.postDelayed(this, edgeStepDelay);
		} else if ((curInt < 9 * 6) && (curInt % 6 == 3)) {// fat
			mField.makeEdgeFat(curInt / 6);
			mLayout.postDelayed(this, edgeStepDelay);
		} else if ((curInt < 9 * 6) && (curInt % 6 == 4)) {
			mField.makeEdgeMiddle(curInt / 6);
			mLayout.postDelayed(this, edgeStepDelay);
		} else if ((curInt < 9 * 6) && (curInt % 6 == 5)) {
			mField.makeEdgeThin(curInt / 6);
			mLayout.postDelayed(this, edgeStepDelay);
		} else if ((curInt < 9 * 6) && (curInt % 6 == 0)) {
			mLayout.postDelayed(this, edgeStepDelay);
		} else if (curInt == 9 * 6) {
			// Posting without a delay moves straight on to the next step.
			mLayout.post(this);
		}else if (curInt == 9 * 6 + 1) {
			mTextView.setText(msgs[1]);
			mLayout.postDelayed(this, 2000);
		} else if (curInt == 9 * 6 + 2) {
			// Edges 0, 3, 4, 6 and 8 pulse together over the next four steps, 300 ms apart.
			mField.makeEdgeMiddle(0);
			mField.makeEdgeMiddle(3);
			mField.makeEdgeMiddle(4);
			mField.makeEdgeMiddle(6);
			mField.makeEdgeMiddle(8);
			mLayout.postDelayed(this, 300);
		} else if (curInt == 9 * 6 + 3) {
			mField.makeEdgeFat(0);
			mField.makeEdgeFat(3);
			mField.makeEdgeFat(4);
			mField.makeEdgeFat(6);
			mField.makeEdgeFat(8);
			mLayout.postDelayed(this, 300);
		} else if (curInt == 9 * 6 + 4) {
			mField.makeEdgeMiddle(0);
			mField.makeEdgeMiddle(3);
			mField.makeEdgeMiddle(4);
			mField.makeEdgeMiddle(6);
			mField.makeEdgeMiddle(8);
			mLayout.postDelayed(this, 300);
		} else if (curInt == 9 * 6 + 5) {
			mField.makeEdgeThin(0);
			mField.makeEdgeThin(3);
			mField.makeEdgeThin(4);
			mField.makeEdgeThin(6);
			mField.makeEdgeThin(8);
			mLayout.postDelayed(this, 300);
		} else if (curInt == 9 * 6 + 6) {
			mTextView.setText(msgs[2]);
			mLayout.postDelayed(this, 2000);
		} else if (curInt == 9 * 6 + 7) {
			// The remaining edges 1, 2, 5 and 7 get the same pulse as a second group.
			mField.makeEdgeMiddle(1);
			mField.makeEdgeMiddle(2);
			mField.makeEdgeMiddle(5);
			mField.makeEdgeMiddle(7);
			mLayout.postDelayed(this, 300);
		} else if (curInt == 9 * 6 + 8) {
			mField.makeEdgeFat(1);
			mField.makeEdgeFat(2);
			mField.makeEdgeFat(5);
			mField.makeEdgeFat(7);
			mLayout.postDelayed(this, 300);
		} else if (curInt == 9 * 6 + 9) {
			mField.makeEdgeMiddle(1);
			mField.makeEdgeMiddle(2);
			mField.makeEdgeMiddle(5);
			mField.makeEdgeMiddle(7);
			mLayout.postDelayed(this, 300);
		} else if (curInt == 9 * 6 + 10) {// thin
			mField.makeEdgeThin(1);
			mField.makeEdgeThin(2);
			mField.makeEdgeThin(5);
			mField.makeEdgeThin(7);
			mLayout.postDelayed(this, 300);
		} else if (curInt == 9 * 6 + 11) {
			mTextView.setText(msgs[3]);
			mLayout.postDelayed(this, 700);
		} else if (curInt == 9 * 6 + 12) {
			mField.setArrowAt(3, 45);
			mLayout.postDelayed(this, 2000);
		} else if (curInt == 9 * 6 + 13) {
			mField.setArrowAt(-1, 45);
			mField.setCircleAt(3);
			mLayout.postDelayed(this, 700);
		} else if (curInt == 9 * 6 + 14) {// move star 3 a third of the way from star 4 towards star 0
			mField.setArrowAt(-1, 45);
			// Target x is a third of the way from star 4 to star 0: with star 4 at x 100 and star
			// 0 at x 400, x = 300 / 3 + 100 = 200; y stays level with star 4.
			int x = (mField.getStarPos(0).x - mField.getStarPos(4).x) / 3
					+ mField.getStarPos(4).x;
			int y = mField.getStarPos(4).y;
			mField.moveStar(3, x, y, 2 * 1000);
			// Waits 6000 ms, which outlasts the 2000 ms move before the next step.
			mLayout.postDelayed(this, 3000 * 2);
		} else if (curInt == 9 * 6 + 15) {
			mField.setCircleAt(-1);
			mField.setArrowAt(1, 90);
			mLayout.postDelayed(this, 2000);
		}  else if (curInt == 9 * 6 + 16) {
			mField.setArrowAt(-1, 45);
			mField.setCircleAt(1);
			mLayout.postDelayed(this, 700);
		} else if (curInt == 9 * 6 + 17) {
			int x = mField.getStarPos(0).x;
			// Target y is midway between star 2 and star 0: 50 and 250 give 200 / 2 + 50 = 150.
			int y = (mField.getStarPos(0).y - mField.getStarPos(2).y) / 2
					+ mField.getStarPos(2).y;
			mField.moveStar(1, x, y, 2 * 1000);
			mLayout.postDelayed(this, 3000 * 2);
		} else if (curInt == 9 * 6 + 18) {
			// Final step: it reposts nothing, so run is not called again by this chain.
			mField.setCircleAt(-1);
		}

		curInt++;

	}

}
