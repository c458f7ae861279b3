/*
 * Both equals and hashCode go through String.valueOf, so a null name compares and hashes as the
 * text "null", and two null-named products are equal.
 */
package latest.music.loadermusicfreeapp;

/**
 * What the playlist stores: "<title>spaceandroidstudio<id>". Two products with the same value
 * are equal, so a copy read back from the preferences can be removed.
 */
public class Productapp {

	private String name;

	public Productapp(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Productapp && String.valueOf(name).equals(String.valueOf(((Productapp) other).name));
	}

	@Override
	public int hashCode() {
		return String.valueOf(name).hashCode();
	}
}
