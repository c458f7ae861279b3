/*
 * Starts SongService with the song extra, then pauses and resumes through the service's static
 * player directly, with no binding between the two.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import latest.music.loadermusicfreeapp.R;

/**
 * Shows the name of the song ("name") and has SongService play it ("song"); one button pauses and
 * resumes it.
 */
public class AudioPlayerActivity extends Activity {

	ImageButton play_pause;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_player);
		((TextView) findViewById(R.id.song_name)).setText(getIntent().getStringExtra("name"));

		// Runs on every onCreate, and SongService releases its current player on each start, so a
		// recreated screen starts the song again from the beginning.
		Intent i = new Intent(getApplicationContext(), SongService.class);
		i.putExtra("song", getIntent().getStringExtra("song"));
		startService(i);

		play_pause = (ImageButton) findViewById(R.id.play_pause);
		play_pause.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaPlayer player = SongService.mediaPlayer;
				// Null before the service has handled its first start or after it is destroyed; a
				// tap then changes nothing.
				if (player == null)
					return;
				if (player.isPlaying()) {
					player.pause();
					play_pause.setImageResource(R.drawable.play);
				} else {
					player.start();
					play_pause.setImageResource(R.drawable.pause);
				}
			}
		});
	}
}
