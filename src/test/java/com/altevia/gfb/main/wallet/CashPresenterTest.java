package com.altevia.gfb.main.wallet;

import static com.altevia.Presenters.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.altevia.Presenters;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.model.resp.RespCashWoolBean;
import com.altevia.gfb.main.home.bean.AoumtTaskBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CashPresenterTest {

    /**
     * Coin page (薅羊毛): the page's tasks arrive with their progress and buttons, and a watched
     * video is rewarded under the video type the page sent.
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
        AoumtTaskBean video = ((RespCashWoolBean) calls.get("bindData")[0]).getCashTaskList().get(1);
        assertEquals("video", video.getTaskType());
        assertEquals("去观看", video.getButtionDesc().toString());

        presenter.requestAdReward("2");
        await(() -> calls.containsKey("saveAdWatchVideoData"));
        assertEquals("2", calls.get("saveAdWatchVideoData")[0]);
        assertNotNull(calls.get("saveAdWatchVideoData")[1]);
    }
}
