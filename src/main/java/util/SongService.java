/*
 * An unbound started service that keeps one MediaPlayer in a static field. Each start command
 * releases that player and prepares a new one, and playback begins only in onPrepared.
 */
package util;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.io.IOException;

/**
 * Plays the song of its start intent ("song": a URL or a file path). A new song stops the old one.
 */
public class SongService extends Service implements MediaPlayer.OnPreparedListener {

	// the player of the song now playing; AudioPlayerActivity pauses and resumes it
	public static MediaPlayer mediaPlayer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Releasing first stops the old song and frees its player before the field is overwritten.
		if (mediaPlayer != null)
			mediaPlayer.release();
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(intent.getStringExtra("song"));
			mediaPlayer.setOnPreparedListener(this);
			// prepareAsync returns at once, so a network source does not block the main thread.
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	@Override
	public void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			// Cleared, so AudioPlayerActivity's button finds no player rather than a released one.
			mediaPlayer = null;
		}
		super.onDestroy();
	}
}
