/*
 * Replaces the default uncaught-exception handler so that a crash is reported through
 * CrashReport.postCatchedException and the app is relaunched from its launcher activity before the
 * process is killed. init must run before any crash, because it stores the context restartApp uses
 * and registers the handler. The nested CrashReporter gathers version and Build fields into a
 * Properties object and writes them with the stack trace to a timestamped text file.
 * collectDeviceInfo has to run before saveCrashReport for that header to be filled.
 */
package com.altevia.global;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "b";

    private App app;
    private Thread.UncaughtExceptionHandler defaultHandler;

    // 单例模式
    private static CrashHandler instance;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public void init(App app) {
        this.app = app;
        this.context = app.getApplicationContext();
        // The previous handler is saved before this one is installed; uncaughtException only
        // checks it for null to choose between relaunch and plain kill.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Each crash is sent to crash reporting first, whichever branch follows.
        CrashReport.postCatchedException(ex, thread);
        if (defaultHandler != null && ex != null) {
            // 待处理异常
            ex.printStackTrace();
            restartApp(ex);
        } else {
            Process.killProcess(Process.myPid());
        }
    }

    private Context context;

    /**
     * 重启APP
     */
    private void restartApp(Throwable ex) {
        // Builds the launcher intent for this package and marks it with isRestartApp and the
        // throwable, passed as a Serializable extra.
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        intent.putExtra("isRestartApp", true);
        intent.putExtra("exception", ex);

        // The one-shot pending intent is fired at once and the process is then killed, so the
        // relaunched activity starts in a fresh process.
        PendingIntent restartIntent = PendingIntent
                .getActivity(context, 0, intent,
                        PendingIntent.FLAG_ONE_SHOT);

        try {
            restartIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }

        Process.killProcess(Process.myPid());
    }

    /**
     * 异常报告文件
     */
    public static final String FILE_EXTENSION = ".txt";
    private static int reportCount = 0;

    public static class CrashReporter {

        private static final String VERSION_NAME_KEY = "versionName";
        private static final String VERSION_CODE_KEY = "versionCode";
        /**
         * Filled by collectDeviceInfo and written as the header of each report file.
         */
        private Properties deviceInfo = new Properties();

        public void collectDeviceInfo() {
            this.deviceInfo.put(VERSION_NAME_KEY, App.getInstance().getVersionName());
            this.deviceInfo.put(VERSION_CODE_KEY, App.getInstance().getVersionCode() + "");
            // Each declared field of Build is read by reflection; a null value makes toString
            // throw, which is caught, so that field is stored as an empty string.
            for (Field field : Build.class.getDeclaredFields()) {
                try {
                    field.setAccessible(true);
                    String fieldValue = "";
                    try {
                        fieldValue = field.get(null).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.deviceInfo.put(field.getName(), fieldValue);
                } catch (Exception e) {
                    Log.e(TAG, "Error while collecting device info", e);
                }
            }
        }

        public void saveCrashReport(Throwable ex) {
            final StringWriter result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            printWriter.write("\n=========printStackTrace()==========\n");
            ex.printStackTrace(printWriter);
            printWriter.write("\n\n=========getCause()==========\n");
            Throwable cause = ex.getCause();
            while(cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            final String stacktrace = result.toString();
            printWriter.close();
            try {
                // The name is the current time as yyyyMMddHHmmss plus .txt, so two reports in the
                // same second share a name and the later one replaces the earlier.
                final String filename = DATE_FORMAT.format(new Date(System.currentTimeMillis())) + FILE_EXTENSION;
                File reportFile = new File(getCrashDir(App.getInstance().getApplicationContext(), "crash"), filename);
                File reportDir = reportFile.getParentFile();
                // If the directory is missing and cannot be created, the report is dropped without
                // any log.
                if (!reportDir.exists()) {
                    if (!reportDir.mkdirs()) {
                        return;
                    }
                }
                final FileOutputStream fos = new FileOutputStream(reportFile);
                try {
                    // Properties are written first, then the stack text in the platform default
                    // charset.
                    this.deviceInfo.store(fos, "");
                    fos.write(stacktrace.getBytes());
                    fos.flush();
                } finally {
                    fos.close();
                }
            } catch (Exception e) {
                Log.e(TAG, "an error occured while writing report file", e);
            }
        }


        private static File getCrashDir(Context context, String type) {
            // Prefers the external cache dir and falls back to the internal files dir when it is
            // unavailable, giving e.g. <externalCache>/crash.
            String cachePath = context.getExternalCacheDir() != null ? context.getExternalCacheDir().getPath() : context.getFilesDir().getPath();
            return new File(cachePath + File.separator + type);
        }
    }
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
}
