/*
 * Game screen for "OneWayTicket" on top of GameActivity, where getField builds the playing field
 * from a level's edges and planet positions. Level 0 is a tutorial that stacks a five-line text
 * view above a tutorial field and posts an OneWayTicketRunnable to run after 3 seconds. Other
 * levels show the undo button, whose clicks onClick routes to the field's undo. On a win, the
 * tutorial shows a next-level button instead of delegating to the base class. Going back returns
 * the next level as the result only after a win.
 */
package com.zalsavio.braingamesII;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OneWayTicket extends GameActivity {

	private OneWayTicketField field;
	private LinearLayout ll;

	protected OneWayTicketLevels	levels = new OneWayTicketLevels();

	public OneWayTicket() {
		gameName = "OneWayTicket";
	}

	@Override
	protected View getField(int level) {
		if(level != 0){
			Button undoButton = (Button) findViewById(R.id.undo_button);
			undoButton.setVisibility(View.VISIBLE);
			undoButton.setOnClickListener(this);
		}
			
		
		View field;
		if(level != 0) {
			this.field = new OneWayTicketField(this, levels.getLevel(level).edges, 
					levels.getLevel(level).planetPositions, level+1);
			field = this.field;
		}
		else {
			final TextView tv;
			ll = new LinearLayout(this);
			this.field = new OneWayTicketFieldTutorial(this, levels.getLevel(0).edges, levels.getLevel(0).planetPositions, level+1);
			field = ll;
			this.field.setId(101);
			tv = new TextView(this);
			tv.setPadding(0, scale(30), 0, 0);
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(params);
			tv.setLines(5);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.addView(tv);
			ll.addView(this.field);
			textButton.setText(getResources().getString(R.string.tutorial_text));
			// After 3000 ms the runnable receives the layout, the text view, the tutorial field
			// and the count 3.
			tv.postDelayed(new OneWayTicketRunnable(ll, tv, (OneWayTicketFieldTutorial) this.field, 3), 3000);
		}	

		return field;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Levels run from 0 to 35, so a win on level 35 still returns 35 rather than a level that
		// does not exist.
		if(win && level < 35)
			setResult(level+1);
		else
			setResult(level);
		finish();
		overridePendingTransition(R.anim.show_out1, R.anim.show_in1);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.undo_button:
			field.undo();
			break;
		default:
			super.onClick(v);
		}
	}

	@Override
	public void win() {
		// The win flag makes repeated calls do nothing after the first.
		if(!win) {
			if(level != 0)
				super.win();
			else {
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
	
	
}
