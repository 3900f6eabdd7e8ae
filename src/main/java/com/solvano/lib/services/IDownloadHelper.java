/*
 * Download service: startDownload begins a download from a URL with an expected md5 and byte
 * total, progress goes out as broadcasts that callers receive by registering a BroadcastReceiver,
 * and getDownloadFile returns the target file. totalBytes is an int, so it cannot exceed
 * 2,147,483,647.
 */
package com.solvano.lib.services;

import android.content.BroadcastReceiver;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.io.File;

public interface IDownloadHelper extends IProvider {
    /**
     * Intent action strings that a receiver can filter on, one for storage errors and one for
     * progress.
     */
    String ACTION_STORAGE_ERROR = "com.solvano.download.storage.error";
    String ACTION_DOWNLOAD_PROGRESS = "com.solvano.download.progress";
    /**
     * Key of the intent extra that holds the progress value in a progress broadcast.
     */
    String EXTRA_PROGRESS = "progress";

    /**
     * 开始下载任务
     */
    void startDownload(String downloadUrl, String md5, int totalBytes);

    /**
     * Pair each registration with unregisterProgressReceiver on the same receiver instance.
     */
    void registerProgressReceiver(@NonNull BroadcastReceiver receiver);

    void unregisterProgressReceiver(@NonNull BroadcastReceiver receiver);

    File getDownloadFile();
}
