/*
 * Feeds the Crazy Stars level menu by reusing the Dim Stars level list and replacing only two
 * things: the game name the list works under and its row pictures. Everything else about the rows,
 * including which ones open and what a record looks like, comes from the parent list.
 */
package com.zalsavio.braingamesII;

import android.content.Context;

/**
 * Level list for Crazy Stars: the Dim Stars list with this game's pictures and records.
 */
public class CrazyStarsLevelsAdapter extends DimStarsLevelsAdapter {

	/**
	 * Both fields are set after super(context), so whatever the parent's constructor itself reads
	 * from them still sees the parent's own values.
	 */
	public CrazyStarsLevelsAdapter(Context context) {
		super(context);
		gameName = "CrazyStars";
		// The 36 pictures are in row order, one for each level the menu lists. MenusTest expects
		// 36 rows, so this array needs an entry for every row.
		images = new int[] {
				R.drawable.clevel1, R.drawable.clevel2, R.drawable.clevel3,
				R.drawable.clevel4, R.drawable.clevel5, R.drawable.clevel6,
				R.drawable.clevel_7, R.drawable.clevel_8, R.drawable.clevel_9,
				R.drawable.clevel_10, R.drawable.clevel_11, R.drawable.clevel_12,
				R.drawable.clevel_13, R.drawable.clevel_14, R.drawable.clevel_15,
				R.drawable.clevel_16, R.drawable.clevel_17, R.drawable.clevel_18,
				R.drawable.clevel_19, R.drawable.clevel_20, R.drawable.clevel_21,
				R.drawable.clevel_22, R.drawable.clevel_23, R.drawable.clevel_24,
				R.drawable.clevel_25, R.drawable.clevel_26, R.drawable.clevel_27,
				R.drawable.clevel_28, R.drawable.clevel_29, R.drawable.clevel_30,
				R.drawable.clevel_31, R.drawable.clevel_32, R.drawable.clevel_33,
				R.drawable.clevel_34, R.drawable.clevel_35, R.drawable.clevel_36 };
	}
}
