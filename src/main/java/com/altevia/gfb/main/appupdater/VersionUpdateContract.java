/*
 * Declares the two sides of the app-update screen. The presenter checks the server version and
 * chooses between downloading and installing. It drives the view through these callbacks for
 * prompts, progress, exit and launching the installer.
 */
package com.altevia.gfb.main.appupdater;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;
import com.solvano.lib.services.IVersionUpdateChecker;

public interface VersionUpdateContract {
    interface View extends IView<Presenter> {

        void hasNewVersion(IVersionUpdateChecker.VersionInfo info);

        void startDownloadService(String url, String tips, int type);

        void exitApp();

        void updateProgress(int progress);

        void hasExamine();

        void isCurrentVersion();

        void showUpdateInfo(IVersionUpdateChecker.VersionInfo info);

        void showInstallWindow();

        void launchInstaller();

        void showProgress();

    }

    interface Presenter extends IPresenter {
        IVersionUpdateChecker.VersionInfo getVersionInfo();

        void checkVersion();

        /**
         * In VersionUpdatePresenter this is -1 until a version check or processUpdate picks one of
         * its status constants.
         */
        int getStatus();

        void downloadOrInstall(boolean isForce);
    }
}
