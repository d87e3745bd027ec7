package org.cocos2dx.client;

public final class BuildConfig {
  public final static boolean DEBUG = true; 
}
