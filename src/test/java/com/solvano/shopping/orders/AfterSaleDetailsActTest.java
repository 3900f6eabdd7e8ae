/*
 * Drives a return of received goods end to end against the test server. The presenter's view
 * callbacks are recorded into a map while it uploads a photo and submits the return. The details
 * screen is then opened twice: once before the back office reviews the return and once after. The
 * second screen fills in and confirms the waybill form. The server's progress record is then
 * polled through the same ShopApi the app uses until the waybill number appears. The steps must
 * run in this order, because each one relies on the server state the previous step left behind.
 */
package com.solvano.shopping.orders;

import static com.solvano.ServerSession.await;
import static com.solvano.ServerSession.clickInLatestDialog;
import static com.solvano.ServerSession.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jc.bzsh.server.AppServer;
import com.solvano.ServerSession;
import com.solvano.lib.UserSession;
import com.solvano.shopping.R;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.req.ReqAfterSaleReturn;
import com.solvano.shopping.data.req.ReqOrderCommon;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * P7, P8: a return of received goods. The presenter uploads the photo and sends the application;
 * its progress shows the application alone until the merchant approves, then the merchant's
 * address and the waybill form, whose waybill reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleDetailsActTest {

    /**
     * Builds a new details screen for the same stored order on every call, so each screen loads
     * the server's current progress instead of keeping an earlier screen's state.
     */
    private static AfterSaleDetailsAct open() throws Exception {
        return ServerSession.start(Robolectric.buildActivity(AfterSaleDetailsAct.class,
                AfterSaleDetailsAct.createIntent(RuntimeEnvironment.getApplication(), ServerSession.order("D05"))));
    }

    @Test
    public void returnProgressFollowsTheMerchantAndTakesTheWaybill() throws Exception {
        ServerSession.login("13900001601");
        ARouter.init(RuntimeEnvironment.getApplication());
        String orderId = ServerSession.receivedOrder("30031", "SF1000000601");

        // Collects the calls the recorder receives, keyed by view method name; the awaits below
        // watch these keys to learn when the presenter's asynchronous calls have finished.
        Map<String, Object[]> calls = new HashMap<>();
        AfterSalePresenter presenter = new AfterSalePresenter(ServerSession.recorder(AfterSaleContact.View.class, calls),
                ApiProvider.shopApi(), UserSession.getInstance());
        // The upload has to finish before the return is submitted, which is why the next line
        // waits for uploadSuccess.
        presenter.uploadFile(orderId, "return_1.jpg,");
        await(() -> calls.containsKey("uploadSuccess"));
        presenter.submitReturn(orderId, "79.0", "0", "RR01", "尺码不合适",
                Collections.singletonList(new ReqAfterSaleReturn.ReturngoodsInfoBean("30031", "1")), "1");
        await(() -> calls.containsKey("submitSuccess"));

        // Before any review, the screen shows only the application; the merchant's address section
        // is absent.
        final AfterSaleDetailsAct applied = open();
        await(() -> withText(applied.getWindow().getDecorView(), "申请退货") != null);
        assertNull(withText(applied.getWindow().getDecorView(), "商家退货地址"));

        // Approving the return in the back office is what makes the next screen show the
        // merchant's address and the waybill form.
        AppServer.get().backOffice().reviewReturn(orderId, true, "同意退货");
        final AfterSaleDetailsAct approved = open();
        final View root = approved.getWindow().getDecorView();
        await(() -> withText(root, "商家退货地址") != null);
        ((EditText) approved.findViewById(R.id.et_logistics_name)).setText("顺丰速运");
        ((EditText) approved.findViewById(R.id.et_logistics_no)).setText("SF2000000601");
        approved.findViewById(R.id.btn_commit).performClick();
        // Committing opens a confirm dialog, and the waybill reaches the server only after that
        // dialog is confirmed.
        clickInLatestDialog("确认");
        await(() -> "SF2000000601".equals(progress(orderId).getSlogisticsNo()));
        assertEquals("RS02", progress(orderId).getStatus());
    }

    /**
     * Reads the return's progress directly from the server, so the assertions check what was
     * stored rather than what the screen displays.
     */
    private static com.solvano.shopping.data.resp.RespAfterSaleProgress.ServiceProcessDtoBean progress(String orderId) throws Exception {
        ReqOrderCommon req = new ReqOrderCommon();
        req.setUserId(UserSession.getInstance().getUId());
        req.setOrderId(orderId);
        return ApiProvider.shopApi().afterSaleProgress(req).execute().body().getData().getServiceProcessDto();
    }
}
