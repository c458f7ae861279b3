package latest.music.loadermusicfreeapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.AudioPlayerActivity;
import util.SongService;
import util.UtilFunctions;

public class DownloadedMusic extends Activity { //All info relative to downloaded song

	static int var = 0;
	public static ImageButton play_btn_media_player;
	public static ImageButton pause_btn_media_player;
	public static SeekBar seek_bar;

	public ImageButton cross;
	public MediaController media_controller;

	private List<String> fileNames = new ArrayList<String>();
	private List<String> filePaths = new ArrayList<String>();
	File songFile;
	static ListView list1;
	/**
	 * The player is static and shared by every instance of this activity, so stopping or pausing
	 * it in one instance affects playback started from another.
	 */
	private static MediaPlayer mediaPlayer = new MediaPlayer();
	Uri myUri; // initialize Uri here
	String final_url;//final_url will play on audiplayersongstart
	boolean isServiceRunning;//Is service running or not while we play song of our demand
	/**
	 * 0 means paused with the play button shown, 1 means playing with the pause button shown.
	 * buttonClick, playMediaplayer and stop_mediaplayer change this together with the button
	 * visibility.
	 */
	private static int Button_state = 0;//start and pause button visibility logic
	private final Handler handler = new Handler();//handles the durations work

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloaded_songs);
		View view=findViewById(R.id.top_actionbar_download) ;

		ImageButton fb_btn = (ImageButton) view.findViewById(R.id.fb);
		ImageButton share_btn=(ImageButton) view.findViewById(R.id.share_btn);

		ImageButton rate_btn=(ImageButton)view.findViewById(R.id.rate);




		fb_btn.setOnClickListener(new View.OnClickListener() { // onClick listener when facebook button is pressed

			@Override
			public void onClick(View v) {
				Toast.makeText(DownloadedMusic.this, "Facebook button pressed", Toast.LENGTH_LONG).show();

			}  //onclick method ends here

		});//fb button listener ends here

		share_btn.setOnClickListener(new View.OnClickListener() { //onClick listener when share btn is pressed
			@Override
			public void onClick(View v) {

				// The store link is built from this app's own package name.
				final String shareBody =  "Download this app from playstore   "
						+ "market://details?id="+getPackageName();

				Intent sharingIntent = new Intent(Intent.ACTION_SEND);//Create object of intent and pass action as ACTION_SEND

				// The chooser's target is cleared from this task when the task is reset, for
				// example on relaunch from the launcher.
				sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

				sharingIntent.setType("text/plain");
				DownloadedMusic.this.startActivity(Intent.createChooser(sharingIntent, "Share via"));

			}// onclick method ends here
		});//share button listener ends here


		rate_btn.setOnClickListener(new View.OnClickListener() { //onClickListener for rating button
			@Override
			public void onClick(View v) {//does nothing

			}
		});//rating button listener
		list1 = (ListView) findViewById(R.id.list1);


		downloadHistory();//connection of downloadhistory with oncreate method
		// ListView
		play_btn_media_player = (ImageButton) findViewById(R.id.play_btn_mediaplayer);
		pause_btn_media_player = (ImageButton) findViewById(R.id.pause_btn_mediaplayer);// pause button of mediaplayer
		media_controller = (MediaController) findViewById(R.id.mediaController1);
		seek_bar = (SeekBar) findViewById(R.id.SeekBar01);

		// Starting state is a hidden controller with the button that Button_state shows.
		media_controller.setVisibility(View.INVISIBLE);
		play_btn_media_player.setVisibility(Button_state == 0 ? View.VISIBLE : View.INVISIBLE); //if we are not playing then set visibility to visible;
		pause_btn_media_player.setVisibility(Button_state == 0 ? View.INVISIBLE : View.VISIBLE);

		cross = (ImageButton) findViewById(R.id.cross);// to stop mediaplayer and
														// make listview height
														// full screen
		cross.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// After stop() the player must be prepared again before start() can succeed.
				mediaPlayer.stop();
				media_controller.setVisibility(View.INVISIBLE); //If cross button pressed than mediacontroller bar will be invisible
				list1.setLayoutParams(new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		});

	}

	@SuppressWarnings("static-access")
	public void downloadHistory() {// method which brings all the history of downloaded
									// music of user
		fileNames.clear();
		filePaths.clear();
		File root = new File(Environment.getExternalStorageDirectory()
				+ "/MÃ¼zik Evreni");// bring folder for search
		// If the folder is absent, no adapter or click listener is set and the lists are only
		// cleared.
		if (root.isDirectory() == true)// will check whether download folder is there or not
		{
			File[] files = root.listFiles();
			for (File file : files) {
				// Both lists are filled in the same order, so entry i of each refers to the same
				// file and a list position indexes both.
				filePaths.add(file.getPath());// the full path
				fileNames.add(file.getName());// and the name only

			}

			ArrayAdapter<String> directoryList = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, fileNames) {
				@Override
				public View getView(int position, View convertView,ViewGroup parent) {
					// Forces black 16sp text on each row, whatever the theme sets.
					View view = super.getView(position, convertView, parent);
					TextView text = (TextView) view.findViewById(android.R.id.text1);
					text.setTextColor(Color.BLACK);// these are attributes
					text.setTextSize(16);
					return view;
				} // view method

			};// array adapter
			list1.setAdapter(directoryList);// onitemClickListener which is
											// passing values

			list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, final int position,
						long arg3) {

					final CharSequence[] item = {getResources().getString(R.string.play_song),
							getResources().getString(R.string.set_ringtone),
							getResources().getString(R.string.delete_song) };// listview
																				// when
																				// clicked
																				// on
																				// that
																				// particular
																				// file

					AlertDialog.Builder builder = new AlertDialog.Builder(
							DownloadedMusic.this);
					

					LayoutInflater inflater = getLayoutInflater();
					View view = inflater.inflate(R.layout.dialog_custom_titile, null);
					TextView textview = (TextView) view.findViewById(R.id.myTitle);
					textview.setText("MÃ¼zik Evreni");
					builder.setCustomTitle(view);
					

					builder.setItems(item, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (which == 0) {// when song is to play

									String filePath = filePaths.get(position).toString();
									// The field is set before LoadingSong starts because
									// doInBackground reads it from another thread.
									songFile = new File(filePath);
									if (mediaPlayer.isPlaying()) {// check
																			// whether
																			// any
																			// song
																			// is
																			// already
																			// playing
																			// and
																			// if
																			// it
																			// is
																			// playing
																			// it
																			// will
																			// stop
										mediaPlayer.stop();
									}

									// From Honeycomb on, execute() runs tasks one at a time on a
									// single thread; the thread pool lets this task run alongside
									// others.
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

										new LoadingSong().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
									} else {
										new LoadingSong().execute();
									}

									// The play and pause buttons only get listeners once a song
									// has been chosen; before that they do nothing.
									play_btn_media_player.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {//Switching between play and pause button

											buttonClick();

										}
									});

									pause_btn_media_player.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {

											buttonClick();//onclick method on button click
										}
									});

									seek_bar.setOnTouchListener(new View.OnTouchListener() {
										@Override
										public boolean onTouch(View v, MotionEvent event) {

											// Returning false lets the SeekBar still handle the
											// touch itself.
											seekChange(v);// method
																				// in
																				// connection
																				// with
																				// seekbar
																				// change.
											return false;
										}
									});

								} else if (which == 1) {// this will be called if ringtone is to be set

									String filePath = filePaths.get(position).toString();// position
																							// will
																							// store
																							// that
																							// position
																							// of
																							// list
																							// array
																							// from
																							// which
																							// we
																							// will
																							// select
																							// name
									String Name = fileNames.get(position).toString();
									File file = new File(filePath);
									if (filePath != null) {
										ContentValues values = new ContentValues();
									values.put(MediaStore.MediaColumns.DATA,file.getAbsolutePath());// data

											values.put(MediaStore.MediaColumns.TITLE,Name);// title
	values.put(MediaStore.MediaColumns.MIME_TYPE,"audio/mpeg");// mime
								values.put(MediaStore.MediaColumns.SIZE,file.length());// size
		values.put(MediaStore.Audio.Media.ARTIST,getResources().getString(R.string.app_name));// artist

		values.put(MediaStore.Audio.Media.IS_RINGTONE,true);// is ringtone
	values.put(MediaStore.Audio.Media.IS_NOTIFICATION,true);// notification
										values.put(MediaStore.Audio.Media.IS_ALARM,true);// alarm

										values.put(MediaStore.Audio.Media.IS_MUSIC,true);// music

										Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());// insert and set values

										// Any existing MediaStore row with the same file path is
										// removed first, so choosing the same file again does not
										// create a second entry.
										getContentResolver().delete(uri,MediaStore.MediaColumns.DATA + "=?", new String[] { file.getAbsolutePath() });
										Uri newUri = getContentResolver().insert(uri, values);// put
										RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(),RingtoneManager.TYPE_RINGTONE,newUri);// set

									}
									// This toast is shown whether or not the ringtone block ran.
									Toast toast = Toast.makeText(DownloadedMusic.this,getResources().getString(R.string.ringtoneset),Toast.LENGTH_LONG);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								} else if (which == 2) {
									AlertDialog.Builder builder = new AlertDialog.Builder(DownloadedMusic.this);
									

									LayoutInflater inflater = getLayoutInflater();
									View view = inflater.inflate(R.layout.dialog_custom_titile, null);
									TextView title = (TextView) view.findViewById(R.id.myTitle);
									title.setText(getResources().getString(R.string.app_name));
									builder.setCustomTitle(view);
									

									// The positive button carries the "no" label and only cancels;
									// deletion is on the negative button.
									builder.setMessage(getResources().getString(R.string.song_delete)).setCancelable(false).setPositiveButton(getResources().getString(R.string.no),new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog,int id) {

															dialog.cancel();
														}
													})
											.setNegativeButton(getResources().getString(R.string.yes_delete),new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog,int id) {

															String filePath = filePaths.get(position).toString();// delete from currently selected position
															File file = new File(filePath);
															file.delete();
														// Rescanning rebuilds both lists and a new adapter,
														// so positions again match the files that remain.
														downloadHistory();
															dialog.dismiss();
														}
													});

									AlertDialog deleteAlert = builder.create();
									deleteAlert.show();

								} // else which = 2 ends here

							}
						});
					AlertDialog optionsAlert = builder.create();
					optionsAlert.show();
				} // OnClick Ends here

			});
		}
	}

	/**
	 * Toggles between playing and paused according to Button_state, swapping which button is
	 * visible.
	 */
	void buttonClick() {

		if (Button_state == 0) {
			pause_btn_media_player.setVisibility(View.VISIBLE);
			play_btn_media_player.setVisibility(View.INVISIBLE);
			Button_state = 1;

			// start() throws IllegalStateException if the player cannot start in its current
			// state; pause() is then called instead.
			try {
				mediaPlayer.start();
				startPlayProgressUpdater();
			} catch (IllegalStateException e) {
				mediaPlayer.pause();
			}
		}

		else {
			mediaPlayer.pause();
			play_btn_media_player.setVisibility(View.VISIBLE);
			pause_btn_media_player.setVisibility(View.INVISIBLE);
			Button_state = 0;

		}
	}

	void playMediaplayer() {

		pause_btn_media_player.setVisibility(View.VISIBLE);
		play_btn_media_player.setVisibility(View.INVISIBLE);
		Button_state = 1;
		try {
			mediaPlayer.start();
			startPlayProgressUpdater();
		} catch (IllegalStateException e) {
			mediaPlayer.pause();
		}
	}

	/**
	 * Does nothing unless something is playing, so Button_state stays as it was.
	 */
	void stop_mediaplayer() {

		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			play_btn_media_player.setVisibility(View.VISIBLE);
			pause_btn_media_player.setVisibility(View.INVISIBLE);
			Button_state = 0;

		}

	}

	/** Method which updates the SeekBar progress with the current playback position every second while playing */
	public void startPlayProgressUpdater() {
		// Progress is the playback position in milliseconds, the same unit seekChange passes back
		// to seekTo.
		seek_bar.setProgress(mediaPlayer.getCurrentPosition());
		if (mediaPlayer.isPlaying()) {
			Runnable notification = new Runnable() {
				public void run() {
					startPlayProgressUpdater();
				}
			};
			// While playing, this method reschedules itself every 1000 ms on the UI handler. Once
			// playback stops, the chain ends and the touch listener is attached again.
			handler.postDelayed(notification, 1000);
		} else {
			mediaPlayer.pause();
			seek_bar.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					seekChange(v);
					return false;
				}
			});

		}
	}

	private void seekChange(View v) {
		SeekBar sb = (SeekBar) v;
		mediaPlayer.seekTo(sb.getProgress());

	}

	public boolean isConnected() {

		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		// False when there is no active network (getActiveNetworkInfo returns null) or the active
		// one is not connected.
		if (networkInfo != null && networkInfo.isConnected())
			return true;
		else
			return false;
	}

	/**
	 * Stops any running SongService in the background, then opens AudioPlayerActivity with the
	 * selected file.
	 */
	class LoadingSong extends AsyncTask<String, Void, Boolean> {// prepares the selected file and opens the audio player
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		// doinbackgroud
		@SuppressWarnings("static-access")
		@Override
		protected Boolean doInBackground(String... args) {

			try {
				// songFile holds a plain path, so the parsed Uri has no scheme and final_url is just
				// that path.
				myUri = Uri.parse(songFile.toString());
				final_url = myUri.toString();
				System.out.println("PLAYAVLE SONG " + myUri);

				// A running SongService is stopped first, so the service is not still running when
				// the player activity opens.
				isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(),getApplicationContext());// if
				// service is already running
				// so we will first stop that

				if (isServiceRunning == true) {

					Intent i = new Intent(getApplicationContext(),SongService.class);
					System.out.println("SERVICE STOPED");
					stopService(i);
				}
			}

			catch (final Exception e) {

				runOnUiThread(new Runnable() {

					@Override
					public void run() {

							}
				});

			}

			// The result is always null. onPostExecute ignores it and opens the player even if the
			// background step failed.
			return null;
		}

		/** After completing background task start the audio player with the song
		 * **/
		// onpostecute
		protected void onPostExecute(Boolean result) {

			Intent i = new Intent(DownloadedMusic.this,AudioPlayerActivity.class);
			// The player receives the file path under the "song" key.
			i.putExtra("song", final_url);
			System.out.println("FIANL URL TO PLAY IS " + final_url);
			startActivity(i);

		}
	}

}
