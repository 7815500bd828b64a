/*
 * Runs one Crazy Stars level: getField builds the level's star field from the data
 * CrazyStarsLevels holds, and win reacts when the level is solved. Level 0 is a tutorial whose
 * field plays itself under a text line driven by CrazyStarsRunnable. The win flag, set by win,
 * decides which level onBackPressed reports back.
 */
package com.zalsavio.braingamesII;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CrazyStars extends GameActivity {

	private StarField field;

	protected CrazyStarsLevels levels = new CrazyStarsLevels(this);

	public CrazyStars() {
		this.gameName = "CrazyStars";
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// A won level below 35 reports the next one, so winning level 4 returns 5; level 35
		// returns 35 even when won.
		if (win && level < 35)
			setResult(level + 1);
		else
			setResult(level);
		finish();
		overridePendingTransition(R.anim.show_out1, R.anim.show_in1);
	}

	@Override
	protected View getField(int level) {
		CrazyStarLevel l = levels.getLevel(level);
		if (level != 0) {
			field = new StarField(this, l.count, l.edges, l.bitmaps, level + 1);
			return field;
		}
		// Level 0 is the tutorial: its messages stand above a field that plays itself.
		LinearLayout ll = new LinearLayout(this);
		field = new StarFieldTutorial(this, l.count, l.edges, l.bitmaps, level + 1);
		field.setId(101);
		TextView tv = new TextView(this);
		tv.setPadding(0, scale(30.f), 0, 0);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		tv.setLines(4);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(tv);
		ll.addView(field);
		textButton.setText(getResources().getString(R.string.tutorial_text));
		tv.postDelayed(new CrazyStarsRunnable(ll, tv, (StarFieldTutorial) field, 3), 3000);
		return ll;
	}

	@Override
	public void win() {
		// Only the first win call per level acts, since win is set true at the end.
		if (win) return;
		if (level != 0) {
			super.win();
		} else {
			// The tutorial skips super.win: it shows the next-level button, which hides itself and
			// calls nextGame when tapped.
			final Button button = (Button) findViewById(R.id.next_level_button);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					button.setVisibility(View.GONE);
					nextGame();
				}
			});
		}
		win = true;
	}
}
