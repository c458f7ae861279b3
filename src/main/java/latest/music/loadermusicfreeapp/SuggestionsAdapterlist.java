/*
 * Keeps its own suggestions list instead of ArrayAdapter's internal one: getCount and getItem read
 * that field, and only publishResults replaces it. performFiltering builds a fresh list off the
 * main thread; publishResults, on the UI thread, swaps it in and redraws the dropdown.
 */
package latest.music.loadermusicfreeapp;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for the search box: the filter asks AppJsonParsea for the typed text, on the
 * filter's own thread.
 */
public class SuggestionsAdapterlist extends ArrayAdapter<String> implements Filterable {

	private List<String> suggestions = new ArrayList<String>();

	public SuggestionsAdapterlist(Context context, String nameFilter) {
		// Nothing is handed to the superclass, so ArrayAdapter's own list stays empty and only the
		// overrides below supply rows.
		super(context, android.R.layout.simple_dropdown_item_1line);
	}

	@Override
	public int getCount() {
		return suggestions.size();
	}

	@Override
	public String getItem(int index) {
		return suggestions.get(index);
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				// A null constraint leaves values null, so publishResults keeps the previous
				// suggestions but still notifies.
				if (constraint != null) {
					List<String> found = new ArrayList<String>();
					for (ListSuggestGetSet suggestion : new AppJsonParsea().getParseJsonWCF(constraint.toString()))
						found.add(suggestion.getName());
					results.values = found;
					results.count = found.size();
				}
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				if (results.values != null)
					suggestions = (List<String>) results.values;
				notifyDataSetChanged();
			}
		};
	}
}
