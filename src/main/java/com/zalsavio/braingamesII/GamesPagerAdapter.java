/*
 * Pager adapter for the game menu: one page per image in games. Each page inflates game_image,
 * shows that image on its button and gives the button the page position as its id. Clicks go to
 * the context, which must implement View.OnClickListener and can match the id against the three
 * constants.
 */
package com.zalsavio.braingamesII;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class GamesPagerAdapter extends PagerAdapter {
	private Context context;
	/**
	 * These values equal the positions of the matching images in games.
	 */
	public static final int CRAZY_STARS = 0;
	public static final int DIM_STARS = 1;
	public static final int ONE_WAY_TICKET = 2;

	private int[] games = new int[] { R.drawable.menu1_1, R.drawable.menu4_1,
			R.drawable.menu5_1 };

	public GamesPagerAdapter(Context context) {
		this.context = context;
	}

	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);
	}

	public void finishUpdate(View container) {
	}

	public int getCount() {
		return games.length;
	}

	public Object instantiateItem(View container, int position) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.game_image, null);
		ImageButton imageButton = (ImageButton) layout
				.findViewById(R.id.image_button);
		imageButton.setImageResource(games[position]);
		imageButton.setScaleType(ImageView.ScaleType.FIT_START);
		// After this, a click handler's v.getId() equals CRAZY_STARS, DIM_STARS or ONE_WAY_TICKET.
		imageButton.setId(position);
		imageButton.setOnClickListener((View.OnClickListener) context);
		((ViewPager) container).addView(layout);
		return layout;
	}

	public boolean isViewFromObject(View view, Object object) {
		// Identity check, valid because instantiateItem returns the page layout itself as its key.
		return view == ((RelativeLayout) object);
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	public Parcelable saveState() {
		// No pager state is kept across restores.
		return null;
	}

	public void startUpdate(View container) {
	}

}
