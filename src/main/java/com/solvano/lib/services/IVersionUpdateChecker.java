/*
 * check looks for a newer version, with a flag for showing the update dialog through the given
 * FragmentManager. It reports exactly one of four outcomes through HasNewVersionCallback: found
 * with a VersionInfo, error, none or cancelled. VersionInfo is a plain holder of public mutable
 * fields with no validation.
 */
package com.solvano.lib.services;

import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IVersionUpdateChecker extends IProvider {

    class VersionInfo {
        /**
         * Fixed download address shared by all instances, kept separate from the downloadPath
         * field of each instance.
         */
        public static final String DOWNLOAD_URL = "http://download.vendor.example/files/app_android.apk";

        /**
         * The size is held twice, as sizeInMb in a double and as fileSize in an int, and the
         * holder does not derive one from the other.
         */
        public double sizeInMb;
        public String downloadPath;
        public String fileName;
        public String apkMd5;
        /**
         * versionCode is a String, so comparing versions needs parsing first: as strings "10"
         * sorts before "9".
         */
        public String versionCode;
        public String channel;
        public String versionName;
        public String updateDescription;
        /**
         * Unset boolean fields default to false, so a VersionInfo built without setting them asks
         * for neither a forced update nor an automatic install.
         */
        public boolean forceUpdate;
        public String releaseDate;
        public boolean autoInstall;
        public int fileSize;
        public String updateTitle;
    }

    /**
     * 检查是否有新版本
     */
    void check(FragmentManager fragmentManager, boolean showUpdateDialog, HasNewVersionCallback newVersionCallback);

    /**
     * 提供是否有新版本给外部处理
     */
    interface HasNewVersionCallback {

        /**
         * 发现新版本
         */
        void onNewVersionFound(VersionInfo versionInfo);

        /**
         * 检测异常
         */
        void onCheckError();

        /**
         * 没有新版本
         */
        void onNoNewVersion();

        /**
         * 取消检查
         */
        void onCheckCancel();
    }
}
