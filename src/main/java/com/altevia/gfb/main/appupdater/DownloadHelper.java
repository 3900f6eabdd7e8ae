/*
 * Adapts the IDownloadHelper interface onto DownloadService's static helpers, so a caller that
 * gets this class through the router path can start the APK download and follow its progress. init
 * must run first, because startDownload and both receiver methods pass the stored Context to
 * DownloadService. Called before init, they would hand over a null context.
 */
package com.altevia.gfb.main.appupdater;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.services.IDownloadHelper;

import java.io.File;

@Route(path = "/main/downloadService")
public class DownloadHelper implements IDownloadHelper {

    private Context context;

    @Override
    public void startDownload(String versionDescription, String fileName, int isForce) {
        final Intent intent = DownloadService.createStartIntent(context, versionDescription, fileName, isForce);
        context.startService(intent);
    }

    @Override
    public void registerProgressReceiver(@NonNull BroadcastReceiver receiver) {
        DownloadService.registerProgressReceiver(context, receiver);
    }

    @Override
    public void unregisterProgressReceiver(@NonNull BroadcastReceiver receiver) {
        DownloadService.unregisterProgressReceiver(context, receiver);
    }

    @Override
    public File getDownloadFile() {
        // Unlike the presenter's DownloadService.getDownloadFile(context, name), this form takes
        // no context and no file name.
        return DownloadService.getDownloadedFile();
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
