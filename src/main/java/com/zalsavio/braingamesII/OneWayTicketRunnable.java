/*
 * Plays the One Way Ticket tutorial as a timed script. Each run does one step chosen by curInt,
 * then reposts itself on the layout with that step's delay. The steps show tutorial strings and
 * move the field to stars. The tenth step calls callWin without reposting, which ends the script
 * 25 seconds after the first run.
 */
package com.zalsavio.braingamesII;

import android.widget.LinearLayout;
import android.widget.TextView;

class OneWayTicketRunnable implements Runnable{
	
	private LinearLayout mLayout;
	private TextView mTextView;
	private OneWayTicketFieldTutorial mField;
	private String[] msgs;
	private int curInt = 0;
	
	public OneWayTicketRunnable(LinearLayout ll, TextView tv, OneWayTicketFieldTutorial field, int s) {
		mLayout = ll;
		mTextView = tv;
		mField = field;
		// The steps read indexes 0 to 3, so the array needs at least four strings.
		msgs = mLayout.getContext().getResources().getStringArray(R.array.one_way_ticket_tutorial);
	}
	
	public void run() {
		if(curInt == 0){
			mTextView.setText(msgs[0]);
			mLayout.postDelayed(this, 4000);
		}else if(curInt == 1){
			mTextView.setText(msgs[1]);
			mLayout.postDelayed(this, 8000);
		}else if(curInt == 2){
			mField.moveToStar(0);
			mLayout.postDelayed(this, 2000);
		}else if(curInt == 3){
			mTextView.setText(msgs[2]);
			mLayout.postDelayed(this, 4000);
		}else if(curInt == 4){
			mField.moveToStar(3);
			mLayout.postDelayed(this, 700);
		}else if(curInt == 5){
			mField.moveToStar(1);
			mLayout.postDelayed(this, 700);
		}else if(curInt == 6){
			mTextView.setText(msgs[3]);
			mField.moveToStar(0);
			mLayout.postDelayed(this, 4000);
		}else if(curInt == 7){
			mField.moveToStar(2);
			mLayout.postDelayed(this, 700);
		}else if(curInt == 8){
			mField.moveToStar(3);
			mLayout.postDelayed(this, 900);
		}else if(curInt == 9){
			mField.callWin();
		}
		curInt++;
	}
}
