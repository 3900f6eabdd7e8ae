/*
 * Handles one scanned code and has no layout of its own, since layout() returns 0. On creation it
 * passes a channel parameter to the presenter, opens a URL externally, or toasts non-URL text; the
 * last two paths post ScanReset and destroy the view on a later handler turn. A channel leads to
 * scanSuccess, which starts the Alipay flow and sets isAlipayShow. On the next resume the fragment
 * reloads stage details, and showDetailsInfo then either navigates to the details screen or
 * destroys the view.
 */
package com.altevia.gfb.main.commission;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.entity.ScanReset;
import com.solvano.lib.services.IAlipayHelper;
import com.solvano.lib.utils.VerifyUtils;
import com.solvano.lib.utils.ToastUtils;
import com.solvano.lib.view.LoadingDialog;
import com.altevia.gfb.data.remote.model.resp.RespStageInfo;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/main/commissionscan")
public class ScanHandlerFragment extends AbsFragment<CommissionContract.Presenter> implements CommissionContract.View {

    @Autowired(name = "scanResult")
    String scanResult;

    /**
     * Used to defer destroyView until after onCreate has returned.
     */
    private Handler handler = new Handler();
    /**
     * Set when the Alipay activity is started and cleared in onResume, so only the first resume
     * after payment reloads stage details.
     */
    private boolean isAlipayShow;

    @Override
    protected CommissionContract.Presenter createPresenter() {
        return new CommissionPresenter(this);
    }

    @Autowired(name = "/shopping/aliPay")
    IAlipayHelper mAliPayHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        if (VerifyUtils.isUrl(scanResult)) {
            Uri uri = Uri.parse(scanResult);
            // The channel is the text after the first ?channel= marker, up to any second marker;
            // e.g. a result ending ?channel=ab12 yields ab12. A URL that ends with the marker
            // splits into one piece and is opened externally instead.
            if (scanResult.contains("?channel=")) {
                if (scanResult.split("\\?channel=").length > 1) {
                    presenter.scanCode(scanResult.split("\\?channel=")[1]);
                } else {
                    toExternal(uri);
                }
            } else {
                toExternal(uri);
            }
        } else {
            ToastUtils.show(scanResult, 0);
            EventBus.getDefault().post(new ScanReset());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ScanHandlerFragment.this.destroyView();
                }
            });
        }
    }

    private void toExternal(Uri dial) {
        Intent intent = new Intent(Intent.ACTION_VIEW, dial);
        // Starts the viewer only if some activity resolves the intent; the reset event and
        // teardown happen either way.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
        EventBus.getDefault().post(new ScanReset());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ScanHandlerFragment.this.destroyView();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAlipayShow) {
            isAlipayShow = false;
            // Makes the loading dialog non-cancelable while the post-payment details load.
            LoadingDialog getsnackbar = ScanHandlerFragment.this.getlLoadingDialog();
            if (getsnackbar != null) {
                getsnackbar.setCancelable(false);
            }
            presenter.loadStageDetails();
        }
    }

    @Override
    protected void dataBind() {

    }

    @Override
    protected int layout() {
        return 0;
    }

    @Override
    protected void initData() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void showDetailsInfo(RespStageInfo response) {
        if (response != null) {
            if (response.isAlipaySuccess()) {
                ARouter.getInstance().build("/main/commissiondetails").navigation();
            } else {
                destroyView();
            }
        } else {
            destroyView();
        }
    }

    @Override
    public void scanSuccess(String channelId) {
        mAliPayHelper.payByAlipay(channelId, new IAlipayHelper.ApiCallback() {
            @Override
            public void onResult(boolean success, Intent intent) {
                if (success) {
                    startActivity(intent);
                    isAlipayShow = true;
                } else {
                    ToastUtils.show("请先安装支付宝哦", 0);
                    EventBus.getDefault().post(new ScanReset());
                    destroyView();
                }
            }
        });
    }
}
