/*
 * Checks, with App as the Robolectric application, what CrashHandler.CrashReporter writes for an
 * exception that has a cause. The test collects device info, saves one report and then reads the
 * only file in the crash folder as text. It checks the file name, the version and device fields,
 * their order before the trace, and the cause listed under its own marker.
 */
package com.altevia.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CrashReporterTest {

    /**
     * Crash report (what the launcher writes after a relaunch): one text file under crash/, named
     * by the time, with the app version and device fields first and then the trace with its cause.
     */
    @Test
    public void writesTheVersionDeviceAndTraceWithItsCause() throws Exception {
        App app = App.getInstance();
        // This is where the reports are expected: the crash folder under the external cache dir,
        // or under the files dir when there is none.
        File dir = new File(app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getFilesDir(), "crash");

        CrashHandler.CrashReporter reporter = new CrashHandler.CrashReporter();
        reporter.collectDeviceInfo();
        reporter.saveCrashReport(new IllegalStateException("outer", new ArithmeticException("inner cause")));

        File[] reports = dir.listFiles();
        // Exactly one file is expected, so the folder must hold no report from before this test.
        assertEquals(1, reports.length);
        // The name must be fourteen digits followed by .txt, and nothing more.
        assertTrue(reports[0].getName().matches("\\d{14}\\.txt"));
        // ISO_8859_1 maps each byte to one char, so reading never fails on any byte and ASCII text
        // compares as written.
        String text = new String(Files.readAllBytes(reports[0].toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.contains("versionName=" + app.getVersionName()));
        assertTrue(text.contains("MODEL="));
        // If the marker were missing, indexOf would give -1 and this check would fail.
        assertTrue(text.indexOf("=========printStackTrace()==========") > text.indexOf("versionName="));
        assertTrue(text.contains("java.lang.IllegalStateException: outer"));
        // If the marker is absent, indexOf gives -1 and substring throws, so a report without a
        // cause section fails here.
        String causes = text.substring(text.indexOf("=========getCause()=========="));
        assertTrue(causes.contains("java.lang.ArithmeticException: inner cause"));
    }
}
