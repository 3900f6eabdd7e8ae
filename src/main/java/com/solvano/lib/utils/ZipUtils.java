/*
 * Extracts a zip archive into a folder. unzip reads entries one by one from a ZipInputStream and
 * refuses any entry whose resolved path leaves the destination. It recreates folders and streams
 * each file's bytes through the private copy helper, using one shared buffer.
 */
package com.solvano.lib.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives.
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Extracts every entry of zipFile under destDir, keeping the entries' folders and replacing
     * files that are there, and returns the files written (folders left out), in archive order.
     */
    public static List<File> unzip(File zipFile, File destDir) throws IOException {
        List<File> files = new ArrayList<>();
        // One 8 KB buffer serves every entry, since entries are copied one after another.
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                // Canonical paths resolve "..", so an entry ../x under /data/out resolves to
                // /data/x and fails both tests. That aborts the whole extraction, and files
                // written so far stay in place.
                String destPath = destDir.getCanonicalPath();
                String targetPath = target.getCanonicalPath();
                // The separator suffix keeps a sibling such as /data/outer from passing as inside
                // /data/out.
                if (!targetPath.equals(destPath) && !targetPath.startsWith(destPath + File.separator)) {
                    throw new IOException("Zip entry is outside the destination folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                // Archives need not list folder entries, so each file's parent folders are made
                // here.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
                    copy(in, out, buffer);
                }
                files.add(target);
            }
        }
        return files;
    }

    /**
     * ZipInputStream returns -1 at the end of the current entry, so this copies exactly one entry
     * and leaves the stream ready for getNextEntry.
     */
    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
