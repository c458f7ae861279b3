/*
 * Start screen: the search button opens SearchActivityList with the box's text as the "query"
 * extra, and the downloads button opens DownloadedMusic.
 */
package latest.music.loadermusicfreeapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		final EditText query = (EditText) findViewById(R.id.query);

		findViewById(R.id.search).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this, SearchActivityList.class);
				// The text is read at the moment of the click, so the search uses whatever the box
				// holds then, not what it held when the screen was created.
				i.putExtra("query", query.getText().toString());
				startActivity(i);
			}
		});
		findViewById(R.id.downloads).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, DownloadedMusic.class));
			}
		});
	}
}
