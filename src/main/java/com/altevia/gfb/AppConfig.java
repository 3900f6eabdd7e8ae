/*
 * Holds build constants: version name and code, application id, build type, channel, build id, and
 * several key and hash strings. Because each is a static final primitive or String, the compiler
 * inlines it into callers, so a change needs every reading class recompiled.
 */
package com.altevia.gfb;

/**
 * Buildtime configuration constants.
 * 
 */
public final class AppConfig {

  /* Debug Configuration */
  public static final boolean DEBUG_MODE = false;

  /* Version Information */
  public static final String VERSION_NAME = "1.3.7";
  public static final int VERSION_CODE = 37;

  /**
   * Every permission name in Permissions.PushPermissions starts with this id, so changing it
   * renames all five.
   */
  public static final String APPLICATION_ID="com.jc.bzsh";
  public static final String BUILD_TYPE="release";
  public static final String FLAVOR="";
  public static final String CHANNEL="appweb";
  public static final String APP_NAME="appweb";
  public static final String BUILD_ID="3100504001";
  public static final String CLIENT_KEY="YOUR_CLIENT_KEY";
  public static final String WECHAT_APP_ID="YOUR_WECHAT_APP_ID";
  public static final String WECHAT_OPEN_APP_ID="YOUR_WECHAT_OPEN_APP_ID";
  public static final String COMMIT_HASH ="YOUR_COMMIT_HASH";
  public static final String SIGNATURE_HASH="YOUR_SIGNATURE_HASH";
  public static final String CERT_KEY="YOUR_CERT_KEY";
  public static final String BUILD_SEQUENCE="YOUR_BUILD_SEQUENCE";
}
