/*
 * Locates and prepares cached Weex JS bundles on disk. Files are stored under paths built from the
 * MD5 of the line id, the bundle's file MD5 and the MD5 of the file name, under either the files
 * cache root or the zip cache root from WeexResCache. extractJsFile unzips a downloaded hybrid
 * archive into the zip cache and copies the matching JS entry to its MD5 path. getCachedJsFile
 * finds a bundle in the files cache using the locally known check results.
 */
package com.solvano.weex.commons;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solvano.lib.utils.ZipUtils;
import com.solvano.weex.data.Resp.RespWxCheckResult;
import com.solvano.weex.service.WeexResCache;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class WeexJsFileCache {

    private WeexJsFileCache() {
    }

    private static WeexJsFileCache instance;

    /**
     * Lazy singleton created under a class lock, with a second null check so two threads can't
     * both create an instance.
     */
    public static WeexJsFileCache getInstance() {
        if (instance == null) {
            synchronized (WeexJsFileCache.class) {
                if (instance == null) {
                    instance = new WeexJsFileCache();
                }
            }
        }
        return instance;
    }

    @Deprecated
    public static String fetchLocalPath(Context context, String lineId, String fileName) {
        return null;
    }

    @Deprecated
    public static byte[] fetchLocalBytes(Context context, String lineId, String fileName) {
        return null;
    }

    /**
     * 获取Js文件路径
     */
    public static File getCachedJsFile(Context context, String lineId, String fileName) {
        // Returns null when there are no local check results, no result for this line id, or no
        // file at the derived path.
        if (WeexResCache.getLocalResults() == null || WeexResCache.getLocalResults().size() == 0) {
            return null;
        }
        final RespWxCheckResult result = findResultByLineId(WeexResCache.getLocalResults(), lineId);
        if (result == null) {
            return null;
        }
        File file = buildCacheFile(context, lineId, result.getFileMd5(), fileName);
        if (!file.exists()) {
            return null;
        }
        return file;
    }

    /**
     * The path is <filesCacheDir>/<MD5(lineId)>/<md5>/<MD5(fileName)>, with upper-case hex hashes.
     * buildStorageFile uses the same layout under the zip cache root.
     */
    public static File buildCacheFile(Context context, String lineId, String md5, String fileName) {
        File directoryCache = WeexResCache.getFilesCacheDir(context);
        return new File(directoryCache,
                String.format("%s%s%s%s%s", WeexFileIo.bytesMd5(lineId.getBytes()), File.separator, md5, File.separator, WeexFileIo.bytesMd5(fileName.getBytes())));
    }

    public static File buildStorageFile(Context context, String lineId, String md5, String fileName) {
        File directoryCache = WeexResCache.getZipCacheDir(context);
        return new File(directoryCache,
                String.format("%s%s%s%s%s", WeexFileIo.bytesMd5(lineId.getBytes()), File.separator, md5, File.separator, WeexFileIo.bytesMd5(fileName.getBytes())));
    }


    /**
     * Missing parent directories and the target file are created before copying. An IOException
     * during the copy is logged, the target file is deleted and the exception is rethrown.
     */
    public static void copyFile(File from, File to) throws Exception {
        if (!from.getParentFile().exists()) {
            from.getParentFile().mkdirs();
        }
        if (!to.getParentFile().exists()) {
            to.getParentFile().mkdirs();
        }
        if (!to.exists()) {
            to.createNewFile();
        }

        BufferedSink bufferedSink = null;
        Source source = null;
        try {
            // Okio.sink writes the target from the start, replacing any earlier content.
            bufferedSink = Okio.buffer(Okio.sink(to));
            source = Okio.source(from);
            bufferedSink.writeAll(source);
            bufferedSink.flush();
        } catch (IOException e) {
            e.printStackTrace();
            to.delete();
            throw e;
        } finally {
            if (source != null) {
                source.close();
            }
            if (bufferedSink != null) {
                bufferedSink.close();
            }
        }
    }

    /**
     * Returns the JS file for this result, extracting it on first use. Returns null if the archive
     * is missing, lacks the entry, or fails to unpack or copy.
     */
    public static File extractJsFile(Context context, RespWxCheckResult result) {
        // For line id home, the entry name is home.weex.js.
        final String name = String.format("%s.weex.js", result.getLineId());

        /**
         * MD5命名文件缓存
         */
        File storageFile = buildStorageFile(context, result.getLineId(), result.getFileMd5(), name);
        if (storageFile.exists()) {
            return storageFile;
        }
        /**
         * 读取js文件
         */
        File hybridFile = WeexResCache.getHybridFile(context, String.format("%s_%s", result.getLineId(), result.getBsdiffVer()));
        if (!hybridFile.exists()) {
            return null;
        }

        if (!storageFile.getParentFile().exists()) {
            storageFile.getParentFile().mkdirs();
        }

        File sourceFile = new File(storageFile.getParent(), name);

        /**
         * 删除同名称文件
         */
        if (sourceFile.exists()) {
            sourceFile.delete();
        }

        try {
            /**
             * 解压文件
             */
            List<File> files = ZipUtils.unzip(hybridFile, storageFile.getParentFile());
            // Only the first entry whose name matches exactly is copied; the other unpacked files
            // remain in the same directory.
            for (File file : files) {
                if (file.getName().equals(name)) {
                    copyFile(file, storageFile);
                    return storageFile;
                }
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first result with an equal line id, or null. TextUtils.equals also treats two
     * nulls as equal.
     */
    public static final RespWxCheckResult findResultByLineId(@NonNull List<RespWxCheckResult> results, @NonNull String lineId) {
        for (RespWxCheckResult result : results) {
            if (TextUtils.equals(result.getLineId(), lineId)) {
                return result;
            }
        }
        return null;
    }
}
