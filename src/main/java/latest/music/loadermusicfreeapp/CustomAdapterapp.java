/*
 * Feeds the search screen's ListView one row per MusicListModel, reusing a recycled row view when
 * the list offers one. The title comes from the model. Every click, on a button or on the row
 * itself, goes to SearchActivityList as a bare position, so the activity looks the item up in its
 * own data.
 */
package latest.music.loadermusicfreeapp;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row a search result: its title and the play, playlist and download buttons, which hand the
 * row's position back to the search screen.
 */
public class CustomAdapterapp extends BaseAdapter {

	private SearchActivityList activity;
	/**
	 * The caller's list itself is kept, so rows added to it appear once the adapter is told the
	 * data changed.
	 */
	private ArrayList<MusicListModel> data;
	private LayoutInflater inflater;

	public CustomAdapterapp(SearchActivityList activity, ArrayList<MusicListModel> data, Resources res) {
		this.activity = activity;
		this.data = data;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// All four listeners are set again on every bind, because a recycled view still holds
		// listeners that carry the position of the row it showed before.
		View vi = convertView == null ? inflater.inflate(R.layout.list_row, parent, false) : convertView;
		((TextView) vi.findViewById(R.id.title)).setText(data.get(position).getTitle());
		vi.findViewById(R.id.play).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.onPlayButtonClick(position);
			}
		});
		vi.findViewById(R.id.playlist).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.onPlayListClick(position);
			}
		});
		vi.findViewById(R.id.download).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.onDownloadClick(position);
			}
		});
		vi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.onItemClick(position);
			}
		});
		return vi;
	}
}
