/*
 * Shows search results for a music query and lets the user play, download or save any listed row.
 * onCreate builds the first search URL from the "query" extra and starts LoadingData, whose
 * background step getListData fills four index-aligned lists from HandleJSONMusic; setListData
 * then copies them into PlayerConstants.CustomListViewValuesArr for the adapter. Row callbacks set
 * PlayerConstants.SONG_NUMBER, and LoadingSong or DownloadSong read the shared list at that index,
 * using value to decide whether the row's URL is used as is or expanded with tracks_url. The
 * search button rebuilds searchurl from the text box and the picked source and runs LoadingData
 * again.
 */
package latest.music.loadermusicfreeapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import util.AudioPlayerActivity;
import util.PlayerConstants;
import util.SongService;
import util.UtilFunctions;

public class SearchActivityList extends Activity {
	
	private static final String AD_UNIT_ID_INSERTIAL = "ca-app-pub-0000000000000000/0000000000";
	private InterstitialAd interstitial;
	
	
		/**
		 * Filled only by onPlayListClick, where it holds the one item being saved.
		 */
		Intent incomingIntent;
		ListView list;
		CustomAdapterapp adapter;
		List<Productapp> products;
		public SearchActivityList CustomListView = null;
		/**
		 * The four lists are parallel: index i in each belongs to the same result row, with the
		 * title, the row URL or track id, the image, and the parser's source value.
		 */
		ArrayList<String> titletext= new ArrayList<String>();
		ArrayList<String> urlstext= new ArrayList<String>();
		ArrayList<String> imgtext= new ArrayList<String>();
		ArrayList<String> songurl= new ArrayList<String>();
		/**
		 * tracks_url comes from the songurl resource, rewritten by call; final_url is set by
		 * LoadingSong for the row being played.
		 */
		String  tracks_url,final_url;
		String img;
		private RadioGroup radioGroup;
		private RadioButton radioButton1;
		private RadioButton radioButton2;
		/**
		 * Both start as "soundcloud", so the search started from onCreate is always parsed with
		 * the SoundCloud branch, which matches the SoundCloud-style URL built there.
		 */
		String value="soundcloud";
		String picked_value="soundcloud";
		/**
		 * Row count reported by the parser; getListData and setListData both loop up to it.
		 */
		int main_count_limit;
		Uri  myUri;
		/**
		 * Parser of the latest search, null until getListData first runs;
		 * LoadingData.onPostExecute checks it before rebuilding the list.
		 */
		private HandleJSONMusic obj;
		ImageView notrack_imge;
		String searchurl;
		private TransparentProgressDialog pDialog;
		// Progress Dialog Type (0 - for Horizontal progress bar)
		public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

		// Progress Dialog object
		private ProgressDialog mProgressDialog;
		SharedPreference sharedPreference;
		static int var=0;
		int height;
		private static int Button_state=0;
		private final Handler handler = new Handler();
		/**
		 * Static, so the last selected row's id and title stay shared across instances of this
		 * activity.
		 */
		static String songid;
		static String title;
		boolean isServiceRunning;
		String song_url;
		ImageButton search_btn;
		
		
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_custom_list_view_android_example);
        
        // The share, rate and page buttons are looked up inside the included action bar view, not
        // the activity root.
        View v = findViewById(R.id.top_actionbar_search);
		ImageButton fb_btn = (ImageButton) v.findViewById(R.id.fb);
		ImageButton share_btn = (ImageButton) v.findViewById(R.id.share_btn);
		ImageButton rate_btn = (ImageButton) v.findViewById(R.id.rate);
		
		fb_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The page link opens only when online; if no app can handle the URI, a toast is
				// shown instead of crashing.
				if (isConnected()) {

					Uri uri = Uri.parse(getResources().getString(R.string.facebook));
					Intent link = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(link);
					} catch (ActivityNotFoundException anfe) {
						Toast.makeText(getBaseContext(),
								" unable to find market app", Toast.LENGTH_LONG)
								.show();
					}
				} else {

					Toast toast = Toast.makeText(SearchActivityList.this,
							"Internet Connection is Not Available",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});
		share_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Download Music Loader");
				sharingIntent
						.putExtra(Intent.EXTRA_TEXT,
								"https://play.google.com/store/apps/details?id=mp3.musicloaderfree.mp3musicloaderapp");
				sharingIntent.setType("text/plain");
				startActivity(Intent.createChooser(sharingIntent, "Share via"));

			}
		});
		
		rate_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isConnected()) {
					// A market: URI for this app's own package; without a store app, startActivity
					// throws and the catch shows a toast.
					Uri uri = Uri.parse("market://details?id=" + getPackageName());
					Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(myAppLinkToMarket);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getBaseContext(),
								" unable to find market app", Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Toast toast = Toast.makeText(SearchActivityList.this,
							"Internet Connection is Not Available",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});
        search_btn=(ImageButton) findViewById(R.id.search);
        incomingIntent = getIntent();
        String querysong = incomingIntent.getStringExtra("query");
        // Requires the "query" extra. If it is missing, getStringExtra returns null and this call
        // throws. The query is URL-encoded: "rock music" becomes "rock%20music", and "&" becomes
        // "%26".
        querysong = Uri.encode(querysong);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        radioButton1 = (RadioButton) findViewById(R.id.radio0);
        radioButton2 = (RadioButton) findViewById(R.id.radio2);
        onClickMethod();
      
      //Insertial ADMOB
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(AD_UNIT_ID_INSERTIAL);
		AdRequest adRequestinsertial = new AdRequest.Builder().build();
		interstitial.loadAd(adRequestinsertial);
		// The interstitial is shown as soon as its ad finishes loading, whatever the screen is
		// doing then.
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}
		});
        
        // Created before the first LoadingData starts, because its onPreExecute shows this dialog.
        pDialog = new TransparentProgressDialog(SearchActivityList.this, R.drawable.spinner);
    	
    	// The first request asks for at most 50 results, in the same form the search button uses
    	// for SoundCloud.
    	searchurl= getResources().getString(R.string.base)+getResources().getString(R.string.id)+"&q="+querysong+"&limit=50";
    	 // onPostExecute runs on the UI thread only after onCreate returns, so notrack_imge, found
    	 // further down, is assigned before setListData uses it.
    	 new LoadingData().execute();
		
        
        final AutoCompleteTextView textView = (AutoCompleteTextView) findViewById(R.id.autoComplete);
        // The adapter is given the box's text as it is now, not any later edits.
        textView.setAdapter(new SuggestionsAdapterlist(this, textView.getText().toString()));
		
        search_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isConnected()) {
					String query = textView.getText().toString();
					
					// Only an empty string is rejected; a query of spaces passes and is encoded.
					if(query.isEmpty())
					{
						Toast.makeText(SearchActivityList.this, getResources().getString(R.string.emptysearch), Toast.LENGTH_LONG).show();
						return;
					}
					
					// The source is chosen by value, which takes the radio buttons' pick only here,
					// when a search runs. Any value other than "jamendo" and "soundcloud" falls back
					// to the SoundCloud request.
					value = picked_value;
					if(value.equals("jamendo"))
					{
						query = Uri.encode(query);
						System.out.println("JAMENDO API "+query);
						// Jamendo requests are capped at 20 results and match on track name,
						// against 50 results for SoundCloud.
						searchurl = getResources().getString(R.string.jamedo_base_url)+"&format=jsonpretty&limit=20&track_name="+query;
						new LoadingData().execute();
					}
					else if(value.equals("soundcloud"))
					{
						query = Uri.encode(query);
						System.out.println("SOUNDCLOUD API "+query);
						query = query.replaceAll(" ", "%20");
						searchurl = getResources().getString(R.string.base)+getResources().getString(R.string.id)+"&q="+query+"&limit=50";
						new LoadingData().execute();
					}
					else
					{
						query = Uri.encode(query);
						System.out.println("SOUNDCLOUD API "+query);
						query = query.replaceAll(" ", "%20");
						searchurl = getResources().getString(R.string.base)+getResources().getString(R.string.id)+"&q="+query+"&limit=50";
						new LoadingData().execute();
					}
				} 

				else {
					Toast toast = Toast.makeText(SearchActivityList.this,
							getResources().getString(R.string.internet), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});
        sharedPreference = new SharedPreference();
    	// tracks_url must hold the resource value before call rewrites it; LoadingSong and
    	// DownloadSong prefix SoundCloud track ids with it.
    	tracks_url = getResources().getString(R.string.songurl);
    	call(tracks_url);
    	
    	notrack_imge=(ImageView)findViewById(R.id.notrack_imgview);
    	notrack_imge.setVisibility(View.INVISIBLE);

		// Above Gingerbread the thread policy is set to permit everything, so disk and network
		// calls on the UI thread are neither flagged nor stopped.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
    }
    /**
     * Reads all four lists at mPosition, so the position must be below their current size or get
     * throws IndexOutOfBoundsException.
     */
    void onPlayButtonClick(int mPosition) {

		PlayerConstants.SONG_NUMBER = mPosition;
		songid = urlstext.get(PlayerConstants.SONG_NUMBER);
		title = titletext.get(PlayerConstants.SONG_NUMBER);
		song_url = songurl.get(PlayerConstants.SONG_NUMBER);
		img = imgtext.get(PlayerConstants.SONG_NUMBER);
		if (isConnected()) {
			
			
			// From Honeycomb on, execute() runs tasks one at a time, so the thread pool lets
			// LoadingSong start without waiting behind a LoadingData that is still running.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				new LoadingSong().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				new LoadingSong().execute();
			}
			
		} else {
			Toast toast = Toast.makeText(SearchActivityList.this,
					getResources().getString(R.string.internet), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

	}
    /**
     * Both buttons share one listener that reads the group's checked id; it must run after the
     * radio fields are found in onCreate, or setOnClickListener throws on null.
     */
    public void onClickMethod() {
	    View.OnClickListener radio_button_click = new View.OnClickListener() {

	        @SuppressLint("CutPasteId")
			@Override
	        public void onClick(View v) {
	            // get selected radio button from radioGroup
	            int selectedId = radioGroup.getCheckedRadioButtonId();
	            // pick the search source by the selected id
	            switch (selectedId) {
				// Changing the source only sets picked_value. It has no effect until the next search,
				// so value, which LoadingSong reads to build the play URL, stays the listed rows' source.
				case R.id.radio0:
				    picked_value="soundcloud";
				    Toast.makeText(SearchActivityList.this, radioButton1.getText(), 
			        		Toast.LENGTH_SHORT).show();
				    break;
				case R.id.radio2:
						    picked_value="jamendo";
						    Toast.makeText(SearchActivityList.this, radioButton2.getText(), 
					        		Toast.LENGTH_SHORT).show();
				    break;
				}


	        }
	    };
	    radioButton1.setOnClickListener(radio_button_click);
	    radioButton2.setOnClickListener(radio_button_click);
	}
    /**
     * Runs on the UI thread from LoadingData.onPostExecute. The shared list is cleared here, the
     * adapter is bound to it, and rows are appended afterwards.
     */
    public void setListData() {

	PlayerConstants.CustomListViewValuesArr.clear();
	// The adapter receives this activity, so its rows can call back into the click methods.
	CustomListView = this;		
	Resources res =getResources();
	list = (ListView)findViewById(R.id.list);
	adapter = new CustomAdapterapp(CustomListView, PlayerConstants.CustomListViewValuesArr, res);
	// The adapter is bound to the empty list before rows are added, so a zero count leaves the
	// list empty.
	list.setAdapter( adapter );
	
	if(value.equals("jamendo"))
	{

		while (obj.parsingComplete);
		// Each index below this count was added to all four lists in getListData, so get(i) reads
		// aligned rows.
		main_count_limit = obj.getCountValue();
		if(main_count_limit==0)
		{		
			// No results shows the no-track image over the empty list; any result count hides it
			// again.
			notrack_imge.setVisibility(View.VISIBLE);
		}
		else
		{
			notrack_imge.setVisibility(View.INVISIBLE);		
			for (int i = 0; i < main_count_limit; i++)
			{
				final MusicListModel sched = new MusicListModel();
				
				/******* Firstly take data in model object ******/
				sched.setUrl(urlstext.get(i));
				sched.setTitle(titletext.get(i));
				String bm= imgtext.get(i);
	      		sched.setImage(bm);
	      		
				/******** Take Model Object in ArrayList **********/
				PlayerConstants.CustomListViewValuesArr.add( sched );
			}
		}
	
}
	else{


		while (obj.parsingComplete);
		main_count_limit = obj.getCountValue();
		if(main_count_limit==0)
		{		
			notrack_imge.setVisibility(View.VISIBLE);
		}
		else
		{
			notrack_imge.setVisibility(View.INVISIBLE);
		
			
			for (int i = 0; i < main_count_limit; i++)
			{
				final MusicListModel sched = new MusicListModel();
				
				/******* Firstly take data in model object ******/
				sched.setUrl(urlstext.get(i));
				sched.setTitle(titletext.get(i));
				String bm= imgtext.get(i);
				// Only this branch sets the description.
				sched.setDescription(songurl.get(i));
	      		sched.setImage(bm);
	      		
				/******** Take Model Object in ArrayList **********/
				PlayerConstants.CustomListViewValuesArr.add( sched );
			}
		}
	}
}
    /**
     * Runs on the LoadingData background thread. All four lists are cleared first, so the indices
     * restart at 0 and stay aligned row for row. The shared list, which the shown rows read, is
     * left to setListData.
     */
    public void getListData() {
		titletext.clear();
		imgtext.clear();
		urlstext.clear();
		songurl.clear();
		if(value.equals("jamendo")){
			
			// The two branches differ only in which fetch they call: fetchJamendoJSON here,
			// fetchSongJSON below.
			obj = new HandleJSONMusic(searchurl);
		   	obj.fetchJamendoJSON();	 
			
			// spin on the parser's flag before reading its results
			while (obj.parsingComplete);
			main_count_limit = obj.getCountValue();
			 for (int i = 0; i < main_count_limit; i++) {
					titletext.add(obj.get_names().get(i));
					urlstext.add(obj.Listurls().get(i));
					imgtext.add(obj.get_images().get(i));
					songurl.add(obj.get_sources().get(i));
				}
			
			 
		}
		else{
			
			obj = new HandleJSONMusic(searchurl);
			obj.fetchSongJSON();
			
			while (obj.parsingComplete);
			main_count_limit = obj.getCountValue();
			 for (int i = 0; i < main_count_limit; i++) {
					titletext.add(obj.get_names().get(i));
					urlstext.add(obj.Listurls().get(i));
					imgtext.add(obj.get_images().get(i));
					songurl.add(obj.get_sources().get(i));
				}
		
		}
	}
    protected void call(String mycall) {

		// Ignores its argument and rewrites tracks_url, replacing every "songs" with "tracks". For
		// example, ".../songs/" becomes ".../tracks/".
		tracks_url = tracks_url.replace("songs", "tracks");
	}
    /**
     * DownloadSong reads the shared list at SONG_NUMBER, so the position must be set before the
     * task starts.
     */
    void onDownloadClick(int mPosition) {
		PlayerConstants.SONG_NUMBER = mPosition;
		new DownloadSong().execute();
	}
    public void onItemClick(int mPosition) {

		}
    public void onPlayListClick(int mPosition) {
		PlayerConstants.SONG_NUMBER = mPosition;
		title = titletext.get(PlayerConstants.SONG_NUMBER);
		songid = urlstext.get(PlayerConstants.SONG_NUMBER);
		
		// Saves one string joining title and id with a fixed separator: title "Song" and id "42"
		// give "Songspaceandroidstudio42".
		String song = String.valueOf(title) + "spaceandroidstudio"
				+ String.valueOf(songid);

			Productapp product1 = new Productapp(song);
				
				products = new ArrayList<Productapp>();						
				products.add(product1);	
				// addFavorite appends without checking, so saving the same row twice stores it
				// twice.
				sharedPreference.addFavorite(SearchActivityList.this, products.get(0));					
				Toast.makeText(SearchActivityList.this, getResources().getString(R.string.playlist_added), Toast.LENGTH_SHORT).show();	
			}

	
	
    
    @Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog
					.setMessage("Downloading Song Please Be Patience....Downloading Depend on your Internet Speed ");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setProgressDrawable(getResources().getDrawable(
					R.drawable.custom_progress_bar_horizontal));

			mProgressDialog.setCancelable(false);
			mProgressDialog.show();

			return mProgressDialog;
		default:
			return null;
		}
	}
    /**
     * True only when an active network exists and reports itself connected; with no active network
     * getActiveNetworkInfo returns null and this returns false.
     */
    public boolean isConnected() {
		ConnectivityManager connMgr = (ConnectivityManager) this
				.getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected())
			return true;
		else
			return false;
	}
   @Override
   public void onBackPressed() {
   	super.onBackPressed();       
       
   }

   /**
    * Any view attached to the window gives the token; the search button is used. Called from
    * LoadingData.onPreExecute on the UI thread.
    */
   public void hide_keyboard() {
		InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		/* Hide Keyboard */
		mgr.hideSoftInputFromWindow(search_btn.getWindowToken(), 0);
	}

	
	/**
	 * onPreExecute shows the spinner and hides the keyboard on the UI thread. Any exception from
	 * the fetch is caught, so onPostExecute still rebuilds the list, once a fetch has run, and
	 * dismisses the spinner. The result is always null and is never read.
	 */
	class LoadingData extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.show();
			hide_keyboard();
		}

		@Override
		protected Boolean doInBackground(final String... args) {

			try {
				// When offline, getListData is skipped and the lists keep their last rows, so
				// onPostExecute rebuilds the list from the previous results if obj is set.
				if (isConnected()) {
					
					getListData();
				} else {
					// doInBackground is not on the UI thread, so the toast is posted through
					// runOnUiThread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast toast = Toast.makeText(SearchActivityList.this,
									getResources().getString(R.string.internet), Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					});
				}
			} catch (Exception e) {

			}
			return null;
		}


		@Override
		protected void onPostExecute(final Boolean success) {

			if (obj != null)
				setListData();

			pDialog.dismiss();
		}
	}
	/**
	 * Shows the spinner, builds final_url for the row at SONG_NUMBER by source, stops SongService
	 * if it is running, and on completion opens AudioPlayerActivity with song, name, image and url
	 * extras.
	 */
	class LoadingSong extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.show();
		}

		@Override
		protected Boolean doInBackground(final String... args) {

			try {
				if(value.equals("jamendo")){
					// Jamendo rows already hold a playable URL. SoundCloud rows hold a track id
					// that is expanded into a stream URL: tracks_url ".../tracks/" and id "42" give
					// ".../tracks/42/stream?client_id=" plus the id resource.
					MusicListModel tempValues = PlayerConstants.CustomListViewValuesArr.get(PlayerConstants.SONG_NUMBER);
					final_url = tempValues.getUrl();
				}
				else if(value.equals("soundcloud"))
				{
					System.out.println("FINAL URL TO PLAY1  ");
		        	MusicListModel tempValues = PlayerConstants.CustomListViewValuesArr.get( PlayerConstants.SONG_NUMBER );
		        	final_url = tracks_url + tempValues.getUrl() + "/stream?client_id="+getResources().getString(R.string.id);
				}
				else
				{
					System.out.println("FINAL URL TO PLAY1  ");
		        	MusicListModel tempValues = PlayerConstants.CustomListViewValuesArr.get( PlayerConstants.SONG_NUMBER );
		        	final_url = tracks_url + tempValues.getUrl() + "/stream?client_id="+getResources().getString(R.string.id);
				}
				
						
				
				// The service is stopped here, in the background step, before onPostExecute starts
				// the player activity.
				isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), getApplicationContext());
				if(isServiceRunning)
				{
					Intent i = new Intent(getApplicationContext(), SongService.class);
					System.out.println("SERVICE STOPED");
					stopService(i);
				}
				

			} catch (final Exception e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});

			}
			return null;
		}

		@Override
		protected void onPostExecute(final Boolean success) {

			pDialog.dismiss();
			// The player is started only if the device is still online when the task finishes;
			// otherwise the spinner closes with nothing else shown.
			if (isConnected()) {
				
				if(value.equals("soundcloud")){
					Intent i = new Intent(SearchActivityList.this, AudioPlayerActivity.class);
					i.putExtra("song", final_url);
					i.putExtra("name", title);
					i.putExtra("image", img);
					i.putExtra("url", song_url);
					System.out.println("FIANL URL TO PLAY IS "+final_url);
					startActivity(i);
				}
				else if(value.equals("jamendo")){
					Intent i = new Intent(SearchActivityList.this, AudioPlayerActivity.class);
					i.putExtra("song", final_url);
					i.putExtra("name", title);
					i.putExtra("image", img);
					// For Jamendo rows the url extra is the literal "jamendo" instead of the row's
					// source value.
					i.putExtra("url", "jamendo");
					System.out.println("FIANL URL TO PLAY IS "+final_url);
					startActivity(i);
				}
				else
				{
					Intent i = new Intent(SearchActivityList.this, AudioPlayerActivity.class);
					i.putExtra("song", final_url);
					i.putExtra("name", title);
					i.putExtra("image", img);
					i.putExtra("url", song_url);
					System.out.println("FIANL URL TO PLAY IS "+final_url);
					startActivity(i);
				}

				
			}

		}
	}
	/**
	 * Streams the row's song, its URL built as LoadingSong builds it, into the folder that
	 * DownloadedMusic lists, as "<title>.mp3", with the download progress dialog.
	 */
	class DownloadSong extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
		}

		@Override
		protected Boolean doInBackground(final String... args) {
			MusicListModel tempValues = PlayerConstants.CustomListViewValuesArr.get(PlayerConstants.SONG_NUMBER);
			String url = value.equals("jamendo") ? tempValues.getUrl()
					: tracks_url + tempValues.getUrl() + "/stream?client_id=" + getResources().getString(R.string.id);
			// mkdirs returns false when the folder already exists; that result is not checked, and
			// the file is opened either way.
			File folder = new File(Environment.getExternalStorageDirectory() + "/MÃ¼zik Evreni");
			folder.mkdirs();
			try {
				URLConnection connection = new URL(url).openConnection();
				// getContentLength returns -1 when the size is unknown, and then no progress is
				// published.
				int length = connection.getContentLength();
				InputStream input = connection.getInputStream();
				// The file name is the row title, so a download with the same title replaces the
				// earlier file.
				OutputStream output = new FileOutputStream(new File(folder, tempValues.getTitle() + ".mp3"));
				byte[] data = new byte[4096];
				long total = 0;
				int count;
				while ((count = input.read(data)) != -1) {
					// total is a long so total * 100 does not overflow: 250,000 of 1,000,000 bytes
					// gives 25.
					total += count;
					output.write(data, 0, count);
					if (length > 0)
						publishProgress((int) (total * 100 / length));
				}
				output.close();
				input.close();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure returns false, and onPostExecute shows "Download failed".
				return false;
			}
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			mProgressDialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
			Toast.makeText(SearchActivityList.this, success ? "Song downloaded" : "Download failed", Toast.LENGTH_LONG).show();
		}
	}
/**
 * An undecorated, non-cancelable dialog holding one image that spins while shown, so back does not
 * dismiss it; LoadingData and LoadingSong show and dismiss it.
 */
private class TransparentProgressDialog extends Dialog {
		
		private ImageView iv;

		public TransparentProgressDialog(Context context, int resourceIdOfImage) {
			super(context, R.style.TransparentProgressDialog);
			WindowManager.LayoutParams wlmp = getWindow().getAttributes();

			// Centered horizontally; the vertical position is left to the theme's window settings.
			wlmp.gravity = Gravity.CENTER_HORIZONTAL;

			getWindow().setAttributes(wlmp);
			setTitle(null);
			setCancelable(false);
			setOnCancelListener(null);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			iv = new ImageView(context);
			iv.setImageResource(resourceIdOfImage);

			layout.addView(iv, params);
			addContentView(layout, params);
		}

		@Override
		public void show() {
			super.show();

			// Spins about its own center, one linear turn every 3000 ms, repeating until
			// dismissed; a new animation starts on each show.
			RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
					Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
					.5f);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			anim.setDuration(3000);
			iv.setAnimation(anim);
			iv.startAnimation(anim);
		}
	}
    
    
}
