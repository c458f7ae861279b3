package latest.music.loadermusicfreeapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
