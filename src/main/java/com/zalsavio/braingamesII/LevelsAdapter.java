/*
 * Builds rows for a fixed list of 36 levels, each showing a subclass-supplied miniature, a "level
 * N" caption, a record holder's name and a record time with a clock icon. A row is built in code
 * the first time; when the list passes back a recycled row, its children are found again by the
 * fixed ids and refreshed for the new position. Record data comes from a Records object created on
 * each call for gameName. A record time of Integer.MAX_VALUE means no record, which hides the time
 * and, except on the first level, the name. Subclasses supply the miniature through getMiniField
 * and getMiniImage.
 */
package com.zalsavio.braingamesII;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class LevelsAdapter implements ListAdapter {
	
	/**
	 * The ids below must match between the building branch and the recycling branch of getView,
	 * which looks children up by them.
	 */
	private final int TEXT_VIEW1_ID = 101;
	private final int TEXT_VIEW2_ID = 102;
	private static final int MINIFIELD_ID = 122201;
	private static final int LEVEL_NUMBER_ID = 122202;
	private static final int RECORD_NAME_ID = 122203;
	private static final int RECORD_TIME_ID = 122204;
	private static final int TIME_LAYOUT_ID = 122205;
	
	protected Context mContext;
	protected String gameName = "CrazyStars";
	
	private int mCount;
	/**
	 * Reassigned for every new row, so they refer only to the last row built; the recycling branch
	 * uses local lookups instead.
	 */
	private TextView levelText, levelNumber;
	
	private float scale;
	
	public LevelsAdapter(Context context) {
		mContext = context;
		// The level count is fixed at 36 here, with positions 0 to 35.
		mCount = 36;
	
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		scale = dm.density;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are the positions themselves, so they stay stable across calls.
		return true;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout rl;
		// A recycled view is assumed to be a RelativeLayout built by the else branch, since the
		// casts and id lookups below depend on its structure.
		if(convertView != null) {
			Records record = new Records(mContext, gameName);
			
			rl = (RelativeLayout)convertView;
			
			ImageView miniField = (ImageView) rl.findViewById(MINIFIELD_ID);
			miniField.setBackgroundResource(R.drawable.tlevel);
			miniField.setImageResource(getMiniImage(position));
			// Level 1 is used when position is below 6 or below the minimum non-passed level; with
			// a minimum of 10, positions 0 to 9 get level 1 and 10 onward get 0.
			if(!(position >= 6 && position >= record.getMinNonPassedLevel()))
				miniField.setImageLevel(1);
			else
				miniField.setImageLevel(0);
			TextView levelNumber = (TextView) rl.findViewById(LEVEL_NUMBER_ID);
			levelNumber.setText("" + (position + 1));
			
			TextView recordName = (TextView) rl.findViewById(RECORD_NAME_ID);
			// Tutorial text is the default, replaced by the record holder's name when a record
			// exists.
			recordName.setText(mContext.getResources().getString(R.string.tutorial_text));
			
			int recSec = record.getRecordSec(position);
			if(recSec != Integer.MAX_VALUE) {
				recordName.setText(record.getRecordName(position));
			}
			// The name stays visible only for the first level or when a record exists, so level 1
			// without a record shows the tutorial text.
			recordName.setVisibility(View.GONE);
			if(position == 0 || recSec != Integer.MAX_VALUE)
				recordName.setVisibility(View.VISIBLE);
			
			TextView sec = (TextView) rl.findViewById(RECORD_TIME_ID);
			sec.setText(MyUtil.formatSec(recSec));
			
			LinearLayout timeLayout = (LinearLayout) rl.findViewById(TIME_LAYOUT_ID);
			// No record hides the whole time group, so the formatted MAX_VALUE set above is never
			// shown.
			if(recSec == Integer.MAX_VALUE) {
				timeLayout.setVisibility(View.GONE);
			} else
				timeLayout.setVisibility(View.VISIBLE);
			
		} else {
			rl = new RelativeLayout(mContext);
			rl.setBackgroundResource(R.drawable.list_item_selector);
			View miniField = getMiniField(position);
			miniField.setId(MINIFIELD_ID);
			
			// Left padding is 25 raw pixels, while the vertical padding is scaled by density.
			rl.setPadding(25, scale(10), 0, scale(10));
			
			LinearLayout layout = new LinearLayout(mContext);
			// The id is needed because the record name's rules place it below this layout and
			// align it to its left edge.
			layout.setId(22111);
			layout.setPadding(scale(20), 0, 0, 0);
			// The same params object is later given to timeLayout as well.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(params);
			layout.setBackgroundColor(Color.TRANSPARENT);
			levelText = new TextView(rl.getContext());
			levelText.setGravity(Gravity.RIGHT);
			levelText.setId(TEXT_VIEW1_ID);
			levelText.setBackgroundColor(Color.TRANSPARENT);
			
			layout.addView(levelText);
			
			levelNumber = new TextView(rl.getContext());
			levelNumber.setId(LEVEL_NUMBER_ID);
			levelNumber.setGravity(Gravity.RIGHT);
			levelNumber.setPadding(4, 0, scale(10), 0);
			// Opaque light blue in ARGB form.
			levelNumber.setTextColor(0xff66ccff);
			layout.addView(levelNumber);
			
			Records records = new Records(mContext, gameName);
			
			int recSec = records.getRecordSec(position);
			
			TextView recordName = new TextView(rl.getContext());
			recordName.setText(mContext.getResources().getString(R.string.tutorial_text));
			
			if(recSec != Integer.MAX_VALUE)
				recordName.setText(records.getRecordName(position));
			recordName.setId(RECORD_NAME_ID);
			recordName.setPadding(scale(20), scale(5), 0, 0);
			recordName.setVisibility(View.GONE);
			if(position == 0 || recSec != Integer.MAX_VALUE)
				recordName.setVisibility(View.VISIBLE);
			
			// Making time layout
			LinearLayout timeLayout = new LinearLayout(mContext);
			timeLayout.setLayoutParams(params);
			timeLayout.setId(TIME_LAYOUT_ID);
	
			TextView sec = new TextView(mContext);
			sec.setId(RECORD_TIME_ID);
			sec.setText(MyUtil.formatSec(recSec));
			sec.setPadding(0, 0, 5, 0);
			
			ImageView clockImage = new ImageView(rl.getContext());
			clockImage.setBackgroundResource(R.drawable.clock);
			
			timeLayout.addView(sec);
			timeLayout.addView(clockImage);
			
			timeLayout.setPadding(0, 0, 10, 0);
			
			if(recSec == Integer.MAX_VALUE) {
				timeLayout.setVisibility(View.GONE);
			}
			RelativeLayout.LayoutParams rl1, rl2, rl3;
			
			// The caption sits at the top, right of the miniature, with a scaled top margin.
			rl1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rl1.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
			rl1.addRule(RelativeLayout.RIGHT_OF, miniField.getId());
			rl1.topMargin = scale(10);

			// The record name goes under the caption, left-aligned with it.
			rl2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rl2.addRule(RelativeLayout.BELOW, layout.getId());
			rl2.addRule(RelativeLayout.ALIGN_LEFT, layout.getId());

			// The time group is pinned to the right edge with its bottom aligned to the record
			// name.
			rl3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rl3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
			rl3.addRule(RelativeLayout.ALIGN_BOTTOM, recordName.getId());
			
			// The miniature is added with default layout params, so it sits at the top left and
			// the caption's RIGHT_OF rule refers to it.
			rl.addView(miniField);
			rl.addView(layout, rl1);
			rl.addView(recordName, rl2);
			rl.addView(timeLayout, rl3);
			
			levelText.setText(mContext.getResources().getString(R.string.level_text));
			levelNumber.setText(""+(position + 1));

			//setting text sizes
			levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
			levelNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
		}
		
		return rl;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return (mCount == 0);
	}
	
	protected float scaleFloat(float v) {
		return scale*v;
	}
	
	protected int scale(float v) {
		return (int) scaleFloat(v);
	}
	
	protected abstract View getMiniField(int level);

	protected abstract int getMiniImage(int level);
}
