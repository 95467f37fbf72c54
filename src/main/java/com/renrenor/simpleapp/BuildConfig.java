package com.renrenor.simpleapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.rocketscience.finance";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "play";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "1.0.17-release";
  public static final String APP_METRICA_KEY = "SOME_VALUE";
}
