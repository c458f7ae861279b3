/*
 * Immutable holder of one suggestion's text, which SuggestionsAdapterlist reads through getName.
 */
package latest.music.loadermusicfreeapp;

/** One search suggestion. */
public class ListSuggestGetSet {

	private String name;

	public ListSuggestGetSet(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
