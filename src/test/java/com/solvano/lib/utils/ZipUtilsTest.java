package com.solvano.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The Weex cache unzips a downloaded "lineId_version" archive beside its storage file and keeps
 * the entry named "lineId.weex.js".
 */
public class ZipUtilsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File zip(String... namesAndContents) throws IOException {
        File zip = temp.newFile("home_12");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndContents[i]));
                if (!namesAndContents[i].endsWith("/")) {
                    out.write(namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
                }
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void unzipsEveryFileAndReplacesLeftovers() throws IOException {
        File dir = temp.newFolder("weexJs");
        File leftover = new File(dir, "home.weex.js");
        Files.write(leftover.toPath(), "old".getBytes(StandardCharsets.UTF_8));

        List<File> files = ZipUtils.unzip(zip("home.weex.js", "new bundle", "img/", "", "img/logo.txt", "logo"), dir);

        assertEquals(2, files.size());
        assertEquals(leftover, files.get(0));
        assertEquals("new bundle", new String(Files.readAllBytes(leftover.toPath()), StandardCharsets.UTF_8));
        assertEquals(new File(dir, "img/logo.txt"), files.get(1));
        assertTrue(files.get(1).isFile());
    }

    @Test(expected = IOException.class)
    public void aMissingArchiveFails() throws IOException {
        ZipUtils.unzip(new File(temp.getRoot(), "absent"), temp.getRoot());
    }
}
