/*
 * A touch-ignoring variant of DimStarsField for the tutorial, drawn half as tall as it is wide. A
 * script calls its public methods to slide stars and to circle one star with an animated ring.
 * Each animation is a Runnable posted to this view's own queue: every tick it changes a star's or
 * the ring's bounds and calls invalidate. onDraw draws the parent field, calls allPlanetsCovered
 * and changePlanetsColor, then draws the ring if a star is selected. moveStarToPlanet can finish
 * by calling callWin, which reports a win to the hosting IGame after 700 ms.
 */
package com.zalsavio.braingamesII;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/// star moves to dest in concrete time
class DimStarFieldTutorial extends DimStarsField implements IField{

	public DimStarFieldTutorial(Context c, int count, String[] edges, String[] planetPositions, int level) {
		super(c, count, edges, planetPositions, level);
		// Ring drawable whose level setCircleAt's loop cycles to animate it.
		ring = c.getResources().getDrawable(R.drawable.rings);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.getSize(widthMeasureSpec);
		// Height is forced to half the measured width, for example 800 by 400, whatever the
		// parent's height spec.
		setMeasuredDimension(w, (int)(w/2.f));
	}

	private int circleAt = -1;//Ring is shown around this star if >= 0
	/**
	 * Kept so the running ring loop can be removed before a new one is posted; otherwise two loops
	 * would step the ring together.
	 */
	private Runnable circleAction;//Show circle on this stars bounds
	private Drawable ring;
	
	/**
	 * Passing -1 stops the ring loop. Any other star replaces the loop, and the ring bounds are
	 * set at once to the star's bounds grown by 5 px per side, so the ring is placed before the
	 * first tick runs.
	 */
	public void setCircleAt(int star){
		circleAt = star;
		if(circleAt == -1){
			removeCallbacks(circleAction);
		}else{
			removeCallbacks(circleAction);
			circleAction = new Runnable() {
				@Override
				public void run() {
					int l = ring.getLevel();
					// Steps the level by two within 2 to 24: 0 becomes 2, 22 becomes 24, and 24
					// wraps to 2.
					l = ((l+1)%24)+1;
					ring.setLevel(l);
					// Bounds are re-read every 50 ms tick, so the ring follows a star that is
					// moving.
					Rect r = stars[circleAt].copyBounds();
					r.left-=5;
					r.right+=5;
					r.top-=5;
					r.bottom+=5;
					ring.setBounds(r);
					invalidate();
					postDelayed(this, 50);
				}};
				Rect r = new Rect();
				r.set(stars[star].getBounds());
				r.left -=5;
				r.right+=5;
				r.top-=5;
				r.bottom+=5;
				ring.setBounds(r);
				post(circleAction);
		}
	}
	/**
	 * dx and dy are total offsets spread over ticks 100 ms apart. The Runnable runs until count
	 * reaches timeMs, so timeMs 2000 gives 20 runs.
	 */
	public void moveStar(final int star, final int dx, final int dy, final int timeMs) {
		// count how much times move it to see all
		post(new Runnable() {
			// The per-tick step is truncated: dx 300 over 2000 ms gives 15 px per tick, 300 px in
			// all, while dx 100 over 3000 ms gives 3 px per tick, only 90 px in all.
			int stepX = (int) (dx*100.f/timeMs);
			int stepY = (int) (dy*100.f/timeMs);
			int count = 0;
			@Override
			public void run() {
				Rect r = stars[star].copyBounds();
				r.offset(stepX,stepY);
				stars[star].setBounds(r);
				count+=100;
				if(count<timeMs)
					postDelayed(this, 100);
				invalidate();
			}
		});
	}

	public int moveStarToPlanet1(final int star, final int planet, 
			int offsetToOutside, int offsetToOutside2, int timeMs, boolean withCheck) {
		// Offset from the star's centre to the planet's centre, with the extra offsets added to
		// stop beside the planet.
		final int dx = (int) (planets[planet].getBounds().exactCenterX()
				- stars[star].getBounds().exactCenterX()+offsetToOutside);
		final int dy = (int) (planets[planet].getBounds().exactCenterY()
				- stars[star].getBounds().exactCenterY()+offsetToOutside2);
		post(new Runnable() {
			float x = stars[star].getBounds().left;
			float y = stars[star].getBounds().top;
			int count = 0;

			@Override
			public void run() {
				Rect r = stars[star].copyBounds();
				// Each 20 ms tick moves a fortieth of the offset. It stops after timeMs/20 ticks
				// or once both x and y reach the planet centre from the side they move from.
				x += dx / 40;
				y += dy / 40;
				r.set((int) x, (int) y, (int) x + STAR_WIDTH, (int) y
						+ STAR_WIDTH);
				stars[star].setBounds(r);
				if(count++<(timeMs/20)) if ((x - planets[planet].getBounds().exactCenterX()) * dx < 0
						|| (y - planets[planet].getBounds().exactCenterY()) * dy < 0)
					postDelayed(this, 20);
				invalidate();
			}
		});
		// Returns 5000 ms whatever timeMs is.
		return 5*1000;
	}

	public int moveStarToPlanet(final int star, final int planet,
			int offsetToOutside, int offsetY, int timeStepMs, final boolean withCheck) {
		final int dx1 = (int) (planets[planet].getBounds().exactCenterX()
				- stars[star].getBounds().exactCenterX() + offsetToOutside);
		final int dy1 = (int) (planets[planet].getBounds().exactCenterY()
				- stars[star].getBounds().exactCenterY() + offsetY);
		// The star moves in 20 equal steps 50 ms apart, each applied to the bounds captured when
		// the Runnable is built, so step rounding does not build up.
		final float stepx = dx1 / 20.0f;
		final float stepy = dy1 / 20.0f;
		// For any nonzero dx1 this is dx1 * 20 divided by dx1 / 20, about 400, so the return is
		// about 1600; for dx1 of 0 the float division yields NaN, which casts to 0.
		int count = (int) (dx1*20.f/stepx);
		Runnable r = new Runnable() {
			float curX = 0.0f;
			float curY = 0.0f;
			Rect bounds = stars[star].copyBounds();

			@Override
			public void run() {
				// Example: dx1 100 and dy1 0 give stepx 5; after 20 moving ticks curX reaches 100,
				// and the next run ends the loop.
				System.out.println("moving Star " + star +"=> "+curX+"="+curY);
				// Ends as soon as an axis with a distance to go covers it, and at once when
				// there is none on either axis.
				if (((dx1 != 0 || dy1 == 0) && Math.abs(curX) >= Math.abs(dx1))
						|| (dy1 != 0 && Math.abs(curY) >= Math.abs(dy1))) {
					if(withCheck)
						callWin();
				} else {
					curX += stepx;
					curY += stepy;
					Rect bound = stars[star].copyBounds();
					bound.set(bounds);

					bound.offset((int) curX, (int) curY);
					stars[star].setBounds(bound);
					postDelayed(this, 50);
					invalidate();
				}

			}
		};
		post(r);
		return 4*count;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Both checks run on every redraw. The ring is drawn after the parent field, so it appears
		// on top.
		allPlanetsCovered();
		changePlanetsColor();
		if(circleAt>=0)
			ring.draw(canvas);
	}

	public void callWin() {
		// delay and call winner
		postDelayed(new Runnable() {
			@Override
			public void run() {
				((IGame)context).win();
			} }, 700);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch and never passes it to the parent, so the tutorial field cannot be
		// played.
		return true;
	}
}
