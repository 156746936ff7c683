package com.zalnevia.myfuryconnect;

/**
 * Automatic generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.zalnevia.myfuryconnect";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "myfuryconnect";
  public static final int VERSION_CODE = 538;
  public static final String VERSION_NAME = "v1.1.4";
}
