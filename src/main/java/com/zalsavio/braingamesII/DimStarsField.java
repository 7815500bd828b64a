/*
 * Implements a puzzle view with a ring of draggable star drawables joined by line segments, plus
 * fixed dot drawables that the player must cover. Once the view has a size, layout runs a one-time
 * setup: stars are placed on an ellipse around the view centre, edge and dot strings are parsed,
 * and segment endpoints are computed. Each drag move re-runs the coverage check, recolours the
 * stars and dots through their drawable level, and redraws. Releasing a star reports a win to the
 * hosting IGame if everything was covered. showLevel also starts a background poll that repeats
 * the check and can declare the win.
 */
package com.zalsavio.braingamesII;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

class DimStarsField extends View implements IField {
	/**
	 * Each segment is stored as a Rect whose left/top is one endpoint and right/bottom the other,
	 * not as a real rectangle.
	 */
	private Rect[] edgesRect;
	private float middleX;
	private float middleY;
	private Paint paint = new Paint();
	private Paint textPaint = new Paint();
	Context context;
	protected DisplayMetrics metrics;
	private Drawable moving;
	private Rect movingRect;
	/**
	 * These start in dp and are turned into pixels in the constructor; offsetY is negative, so a
	 * positive vertical coordinate in the layout strings moves upward on screen.
	 */
	private float offsetX = 35;
	private float offsetY = -35;
	private SoundPlayer soundPlayer;
	private	float scale;
	private boolean showLevel = false;
	private String levelText = "";
	double eps=0.00001; 
	/**
	 * These are zero-based pairs of star indices, parsed from one-based "from/to" strings.
	 */
	private int[][] edges;
	private String[] edgeStrings;
	/**
	 * allPlanetsCovered rebuilds these flags, and changePlanetsColor turns them into drawable
	 * levels.
	 */
	private boolean[] planetsCovered;
	private boolean[] starsCovered;
	private boolean all = false;
	protected Drawable[] planets;
	protected	int STAR_WIDTH;
	private int count;
	protected Drawable[] stars;
	private String[] planetsPositions;
	private int stepCount;
	private int level;
	/**
	 * Set while a star is being held, so the polling thread in showLevel holds back the win until
	 * the finger lifts.
	 */
	private boolean down = false;
	
	public DimStarsField(Context context, int count, String[] edges, String[] planetsPositions, int level) {
		super(context);
		this.count = count;	
		this.context = context;
		this.edgeStrings = edges;
		this.planetsPositions = planetsPositions;
		this.level = level;
		metrics = new DisplayMetrics();							 
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		scale = metrics.density;
		soundPlayer = BrainGamesActivity.soundPlayer;
		paint.setDither(true);
	    paint.setColor(0xFF518575);
	    paint.setStyle(Paint.Style.STROKE);
	    paint.setStrokeJoin(Paint.Join.ROUND);
	    paint.setStrokeCap(Paint.Cap.ROUND);
	    paint.setStrokeWidth(2);
	    paint.setAntiAlias(true);
	    textPaint.setAntiAlias(true);
	    textPaint.setStyle(Paint.Style.FILL);
	    textPaint.setColor(Color.GRAY);
	    textPaint.setTextSize(20 * metrics.scaledDensity);
	    // This is 30 dp in pixels, so a density of 2 gives 60.
	    STAR_WIDTH=scale(30);
	    offsetX = scale(offsetX);
	    offsetY = scale(offsetY);
	}

	protected Drawable createShape(Point point, Drawable d, float frac) {
        int x = point.x;
        int y = point.y;
        // The bounds are a square of side STAR_WIDTH/frac with its top-left corner at the point;
        // with STAR_WIDTH 60 and frac 2, a dot is 30 px wide.
        d.setBounds(x, y, (int) (STAR_WIDTH / frac) + x, (int) (STAR_WIDTH / frac) + y);
        return d;
	}
	
	protected float scaleFloat(float x) {
		return scale*x;
	}
	
	private int scale(float x) {
		return (int) scaleFloat(x);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		init();
	}

	/**
	 * onLayout can fire many times, so the null check on starsCovered limits setup to the first
	 * call; it must run after layout because the centre comes from getWidth and getHeight.
	 */
	private void init() {
		if (starsCovered == null) {			
			middleX = (int) (getWidth() / 2d);
			middleY = (int) (getHeight() / 2d);
			stars=createStars(1f);
			planets = createDots();
			planetsCovered = new boolean[planets.length];
			starsCovered = new boolean[stars.length];
			edges = new int[edgeStrings.length][];
			edgesRect = new Rect[edges.length];
			for (int i = 0; i < edgeStrings.length; i++) {
				String s = edgeStrings[i];
				int pos = s.indexOf('/');
				int f = Integer.valueOf(s.substring(0, pos)) - 1;
				int t = Integer.valueOf(s.substring(pos + 1)) - 1;
				edges[i] = new int[2];
				edges[i][0] = f;
				edges[i][1] = t;
				Rect f1 = stars[edges[i][0]].getBounds();
				Rect f2 = stars[edges[i][1]].getBounds();
				// dis is twice the centre distance, so width/dis times the centre vector has a
				// length of half the width, and each endpoint starts at the star's rim. For
				// example, a 60 px star with centres 200 apart gives dis 400 and an inset of
				// 60/400*200 = 30. Pairs whose centres are closer than one star width are skipped.
				double dis = 2 * Math.sqrt((f1.exactCenterX() - f2.exactCenterX()) * (f1.exactCenterX() - f2.exactCenterX()) +  
					        (f1.exactCenterY() - f2.exactCenterY()) * (f1.exactCenterY() - f2.exactCenterY()));
				if (dis < f1.width()*2)
					continue;
				Point p1 = new Point();
				Point p2 = new Point();
				p1.x = (int) (f1.width() / dis * (f2.exactCenterX() - f1.exactCenterX()) + f1.exactCenterX());
				p1.y = (int) (f1.height() / dis * (f2.exactCenterY() - f1.exactCenterY()) + f1.exactCenterY());
				p2.x = (int) (f2.width() / dis * (f1.exactCenterX() - f2.exactCenterX()) + f2.exactCenterX());
				p2.y = (int) (f2.height() / dis * (f1.exactCenterY() - f2.exactCenterY()) + f2.exactCenterY());
				edgesRect[i] = new Rect(p1.x, p1.y, p2.x, p2.y);
			}
			all = allPlanetsCovered();
			changePlanetsColor();
		}
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawText(levelText, 20, 40, textPaint);
		for (int i = 0; i < edges.length; i++) {
			// Once showLevel has run, endpoints are recomputed on every frame so the lines follow
			// stars as they are dragged.
			if (showLevel) {
				Rect f1 = stars[edges[i][0]].getBounds();
				Rect f2 = stars[edges[i][1]].getBounds();
				Point p1 = new Point();
				Point p2 = new Point();
				double dis = 2 * Math.sqrt((f1.exactCenterX() - f2.exactCenterX()) * (f1.exactCenterX() - f2.exactCenterX()) +  
					        (f1.exactCenterY() - f2.exactCenterY()) * (f1.exactCenterY() - f2.exactCenterY()));
				if (dis < f1.width()*2)
					continue;
				p1.x = (int) (f1.width() / dis * (f2.exactCenterX() - f1.exactCenterX()) + f1.exactCenterX());
				p1.y = (int) (f1.height() / dis * (f2.exactCenterY() - f1.exactCenterY()) + f1.exactCenterY());
				p2.x = (int) (f2.width() / dis * (f1.exactCenterX() - f2.exactCenterX()) + f2.exactCenterX());
				p2.y = (int) (f2.height() / dis * (f1.exactCenterY() - f2.exactCenterY()) + f2.exactCenterY());
				edgesRect[i] = new Rect(p1.x, p1.y, p2.x, p2.y);
			}
			canvas.drawLine(edgesRect[i].left,  edgesRect[i].top, edgesRect[i].right, edgesRect[i].bottom, paint);
		}
		for (Drawable f : stars) {
			f.draw(canvas);
		}
		for (Drawable dot : planets) {
			
			dot.draw(canvas);
		}
	}

	/**
	 * Tests whether the segment from (left,top) to (right,bottom) of r comes within radius of c's
	 * centre. In coordinates relative to that centre, the squared distance minus radius² along the
	 * segment is a·t² + b·t + co, with a minimum at t = -b/2a. If t < 0 the first endpoint is
	 * tested (co), if 0 ≤ t < 1 the minimum value is tested through 4a·co − b², and otherwise the
	 * second endpoint is tested (a+b+co).
	 */
	public static boolean circleIntersect(Rect c, Rect r, float radius) {
		float x1 = r.left;
		float x2 = r.right;
		float y1 = r.top;
		float y2 = r.bottom;
		float cx = c.exactCenterX();
		float cy = c.exactCenterY();
		x1 = x1 - cx;
		x2 = x2 - cx;
		y1 = y1 - cy;
		y2 = y2 - cy;
		float a = (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
		float b = 2 * ((x2 - x1) * (x1) + (y2 - y1) * (y1));
		float co = x1 * x1 + y1 * y1 - radius * radius;
		if (-b < 0)
			return (co < 0);
		else if (-b < (2 * a))
			return (4 * a * co - b * b < 0);
		else
			return (a + b + co < 0);
	}

	private	static float distance(Rect p1, Rect p2) {
		return (float) Math.sqrt(Math.pow(p1.exactCenterX() - p2.exactCenterX(), 2) + Math.pow(p1.exactCenterY() - p2.exactCenterY(), 2));					
	}
	
	/**
	 * Bit j of nums is set once dot j is covered, and all are covered when the mask equals 2^n−1
	 * (for three dots, 7); this assumes fewer than 31 dots so the mask fits in an int.
	 */
	protected boolean allPlanetsCovered() {
		int nums = 0;
		for (int j = 0; j < planetsCovered.length; ++j) {
			planetsCovered[j] = false;
		}
		for (int j = 0; j < starsCovered.length; ++j) {
			starsCovered[j] = false;
		}
		for (int i = 0; i < edgesRect.length; ++i) {					
			for (int j = 0; j < planets.length; ++j) {
				// A segment covers a dot if it passes within a quarter of a star width of the
				// dot's centre.
				if (circleIntersect(planets[j].getBounds(), edgesRect[i], STAR_WIDTH / 4f)) {
					planetsCovered[j] = true;
					nums |= (1 << j);
				}
			}
		}
		for (int i = 0; i < stars.length; ++i) {					
			for (int j = 0; j < planets.length; ++j) {
				float d = distance(stars[i].getBounds(), planets[j].getBounds());
				// A star covers a dot when their centres are no farther apart than the sum of
				// their half-widths (each rounded down by integer division).
				if (d > stars[i].getBounds().width() / 2 + planets[j].getBounds()
						.width() / 2)
					continue;		
				starsCovered[i]= true;
				planetsCovered[j] = true;
				nums |= (1 << j);
			}
		}
	
		return nums == (1 << planets.length) - 1;
	}

	private Drawable[] createDots() {
		Drawable[] ret = new Drawable[planetsPositions.length];
		for (int i = 0; i < planetsPositions.length; ++i) {
			String s = planetsPositions[i];
			int pos = s.indexOf('/');
			double c1 = Double.valueOf(s.substring(0, pos));
			double c2 = Double.valueOf(s.substring(pos + 1));
			// Coordinates are multiples of the offsets measured from the centre; with offsets of
			// 70 and -70, "1/2" gives x = middleX+70 and y = middleY−140.
			double x = middleX + offsetX * c1; 
			double y = middleY + offsetY * c2;
			
			Drawable d = context.getResources().getDrawable(R.drawable.dot);
			ret[i] =  createShape(new Point((int)x, (int)y), d, 2f);
		}
		return ret;
	}	
	
	private Drawable[] createStars(float frac) {
		Drawable[] ret = new Drawable[count];
		for (int i = 0; i < count; ++i) {
			// Stars are spaced 2π/count apart on an ellipse with radii 2·offsetX and
			// 1.5·|offsetY|, rotated by 5π/8; the point is the top-left corner, so the ring sits
			// half a star right of and below the centre.
			int x =(int) (middleX + offsetX * 2 * (Math.sin(((i * 2 * Math.PI) / count) + 5 * Math.PI / 8)));
			int y = (int) (middleY + offsetY * 1.5 * (Math.cos(((i * 2 * Math.PI) / count) + 5 * Math.PI / 8)));
			Drawable d = context.getResources().getDrawable(R.drawable.phishka);
			ret[i] = createShape(new Point(x, y), d, 1f);
		}
		return ret;
	}

	private Rect moveRect(float x, float y) {
		int lx = (int) x;
		int ly = (int) y;
		Rect rect = new Rect();
		// The new bounds form a star-sized square centred on the finger.
		rect.left = lx - STAR_WIDTH / 2;
		rect.right = lx + STAR_WIDTH / 2;
		rect.top = ly - STAR_WIDTH / 2;
		rect.bottom = ly + STAR_WIDTH / 2;
		return rect;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		STAR_WIDTH=scale(30);
		if (stars != null && isEnabled()) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				for (int i = 0; i < stars.length; ++i) {
					// Only the first star whose bounds contain the touch is picked up.
					if (MyUtil.inArea(stars[i].getBounds(), event.getX(), event.getY())) {
						moving = stars[i];
						soundPlayer.playPick();
						down = true;
						break;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				down = false;
				if (moving != null) {					
					// The count goes up by one per pick-and-release, not per move event.
					++stepCount;
				}
				moving = null;
				// all reflects the last move, so releasing a star that was never moved still
				// reports a win if coverage was already complete.
				if (all) {
					((IGame) context).win();								
				} 
				break;
			case MotionEvent.ACTION_MOVE:
			
				if (moving != null) {					
					movingRect = moving.copyBounds();
					// A move that would push the star past a view edge is ignored, and the star
					// stays at its last valid position.
					if (!outOfView(event.getX(), event.getY())) {
						movingRect = moveRect(event.getX(), event.getY());
						moving.setBounds(movingRect);
						// Coverage has to be recomputed before recolouring, because
						// changePlanetsColor only reads the flags.
						all = allPlanetsCovered();
						changePlanetsColor();
						invalidate();
					}
				}
			}						
			return true;
		}
		return false;
	}


	protected void changePlanetsColor() {
		for (int k = 0; k < planets.length; ++k) {
			// Level 1 marks a covered item and level 0 an uncovered one; setLevel is only called
			// when the level actually changes.
			if (planetsCovered[k] && planets[k].getLevel() != 1) {
				planets[k]
						.setLevel(1);
			} else if (!planetsCovered[k] && planets[k].getLevel() != 0) {
				planets[k]
						.setLevel(0);
			}

		}
		for (int k = 0; k < stars.length; ++k) {
			if (starsCovered[k] && stars[k].getLevel() != 1) {
				stars[k]
						.setLevel(1);
			} else if (!starsCovered[k] && stars[k].getLevel() != 0) {
				stars[k]
						.setLevel(0);
			}

		}
	}

	private boolean outOfView(float x, float y) {
		// True unless a star-sized square centred at (x, y) fits entirely inside the view.
		return !(x - (double)STAR_WIDTH / 2 >= 0 && x + (double)STAR_WIDTH / 2 <= getWidth() && y - (double)STAR_WIDTH / 2 >= 0 && y + (double)STAR_WIDTH / 2 <= getHeight());
	}

	@Override
	public int getStepCount() {
		return stepCount;
	}
	
	@Override
	public void showLevel() {
		// For level 1 the text stays empty, so onDraw draws nothing visible.
		if (level > 1) {
		levelText = context.getResources().getString(R.string.level_text)+" "+level;
		}
		// Polls every 100 ms and declares the win only while no drag is in progress. It ends with a
		// win or once the field leaves the window.
		new Thread(new Runnable() {
			private boolean win = false;
			@Override
			public void run() {
				while (!win && isAttachedToWindow()) {
					all = allPlanetsCovered();
					changePlanetsColor();
					postInvalidate();
					if (all && !down) {
						((Activity) context).runOnUiThread(new Runnable() {						
							public void run() {
								((IGame) context).win();
								win = true;
							}
						});
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}	
			}		
		}).start();
		// Switches onDraw to recomputing segment endpoints on every frame.
		showLevel = true;
	}
}
