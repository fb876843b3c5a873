package com.caldevo.android.velnenor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.talnerix.keyboardplus";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "keyboardplus";
  public static final int VERSION_CODE = 122;
  public static final String VERSION_NAME = "2.122";
  public static final boolean TESTING_BUILD = false;
  public static final String CRASH_REPORT_EMAIL_ADDRESS = "crash-reports@mail.example";
}
