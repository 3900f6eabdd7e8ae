package com.solvano.lib.utils;

import java.io.File;

/**
 * Folder sizes and removal.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes everything inside the folder at path, and the folder itself when deleteSelf is set.
     * A missing folder is left alone.
     */
    public static void deleteDirectory(String path, boolean deleteSelf) {
        File dir = new File(path);
        if (!dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child.getAbsolutePath(), true);
                } else {
                    child.delete();
                }
            }
        }
        if (deleteSelf) {
            dir.delete();
        }
    }

    public static void deleteDir(String path, boolean deleteSelf) {
        deleteDirectory(path, deleteSelf);
    }

    /**
     * Bytes of all files under dir (or of dir, if it is a file); 0 when it doesn't exist.
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }
}
