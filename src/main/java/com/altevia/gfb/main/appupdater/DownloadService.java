/*
 * Runs a single file download through the system DownloadManager and reports on it with local
 * broadcasts. onStartCommand checks storage, leaves alone a URL that is already running, deletes
 * any old copy and enqueues the request, keeping its id in downloadId. A ContentObserver on the
 * downloads provider turns each change into a MSG_PROGRESS message, and ProgressHandler rechecks
 * storage and broadcasts a 0–100 percentage. The completion receiver forwards DOWNLOAD_COMPLETE
 * locally and stops the service. Storage failures broadcast an error, remove the download and stop
 * the service.
 */
package com.altevia.gfb.main.appupdater;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.solvano.lib.utils.VerifyUtils;

import java.io.File;

/**
 * 文件下载服务；
 * <p>
 * 使用广播的方式向外发送下载进度变化；
 * 通过 {@link ContentObserver} 监听下载状态；
 * 收到下载完成广播后，自动停止服务；
 *
 */
public class DownloadService extends Service {

    private String downloadUrl;

    private String fileName;

    private int notifyVisibility;

    /**
     * Id returned by enqueue; it stays 0 until this instance queues a request, and onStartCommand
     * reads 0 as "no download of its own".
     */
    private long downloadId;

    /**
     * Static so getDownloadedFile works without a service instance; it keeps the last path set by
     * onStartCommand after the service stops.
     */
    private static File downloadedFile;

    private DownloadManager downloadManager;

    private ContentObserver downloadObserver;

    private BroadcastReceiver completeReceiver;

    private ProgressHandler progressHandler;

    /**
     * 创建文件下载服务的启动 {@link Intent}；
     *
     * @param url              文件下载链接；
     * @param fileName         文件名称；
     * @param notifyVisibility {@link DownloadManager.Request#setNotificationVisibility(int)}
     * @return 文件下载服务的启动 {@link Intent}；
     */
    public static Intent createStartIntent(Context context, String url, String fileName, int notifyVisibility) {
        // These extra keys must match the ones read in onStartCommand; there a missing
        // notifyVisibility falls back to VISIBILITY_HIDDEN.
        return new Intent(context, DownloadService.class)
                .putExtra("url", url)
                .putExtra("fileName", fileName)
                .putExtra("notifyVisibility", notifyVisibility);
    }

    /**
     * Registers for the three actions this service broadcasts (progress, completion and storage
     * error) on the local broadcast manager; each call should be paired with
     * unregisterProgressReceiver.
     */
    public static void registerProgressReceiver(@NonNull Context context, @NonNull BroadcastReceiver receiver) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ProgressHandler.ACTION_DOWNLOAD_PROGRESS);
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(ProgressHandler.ACTION_DOWNLOAD_STORAGE_ERROR);
        broadcastManager.registerReceiver(receiver, filter);
    }

    public static void unregisterProgressReceiver(@NonNull Context context, @NonNull BroadcastReceiver receiver) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.unregisterReceiver(receiver);
    }

    /**
     * 检查指定下载链接的下载任务是否正在进行
     *
     * @param url 文件下载链接
     * @return true 正在下载，false 未下载
     */
    public static boolean isDownloading(@NonNull Context context, String url) {
        DownloadManager.Query query;
        Cursor cursor;

        DownloadManager manager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
        // Lists downloads in the running state and compares only the first row's URI with url, so
        // a match in a later row still returns false.
        query = new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_RUNNING);
        cursor = manager.query(query);
        // A null cursor is treated as "not downloading".
        if (cursor == null) return false;

        if (cursor.moveToFirst()) {
            boolean downloading = TextUtils.equals(url,
                    cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)));
            cursor.close();
            return downloading;
        } else {
            cursor.close();
        }
        return false;
    }

    @Nullable
    static File getDownloadedFile() {
        return downloadedFile;
    }

    /**
     * Builds the path in the app's external Downloads directory, the same place onStartCommand
     * sends the download; it returns null when that directory is unavailable and does not check
     * that the file exists.
     */
    static File getDownloadFile(Context context, String fileName) {
        File externalFilesDir = context
                .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalFilesDir == null) {
            return null;
        }

        return new File(externalFilesDir, fileName);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        File externalFilesDir;
        DownloadManager.Request request;

        // Storage is checked before anything else; on failure handleStorageError broadcasts the
        // error and stops the service, and START_NOT_STICKY keeps the system from restarting it.
        externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (!isExternalStorageMounted() || externalFilesDir == null) {
            handleStorageError();
            return START_NOT_STICKY;
        }

        String url = intent.getStringExtra("url");
        // A URL that is already running is never queued twice. If this instance did not start that
        // download (downloadId is 0), or its own download is for a different URL, the service
        // stops; otherwise it keeps running to report progress.
        if (isDownloading(this, url)) {
            if (downloadId == 0 || !TextUtils.equals(url, downloadUrl)) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        downloadUrl = url;

        fileName = intent.getStringExtra("fileName");
        notifyVisibility = intent.getIntExtra("notifyVisibility",
                DownloadManager.Request.VISIBILITY_HIDDEN);
        // The static target path is set before the URL is validated, so it changes even when the
        // request is then rejected.
        downloadedFile = new File(externalFilesDir, fileName);

        // Removes a previous regular file with the same name so the new download is not written
        // beside a stale copy; the old file is already gone if the URL check below fails.
        deleteExistingFile();

        if (!VerifyUtils.isUrl(downloadUrl)) {
            stopSelf();
            return START_NOT_STICKY;
        }

        request = new DownloadManager.Request(Uri.parse(downloadUrl));
        // This destination equals getDownloadFile(context, fileName), which is how other classes
        // find the finished file.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setNotificationVisibility(notifyVisibility);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE);
        // Keep the download out of the system Downloads UI
        request.setVisibleInDownloadsUi(false);
        // The progress observer filters on this id, and handleStorageError removes the download by
        // it.
        downloadId = downloadManager.enqueue(request);

        return START_NOT_STICKY;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Handler, observer and receiver are created once per service instance and registered
        // until onDestroy undoes both registrations.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        progressHandler = new ProgressHandler(this);
        downloadObserver = new DownloadProgressObserver(progressHandler);
        completeReceiver = new DownloadCompleteReceiver();

        registerObservers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterObservers();
        // Drops pending progress messages so none reach the handler after the service is
        // destroyed.
        progressHandler.removeCallbacksAndMessages(null);
    }

    long getDownloadId() {
        return downloadId;
    }

    DownloadManager getDownloadManager() {
        return downloadManager;
    }

    /**
     * Only regular files are deleted; the result of delete is ignored.
     */
    private void deleteExistingFile() {
        if (downloadedFile.exists() && downloadedFile.isFile()) {
            downloadedFile.delete();
        }
    }

    private void registerObservers() {
        IntentFilter filter;

        if (downloadObserver != null) {
            // Observes the downloads provider URI with descendants included, so a change to any
            // download under it triggers onChange, not just a change to this one.
            getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"),
                    true, downloadObserver);
        }

        filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Completion is received with a context-registered receiver because DownloadManager sends
        // ACTION_DOWNLOAD_COMPLETE as a system broadcast; DownloadCompleteReceiver then resends it
        // locally.
        registerReceiver(completeReceiver, filter);
    }

    private void unregisterObservers() {
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
        unregisterReceiver(completeReceiver);
    }

    private void handleStorageError() {
        // Reuses the handler's shared intent, switching its action to the storage-error action
        // before broadcasting it.
        progressHandler.progressIntent.setAction(ProgressHandler.ACTION_DOWNLOAD_STORAGE_ERROR);
        LocalBroadcastManager.getInstance(this).sendBroadcast(progressHandler.progressIntent);
        // Cancels the queued download by its id before the service stops itself.
        getDownloadManager().remove(getDownloadId());
        stopSelf();

        // Clears queued progress messages so a pending one does not run another storage check
        // after the stop.
        progressHandler.removeMessages(ProgressHandler.MSG_PROGRESS);
    }

    private boolean isExternalStorageMounted() {
        return TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED);
    }

    /**
     * Compares the reported total size with free bytes; a total of 0, or the -1 DownloadManager
     * reports for an unknown size, always passes because free space is never negative.
     */
    private boolean hasEnoughSpace(int downloadSize) {
        return downloadSize <= getAvailableStorage();
    }

    private long getAvailableStorage() {
        File downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (downloadDir == null) {
            return 0;
        }
        StatFs stat = new StatFs(downloadDir.getAbsolutePath());
        // Free space is available blocks times block size: 1,000 blocks of 4,096 bytes give
        // 4,096,000 bytes. A missing directory reports 0, so any positive size then fails
        // hasEnoughSpace.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        Log.i("Download", String.format("free space size %s M(format)",
                Formatter.formatFileSize(this, availableBlocks * blockSize)));
        return availableBlocks * blockSize;
    }

    /**
     * Created in onCreate without a Looper, so it runs on the main thread. It owns the single
     * progress intent reused for every broadcast.
     */
    private static final class ProgressHandler extends Handler {

        private Intent progressIntent;

        private DownloadService service;

        /**
         * Message code posted by the observer and cleared by onDestroy and handleStorageError.
         */
        static final int MSG_PROGRESS = 743;

        static final String ACTION_DOWNLOAD_PROGRESS = "com.solvano.download.progress";

        static final String ACTION_DOWNLOAD_STORAGE_ERROR = "com.solvano.download.storage.error";

        ProgressHandler(DownloadService service) {
            this.service = service;
            this.progressIntent = new Intent();
            progressIntent.setAction(ACTION_DOWNLOAD_PROGRESS);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PROGRESS) {
                DownloadStatus status = (DownloadStatus) msg.obj;
                // Every progress message first rechecks the mount state and free space; either
                // failure ends the download through handleStorageError.
                if (!service.isExternalStorageMounted() || !service.hasEnoughSpace(status.totalSize)) {
                    service.handleStorageError();
                    return;
                }
                // The percentage is bytes so far over total, times 100, truncated: 2,500,000 of
                // 10,000,000 bytes gives 25. A total of 0 or less, as when no row was found or the
                // size is unknown, sends nothing.
                if (status.totalSize > 0) {
                    double now = Double.valueOf(status.bytesSoFar);
                    double tatal = Double.valueOf(status.totalSize);
                    int progress = (int) ((now / tatal) * 100);
                    progressIntent.putExtra("progress", progress);
                    LocalBroadcastManager.getInstance(service).sendBroadcast(progressIntent);
                }
            }
        }
    }

    /**
     * Built with the handler, so onChange is delivered on the handler's thread and each change
     * becomes one MSG_PROGRESS message carrying a fresh status snapshot.
     */
    private final class DownloadProgressObserver extends ContentObserver {

        private Handler handler;

        DownloadProgressObserver(Handler handler) {
            super(handler);
            this.handler = handler;
        }

        @Override
        public void onChange(boolean selfChange) {
            handler.sendMessage(handler.obtainMessage(ProgressHandler.MSG_PROGRESS,
                    queryDownloadStatus()));
        }

        /**
         * Returns a status of all zeros when the cursor is null or has no row for downloadId; the
         * cursor is closed in finally either way.
         */
        private DownloadStatus queryDownloadStatus() {
            Cursor cursor = null;
            DownloadStatus result = new DownloadStatus();
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            try {
                cursor = downloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    result.bytesSoFar = cursor.getInt(
                            cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    result.totalSize = cursor.getInt(
                            cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    result.status = cursor.getInt(
                            cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }
            return result;
        }
    }

    private class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The system intent is forwarded unchanged with its extras, and the service stops on
            // any completion it receives, since the finished id is not compared with downloadId
            // here.
            if (TextUtils.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE, intent.getAction())) {
                LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);
                stopSelf();
            }
        }
    }

    /**
     * Snapshot from one query: bytes so far, total bytes and the DownloadManager status code,
     * which the handler does not read.
     */
    private static class DownloadStatus {
        int bytesSoFar;
        int totalSize;
        int status;

        @Override
        public String toString() {
            return String.format(" bytesSoFar = %s, tatalSize = %s, status = %s ", bytesSoFar, totalSize, status);
        }
    }
}
