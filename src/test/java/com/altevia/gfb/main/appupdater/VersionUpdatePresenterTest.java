package com.altevia.gfb.main.appupdater;

import static com.altevia.Presenters.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.altevia.Presenters;
import com.jc.bzsh.server.AppServer;
import com.solvano.lib.UserSession;
import com.solvano.lib.services.IVersionUpdateChecker;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdatePresenterTest {

    /**
     * Version check: a newer release on the server is announced with its notes and download
     * address, not forced; the service hotline, hours and audit phone of the reply go to the
     * session.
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
        } finally {
            AppServer.get().backOffice().release(37, "1.3.7", false);
        }
        IVersionUpdateChecker.VersionInfo info = (IVersionUpdateChecker.VersionInfo) calls.get("hasNewVersion")[0];
        assertEquals(38, info.fileSize);
        assertEquals("1.3.8", info.versionCode);
        assertEquals("修复已知问题", info.versionName);
        assertFalse(info.forceUpdate);
        assertEquals("4000000000", UserSession.getInstance().getCustomerServiceHotLine());
        assertEquals("9:00-21:00", UserSession.getInstance().getWorkTime());
        assertEquals("4000000001", UserSession.getInstance().getAuditPhone());
        assertFalse(calls.containsKey("isCurrentVersion"));
    }
}
