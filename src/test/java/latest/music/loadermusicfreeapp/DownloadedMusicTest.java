/*
 * Robolectric tests of DownloadedMusic. Setup writes one small file into the downloads folder and
 * then builds the screen, so every test starts with exactly one listed song. Tests tap that row
 * through tapTheSong and pick from its dialog by index: 0 plays, 1 sets a ringtone, 2 deletes, in
 * the order the first test asserts.
 */
package latest.music.loadermusicfreeapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import util.AudioPlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class DownloadedMusicTest {

	private File song;
	private DownloadedMusic screen;
	private ListView list;

	@Before
	public void openWithOneDownloadedSong() throws Exception {
		// The same folder that the download test in SearchActivityListTest writes into.
		File folder = new File(Environment.getExternalStorageDirectory() + "/MÃ¼zik Evreni");
		folder.mkdirs();
		song = new File(folder, "Night Drive.mp3");
		// The bytes are arbitrary; the list shows only the file name.
		Files.write(song.toPath(), new byte[] { 1, 2, 3 });
		// The file is written before setup runs the activity's lifecycle, so it is already on disk
		// when the screen reads the folder.
		screen = Robolectric.buildActivity(DownloadedMusic.class).setup().get();
		list = screen.findViewById(R.id.list1);
	}

	private ShadowAlertDialog tapTheSong() {
		// Fires the list's item-click listener for row 0, which opens an AlertDialog; the latest
		// dialog is read back.
		shadowOf(list).performItemClick(0);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void listsTheFolderAndATapOffersPlayRingtoneDelete() {
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Night Drive.mp3", list.getAdapter().getItem(0));
		assertArrayEquals(new CharSequence[] { screen.getString(R.string.play_song), screen.getString(R.string.set_ringtone),
				screen.getString(R.string.delete_song) }, tapTheSong().getItems());
	}

	@Test
	public void playOpensThePlayerAndTheInlineButtonsSwap() throws Exception {
		tapTheSong().clickOnItem(0);
		// Polled rather than read at once, since the start may follow work the main looper has yet
		// to run.
		Intent play = Wait.nextStartedActivity(screen);
		assertEquals(AudioPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(song.getPath(), play.getStringExtra("song"));

		View playButton = screen.findViewById(R.id.play_btn_mediaplayer);
		View pauseButton = screen.findViewById(R.id.pause_btn_mediaplayer);
		// This first click puts the two buttons into a known state. The test then clicks whichever
		// one is visible and checks that they swapped and still show opposite visibilities.
		pauseButton.performClick();
		int playShown = playButton.getVisibility();
		(playShown == View.VISIBLE ? playButton : pauseButton).performClick();
		assertNotEquals(playShown, playButton.getVisibility());
		assertNotEquals(playButton.getVisibility(), pauseButton.getVisibility());

		View controller = screen.findViewById(R.id.mediaController1);
		// Forced visible so the cross click has something to hide; afterwards it must be
		// INVISIBLE, not GONE.
		controller.setVisibility(View.VISIBLE);
		screen.findViewById(R.id.cross).performClick();
		assertEquals(View.INVISIBLE, controller.getVisibility());
	}

	@Test
	public void setRingtoneInsertsAMediaStoreRowAndToasts() {
		tapTheSong().clickOnItem(1);
		// The shadow content resolver records each insert; the first one is the ringtone row.
		ContentValues row = shadowOf(screen.getContentResolver()).getInsertStatements().get(0).getContentValues();
		assertEquals(song.getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
		assertEquals("Night Drive.mp3", row.getAsString(MediaStore.MediaColumns.TITLE));
		assertEquals(screen.getString(R.string.ringtoneset), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteAfterTheConfirmRemovesTheFileAndItsRow() {
		tapTheSong().clickOnItem(2);
		// In this dialog the delete confirmation sits on the negative button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs any posted work, such as the list refresh, before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(song.exists());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void topBarToastsFacebookSharesThroughAChooserAndRateDoesNothing() {
		View bar = screen.findViewById(R.id.top_actionbar_download);
		bar.findViewById(R.id.fb).performClick();
		assertEquals("Facebook button pressed", ShadowToast.getTextOfLatestToast());
		bar.findViewById(R.id.share_btn).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
		bar.findViewById(R.id.rate).performClick();
		// Null means the rate button started no activity at all.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
