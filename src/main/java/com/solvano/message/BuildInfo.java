/*
 * Fixed build constants: a release build with debugging off, the application id, the version code
 * and name, and the web flavor and channel.
 */
package com.solvano.message;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solvano.message";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 37;
  public static final String VERSION_NAME = "1.3.7";
  public static final String WEB_FLAVOR = "appweb";
  public static final String WEB_CHANNEL = "appweb";
}
