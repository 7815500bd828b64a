/*
 * Language picker screen. It lists languages between a header and a footer image, preselects the
 * row that matches the current locale, and animates the rows in. Tapping a row switches the app's
 * resource locale, relabels the visible texts and moves the highlight to that row. Back returns
 * the chosen row position as the result code. Music follows the same SoundPlayer flags as the
 * other screens.
 */
package com.zalsavio.braingamesII;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;

public class Languages extends Activity
implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Button backButton, musicButton, textButton;
    private LanguagesListAdapter adapter;
    private ListView listView;
    // used to play sounds and music
    private SoundPlayer soundPlayer;
    private TextView languageText;
     
     /**
      * List position of the chosen language. The header occupies position 0, so English is 1,
      * Russian 2, French 3 and Chinese 4; any other locale stays at 1.
      */
     int languagePos = 1;
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // changes to layout
        setContentView(R.layout.about);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().getAttributes().format = PixelFormat.RGBA_8888;

        // get reference on sound player
        soundPlayer = BrainGamesActivity.soundPlayer;

        listView = (ListView) findViewById(R.id.list_view);
        ImageView headerView = new ImageView(this);
        headerView.setBackgroundResource(R.drawable.list_top_phone);
        ImageView footerView = new ImageView(this);
        footerView.setBackgroundResource(R.drawable.list_end_phone);
        footerView.setFocusable(false);
        footerView.setClickable(false);
        // Header and footer are added as non-selectable, so item clicks arrive only for language
        // rows.
        listView.addHeaderView(headerView, null, false);
        listView.addFooterView(footerView, null, false);

        Locale locale = getResources().getConfiguration().locale;
        // Compares ISO 639-2 codes, e.g. a Russian locale gives "rus" and selects position 2.
        if (locale.getISO3Language().equals("rus")) {
            languagePos = 2;
        } else if (locale.getISO3Language().equals("fra")) {
            languagePos = 3;
        } else if (locale.getISO3Language().equals("zho")) {
            languagePos = 4;
        }
        adapter = new LanguagesListAdapter(this, languagePos);
        listView.setAdapter(adapter);

        // initialise buttons and add listeners
        backButton = (Button) findViewById(R.id.back_button);
        textButton = (Button) findViewById(R.id.text_button);
        musicButton = (Button) findViewById(R.id.music_button);
        backButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        musicButton.setOnClickListener(this);
        languageText = (TextView) findViewById(R.id.language_choose);
        languageText.setVisibility(TextView.VISIBLE);

        textButton.setText(R.string.language_text);
       
        // animation for List View
        AnimationSet set = new AnimationSet(true);

        // Each row fades in over 100 ms and slides down from one row height above over 400 ms,
        // both after a 100 ms delay. Each row starts half an animation duration after the one
        // before.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setStartOffset(100);
        animation.setDuration(100);
        set.addAnimation(animation);

        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setStartOffset(100);
        animation.setDuration(400);
        set.addAnimation(animation);

        LayoutAnimationController controller =
            new LayoutAnimationController(set, 0.5f);
        listView.setLayoutAnimation(controller);
        
        listView.setOnItemClickListener(this);

    }
    
    /**
     * Reloads the strings after a locale change, because text that is already set does not update
     * itself.
     */
    private void updateViews() {
    	textButton.setText(R.string.language_text);
    	 backButton.setText(R.string.back_text);
    	 languageText.setText(R.string.language_choose);
    }

    public void onBackPressed() {

        // when back button pressed or OS key pressed, we finish this
        // activity and return the chosen language position to the
        // previous one
        SoundPlayer.switchingActivity = true;
        soundPlayer.playBack();
        // The result code is the row position, not a locale; the caller must map it back.
        setResult(languagePos);
        finish();
        overridePendingTransition(R.anim.show_out1, R.anim.show_in1);
    }

    protected void onPause() {

        // pause music
        super.onPause();
        // Music keeps playing when the pause comes from a back navigation that set
        // switchingActivity.
        if (!SoundPlayer.switchingActivity)
            soundPlayer.pause();
    }

    protected void onResume() {

        // resume music
        super.onResume();
        // Refreshes the music icon from the shared muted flag, which another screen may have
        // toggled.
        SoundPlayer.switchingActivity = false;
        soundPlayer.resume();
        if (SoundPlayer.muted)
            musicButton.setBackgroundResource(R.drawable.music_button_3);
        else
            musicButton.setBackgroundResource(R.drawable.music_button_1);
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.text_button:
            break;

        case R.id.music_button:
            if (!SoundPlayer.muted) {
                musicButton.setBackgroundResource(R.drawable.music_button_3);

                // mute music
                soundPlayer.mute();
            } else {
                musicButton
                        .setBackgroundResource(R.drawable.music_button_1);

                // unmute music
                soundPlayer.unmute();
            }
            break;

        case R.id.back_button:

            // finish this activity and return the chosen language
            // position to the previous one
            onBackPressed();
            break;
        }
    }
	/**
	 * Maps the row to a locale, with position 4 and any other value falling to Chinese. It then
	 * updates this app's resource configuration and the labels, and moves the highlight.
	 */
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Configuration config = getResources().getConfiguration();
        Locale locale;
        if (position == 1) {
            locale = Locale.ENGLISH;
        } else if (position == 2) {
            locale = new Locale("ru");
        } else if (position == 3) {
            locale = Locale.FRENCH;
        } else {
            locale = Locale.CHINESE;
        }
        config.locale = locale;
        getResources()
                .updateConfiguration(config,
                        getResources().getDisplayMetrics());
		updateViews();

        // getChildAt counts visible children, not adapter positions, and gives null for the
        // previously chosen row once it is scrolled out of view.
        View v = listView.getChildAt(languagePos - listView.getFirstVisiblePosition());
        TextView tv;
        // For example, with position 1 the first visible row, the old position 3 is child 2. When
        // the old row is off screen, v is null and nothing is reset.
        if (v != null) {
            // Background level 0 with gray text marks a row unselected; level 1 with white text,
            // set below, marks the chosen one.
            v.getBackground().setLevel(0);
            tv = ((TextView) v.findViewById(111111));
            tv.setTextColor(Color.GRAY);
        }
		tv = ((TextView) view.findViewById(111111));
		tv.setTextColor(Color.WHITE);

        // Stored after the old row is reset, so the next tap resets this row.
        languagePos = position;
        listView.setItemChecked(position, true);
		view.getBackground().setLevel(1);
				
	}
}
