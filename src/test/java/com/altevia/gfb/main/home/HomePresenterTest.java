package com.altevia.gfb.main.home;

import static com.altevia.Presenters.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.altevia.Presenters;
import com.altevia.gfb.data.remote.model.resp.PlateInfoDTO;
import com.solvano.lib.UserSession;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    /**
     * Home shell: the home info fills the session and reaches the view; the home page's plate
     * dialog (MainActivity's first popup step) shows once, and the next time the chain is told to
     * move on with the same page flag and type.
     */
    @Test
    public void loadsTheHomeInfoAndShowsThePlateDialogOnce() throws Exception {
        JSONObject login = Presenters.login("13900000103");
        UserSession.getInstance().setUserId("");
        final Map<String, Object[]> calls = Presenters.calls();
        HomePresenter presenter = new HomePresenter(Presenters.view(MainContract.View.class, calls));

        presenter.setDialogShown(false);
        await(() -> calls.containsKey("showMainInfo"));
        assertNotNull(calls.get("showMainInfo")[0]);
        assertEquals(login.getString("customerId"), UserSession.getInstance().getUserId());

        presenter.handleNextDialog("home", "SCSY");
        await(() -> calls.containsKey("showFgDialog"));
        Object[] shown = calls.get("showFgDialog");
        assertEquals("home", shown[0]);
        assertEquals("SCSY", shown[1]);
        assertNotNull(((PlateInfoDTO) shown[3]).getImgUrl());

        presenter.handleNextDialog("home", "SCSY");
        await(() -> calls.containsKey("showNextDialogByFlag"));
        assertEquals("SCSY", calls.get("showNextDialogByFlag")[1]);
    }
}
