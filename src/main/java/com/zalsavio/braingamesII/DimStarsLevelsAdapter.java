/*
 * Supplies the level-select thumbnails for the DimStars game on top of LevelsAdapter. It uses a
 * fixed table of 36 drawables indexed by list position. getMiniField builds a square ImageView for
 * a position and marks it as passed by checking the saved records for gameName. getMiniImage
 * returns the same drawable id for that position.
 */
package com.zalsavio.braingamesII;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class DimStarsLevelsAdapter extends LevelsAdapter {
	
	/**
	 * Indexed directly by list position, so positions must be 0 to 35 or the lookup throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected int[] images = { R.drawable.dlevel1, R.drawable.dlevel2,
			R.drawable.dlevel3, R.drawable.dlevel4, R.drawable.dlevel5,
			R.drawable.dlevel6, R.drawable.dlevel_7, R.drawable.dlevel_8,
			R.drawable.dlevel_9, R.drawable.dlevel_10, R.drawable.dlevel_11,
			R.drawable.dlevel_12, R.drawable.dlevel_13, R.drawable.dlevel_14,
			R.drawable.dlevel_15, R.drawable.dlevel_16, R.drawable.dlevel_17,
			R.drawable.dlevel_18, R.drawable.dlevel_19, R.drawable.dlevel_20,
			R.drawable.dlevel_21, R.drawable.dlevel_22, R.drawable.dlevel_23,
			R.drawable.dlevel_24, R.drawable.dlevel_25, R.drawable.dlevel_26,
			R.drawable.dlevel_27, R.drawable.dlevel_28, R.drawable.dlevel_29,
			R.drawable.dlevel_30, R.drawable.dlevel_31, R.drawable.dlevel_32,
			R.drawable.dlevel_33, R.drawable.dlevel_34, R.drawable.dlevel_35,
			R.drawable.dlevel_36};
	
	public DimStarsLevelsAdapter(Context context) {
		super(context);
		// Used as the records key in getMiniField, so it must match the name the game saves
		// progress under.
		gameName = "DimStars";
	}

	@Override
	protected View getMiniField(int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setImageDrawable(mContext.getResources().getDrawable(
				images[position]));
		// A fresh Records is read for every thumbnail, so the passed state reflects progress saved
		// since the adapter was built.
		Records records = new Records(mContext, gameName);
		// Positions below the first non-passed level are passed; for example, with
		// getMinNonPassedLevel() returning 4, positions 0 to 3 get image level 1 and the rest keep
		// the default.
		if(position < records.getMinNonPassedLevel()) {
			imageView.setImageLevel(1);
		}
		ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(scale(90), scale(90));
		imageView.setLayoutParams(params);
		return imageView;
	}

	@Override
	protected int getMiniImage(int position) {
		return images[position];
	}

}
