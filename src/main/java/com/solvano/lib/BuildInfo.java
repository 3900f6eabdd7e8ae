package com.solvano.lib;

/**
 * Fields from build.gradle
 */

public final class BuildInfo {
    /** Whether the build type is debug */
    public static final boolean DEBUG = false;
    /** The name value of the <code>applicationId</code> property in your build.gradle file. */
    public static final String PACKAGE_NAME = "com.solvano.lib";
    /** The value of the <code>buildType</code> property in your build.gradle file. */
    public static final String BUILD_TYPE = "release";
    /** The value of the <code>flavor</code> property in your build.gradle file. */
    public static final String FLAVOR = "";
    /** The <code>versionCode</code> value from your build.gradle file. */
    public static final int VERSION_CODE = 37;
    /** The <code>versionName</code> value from your build.gradle file. */
    public static final String VERSION_NAME = "1.3.7";
    public static final boolean TEST_MODE = false;
}
