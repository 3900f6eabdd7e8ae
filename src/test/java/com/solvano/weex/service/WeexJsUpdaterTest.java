package com.solvano.weex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jc.bzsh.server.AppServer;
import com.solvano.lib.utils.AppContextHolder;
import com.solvano.weex.commons.WeexFileIo;
import com.solvano.weex.commons.WeexJsFileCache;
import com.solvano.weex.data.Resp.RespWxCheckResult;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * X4: the background update downloads each line's archive into the hybrid folder under
 * "lineId_version", records it as the local bundle, and the page can take its script from there.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexJsUpdaterTest {

    @Test
    public void updateStoresEachLinesArchiveAsItsLocalBundle() throws Exception {
        AppServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        WeexResCache.clearAll(app);
        final CountDownLatch done = new CountDownLatch(1);
        new WeexJsUpdater(app, new WxJsView() {
            @Override
            public void onUpdateUnavailable() {
                done.countDown();
            }
        }).checkUpdate();
        assertTrue(done.await(20, TimeUnit.SECONDS));

        RespWxCheckResult shop = WeexJsFileCache.findResultByLineId(WeexResCache.getLocalResults(), "shop");
        assertNotNull(shop);
        File archive = WeexResCache.getHybridFile(app, "shop_" + shop.getBsdiffVer());
        assertEquals(shop.getFileMd5(), WeexFileIo.fileMd5(archive));
        assertTrue(WeexFileIo.readText(WeexJsFileCache.extractJsFile(app, shop)).contains("new Vue"));
    }
}
