/*
 * Fragment that checks for a new app version and guides the user through download and install,
 * acting as the View for VersionUpdatePresenter. checkVersion adds a fresh instance by tag. Its
 * onCreate asks the presenter to check, and the presenter answers through the show and callback
 * methods here. The dialog's positive button picks a download or install action from
 * presenter.getStatus(). Downloads run in DownloadService. Install verifies the MD5 of a
 * fixed-name file before opening the system installer and falls back to the app market. Three
 * flags record which windows were shown so onResume can restore them.
 */
package com.altevia.gfb.main.appupdater;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.services.IVersionUpdateChecker;
import com.solvano.lib.services.IVersionUpdateChecker.VersionInfo;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.DialogUtils;
import com.solvano.lib.utils.Md5Utils;
import com.solvano.lib.utils.PopupDialogUtils;
import com.solvano.lib.view.dialogs.UpdateDialog;
import com.altevia.gfb.R;
import com.altevia.global.App;

import java.io.File;

@Route(path = "/main/checkVersion")
public class VersionUpdateChecker extends AbsFragment<VersionUpdateContract.Presenter>
        implements IVersionUpdateChecker, VersionUpdateContract.View {

    private TextView mTvProgress;

    private Dialog mProgressDialog;

    /**
     * Optional result listener; checkVersion alone never sets it, so that path reports nothing to
     * a callback.
     */
    private HasNewVersionCallback mNewVersionCallback;

    /**
     * These flags mean: install prompt shown, installer opened, new-version dialog showing.
     * onResume reads all three to restore the matching window or to exit.
     */
    private boolean mHasInstallWindow;
    private boolean mIsOpenedInstaller;
    private boolean mHasNewVersionWindow;

    private File downloadFile;

    //安装应用的返回码

    private final static int INSTALL_PACKAGES_REQUESTCODE = 10010;
    /**
     * Request code matched in onActivityResult, where any result for it retries the install.
     */
    private final static int GET_UNKNOWN_APP_SOURCES = 10020;

    private UpdateDialog updateDialog;//更新对话框


    /**
     * @param isAutoDownload 是否自动下载
     * @return checker
     */
    public static VersionUpdateChecker checkVersion(FragmentManager fragmentManager, boolean isAutoDownload) {
        // The flag travels in the arguments so createPresenter can read it later. commit is
        // asynchronous, so onCreate, and with it the version check, runs after this method
        // returns.
        VersionUpdateChecker checker = new VersionUpdateChecker();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAutoDownload", isAutoDownload);
        checker.setArguments(bundle);
        fragmentManager
                .beginTransaction()
                .add(checker, "Updater")
                .commit();
        return checker;
    }

    @Override
    public void check(FragmentManager fragmentManager, boolean isAutoDownload,
                      HasNewVersionCallback callback) {
        // Works on a newly added fragment rather than this instance; the callback is attached
        // right after the commit is scheduled, before onCreate starts the check.
        VersionUpdateChecker checker = checkVersion(fragmentManager, isAutoDownload);
        checker.setNewVersionCallback(callback);
    }

    /**
     * The cast relies on presenter being the VersionUpdatePresenter type that createPresenter
     * builds.
     */
    public void download(VersionInfo versionInfo) {
        ((VersionUpdatePresenter) presenter).processUpdate(versionInfo);
    }

    public void setNewVersionCallback(HasNewVersionCallback mNewVersionCallback) {
        this.mNewVersionCallback = mNewVersionCallback;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    protected VersionUpdateContract.Presenter createPresenter() {
        // Requires the arguments bundle set by checkVersion; a missing flag reads as false.
        boolean isAutoDownload = getArguments().getBoolean("isAutoDownload");
        return new VersionUpdatePresenter(this, isAutoDownload);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check starts as soon as the fragment is created, and the presenter delivers results
        // through the View methods below.
        presenter.checkVersion();
    }

    /**
     * Shows the install window again if it was shown but the installer was not opened,
     * and the new version window again if it was showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mHasInstallWindow && !mIsOpenedInstaller) {
            showInstallWindow();
        }
        if (mHasNewVersionWindow) {
            showUpdateInfo(presenter.getVersionInfo());
        }

        // 已打开安装器但仍未安装强制更新的版本时退出应用
        if (mIsOpenedInstaller && presenter.getVersionInfo().forceUpdate && App.getInstance().getVersionCode() < presenter.getVersionInfo().fileSize) {
            exitApp();
        }
    }

    @Override
    public void startDownloadService(String url, String fileName, int notifyVisibility) {
        // Uses the activity context to start DownloadService with an intent built from these three
        // values.
        getActivityContext().startService(DownloadService.createStartIntent(
                getActivityContext(), url, fileName, notifyVisibility));
    }

    @Override
    public void showUpdateInfo(VersionInfo versionInfo) {
        // A null info does nothing. The dialog is built once and reused, so later calls keep the
        // first dialog's text even if versionInfo differs.
        if (versionInfo == null) return;
        if (updateDialog == null) {
            // Literal backslash-n sequences in versionName are turned into real line breaks for
            // display.
            updateDialog = DialogUtils.showUpdateDialog(getActivityContext(),versionInfo.versionName.replace("\\n", "\n"),
                    versionInfo.forceUpdate, null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The status is read when the button is pressed, not when the dialog
                            // is built, and the chosen listener is called with a null view.
                            getNewVersionDialogPositiveClickListener().onClick(null);
                        }
                    }, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Any dismissal clears the window flag and reports onCheckError to the
                            // callback, if one is set.
                            mHasNewVersionWindow = false;
                            if (mNewVersionCallback != null) {
                                mNewVersionCallback.onCheckError();
                            }
                        }
                    });
        }

        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
        mHasNewVersionWindow = true;
    }

    @Override
    public void showProgress() {
        // Built once, and neither back nor an outside touch can cancel it, so it stays up until
        // code dismisses it.
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(getActivityContext(), R.style.DialogNoTitle);
            mProgressDialog.setContentView(R.layout.dialog_version_update_progress);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
        if (mTvProgress == null) {
            mTvProgress = (TextView) mProgressDialog.findViewById(R.id.tv_progress);
        }
        // Showing progress replaces the new-version window, so onResume will not reopen the update
        // dialog.
        mHasNewVersionWindow = false;
    }

    @Override
    public void exitApp() {
        ActivityStackManager.getInstance().finishAllQuietly((Context) getActivityContext());
    }

    @Override
    public void showInstallWindow() {
        PopupDialogUtils.showChoicePopup(getActivityContext(),
                getActivityContext().getWindow().getDecorView(), "新的版本已经下载完毕，现在安装？",
                mStartInstallClick, null);
        // Marked as shown so onResume shows the prompt again until the installer has been opened.
        mHasInstallWindow = true;
    }

    @Override
    public void updateProgress(int ratio) {
        if (mTvProgress != null) {
            // ratio is shown as given, so 42 becomes 正在升级...42%; nothing changes until
            // showProgress has found the text view.
            mTvProgress.setText(String.format("正在升级...%s", ratio + "%"));
        }
    }

    @Override
    public void launchInstaller() {
        // Runs the same path as the install button, including the file check, the MD5 check and
        // the market fallback.
        mStartInstallClick.onClick(null);
    }

    @Override
    public void hasNewVersion(VersionInfo versionInfo) {
        if (mNewVersionCallback != null) {
            mNewVersionCallback.onNewVersionFound(versionInfo);
        }
    }

    @Override
    public void hasExamine() {
        if (mNewVersionCallback != null) {
            mNewVersionCallback.onNoNewVersion();
        }
    }

    /**
     * Both hasExamine and a current version report onNoNewVersion, so the callback cannot tell
     * them apart.
     */
    @Override
    public void isCurrentVersion() {
        if (mNewVersionCallback != null) {
            mNewVersionCallback.onNoNewVersion();
        }
    }

    private View.OnClickListener getNewVersionDialogPositiveClickListener() {
        View.OnClickListener listener;

        // Status 0 starts a download without progress, 1 a download with progress, and 2 an
        // install; any other value gives null.
        int status = presenter.getStatus();
        switch (status) {
            case 0:
                listener = mStartDownloadClick;
                break;
            case 1:
                listener = mStartDownloadClickWithProgress;
                break;
            case 2:
                listener = mStartInstallClick;
                break;
            default:
                listener = null;
        }

        return listener;
    }

    private View.OnClickListener mStartDownloadClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes false to downloadOrInstall and clears the new-version flag itself; the
            // with-progress variant passes true and leaves the flag for showProgress to clear.
            toast("版本更新中...");
            presenter.downloadOrInstall(false);
            mHasNewVersionWindow = false;

        }
    };

    private View.OnClickListener mStartDownloadClickWithProgress = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.downloadOrInstall(true);
        }
    };

    private View.OnClickListener mStartInstallClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VersionInfo versionInfo = presenter.getVersionInfo();
            // Looks for the fixed name apass.apk in the app's external Downloads folder, so the
            // downloaded file must have been saved under that name to be found.
            File downloadFile = DownloadService.getDownloadFile(getActivityContext(), "apass.apk");


            //先检查文件，再安装，因为下载可能被终止下载完成前
            if (downloadFile == null || !downloadFile.exists()) {
                // With no file, the user is sent to the market, any progress dialog is closed, and
                // the app exits whatever the status.
                openApplicationMarket(versionInfo.updateDescription);
                if (mProgressDialog != null) mProgressDialog.dismiss();
                exitApp();
                return;
            }

            // Kept in a field so checkIsAndroidO, also called from onActivityResult, installs this
            // same file.
            VersionUpdateChecker.this.downloadFile = downloadFile;

            String md5 = Md5Utils.md5File(downloadFile);
            CommonUtils.log(VersionUpdateChecker.class, String.format("file md5 %s", md5));

            // The file's MD5 is compared as text with versionInfo.downloadPath, and only an exact
            // match proceeds to install.
            if (TextUtils.equals(versionInfo.downloadPath, md5)) {
                checkIsAndroidO();
            } else {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                //自动删除无效文件
                downloadFile.delete();

                // After a mismatch the file is deleted and the market is opened; only status 1
                // then closes the app.
                openApplicationMarket(versionInfo.updateDescription);

                switch (presenter.getStatus()) {

                    case 1:
                        exitApp();
                        break;
                    default:
                        break;
                }
            }
        }
    };


    /**
     * Opens the installer and marks it as opened, so onResume stops showing the install prompt
     * again and runs its forced-update exit check instead.
     */
    private void checkIsAndroidO() {
        installApk(downloadFile);
        mIsOpenedInstaller = true;
        mHasNewVersionWindow = false;

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int layout() {
        return 0;
    }

    @Override
    protected void dataBind() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the unknown-sources request retries installation with the stored file;
        // resultCode is not checked.
        if (requestCode == GET_UNKNOWN_APP_SOURCES) {
            checkIsAndroidO();
        }
    }

    /**
     * 安装
     *
     * @param file
     */
    private void installApk(File file) {
        // From Android N, file URIs may not be shared with other apps, so a FileProvider content
        // URI with read permission is used; its authority string must match a provider the app
        // declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(getActivityContext(), "com.jc.bzsh.file", file);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(install);
        } else {
            Intent intent = new Intent();
            // Older versions pass the plain file URI directly to ACTION_INSTALL_PACKAGE.
            intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
            intent.setData(Uri.fromFile(file));
            startActivity(intent);
        }
    }


    public void openApplicationMarket(String url) {
        // Opens the market page for this package; if launching throws, for example when no app
        // handles market links, the given url (callers pass updateDescription) is opened instead.
        String str = "market://details?id=";
        try {
            String mPackName = App.getInstance().getPackageName();
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse(str + mPackName));
            startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            openLinkBySystem(url);
        }
    }

    /**
     * 通过系统打开链接，链接为空时退出应用
     *
     * @param url
     */
    private void openLinkBySystem(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else {
            exitApp();
        }
    }


}
