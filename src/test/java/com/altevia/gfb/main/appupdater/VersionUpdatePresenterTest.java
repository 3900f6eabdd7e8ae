package com.altevia.gfb.main.appupdater;

import static com.altevia.Presenters.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.altevia.Presenters;
import com.jc.bzsh.server.AppServer;
import com.solvano.lib.UserSession;
import com.solvano.lib.services.IVersionUpdateChecker;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdatePresenterTest {

    /**
     * Version check: a newer release on the server is announced with its notes and download
     * address, not forced; the service hotline, hours and audit phone of the reply go to the
     * session. Updating downloads the package from that address, and the package the download
     * leaves is the one the release names (its MD5), so the installer is offered.
     */
    @Test
    public void announcesANewerReleaseAndKeepsTheServiceContacts() throws Exception {
        Presenters.login("13900000102");
        AppServer.get().backOffice().release(38, "1.3.8", false);
        final Map<String, Object[]> calls = Presenters.calls();
        VersionUpdatePresenter presenter = new VersionUpdatePresenter(
                Presenters.view(VersionUpdateContract.View.class, calls), false);

        try {
            presenter.checkVersion();
            await(() -> calls.containsKey("hasNewVersion"));
            IVersionUpdateChecker.VersionInfo info = (IVersionUpdateChecker.VersionInfo) calls.get("hasNewVersion")[0];
            assertEquals(38, info.fileSize);
            assertEquals("1.3.8", info.versionCode);
            assertEquals("修复已知问题", info.versionName);
            assertFalse(info.forceUpdate);
            assertEquals("4000000000", UserSession.getInstance().getCustomerServiceHotLine());
            assertEquals("9:00-21:00", UserSession.getInstance().getWorkTime());
            assertEquals("4000000001", UserSession.getInstance().getAuditPhone());
            assertFalse(calls.containsKey("isCurrentVersion"));

            presenter.downloadOrInstall(false);
            String url = (String) calls.get("startDownloadService")[0];
            // What the system's download manager does with the address: the file lands where the app reads it.
            File file = DownloadService.getDownloadFile(RuntimeEnvironment.getApplication(), VersionUpdatePresenter.apkFileName);
            file.getParentFile().mkdirs();
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals(200, response.code());
                Files.write(file.toPath(), response.body().bytes());
            }
            presenter.downloadOrInstall(false);
            assertTrue(calls.containsKey("showInstallWindow"));
        } finally {
            AppServer.get().backOffice().release(37, "1.3.7", false);
        }
    }
}
