package com.altevia.gfb.main.wallet;

import static com.altevia.Presenters.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.altevia.Presenters;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.model.resp.RespCashWoolBean;
import com.altevia.gfb.main.home.MakeCashFragment;
import com.altevia.gfb.main.home.bean.AoumtTaskBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class CashPresenterTest {

    /**
     * Coin page (薅羊毛): the page's tasks arrive with their progress and buttons, each button's
     * task type is one the page acts on (去观看 plays a video, 去逛逛 opens the Taobao mall), and a
     * watched video is rewarded under the video type the page sent. The page's own taps land in
     * MakeCashFragment.gotoTaskType; the video and the mall are what it calls.
     */
    @Test
    public void loadsTheTasksAndRewardsAWatchedVideo() throws Exception {
        Presenters.login("13900000104");
        final Map<String, Object[]> calls = Presenters.calls();
        CashPresenter presenter = new CashPresenter(Presenters.view(CashContract.View.class, calls), ApiFactory.getMainHomeApi());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        presenter.bindRefreshLayout(new SmartRefreshLayout(activity));

        presenter.loadHomeData(false);
        await(() -> calls.containsKey("bindData"));
        RespCashWoolBean page = (RespCashWoolBean) calls.get("bindData")[0];
        AoumtTaskBean video = page.getCashTaskList().get(0);
        assertEquals("去观看", video.getButtionDesc().toString());
        AoumtTaskBean order = page.getRebateTaskList().get(0);
        assertEquals("去逛逛", order.getButtionDesc().toString());
        final List<String> acted = new ArrayList<>();
        MakeCashFragment tab = new MakeCashFragment() {
            @Override
            public void showADVideo(int codeId, String location) {
                acted.add("video " + codeId);
            }

            @Override
            public void gotoMall(String tabMall) {
                acted.add("mall " + tabMall);
            }
        };
        // gotoTaskType takes no tap within 600 ms of the last one
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        tab.gotoTaskType(video.getTaskType());
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        tab.gotoTaskType(order.getTaskType());
        assertEquals(Arrays.asList("video 100", "mall TBK"), acted);

        presenter.requestAdReward("2");
        await(() -> calls.containsKey("saveAdWatchVideoData"));
        assertEquals("2", calls.get("saveAdWatchVideoData")[0]);
        assertNotNull(calls.get("saveAdWatchVideoData")[1]);
    }
}
