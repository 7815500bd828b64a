/*
 * Supplies four language names to an Android list view, building a new padded row with centred
 * text for each position and highlighting one chosen row. The constructor reads the screen density
 * from the activity's display, and the scale helpers turn density-independent sizes into pixels
 * for the row padding. The chosen row is given as a one-based index. Each row that is built is
 * also kept in an array indexed by position.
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
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LanguagesListAdapter implements ListAdapter {
		
		String items[] = new String[]{"English", "Русский", "Français", "中國"};
		private Context context;
		/**
		 * Sized from items.length, so items must be declared and filled before this field.
		 */
		private View rviews[] = new View[items.length];
		private int selected;
		private float scale;
		
		public LanguagesListAdapter(Context context, int selected) {
			this.context = context;
			// One-based: getView highlights the row whose position equals selected minus one, and
			// a value of 0 or beyond the list highlights nothing.
			this.selected = selected;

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
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored, so every call builds a fresh row.
			RelativeLayout rView = new RelativeLayout(context);	
			
			rView.setPadding(scale(20), scale(10), scale(20), scale(10));

			final TextView text = new TextView(context);
			text.setGravity(Gravity.CENTER);
			text.setText(items[position]);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
			text.setId(111111);

			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			rl.addRule(RelativeLayout.CENTER_IN_PARENT);
			
			rView.addView(text, rl);

			rView.setBackgroundResource(R.drawable.list_item_bg);
			
			// With selected 2, position 1 ("Русский") switches its background drawable to level 1
			// and gets white text.
			if(position == selected-1) {
				rView.getBackground().setLevel(1);
				text.setTextColor(Color.WHITE);
			}

			rviews[position] = rView;
			return rView;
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
			return false;
		}
		
		protected float scaleFloat(float v) {
			return scale*v;
		}
		
		/**
		 * Truncates toward zero: at density 1.5, scale(10) gives 15 and scale(5) gives 7 rather
		 * than 7.5.
		 */
		protected int scale(float v) {
			return (int) scaleFloat(v);
		}
	}
