/*
 * Checks both buttons of the start screen by reading the intents Robolectric records.
 * getNextStartedActivity takes them off in the order they were started, so each call sees the
 * intent of the button clicked just before.
 */
package latest.music.loadermusicfreeapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void searchAndDownloadsOpenTheirScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) main.findViewById(R.id.query)).setText("rock music");
		// startActivity runs inside the click, so the intent is recorded at once and no wait is
		// needed.
		main.findViewById(R.id.search).performClick();
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchActivityList.class.getName(), search.getComponent().getClassName());
		assertEquals("rock music", search.getStringExtra("query"));

		main.findViewById(R.id.downloads).performClick();
		assertEquals(DownloadedMusic.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
