/*
 * Robolectric tests of the search screen, its player and its playlist, run against MusicServer.
 * open builds the screen with a query; searchFromBox picks a source radio, types and searches
 * again. Both end in waitForList, which waits for an adapter other than the one shown before,
 * since each finished search installs a new adapter. goOffline makes the app's connectivity checks
 * fail.
 */
package latest.music.loadermusicfreeapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import musicserver.MusicServer;
import util.AudioPlayerActivity;
import util.SongService;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityListTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// Started once for the class, because each start opens another server and points the proxy
		// properties at it.
		MusicServer.start();
	}

	private static SearchActivityList open(String query) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivityList.class).putExtra("query", query);
		SearchActivityList screen = Robolectric.buildActivity(SearchActivityList.class, intent).setup().get();
		waitForList(screen, null);
		return screen;
	}

	private static ListView waitForList(SearchActivityList screen, ListAdapter old) throws InterruptedException {
		ListView list = screen.findViewById(R.id.list);
		Wait.until(() -> list.getAdapter() != null && list.getAdapter() != old);
		return list;
	}

	private static ListView searchFromBox(SearchActivityList screen, int radio, String text) throws InterruptedException {
		ListAdapter old = ((ListView) screen.findViewById(R.id.list)).getAdapter();
		// The row count before the new search, compared again after the click.
		int shown = old.getCount();
		screen.findViewById(radio).performClick();
		((TextView) screen.findViewById(R.id.autoComplete)).setText(text);
		// Makes each AsyncTask the click starts run its background part to the end inside execute,
		// so the fetch is over when performClick returns.
		Wait.backgroundAtOnce();
		screen.findViewById(R.id.search).performClick();
		// the fetch has run; the rows still shown keep their data until the new list is set
		assertEquals(shown, old.getCount());
		return waitForList(screen, old);
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			titles.add(((MusicListModel) list.getAdapter().getItem(i)).getTitle());
		return titles;
	}

	private static void clickRow(ListView list, int position, int button) {
		// Binds a fresh row with getView instead of finding an on-screen child, which needs no
		// layout pass; its buttons get the same listeners as a row on screen.
		list.getAdapter().getView(position, null, list).findViewById(button).performClick();
	}

	private static void goOffline(Context context) {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void firstSearchListsMatchesOrShowsTheNoTrackImage() throws Exception {
		// The server matches the query in title or artist and keeps catalogue order, so "rock"
		// gives these two rows.
		assertEquals(Arrays.asList("Rock Music Anthem", "Rocking Chair Blues"),
				titles((ListView) open("rock").findViewById(R.id.list)));

		SearchActivityList none = open("no such song");
		assertEquals(0, ((ListView) none.findViewById(R.id.list)).getAdapter().getCount());
		// A search with no match leaves the list empty and shows the no-track image.
		assertEquals(View.VISIBLE, none.findViewById(R.id.notrack_imgview).getVisibility());
	}

	@Test
	public void openingTheSearchOfflineClosesTheSpinner() throws Exception {
		// Offline before the screen is built: the spinner shown on start must still be dismissed,
		// possibly only after looper work, hence the wait.
		goOffline(RuntimeEnvironment.getApplication());
		Robolectric.buildActivity(SearchActivityList.class,
				new Intent(RuntimeEnvironment.getApplication(), SearchActivityList.class).putExtra("query", "rock")).setup();
		Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void searchButtonSearchesThePickedSourceOrToasts() throws Exception {
		SearchActivityList screen = open("rock");
		// radio2 picks Jamendo, as the Jamendo play test shows by its audio URL; the rows are the
		// catalogue tracks that match "neon fox".
		assertEquals(Arrays.asList("Night Drive", "City Lights"), titles(searchFromBox(screen, R.id.radio2, "neon fox")));

		((TextView) screen.findViewById(R.id.autoComplete)).setText("");
		screen.findViewById(R.id.search).performClick();
		assertEquals(screen.getString(R.string.emptysearch), ShadowToast.getTextOfLatestToast());

		// The box is still empty, yet the toast is the connection one, so the app checks the
		// network before the text.
		goOffline(screen);
		screen.findViewById(R.id.search).performClick();
		assertEquals(screen.getString(R.string.internet), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void typingOffersTheServersSuggestions() throws Exception {
		SearchActivityList screen = open("rock");
		AutoCompleteTextView box = screen.findViewById(R.id.autoComplete);
		box.requestFocus();
		box.setText("lina");
		// Typing starts the box's filter, which queries the server on a worker thread, hence the
		// wait.
		Wait.until(() -> box.getAdapter().getCount() == 2);
		// Neither title contains "lina", so the server matched these two on their artist.
		assertEquals("Summer Rain", box.getAdapter().getItem(0));
		assertEquals("Morning Coffee", box.getAdapter().getItem(1));
	}

	@Test
	public void playingASoundCloudRowOpensThePlayerWhichPlaysIt() throws Exception {
		// Gives every data source a 5000 ms duration, so the shadow player can prepare and play
		// it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		SearchActivityList screen = open("rock");
		// picking Jamendo for the next search leaves the listed SoundCloud rows as they are
		screen.findViewById(R.id.radio2).performClick();
		clickRow((ListView) screen.findViewById(R.id.list), 0, R.id.play);
		Intent play = Wait.nextStartedActivity(screen);
		// A SoundCloud row's url is the track id, 101 here; the app builds the stream URL from it
		// and the id resource.
		assertEquals("http://api.soundcloud.com/tracks/101/stream?client_id=" + screen.getString(R.string.id),
				play.getStringExtra("song"));

		AudioPlayerActivity player = Robolectric.buildActivity(AudioPlayerActivity.class, play).setup().get();
		assertEquals("Rock Music Anthem", ((TextView) player.findViewById(R.id.song_name)).getText().toString());
		// Robolectric does not run a started service on its own, so the test builds SongService
		// from the intent the player started and delivers the start command.
		Robolectric.buildService(SongService.class, shadowOf(player).getNextStartedService()).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SongService.mediaPlayer.isPlaying());
		player.findViewById(R.id.play_pause).performClick();
		assertFalse(SongService.mediaPlayer.isPlaying());
	}

	@Test
	public void playingAJamendoRowOpensThePlayerWithItsAudioUrl() throws Exception {
		SearchActivityList screen = open("rock");
		clickRow(searchFromBox(screen, R.id.radio2, "night"), 0, R.id.play);
		// A Jamendo row's url is already the audio URL and is passed on unchanged.
		assertEquals("http://storage.jamendo.com/tracks/103/stream", Wait.nextStartedActivity(screen).getStringExtra("song"));
	}

	@Test
	public void aSongLoadThatLosesTheNetworkClosesTheSpinner() throws Exception {
		SearchActivityList screen = open("rock");
		// The loading task's background part finishes inside the click. The network then drops
		// before the main looper runs the rest, and that rest must still close the spinner.
		Wait.backgroundAtOnce();
		clickRow((ListView) screen.findViewById(R.id.list), 0, R.id.play);
		goOffline(screen);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aNewSongStopsTheOldOne() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		ServiceController<SongService> service = Robolectric
				.buildService(SongService.class, new Intent().putExtra("song", "http://api.soundcloud.com/tracks/101/stream"))
				.create().startCommand(0, 1);
		MediaPlayer first = SongService.mediaPlayer;
		service.withIntent(new Intent().putExtra("song", "http://api.soundcloud.com/tracks/102/stream")).startCommand(0, 2);
		shadowOf(Looper.getMainLooper()).idle();
		// END is the shadow's state for a released player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(SongService.mediaPlayer.isPlaying());
	}

	@Test
	public void playlistButtonStoresTheRowAndAnEqualCopyRemovesIt() throws Exception {
		SearchActivityList screen = open("rock");
		clickRow((ListView) screen.findViewById(R.id.list), 1, R.id.playlist);
		assertEquals(screen.getString(R.string.playlist_added), ShadowToast.getTextOfLatestToast());

		SharedPreference playlist = new SharedPreference();
		// Row 1 of "rock", stored as its title, the separator word and its track id 104. A new,
		// equal Productapp is enough to find it and remove it.
		Productapp stored = new Productapp("Rocking Chair Bluesspaceandroidstudio104");
		assertEquals(Arrays.asList(stored), playlist.getFavorites(screen));
		playlist.removeFavorite(screen, stored);
		assertTrue(playlist.getFavorites(screen).isEmpty());
	}

	@Test
	public void downloadButtonSavesTheStreamIntoTheDownloadsFolder() throws Exception {
		SearchActivityList screen = open("summer");
		clickRow((ListView) screen.findViewById(R.id.list), 0, R.id.download);
		// The download runs in the background, and its toast marks the end.
		Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);

		// The same stream is fetched again through the proxy. The server's bytes for a track never
		// change, so the saved file must match them exactly.
		byte[] stream = new URL("http://api.soundcloud.com/tracks/102/stream?client_id=" + screen.getString(R.string.id))
				.openStream().readAllBytes();
		File song = new File(Environment.getExternalStorageDirectory() + "/MÃ¼zik Evreni/Summer Rain.mp3");
		assertArrayEquals(stream, Files.readAllBytes(song.toPath()));
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertFalse(dialog.isShowing());
	}

	@Test
	public void topBarOpensFacebookShareAndRateOrToastsOffline() throws Exception {
		SearchActivityList screen = open("rock");
		View bar = screen.findViewById(R.id.top_actionbar_search);
		bar.findViewById(R.id.fb).performClick();
		// Online, the Facebook button opens the page URI from the facebook string.
		assertEquals(Uri.parse(screen.getString(R.string.facebook)), shadowOf(screen).getNextStartedActivity().getData());
		bar.findViewById(R.id.share_btn).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
		bar.findViewById(R.id.rate).performClick();
		assertEquals("market://details?id=latest.music.loadermusicfreeapp",
				shadowOf(screen).getNextStartedActivity().getDataString());

		goOffline(screen);
		bar.findViewById(R.id.fb).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("Internet Connection is Not Available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedFetchStillEndsWithNoTracks() throws Exception {
		// An unknown path gets 404, so the fetch throws, and the finally block still ends the wait
		// with no tracks.
		HandleJSONMusic music = new HandleJSONMusic("http://api.soundcloud.com/no-such-path.json");
		music.fetchSongJSON();
		Wait.until(() -> !music.parsingComplete);
		assertEquals(0, music.getCountValue());
	}
}
