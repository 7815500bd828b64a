/*
 * Implements a drag-the-stars puzzle as a View: count stars are placed evenly on a circle and
 * joined by edges given as "a-b" strings with 1-based star indices. The user drags stars, and
 * edges that cross another edge are drawn brown, others blue. init runs on the first layout and
 * builds the star drawables and the edge segments. isThereIntersection refreshes the
 * edgeIntersected flags that onDraw reads. It is called from the UI thread and from the polling
 * thread started by showLevel, and when it finds no crossing the context's IGame.win() is called.
 * The context must be an Activity that also implements IGame.
 */
package com.zalsavio.braingamesII;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * Each edge segment is stored in a Rect, with left/top as its start point and right/bottom as its
 * end point; the Rect is not normalised, so left may exceed right.
 */
class StarField extends View implements IField {
	protected Context context;
	/**
	 * Parallel to starsPositions: stars[i] is the drawable of star i, and its bounds are its
	 * current on-screen box.
	 */
	protected Drawable[] stars;
	protected DisplayMetrics metrics;
	protected int STAR_WIDTH;
	private Point middle = new Point();
	private int count;
	private String[] edgeStrings;
	private int[][] edges;
	private Rect[] edgesRect;
	private Point[] starsPositions;
	private Paint paint = new Paint();
	private Paint fatPaint = new Paint();
	private Paint middlePaint = new Paint();
	Paint[] edgePaint;
	private Paint textPaint = new Paint();
	int[] bitmaps;
	private boolean[] edgeIntersected;
	private boolean first = true;
	private Drawable moving;
	private boolean down = false;
	private int stepCount;
	float width;
	float height;
	private float scale;
	private String levelText = "";
	private int level;
	private boolean showLevel = false;
	private final float EPS = 0.00001f;
	private SoundPlayer soundPlayer;

	/**
	 * The context is cast to both Activity and IGame, so it must implement both.
	 */
	public StarField(Context context, int count, String[] edges, int bitmaps[],
			int level) {
		super(context);
		this.context = context;
		this.count = count;
		this.edgeStrings = edges;
		this.level = level;

		metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);

		context.getResources().getDrawable(bitmaps[0]);
		context.getResources().getDrawable(bitmaps[1]);

		this.bitmaps = bitmaps;
		metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		scale = metrics.density;
		soundPlayer = BrainGamesActivity.soundPlayer;
		paint.setDither(true);
		paint.setColor(0xFF518575);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(2);
		paint.setAntiAlias(true);

		middlePaint.set(paint);
		middlePaint.setStrokeWidth(3.5f);

		fatPaint.set(paint);
		fatPaint.setStrokeWidth(5);

		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.GRAY);
		// The level text is 20 sp, scaled by the font density rather than the screen density.
		textPaint.setTextSize(20 * metrics.scaledDensity);

		// Entries stay null until init assigns the thin paint to every edge whose stars do not
		// overlap, or until a makeEdge call sets them.
		edgePaint = new Paint[edges.length];

		// This must come after scale is set above; for example, 25 dp at density 2 gives 50 px.
		STAR_WIDTH = scale(25);
	}

	/**
	 * The point is the top-left corner of the star, not its centre. The toggled first flag makes
	 * consecutive stars alternate between bitmaps[0] and bitmaps[1].
	 */
	protected Drawable createShape(Point p) {
		Drawable d;
		int x = p.x;
		int y = p.y;
		if (first)
			d = context.getResources().getDrawable(bitmaps[0]);
		else
			d = context.getResources().getDrawable(bitmaps[1]);
		d.setBounds(x, y, x + STAR_WIDTH, y + STAR_WIDTH);
		first = !first;
		return d;
	}

	protected Drawable[] createShapes(Point[] ps) {
		// The array's runtime type is BitmapDrawable[], so storing any other kind of Drawable
		// would throw ArrayStoreException.
		Drawable[] ret = new BitmapDrawable[ps.length];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = createShape(ps[i]);
		}
		return ret;
	}

	/**
	 * The three makeEdge methods only choose the stroke width; onDraw recolours all three shared
	 * paints before drawing each edge.
	 */
	public void makeEdgeFat(int p) {
		edgePaint[p] = fatPaint;
		invalidate();
	}

	public void makeEdgeMiddle(int p) {
		edgePaint[p] = middlePaint;
		invalidate();
	}

	public void makeEdgeThin(int p) {
		edgePaint[p] = paint;
		invalidate();
	}

	@Override
	public void showLevel() {
		// At level 1 or below, levelText stays empty and nothing visible is drawn.
		if (level > 1)
			levelText = context.getResources().getString(R.string.level_text)
					+ " " + level;
		// Polls every 200 ms off the UI thread, hence postInvalidate. The loop ends after the posted
		// win runnable has run on the UI thread, or once the field leaves the window.
		new Thread(new Runnable() {
			private boolean win = false;

			@Override
			public void run() {
				while (!win && isAttachedToWindow()) {
					boolean intersection = isThereIntersection();
					postInvalidate();
					if (!intersection && !down) {
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								((IGame) context).win();
								win = true;
							}
						});
					}
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();

		// From now on, onDraw recomputes every segment from the stars' current bounds on each
		// frame, so edges follow dragged stars.
		showLevel = true;
	}

	/**
	 * Creates the stars and edges once the view size is known.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		init();
	}

	/**
	 * Runs only once: later layouts, even with a new size, leave the stars where they are.
	 */
	private void init() {
		if (stars != null) {
			return;
		}
		middle.x = (int) (getWidth() / 2.0);
		middle.y = (int) (getHeight() / 2.0);

		int phi = 0;
		// count must be positive. The offset uses integer division, so for count 7 it is 51° and
		// the last gap is 54°.
		int offset = 360 / count;
		int radius = (int) (getWidth() / 3.0);
		starsPositions = new Point[count];

		for (int i = 0; i < starsPositions.length; i++) {
			starsPositions[i] = new Point();
			// For count 5 and width 600, the radius is 200 and the angles are 0°, 72°, 144°, and
			// so on. Star 0 lies 200 px below the centre, because y grows downward and cos 0 is 1.
			double a = 2 * Math.PI * phi / 360;
			starsPositions[i].x = middle.x + (int) (radius * Math.sin(a));
			starsPositions[i].y = middle.y + (int) (radius * Math.cos(a));
			phi += offset;
		}
		stars = createShapes(starsPositions);

		edges = new int[edgeStrings.length][];
		edgeIntersected = new boolean[edges.length];
		edgesRect = new Rect[edges.length];
		for (int i = 0; i < edgeStrings.length; i++) {
			String s = edgeStrings[i];
			int pos = s.indexOf('-');
			// For "3-5", the indices are 2 and 4. Each string must contain '-' and integers on
			// both sides, or parsing throws.
			int index1 = Integer.valueOf(s.substring(0, pos)) - 1;
			int index2 = Integer.valueOf(s.substring(pos + 1)) - 1;
			edges[i] = new int[2];
			edges[i][0] = index1;
			edges[i][1] = index2;

			// Set graphical edges (line segments). Start and end points are
			// moved a little towards each other.
			Rect r1 = stars[edges[i][0]].getBounds();
			Rect r2 = stars[edges[i][1]].getBounds();
			// dist is twice the centre distance d. Moving each end by width/dist of the
			// centre-to-centre vector shifts it width/2 towards the other star. For example, with
			// a 50 px star and centres 200 apart, dist is 400 and each end moves 25 px.
			double dist = 2 * Math.sqrt((r1.exactCenterX() - r2.exactCenterX())
					* (r1.exactCenterX() - r2.exactCenterX())
					+ (r1.exactCenterY() - r2.exactCenterY())
					* (r1.exactCenterY() - r2.exactCenterY()));
			// This holds when the centres are closer than one star width, and then edgesRect[i]
			// stays null.
			if (dist < r1.width() * 2) {
				// If stars overlap no edge is drawn
			} else {
				Point p1 = new Point(), p2 = new Point();
				p1.x = (int) (r1.width() / dist * (r2.exactCenterX() - r1
						.exactCenterX()) + r1.exactCenterX());
				p1.y = (int) (r1.height() / dist * (r2.exactCenterY() - r1
						.exactCenterY()) + r1.exactCenterY());
				p2.x = (int) (r2.width() / dist * (r1.exactCenterX() - r2
						.exactCenterX()) + r2.exactCenterX());
				p2.y = (int) (r2.height() / dist * (r1.exactCenterY() - r2
						.exactCenterY()) + r2.exactCenterY());
				edgesRect[i] = new Rect(p1.x, p1.y, p2.x, p2.y);
				if (edgePaint[i] == null)
					edgePaint[i] = paint;
			}
		}
		// Fills edgeIntersected so that the first frame already colours crossing edges.
		isThereIntersection();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawText(levelText, 20, 40, textPaint);

		for (int i = 0; i < edges.length; i++) {
			// The three paints are shared by all edges, so their colour must be set right before
			// each edge's drawLine.
			if (edgeIntersected[i]) {
				paint.setColor(0xFF5F4C0B);
				fatPaint.setColor(0xFF5F4C0B);
				middlePaint.setColor(0xFF5F4C0B);
			} else {
				// graphical edges are in bluish color
				paint.setColor(0xFF01A9DB);
				fatPaint.setColor(0xFF01A9DB);
				middlePaint.setColor(0xFF01A9DB);
			}

			// Update edges positions
			if (showLevel) {
				Rect r1 = stars[edges[i][0]].getBounds();
				Rect r2 = stars[edges[i][1]].getBounds();
				double dist = 2 * Math.sqrt((r1.exactCenterX() - r2
						.exactCenterX())
						* (r1.exactCenterX() - r2.exactCenterX())
						+ (r1.exactCenterY() - r2.exactCenterY())
						* (r1.exactCenterY() - r2.exactCenterY()));
				if (dist < r1.width() * 2) {
					continue;
				} else {
					Point p1 = new Point(), p2 = new Point();
					p1.x = (int) (r1.width() / dist * (r2.exactCenterX() - r1
							.exactCenterX()) + r1.exactCenterX());
					p1.y = (int) (r1.height() / dist * (r2.exactCenterY() - r1
							.exactCenterY()) + r1.exactCenterY());
					p2.x = (int) (r2.width() / dist * (r1.exactCenterX() - r2
							.exactCenterX()) + r2.exactCenterX());
					p2.y = (int) (r2.height() / dist * (r1.exactCenterY() - r2
							.exactCenterY()) + r2.exactCenterY());
					edgesRect[i] = new Rect(p1.x, p1.y, p2.x, p2.y);
				}
			}
			// Draw edges regardless of being modified or not.
			canvas.drawLine(edgesRect[i].left, edgesRect[i].top,
					edgesRect[i].right, edgesRect[i].bottom, edgePaint[i]);

		}

		for (Drawable d : stars) {
			d.draw(canvas);
		}
	}

	protected float scaleFloat(float f) {
		return scale * f;
	}

	protected int scale(float f) {
		return (int) scaleFloat(f);
	}

	/**
	 * STAR_WIDTH / 2 is integer division, so for STAR_WIDTH 25 the rect spans 24 px around the
	 * point.
	 */
	private void moveRect(Rect r, float x, float y) {
		int x0 = (int) x;
		int y0 = (int) y;

		r.left = x0 - STAR_WIDTH / 2;
		r.right = x0 + STAR_WIDTH / 2;
		r.top = y0 - STAR_WIDTH / 2;
		r.bottom = y0 + STAR_WIDTH / 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled())
			return false;
		// Pointer-down and pointer-up events of extra fingers are ignored, so only the first
		// finger picks and drags a star.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_DOWN:
			// The first star in array order whose bounds contain the touch is picked.
			for (Drawable d : stars) {
				if (MyUtil.inArea(d.getBounds(), event.getX(), event.getY())) {
					moving = d;
					soundPlayer.playPick();
					// down stops the polling thread from declaring a win while a star is held.
					down = true;
					break;
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;
		case MotionEvent.ACTION_UP:
			// A release counts as a step whenever a star was picked, even if it was not moved.
			if (moving != null)
				stepCount++;
			down = false;
			moving = null;
			if (!isThereIntersection()) {
				((IGame) context).win();
			}
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			if (moving != null) {
				Rect r = moving.copyBounds();
				// A move that would push any part of the star outside the view is dropped, leaving
				// the star at its last valid position.
				if (!outOfView(event.getX(), event.getY())) {
					moveRect(r, event.getX(), event.getY());
					moving.setBounds(r.left, r.top, r.right, r.bottom);
					invalidate();
				}
			}
			break;
		}
		return true;
	}

	private boolean outOfView(float x, float y) {
		int cx = getWidth();
		int cy = getHeight();
		// For a 480 px wide view and STAR_WIDTH 50, x must lie between 25 and 455.
		return !(x - STAR_WIDTH / 2.0 >= 0 && x + STAR_WIDTH / 2.0 <= cx
				&& y - STAR_WIDTH / 2.0 >= 0 && y + STAR_WIDTH / 2.0 <= cy);
	}

	/**
	 * Each unordered pair is tested once (j > i), and both edges of a crossing pair are flagged.
	 * The flags are cleared first so that uncrossed edges turn blue again.
	 */
	protected boolean isThereIntersection() {
		boolean ret = false;
		for (int i = 0; i < edgeIntersected.length; i++) {
			edgeIntersected[i] = false;
		}
		for (int i = 0; i < edgesRect.length; i++) {
			for (int j = i + 1; j < edgesRect.length; j++) {
				if (intersect(edgesRect[i], edgesRect[j])) {
					edgeIntersected[j] = edgeIntersected[i] = true;
					ret = true;
				}
			}
		}
		return ret;
	}

	/**
	 * lineA, lineB and lineC give the line through a segment as a·x + b·y = c, with a = y2−y1, b =
	 * x1−x2 and c = a·x1 + b·y1.
	 */
	private float lineA(Rect r1) {
		return r1.bottom - r1.top;
	}

	private float lineB(Rect r1) {
		return r1.left - r1.right;
	}

	private float lineC(Rect r1, float a, float b) {
		return r1.left * a + r1.top * b;
	}

	/**
	 * Solves the two line equations by Cramer's rule. For example, (0,0)–(10,10) against
	 * (0,10)–(10,0) gives det = −200 and the point (5,5). That point lies inside both segments'
	 * boxes, so the result is true.
	 */
	private boolean intersect(Rect r1, Rect r2) {
		float a1 = lineA(r1), a2 = lineA(r2), b1 = lineB(r1), b2 = lineB(r2), c1 = lineC(
				r1, a1, b1), c2 = lineC(r2, a2, b2);
		float det = a1 * b2 - a2 * b1;
		if (det == 0) {
			// parallel lines; no intersect or it is not interesting
			return false;
		} else {
			double x = (b2 * c1 - b1 * c2) / det;
			double y = (a1 * c2 - a2 * c1) / det;
			// EPS absorbs float rounding, so a crossing exactly on a box edge still counts.
			boolean ret = x + EPS >= Math.min(r1.left, r1.right)
					&& x - EPS <= Math.max(r1.left, r1.right)
					&& y + EPS >= Math.min(r1.top, r1.bottom)
					&& y - EPS <= Math.max(r1.top, r1.bottom)
					&& x + EPS >= Math.min(r2.left, r2.right)
					&& x - EPS <= Math.max(r2.left, r2.right)
					&& y + EPS >= Math.min(r2.top, r2.bottom)
					&& y - EPS <= Math.max(r2.top, r2.bottom);
			// A crossing whose truncated coordinates equal an endpoint of either segment is not
			// counted.
			boolean isEnd = ((int) x == r1.left && (int) y == r1.top)
					|| ((int) x == r1.right && (int) y == r1.bottom)
					|| ((int) x == r2.left && (int) y == r2.top)
					|| ((int) x == r2.right && (int) y == r2.bottom);
			return ret && !isEnd;
		}
	}

	@Override
	public int getStepCount() {
		return stepCount;
	}
}
