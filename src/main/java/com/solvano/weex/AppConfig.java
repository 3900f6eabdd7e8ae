/*
 * Compile-time build constants: a debug flag parsed from the string "false", the application ID, a
 * release build type, an empty flavor, version 37/1.3.7 and display labels.
 */
package com.solvano.weex;

public final class AppConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.solvano.weex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 37;
  public static final String VERSION_NAME = "1.3.7";
  public static final String APP_NAME = "appweb";
  public static final String APP_LABEL = "appweb";
}
