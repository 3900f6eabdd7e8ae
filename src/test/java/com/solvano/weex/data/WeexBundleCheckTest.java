package com.solvano.weex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jc.bzsh.server.AppServer;
import com.solvano.lib.base.GFBResponse;
import com.solvano.weex.data.Resp.RespWxCheckResult;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.ByteString;
import okio.Okio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/**
 * The Weex bundle check and download (WeexApi on the Weex base URL) reach the server: every page
 * line is listed with its version and archive md5, the archive holds the line's script, and a
 * newly published bundle is listed under a new version.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexBundleCheckTest {

    private static RespWxCheckResult line(WeexApi api, String lineId) throws Exception {
        Response<GFBResponse<List<RespWxCheckResult>>> check = api.checkJs(
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}")).execute();
        assertEquals("1", check.body().getStatus());
        for (RespWxCheckResult result : check.body().getData()) {
            if (result.getLineId().equals(lineId)) {
                return result;
            }
        }
        throw new AssertionError("no line " + lineId);
    }

    /** The script inside a downloaded archive, checked against the md5 the check listed (upper case, as the app reads it). */
    private static String download(WeexApi api, RespWxCheckResult result) throws Exception {
        byte[] zip = api.downloadFile(result.getFileUrl()).execute().body().bytes();
        assertEquals(result.getFileMd5(), ByteString.of(zip).md5().hex().toUpperCase());
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry entry = in.getNextEntry();
            assertEquals(result.getLineId() + ".weex.js", entry.getName());
            return Okio.buffer(Okio.source(in)).readUtf8();
        }
    }

    @Test
    public void checkListsEachLineAndServesItsArchiveAndANewVersionOnceOneIsPublished() throws Exception {
        AppServer server = AppServer.start();
        WeexApi api = ApiProvider.weexApi();

        RespWxCheckResult shop = line(api, "shop");
        assertNotNull(shop.getJsUrl());
        download(api, shop);

        String script = "// { \"framework\": \"Vue\" }\nnew Vue({el: '#root'});";
        server.backOffice().publishBundle("shop", script);
        RespWxCheckResult updated = line(api, "shop");
        assertEquals(shop.getBsdiffVer() + 1, updated.getBsdiffVer());
        assertEquals(script, download(api, updated));
    }
}
