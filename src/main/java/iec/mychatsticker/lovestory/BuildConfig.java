package iec.mychatsticker.lovestory;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
