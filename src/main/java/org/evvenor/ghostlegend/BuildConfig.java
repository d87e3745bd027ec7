package org.evvenor.ghostlegend;

public final class BuildConfig {
  public final static boolean DEBUG = true; 
}
