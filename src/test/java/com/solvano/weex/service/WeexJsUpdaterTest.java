/*
 * Tests the background Weex update against a locally started app server. One test runs the updater
 * directly, then checks that the stored archive matches the md5 the check listed and that its
 * unpacked script holds the Vue code. The other starts the update service with no network and
 * waits until a connectivity broadcast leads it to record the shop line. Each test starts the
 * server and clears the bundle cache first, so the shop entry found afterwards is the one this run
 * stored.
 */
package com.solvano.weex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jc.bzsh.server.AppServer;
import com.solvano.ServerSession;
import com.solvano.lib.utils.AppContextHolder;
import com.solvano.weex.commons.WeexFileIo;
import com.solvano.weex.commons.WeexJsFileCache;
import com.solvano.weex.data.Resp.RespWxCheckResult;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * X4: the background update downloads each line's archive into the hybrid folder under
 * "lineId_version", records it as the local bundle, and the page can take its script from there.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexJsUpdaterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startWithNoBundles() throws Exception {
        // The server is started before the updater runs so that its check and downloads have
        // something to reach.
        AppServer.start();
        AppContextHolder.init(app);
        WeexResCache.clearAll(app);
    }

    @Test
    public void updateStoresEachLinesArchiveAsItsLocalBundle() throws Exception {
        // The update runs off the test thread; the test takes onUpdateUnavailable as the sign that
        // it has finished.
        final CountDownLatch done = new CountDownLatch(1);
        new WeexJsUpdater(app, new WxJsView() {
            @Override
            public void onUpdateUnavailable() {
                done.countDown();
            }
        }).checkUpdate();
        // If no callback comes within 20 seconds, await returns false and the test fails rather
        // than hanging.
        assertTrue(done.await(20, TimeUnit.SECONDS));

        // A null here means the shop line was never recorded as a local bundle.
        RespWxCheckResult shop = WeexJsFileCache.findResultByLineId(WeexResCache.getLocalResults(), "shop");
        assertNotNull(shop);
        // The archive is named by line id, an underscore and the version, so version 3 is stored
        // as shop_3.
        File archive = WeexResCache.getHybridFile(app, "shop_" + shop.getBsdiffVer());
        // A truncated or wrong download gives a different md5 and fails here.
        assertEquals(shop.getFileMd5(), WeexFileIo.fileMd5(archive));
        assertTrue(WeexFileIo.readText(WeexJsFileCache.extractJsFile(app, shop)).contains("new Vue"));
    }

    /** Started with no network, the update service checks once the system reports a connection. */
    @Test
    public void serviceStartedOfflineUpdatesOnceConnected() throws Exception {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // With no active network, the service sees no connection when it starts.
        network.setActiveNetworkInfo(null);
        Robolectric.setupService(WeexJsUpdateService.class);

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The connection is set on the manager and also sent in the broadcast extra, so the
        // receiver sees it whichever source it reads.
        network.setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        // The null check guards the lookup while no results are recorded yet.
        ServerSession.await(() -> WeexResCache.getLocalResults() != null
                && WeexJsFileCache.findResultByLineId(WeexResCache.getLocalResults(), "shop") != null);
    }
}
