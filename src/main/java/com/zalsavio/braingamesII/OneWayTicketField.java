/*
 * Draws a puzzle of planets joined by edges and lets the player trace every edge exactly once by
 * tapping planets. Positions and edges arrive as "a/b" strings. On first layout they become
 * drawables placed around the view centre and a symmetric incidence matrix where 0 is no edge, 1
 * an untraversed edge and 2 a used one. Taps go through moveToStar, which uses up edges and
 * recolours planets through drawable levels, while undo restores the last move from the movements
 * stack. connectCount tracks untraversed edges, and when it reaches zero the hosting context's win
 * is called.
 */
package com.zalsavio.braingamesII;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.Stack;

class OneWayTicketField extends View implements IField {
	
	/**
	 * Tolerance for floatEqual, needed because liesOnLine compares p1 and p2 from separate float
	 * divisions.
	 */
	private static final float EPS = 0.00001f;

	float height;
	
	float width;

	private String[] edgeStrings;

	protected Drawable[] planets;

	Context context;

	private String[] planetsPositions;

	private int level;

	/**
	 * Static, so all instances share it; each OneWayTicketField constructor resets it to 25 dp in
	 * pixels, and the mini subclass then shrinks the shared value.
	 */
	protected static int STAR_WIDTH;

	protected DisplayMetrics metrics;

	/**
	 * Holds the planet left before each move; the first move pushes -1, so undo stops at size 1
	 * and never undoes the first selection.
	 */
	private Stack<Integer> movements;

	private int[][] incidenceMatrix;

	private SoundPlayer soundPlayer;
	
	/**
	 * Counts every ACTION_UP, including lifts that hit no planet.
	 */
	private int stepCount;
	
	private int connectCount;
	
	private float scale;

	public OneWayTicketField(Context context, String[] edges,
			String[] planetsPositions, int level) {
		super(context);
		this.context = context;
		this.edgeStrings = edges;
		this.planetsPositions = planetsPositions;
		this.level = level;
	    // The context must be an Activity, because the metrics come from its window manager.
	    metrics = new DisplayMetrics();
	    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    scale = metrics.density;
		soundPlayer = BrainGamesActivity.soundPlayer;
		movements = new Stack<Integer>();
		paint.setDither(true);
		paint.setColor(0xFF518575);
		paint.setStyle(Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(4);
		paint.setAntiAlias(true);
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Style.FILL);
		textPaint.setColor(Color.GRAY);	  
		textPaint.setTextSize(20 * metrics.scaledDensity);
		greyPaint.set(paint); 
		greyPaint.setColor(Color.GRAY);
		STAR_WIDTH = scale(25);
		offsetX = scale(offsetX);
		offsetY = scale(offsetY);
	}

	protected Drawable createShape(Point point, int drawable, float frac) {
		int x = point.x;
		int y = point.y;
		Drawable d = this.getResources().getDrawable(drawable);
		// The given point is the top-left corner, so a planet extends right and down from its
		// position; frac divides the side length.
		d.setBounds(x, y, (int) (STAR_WIDTH / frac) + x,
				(int) (STAR_WIDTH / frac) + y);
		return d;
	}

	protected float offsetX = 40;

	protected float offsetY = -40;

	private float middleX, middleY;

	private String levelText = "";

	private Paint paint = new Paint();

	private Paint greyPaint = new Paint();

	 private Paint textPaint = new Paint();

	private Drawable[] createDots() {
		Drawable[] ret = new Drawable[planetsPositions.length];
		// Both offsets come from middleX, giving one grid unit per quarter of half the width:
		// width 400 gives middleX 200 and unit 50, so "1/-2" lands at (250, middleY - 100).
		offsetX = middleX * 1.0f/4;
		offsetY = middleX * 1.0f/4;
		for (int i = 0; i < planetsPositions.length; i++) {
			String s = planetsPositions[i];
			int index = s.indexOf('/');
			double c1 = Double.valueOf(s.substring(0, index));
			double c2 = Double.valueOf(s.substring(index + 1));
			double x = middleX + offsetX * c1;
			double y = middleY + offsetY * c2;
			ret[i] = createShape(new Point((int) x, (int) y),
					R.drawable.planets, 1);
		}
		return ret;
	}

	private int scale(float x) {
		return (int)(scaleFloat(x));
	}

	protected float scaleFloat(float x) {
		return scale * x;
	}

	/**
	 * Level 1 marks the current planet and grows it 5 px on each side; the level check stops
	 * repeated calls from growing it again.
	 */
	private void brightStar(int i) {
		if (planets[i].getLevel() != 1) {
			planets[i].setLevel(1);
			Rect bounds = planets[i].copyBounds();
			bounds.set(bounds.left - 5, bounds.top - 5, bounds.right + 5,
					bounds.bottom + 5);
			planets[i].setBounds(bounds);
		}
	}

	/**
	 * Level 0 (edges remaining) and, in greyStar, level 2 (none remaining) shrink the bounds by 5
	 * px, reversing brightStar's growth.
	 */
	private void blueStar(int i) {
		if (planets[i].getLevel() != 0) {
			planets[i].setLevel(0);
			Rect bounds = planets[i].copyBounds();
			bounds.set(bounds.left + 5, bounds.top + 5, bounds.right - 5,
					bounds.bottom - 5);
			planets[i].setBounds(bounds);
		}
	}

	private void greyStar(int i) {
		if (planets[i].getLevel() != 2) {
			planets[i].setLevel(2);
			Rect bounds = planets[i].copyBounds();
			bounds.set(bounds.left + 5, bounds.top + 5, bounds.right - 5,
					bounds.bottom - 5);
			planets[i].setBounds(bounds);
		}
	}

	/**
	 * Pops the planet moved from, sets both cells of that edge back to 1, counts the edge again,
	 * then makes that planet current.
	 */
	public void undo() {
		if (movements.size() > 1) {
			Integer prev = movements.pop();
			incidenceMatrix[prevPlanetID][prev] = 1;
			incidenceMatrix[prev][prevPlanetID] = 1;
			blueStar(prevPlanetID);
			brightStar(prev);
			prevPlanetID = prev;
			connectCount++;
			invalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		init();
	}

	/**
	 * Runs on every layout but builds only once, after the view has a size. Edge numbers are
	 * 1-based, so "1/3" sets cells [0][2] and [2][0]. Each string adds one to connectCount, so
	 * each edge should appear once.
	 */
	private void init() {
		if (planets == null) {
			middleX = (int) (getWidth() / 2.0);
			middleY = (int) (getHeight() / 2.0);
			planets = createDots();
			incidenceMatrix = new int[planets.length][planets.length];
			for (int i = 0; i < edgeStrings.length; i++) {
				String s = edgeStrings[i];
				int pos = s.indexOf('/');
				int index1 = Integer.valueOf(s.substring(0, pos)) - 1;
				int index2 = Integer.valueOf(s.substring(pos + 1)) - 1;
				incidenceMatrix[index1][index2] = 1;
				incidenceMatrix[index2][index1] = 1;
				connectCount++;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawText(levelText, 20, 40, textPaint);
		// Only the upper triangle is scanned because the matrix is symmetric, so each edge is
		// drawn once; lines go first so planets cover their ends.
		for (int i = 0; i < planets.length - 1; i++) {
			for (int j = i + 1; j < planets.length; j++) {
				if (incidenceMatrix[i][j] != 0) {
					Rect rect1 = planets[i].getBounds();
					Rect rect2 = planets[j].getBounds();
					if (incidenceMatrix[i][j] == 1) {
						canvas.drawLine(rect1.exactCenterX(),
								rect1.exactCenterY(), rect2.exactCenterX(),
								rect2.exactCenterY(), paint);
					} else {
						canvas.drawLine(rect1.exactCenterX(),
								rect1.exactCenterY(), rect2.exactCenterX(),
								rect2.exactCenterY(), greyPaint);
					}
				}
			}
		}
		for (Drawable dot : planets) {
			dot.draw(canvas);
		}
	}

	double slope(Rect line) {
		return (double) (line.bottom - line.top)
				/ (line.right - line.left);
	}

	double intercept(Rect line) {
		return line.bottom - line.right * slope(line);
	}

	/**
	 * Treats rect as a segment from (right,bottom) to (left,top) and finds the point's fraction
	 * along each axis; a point on the segment has equal fractions within [0,1]. A flat axis gives
	 * 0/0 = NaN only when the point shares that coordinate, so the NaN branches do a range check
	 * for horizontal and vertical segments.
	 */
	protected boolean liesOnLine(Rect rect, float x, float y) {
		float p1 = (x - rect.right) / 
			(rect.left - rect.right);
		float p2 = (y - rect.bottom) / 
			(rect.top - rect.bottom);
		boolean result;
		if (p1 >= 0 && p1 <= 1 && 
			p2 >= 0 && p2 <= 1 &&
			floatEqual(p1, p2)) {
			
			result = true;
		} else if (Float.isNaN(p2) ){
			int x1 = Math.min(rect.left, rect.right);
			int x2 = Math.max(rect.left, rect.right);
			result = floatEqual(y, rect.bottom) &&
					x >= x1 && x <= x2;
		} else if (Float.isNaN(p1)){
			int y1 = Math.min(rect.bottom, rect.top);
			int y2 = Math.max(rect.bottom, rect.top);
			result = floatEqual(x, rect.left) && 
					y >= y1 && y <= y2;
		} else {
			result = false;
		}

		return result;
	}

	private int centerX(Rect rect) {
		return (rect.left + rect.right) / 2;
	}

	private int centerY(Rect rect) {
		return (rect.top + rect.bottom) / 2;
	}

	int prevPlanetID = -1;
	public boolean moveToStar(int i) {
		boolean result;
		// Any planet is accepted first, then only a neighbour over an untraversed edge, e.g. from
		// 0 to 2 when cell [0][2] is 1.
		if (prevPlanetID != i
				&& (prevPlanetID == -1 || incidenceMatrix[prevPlanetID][i] == 1)) {
			if (prevPlanetID != -1) {
				incidenceMatrix[prevPlanetID][i] = 2;
				incidenceMatrix[i][prevPlanetID] = 2;
				connectCount--;
				boolean connected = false;
				// The planet being left turns grey if no edge with value 1 remains on it,
				// otherwise blue.
				for (int j = 0; j < incidenceMatrix[prevPlanetID].length; j++) {
					if (incidenceMatrix[prevPlanetID][j] == 1) {
						connected = true;
					}
				}
				if (!connected) {
					greyStar(prevPlanetID);
				} else {
					blueStar(prevPlanetID);
				}
			}
			brightStar(i);
			movements.push(prevPlanetID);
			prevPlanetID = i;
			invalidate();
			result = true;
		} else {
			result = false;
		}
		return result;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Only the first planet containing the touch is tried; the loop stops there even if
			// the move is refused.
			for (int i = 0; planets != null && i < planets.length; i++) {
				if (MyUtil
						.inArea(planets[i].getBounds(), event.getX(),
								event.getY())) {
					if (moveToStar(i)) {
						soundPlayer.playPick();
						// The context must implement IGame for win to be reached.
						if (check()) {
							((IGame) context).win();
						}
					}
					break;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			stepCount++;
			break;
		default:
			break;
		}

		// Returning true keeps the gesture, so ACTION_UP is delivered.
		return true;
	}

	private boolean check() {
		return connectCount == 0;
	}

	private boolean floatEqual(float f1, float f2) {
		return Math.abs(f1 - f2) < EPS ;
	}
	
	@Override
	public int getStepCount() {
		return stepCount;
	}

	@Override
	public void showLevel() {
		// Level 1 and the mini view's -1 leave the text empty.
		if (level > 1) {
			levelText = context.getResources().getString(R.string.level_text)
					+ " " + level;
		}
	}
}
