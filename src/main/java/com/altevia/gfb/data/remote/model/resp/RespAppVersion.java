package com.altevia.gfb.data.remote.model.resp;

import com.solvano.lib.entity.Mapper;
import com.solvano.lib.services.IVersionUpdateChecker;

import java.io.Serializable;

/**
 * Response for the app version check. It is converted to IVersionUpdateChecker.VersionInfo through
 * map(), and it is Serializable so it can be passed as a whole.
 */
public class RespAppVersion implements Mapper<IVersionUpdateChecker.VersionInfo>,Serializable {

    private double appSize;
    private String downloadUrl;
    private String explain;
    private String indexBanner;
    private String myBanner;
    private String versionName;
    /**
     * md5 is stored and passed on as received. Nothing here compares it with a downloaded file.
     */
    private String md5;
    /**
     * Primitive int, so a missing versionCode reads as 0, which is lower than any real version
     * code.
     */
    private int versionCode;
    private String customerServiceHotline; //客服电话
    /**
     * Primitive booleans, so an absent upgradeFlag or distribution reads as false.
     */
    private boolean upgradeFlag;
    private boolean distribution; //是否发布
    private String workTime; //工作时间
    private String auditPhone;

    public String getAuditPhone() {
        return auditPhone;
    }

    public void setAuditPhone(String auditPhone) {
        this.auditPhone = auditPhone;
    }

    public boolean isUpgradeFlag() {
        return upgradeFlag;
    }

    public void setUpgradeFlag(boolean upgradeFlag) {
        this.upgradeFlag = upgradeFlag;
    }

    public boolean isDistribution() {
        return distribution;
    }

    public void setDistribution(boolean distribution) {
        this.distribution = distribution;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getMyBanner() {
        return myBanner;
    }

    public void setMyBanner(String myBanner) {
        this.myBanner = myBanner;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getIndexBanner() {
        return indexBanner;
    }

    public void setIndexBanner(String indexBanner) {
        this.indexBanner = indexBanner;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public double getAppSize() {
        return appSize;
    }

    public void setAppSize(double appSize) {
        this.appSize = appSize;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getCustomerServiceHotline() {
        return customerServiceHotline;
    }

    public void setCustomerServiceHotline(String customerServiceHotline) {
        this.customerServiceHotline = customerServiceHotline;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    /**
     * Copies the fields that VersionInfo's readers use into a new VersionInfo. A field added to
     * this class is not carried over unless it is also assigned here.
     */
    @Override
    public IVersionUpdateChecker.VersionInfo map() {
        // A new object on each call, so changing the returned info never changes this response.
        IVersionUpdateChecker.VersionInfo info = new IVersionUpdateChecker.VersionInfo();
        // VersionInfo holds them under the names its readers use: the update dialog shows
        // versionName, the download takes updateDescription as its URL and compares downloadPath
        // with the file's MD5, fileSize is compared with the installed version code, forceUpdate
        // and autoInstall are the upgrade and release flags, and updateTitle, channel and fileName
        // go to UserSession as the hotline, work time and audit phone. Nothing reads the banners.
        info.sizeInMb = this.appSize;
        info.updateDescription = this.downloadUrl;
        info.versionName = this.explain;
        info.forceUpdate = this.upgradeFlag;
        info.autoInstall = this.distribution;
        info.fileSize = this.versionCode;
        info.versionCode = this.versionName;
        info.downloadPath = this.md5;
        info.updateTitle = this.customerServiceHotline;
        info.channel = this.workTime;
        info.fileName = this.auditPhone;
        return info;
    }
}
