/*
 * A single test that starts MusicServer, builds MainActivity and prints its view tree depth first,
 * one view per line. Each line gives the simple class name, the resource entry name when the view
 * has an id, and quoted text for a TextView, indented two spaces more per level.
 */
package latest.music.loadermusicfreeapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import musicserver.MusicServer;

/**
 * Starts the app under Robolectric, its host here, with the replacement server of stubs/ behind
 * its web services, and prints the start screen: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		MusicServer.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		print(main.findViewById(android.R.id.content), "");
	}

	private static void print(View view, String indent) {
		// Views without an id are left unnamed, since NO_ID has no resource entry to look up.
		String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
