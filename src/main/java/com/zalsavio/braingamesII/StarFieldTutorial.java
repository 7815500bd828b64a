/*
 * Builds a scripted, non-interactive version of the star puzzle for a tutorial. Touches are
 * swallowed, and callers drive the scene with moveStar, a pulsing ring around one star
 * (setCircleAt, then start) and a wobbling arrow (setArrowAt). All three animations are Runnables
 * posted to this view's message queue. These methods index stars, so they need the first layout to
 * have run. onDraw paints the ring under the field and the rotated arrow over it, and calls win()
 * on the context each time it draws a frame with no crossing edges.
 */
package com.zalsavio.braingamesII;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

class StarFieldTutorial extends StarField implements IField {
	private int circleAt = -1;
	private Drawable ring;
	private Runnable circleAction;
	private Runnable arrowAction;
	private Drawable arrowDrawable = getResources().getDrawable(
			R.drawable.arrow_pad);
	private int arrowAt = -1;
	private Rect arrowRect;
	private int angle;

	public StarFieldTutorial(Context context, int count, String[] edges,
			int[] bitmaps, int level) {
		super(context, count, edges, bitmaps, level);
		ring = context.getResources().getDrawable(R.drawable.rings);
		// Placeholder bounds; setCircleAt moves the ring onto a star before it is shown.
		ring.setBounds(new Rect(100, 100, 120, 120));
	}

	public void start() {
		// circleAction exists only after setCircleAt with an index, so that call must come first.
		// Its running chain is replaced, not doubled.
		removeCallbacks(circleAction);
		postDelayed(circleAction, 1000);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		// The height is width / 1.2, so 600 px wide gives 500 px tall.
		this.setMeasuredDimension(parentWidth, (int) (parentWidth / 1.2));
	}

	public void setArrowAt(final int possition, final int direction) {
		this.arrowAt = possition;
		if (arrowAt == -1) {
			removeCallbacks(arrowAction);
		} else {
			this.angle = direction;
			arrowRect = new Rect();
			arrowRect.set(stars[possition].getBounds());
			// Directions below 90 shift the arrow 20 dp up and left of the star; otherwise it
			// shifts only up.
			if (direction < 90)
				arrowRect.offset(scale(-20), scale(-20));
			else
				arrowRect.offset(0, scale(-20));

			arrowDrawable.setBounds(arrowRect);
			removeCallbacks(arrowAction);
			arrowAction = new Runnable() {
				private int i;
				private int alpha = 255;

				@Override
				public void run() {
					// 40 steps at 50 ms last about 2 s. The steps move in blocks of ten, −2, +2,
					// −2, +2 dp, so the arrow ends where it started. From step 26 the alpha drops
					// 15 per step, reaching 45 at step 39, and the arrow stays drawn afterwards.
					if (i < 40) {
						int dx = scale(-2);
						int dy = scale(-2);
						if (i / 10 % 2 == 1) {
							dx = scale(2);
							dy = scale(2);
						}
						if (direction == 90)
							dx = 0;

						if (i > 25)
							alpha -= 15;
						arrowRect.offset(dx, dy);
						arrowDrawable.setAlpha(alpha);
						arrowDrawable.setBounds(arrowRect);
						StarFieldTutorial.this.postDelayed(this, 50);
					}
					i++;
					invalidate();
				}
			};
			post(arrowAction);
		}
	}

	public void setCircleAt(int i) {
		this.circleAt = i;
		if (circleAt == -1) {
			removeCallbacks(circleAction);
		} else {
			removeCallbacks(circleAction);
			circleAction = new Runnable() {
				@Override
				public void run() {
					int level = ring.getLevel();
					level = level + 1;
					// Starting from 0, this yields 2, 4, …, 24, 2, …. The ring cycles through
					// twelve even levels, one every 50 ms, and repeats until setCircleAt(-1).
					level = level % 24 + 1;
					ring.setLevel(level);
					Rect r = stars[circleAt].copyBounds();
					// The ring extends 5 raw pixels beyond each side of the star, not scaled by
					// density.
					r.left -= 5;
					r.right += 5;
					r.top -= 5;
					r.bottom += 5;
					ring.setBounds(r);
					invalidate();
					postDelayed(this, 50);
				}
			};
			Rect r = new Rect();
			r.set(stars[i].getBounds());
			r.left -= 5;
			r.right += 5;
			r.top -= 5;
			r.bottom += 5;
			ring.setBounds(r);
			post(circleAction);
		}
	}

	/**
	 * x and y are the target top-left corner, as returned by getStarPos. The move takes 40 equal
	 * steps spaced frames / 20 ms apart, so frames 1000 gives 50 ms steps and about 2 s in all.
	 */
	public void moveStar(final int i, int x, int y, final int frames) {
		final float dx = x - stars[i].getBounds().left;
		final float dy = y - stars[i].getBounds().top;
		post(new Runnable() {
			float x = stars[i].getBounds().left;
			float y = stars[i].getBounds().top;
			int count = 0;

			@Override
			public void run() {
				Rect r = stars[i].copyBounds();
				x += dx / 40;
				y += dy / 40;
				r.set((int) x, (int) y, (int) x + STAR_WIDTH, (int) y
						+ STAR_WIDTH);
				stars[i].setBounds(r);
				if (++count < 40) {
					postDelayed(this, frames / 20);
				}
				invalidate();
			}
		});
	}

	public Point getStarPos(int i) {
		return new Point(stars[i].getBounds().left, stars[i].getBounds().top);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (circleAt >= 0)
			ring.draw(canvas);
		super.onDraw(canvas);
		if (arrowAt >= 0) {
			canvas.save();
			Rect r = arrowDrawable.getBounds();
			canvas.rotate(angle, r.exactCenterX(), r.exactCenterY());
			arrowDrawable.draw(canvas);
			canvas.restore();
		}
		if (!isThereIntersection()) {
			((IGame) context).win();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch without calling the base handler, so the user cannot drag stars
		// here.
		return true;
	}
}
