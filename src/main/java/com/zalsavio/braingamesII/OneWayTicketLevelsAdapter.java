/*
 * Feeds the One Way Ticket level menu by reusing the Dim Stars level list and replacing only two
 * things: the game name the list works under and its row pictures. Everything else about the rows,
 * including locking and records, comes from the parent list.
 */
package com.zalsavio.braingamesII;

import android.content.Context;

/**
 * Level list for One Way Ticket: the Dim Stars list with this game's pictures and records.
 */
public class OneWayTicketLevelsAdapter extends DimStarsLevelsAdapter {

	/**
	 * These assignments come after super(context), so the parent's constructor still sees its own
	 * values for both fields.
	 */
	public OneWayTicketLevelsAdapter(Context context) {
		super(context);
		gameName = "OneWayTicket";
		// The 36 pictures are in row order, one for each level the menu lists. MenusTest expects
		// 36 rows, so this array must keep one entry per row.
		images = new int[] {
				R.drawable.level1, R.drawable.level2, R.drawable.level3,
				R.drawable.level4, R.drawable.level5, R.drawable.level6,
				R.drawable.level_7, R.drawable.level_8, R.drawable.level_9,
				R.drawable.level_10, R.drawable.level_11, R.drawable.level_12,
				R.drawable.level_13, R.drawable.level_14, R.drawable.level_15,
				R.drawable.level_16, R.drawable.level_17, R.drawable.level_18,
				R.drawable.level_19, R.drawable.level_20, R.drawable.level_21,
				R.drawable.level_22, R.drawable.level_23, R.drawable.level_24,
				R.drawable.level_25, R.drawable.level_26, R.drawable.level_27,
				R.drawable.level_28, R.drawable.level_29, R.drawable.level_30,
				R.drawable.level_31, R.drawable.level_32, R.drawable.level_33,
				R.drawable.level_34, R.drawable.level_35, R.drawable.level_36 };
	}
}
