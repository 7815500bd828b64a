/*
 * Stores the best result for each level of one game in a SharedPreferences file named after the
 * game, as a "sec/step" string with a player name beside it. It also keeps a passed-level count
 * there, and keeps the last entered name in the common BrainGames file.
 */
package com.zalsavio.braingamesII;

import android.content.Context;
import android.content.SharedPreferences;

public class Records {
	
	private Context mContext;
	private SharedPreferences preferences;
	private final String gameAll = "BrainGames";
	
	public Records(Context context, String game){
		// One preferences file per game name.
		preferences = context.getSharedPreferences(game, Context.MODE_PRIVATE);
		mContext = context;
	}
	
	public int getRecordSec(int level){
		String sec_step = getRecord(level);
		int i = sec_step.indexOf('/');
		// Example: "42/17" gives 42 here and 17 from getRecordStep; a level with no record yields
		// Integer.MAX_VALUE from both.
		return Integer.parseInt(sec_step.substring(0, i));
	}

	public int getRecordStep(int level) {
		String sec_step = getRecord(level);
		int i = sec_step.indexOf('/');
		return Integer.parseInt(sec_step.substring(i + 1));
	}
	
	public String getRecordName(int level){
		return preferences.getString("level_name"+level, "");
	}
	
	private String getRecord(int level){
		return preferences.getString("level" + level, Integer.MAX_VALUE + "/" + Integer.MAX_VALUE);
	}
	
	public String getEnteredName(){
		SharedPreferences pr = mContext.getSharedPreferences(gameAll, Context.MODE_PRIVATE);
		return pr.getString("name", "");
	}
	
	private void saveEnteredName(String name){
		SharedPreferences pr = mContext.getSharedPreferences(gameAll, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pr.edit();
		editor.putString("name", name);
		editor.commit();
	}
	
	public int getPassedLevelsCount(){
		return preferences.getInt("levelCount", 0);
	}
	
	public void incLevelCount(){
		int count = getPassedLevelsCount();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("levelCount", ++count);
		editor.commit();
	}

	public void record(int level, int sec, int step, String name) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("level"+level, sec + "/" + step);
		editor.putString("level_name"+level, name);
		editor.commit();
		// An empty name leaves the shared last name unchanged.
		if(!name.equals(""))
			saveEnteredName(name);
	}

	public int getMinNonPassedLevel() {
		// Scans levels 1 to 35 and returns one past the first level without a record; if all of
		// them have records it returns 36.
		for(int i = 1; i < 36; i++){
			if(getRecordSec(i) == Integer.MAX_VALUE)
				return i+1;
		}
		return 36;
	}
}
