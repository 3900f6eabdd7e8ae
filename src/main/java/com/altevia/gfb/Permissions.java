/*
 * Builds push permission names by appending a fixed suffix to AppConfig.APPLICATION_ID, so each
 * name is scoped to this application's id.
 */
package com.altevia.gfb;

/**
 * Permissions declared in this application.
 * 
 */
public final class Permissions {

  /**
   * Each field joins two compile-time constants, so each is itself a constant that callers inline.
   */
  public static final class PushPermissions{

    public static final String JPUSH_MESSAGE_PERMISSION = AppConfig.APPLICATION_ID + ".permission.JPUSH_MESSAGE";
    public static final String PROCESS_PUSH_MSG_PERMISSION = AppConfig.APPLICATION_ID + ".permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER_PERMISSION =  AppConfig.APPLICATION_ID + ".permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER_PERMISSION =  AppConfig.APPLICATION_ID + ".permission.PUSH_WRITE_PROVIDER";
    public static final String MIPUSH_RECEIVE_PERMISSION = AppConfig.APPLICATION_ID + ".permission.MIPUSH_RECEIVE";

  }
}
