package com.solvano.account;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solvano.account";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 37;
  public static final String VERSION_NAME = "1.3.7";
  public static final String WEB_SOURCE = "appweb";
  public static final String WEB_SOURCE_ALIAS = "appweb";
}
