/*
 * Starts MainActivity, then sends the app a VIEW intent with a fuchen promotion link while a
 * Sensors track-event callback records each event with its track_key. The test waits for a
 * WeexCommonActivity whose url extra is the mapped route, then polls the recorded events for the
 * link's channel.
 */
package com.altevia.gfb.main.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.altevia.gfb.main.home.MainActivity;
import com.jc.bzsh.Host;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.solvano.ServerSession;
import com.solvano.weex.ui.WeexCommonActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * S4: a promotion link "fuchen://openapp/.../<mappingKey>,<channelTrackKey>" opened while the app
 * runs opens the page the server maps the key to, and reports the channel to Sensors.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeOpenAppActivityTest {

    private final Host host = new Host(null);

    @After
    public void closeScreens() {
        host.closeAll();
        // SensorsDataAPI is a shared instance, so the recording callback is removed, or it would
        // stay on for later tests.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(null);
    }

    @Test
    public void promotionLinkOpensTheMappedPageAndTracksItsChannel() throws Exception {
        // A CopyOnWriteArrayList lets the callback append while host.until and toString iterate
        // the list.
        List<String> tracked = new CopyOnWriteArrayList<>();
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((event, properties) -> {
            tracked.add(event + " " + properties.optString("track_key"));
            return true;
        });
        ServerSession.login("13900002401");
        // MainActivity goes first so that the link arrives while the app is already running.
        host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        // The last path segment "vip,spring7" carries mapping key vip and channel key spring7.
        host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("fuchen://openapp/promo/vip,spring7")));
        assertTrue(host.until(WeexCommonActivity.class, 5000));
        assertEquals("router_vip", host.top().getIntent().getStringExtra("url"));
        // Polls for up to 3000 ms; on failure the message prints every event recorded.
        assertTrue(tracked.toString(), host.until(a -> tracked.contains("ApplicationDirect spring7"), 3000));
    }
}
