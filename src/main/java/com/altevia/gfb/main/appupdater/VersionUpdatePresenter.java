/*
 * Checks the server's app version, copies a few returned values into UserSession, and posts the
 * result as a sticky EventBus event. It then steers the view toward prompting, downloading or
 * installing. checkVersion's callback compares versionInfo.fileSize with 37 and, on the higher
 * side, either runs processUpdate or only sets a status. processUpdate registers downloadReceiver
 * and sets updateStatus, which the receiver later reads. downloadOrInstall and the receiver
 * dereference versionInfo, so a successful checkVersion has to come first. destroy unregisters the
 * receiver.
 */
package com.altevia.gfb.main.appupdater;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.solvano.lib.UserSession;
import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.lib.services.IVersionUpdateChecker;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.Md5Utils;
import com.solvano.lib.utils.SpUtils;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.api.UserAbortApi;
import com.altevia.gfb.data.remote.model.resp.RespAppVersion;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class VersionUpdatePresenter extends BasePresenter<VersionUpdateContract.View>
        implements VersionUpdateContract.Presenter {

    private IVersionUpdateChecker.VersionInfo versionInfo;

    /**
     * -1 means no status chosen yet. checkVersion, processUpdate and the receiver overwrite it
     * with one of the three constants below, and getStatus returns it.
     */
    private int updateStatus = -1;

    static final String apkFileName = "apass.apk";
    static final int STATUS_DOWNLOAD_COMPLETE = 0;
    static final int STATUS_STORAGE_ERROR = 1;
    static final int STATUS_UPDATE_INFO = 2;

    /**
     * Constructor flag, separate from versionInfo.forceUpdate. When true, a newer version found by
     * checkVersion goes straight into processUpdate; otherwise only updateStatus is set to
     * STATUS_DOWNLOAD_COMPLETE.
     */
    private boolean forceUpdate;

    public VersionUpdatePresenter(VersionUpdateContract.View view, boolean forceUpdate) {
        super(view);

        this.forceUpdate = forceUpdate;
    }

    @Override
    public void destroy() {
        super.destroy();
        DownloadService.unregisterProgressReceiver(baseView.getActivityContext(), downloadReceiver);
    }

    @Nullable
    @Override
    public IVersionUpdateChecker.VersionInfo getVersionInfo() {
        return versionInfo;
    }

    @Override
    public void checkVersion() {
        Call<GFBResponse<RespAppVersion>> call = userAbortApi.checkAppVersion();
        call.enqueue(new ResponseCallback<RespAppVersion>(baseView, false) {
            @Override
            protected void onSuccess(GFBResponse<RespAppVersion> resp) {
                // Every later step reads this field: getVersionInfo, processUpdate's MD5 check,
                // downloadOrInstall and the receiver.
                versionInfo = resp.getData().map();

                UserSession.getInstance().setCustomerServiceHotLine(versionInfo.updateTitle);
                UserSession.getInstance().setWorkTime(versionInfo.channel);
                UserSession.getInstance().setAuditPhone(versionInfo.fileName);
                // Posted sticky so that subscribers registering later still receive the latest
                // version info.
                EventBus.getDefault().postSticky(versionInfo);
                // Three-way split of fileSize against 37. For example, 40 calls hasNewVersion and
                // then the update path, 30 calls hasExamine, and exactly 37 calls
                // isCurrentVersion.
                if (37 < versionInfo.fileSize) {
                    baseView.hasNewVersion(versionInfo);
                    if (forceUpdate) {
                        processUpdate(versionInfo);
                    } else {
                        updateStatus = STATUS_DOWNLOAD_COMPLETE;
                    }
                } else if (37 > versionInfo.fileSize) {
                    if (!versionInfo.autoInstall) {
                        // Written only when autoInstall is false; otherwise the stored preference
                        // is left as it was.
                        SpUtils.getDefault().putString("isSwitching", "0");
                    }
                    baseView.hasExamine();
                } else {
                    baseView.isCurrentVersion();
                }
            }
        });
        putCall(call);
    }

    /**
     * versionInfo.forceUpdate shows the info at once with STATUS_STORAGE_ERROR. Otherwise, on
     * Wi-Fi, it shows the info when the APK is already on disk with an MD5 equal to downloadPath,
     * and starts the download when it is not. On a non-Wi-Fi network it sets
     * STATUS_DOWNLOAD_COMPLETE and shows the info. With no network, only the receiver registration
     * happens.
     */
    void processUpdate(IVersionUpdateChecker.VersionInfo versionInfo) {
        DownloadService.registerProgressReceiver(baseView.getActivityContext(), downloadReceiver);
        if (versionInfo.forceUpdate) {
            updateStatus = STATUS_STORAGE_ERROR;
            baseView.showUpdateInfo(versionInfo);
        } else {
            if (CommonUtils.isWifiConnected(baseView.getActivityContext())) {
                File file = DownloadService.getDownloadFile(baseView.getActivityContext(), apkFileName);
                String md5 = Md5Utils.md5File(file);
                // The MD5 is compared with the field this.versionInfo, not the parameter;
                // checkVersion passes that same object.
                if (file != null && file.exists() && TextUtils.equals(this.versionInfo.downloadPath, md5)) {
                    if (file.exists() && TextUtils.equals(this.versionInfo.downloadPath, md5)) {
                        updateStatus = STATUS_UPDATE_INFO;
                        baseView.showUpdateInfo(versionInfo);
                    }
                } else {
                    // The third argument is STATUS_UPDATE_INFO (2), and updateStatus is left
                    // unchanged here.
                    baseView.startDownloadService(versionInfo.updateDescription, apkFileName, STATUS_UPDATE_INFO);
                }
            } else if (CommonUtils.isNetworkConnected(baseView.getActivityContext())) {
                updateStatus = STATUS_DOWNLOAD_COMPLETE;
                baseView.showUpdateInfo(versionInfo);
            }
        }
    }

    @Override
    public int getStatus() {
        return updateStatus;
    }

    @Override
    public void downloadOrInstall(boolean isForce) {
        // The file counts as finished only when it exists and its MD5 equals
        // versionInfo.downloadPath. Anything else restarts the download, and isForce also shows
        // the progress view.
        File file = DownloadService.getDownloadFile(baseView.getActivityContext(), apkFileName);
        //下载未完成自动运行下载
        if (file == null || !file.exists() || !TextUtils
                .equals(this.versionInfo.downloadPath, Md5Utils.md5File(file))) {
            baseView.startDownloadService(versionInfo.updateDescription, apkFileName, STATUS_DOWNLOAD_COMPLETE);
            if (isForce) {
                baseView.showProgress();
            }

            return;
        }

        //启动安装
        if (file.exists() && TextUtils.equals(versionInfo.downloadPath, Md5Utils.md5File(file))) {
            if (isForce) {
                baseView.launchInstaller();
            } else {
                baseView.showInstallWindow();
            }
        }
    }

    /**
     * Each broadcast first forwards its progress extra (default 0) when versionInfo.forceUpdate is
     * set. On download complete it launches the installer for forced updates, shows the install
     * window when updateStatus is STATUS_DOWNLOAD_COMPLETE, and otherwise switches to
     * STATUS_UPDATE_INFO and shows the info.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            final boolean isUpdate = versionInfo != null && versionInfo.forceUpdate;
            if (isUpdate) {
                int progress = intent.getIntExtra("progress", 0);
                baseView.updateProgress(progress);
            }
            switch (action) {
                //下载完成
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    if (versionInfo.forceUpdate) {
                        baseView.launchInstaller();
                    } else if (updateStatus == STATUS_DOWNLOAD_COMPLETE) {
                        baseView.showInstallWindow();
                    } else {
                        updateStatus = STATUS_UPDATE_INFO;
                        baseView.showUpdateInfo(versionInfo);
                    }
                    break;
                case "com.solvano.download.storage.error":
                    // Falls through into the empty default, so the toast is the only reaction to
                    // the storage-error action.
                    baseView.toast("储存空间不足, 请清理后重试!");
                default:
            }
        }
    };

    /**
     * Created with the presenter; checkVersion is its only user in this class.
     */
    private final UserAbortApi userAbortApi = ApiFactory.getUserAbortApi();
}
