/*
 * Shows the commission installment details screen. On init it registers for EventBus events and
 * asks the presenter for stage details; showDetailsInfo then fills the bank card, amount and four
 * progress rows, marking more rows as the page value goes from "1" to "3". The refresh button
 * repeats the load. The share row captures the scroll view as a bitmap and sends it to a WeChat
 * session once the sharing APIs load, and the share result comes back as an EventBus event. Back
 * routes to the home screen and selects its shop tab.
 */
package com.altevia.gfb.main.commission;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.IPresenter;
import com.solvano.lib.entity.ChangeHomeTabEvent;
import com.solvano.lib.utils.BankIconConfig;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.view.TitleBuilder;
import com.jc.bzsh.wxapi.WeChatShareResult;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.model.resp.RespStageInfo;
import com.altevia.gfb.main.shared.SharedParams;
import com.altevia.gfb.main.shared.SharedSdkInitCallback;
import com.altevia.gfb.main.shared.api.WeChatSharedApi;
import com.altevia.gfb.main.shared.SharedItem;
import com.altevia.gfb.main.shared.SharedApiManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/commissiondetails")
public class StagingDetailsActivity extends AbsActivity<CommissionContract.Presenter> implements CommissionContract.View {
    @BindView(R.id.stage_progress_0)
    StageProgressView mProgress0;
    @BindView(R.id.stage_progress_1)
    StageProgressView mProgress1;
    @BindView(R.id.stage_progress_2)
    StageProgressView mProgress2;
    @BindView(R.id.stage_progress_3)
    StageProgressView mProgress3;
    @BindView(R.id.btn_refresh)
    Button mButton;
    @BindView(R.id.iv_bank_backgroud)
    ImageView bankBg;
    @BindView(R.id.tv_bank_logo)
    ImageView bankLogo;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.tv_bank_info)
    TextView bankInfo;
    /**
     * Screenshot cached on the first share tap and reused for later shares, so content updated
     * after that tap does not appear in the shared image.
     */
    private Bitmap shareBitmap = null;
    @BindView(R.id.tv_withdraw_amount)
    TextView withdrawAmount;
    @BindView(R.id.layout_house_info)
    View mLayoutHouseInfo;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_address)
    TextView mAddress;

    @BindView(R.id.layout_share_wx)
    RelativeLayout shareWx;
    private TitleBuilder titleBuilder;

    @Override
    protected CommissionContract.Presenter createPresenter() {
        // newPresenter is protected, so a subclass can override it to supply a different
        // presenter.
        return newPresenter();
    }

    @Override
    protected void initTitleBar() {
        titleBuilder = new TitleBuilder(this).withBackIcon().setMiddleTitleText("佣金分期详情").withHeadMsg();
    }

    protected CommissionContract.Presenter newPresenter() {
        return new CommissionPresenter(this);
    }

    @Override
    protected void dataBind() {

    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy; the share-result subscriber depends on
        // this registration.
        EventBus.getDefault().register(this);
        presenter.loadStageDetails();

        bankInfo.setTextColor(ContextCompat.getColor(this, R.color.font_ff303030));
    }

    @Override
    protected int layout() {
        return R.layout.activity_commission_stage_details;
    }

    @Override
    protected void onDestroy() {
        titleBuilder.unregisterMessageReceiver();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.btn_refresh)
    void clickRefresh() {
        presenter.loadStageDetails();
    }

    @OnClick(R.id.layout_share_wx)
    void sharedToWX() {
        //对视图截屏
        if (shareBitmap == null) {
            // Captures only the visible area: the bitmap is cut from the drawing cache at the
            // scroll view's own width and height, then the cache is turned off again.
            scrollview.setDrawingCacheEnabled(true);
            scrollview.buildDrawingCache();
            shareBitmap = Bitmap.createBitmap(scrollview.getDrawingCache(), 0, 0, scrollview.getWidth(), scrollview.getHeight());
            scrollview.setDrawingCacheEnabled(false);
        }

        loading();
        SharedApiManager.getInstance().loadApis(new SharedSdkInitCallback() {
            @Override
            public void onConfigLoaded(Map<String, SharedItem> result) {
                // The loading indicator is dismissed as soon as the configs arrive, before the
                // WeChat check.
                StagingDetailsActivity.this.disLoading();
                // Looks up the WeChat API by its display-name key in the manager's map.
                WeChatSharedApi wxApi = (WeChatSharedApi) SharedApiManager.getInstance().getApi("微信");

                if (wxApi.getApi().isWXAppInstalled()) {
                    SharedParams sharedParams = new SharedParams();
                    sharedParams.setImage(shareBitmap);
                    wxApi.sharedImageToSession(getActivityContext(), sharedParams);
                } else {
                    toast("抱歉，您尚未安装微信客户端。");
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSharedResult(WeChatShareResult result) {
        // An errCode of 0 counts as success; any other code is reported as a cancelled share.
        if (result.errCode == 0) {
            toast("分享成功");
        } else {
            toast("取消分享");
        }
    }

    /**
     * Colours from start to the end of the text. For example, "Name：X" has length 6 and its colon
     * at index 4, so the span covers "：X".
     */
    private SpannableString buildHighlightedText(String originalText, int start) {
        SpannableString spannableString = new SpannableString(originalText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(StagingDetailsActivity.this,
                R.color.font_ff303030));
        spannableString.setSpan(colorSpan, start, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    @Override
    public void showDetailsInfo(RespStageInfo response) {
        // Dates are passed to Date as millisecond timestamps and shown as year-month-day
        // hour:minute.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        scrollview.setVisibility(View.VISIBLE);
        // Shows only the last four card digits, e.g. 6222000011112345 gives 2345. The card number
        // must have at least four characters, or substring throws.
        bankInfo.setText(String.format("还款银行：%s（%s）", response.getCardBank(), response.getCardNo()
                .substring(response.getCardNo().length() - 4
                        , response.getCardNo().length())));
        withdrawAmount.setText(String.format("分期金额：%s", ConvertUtils.toTruncatedAmount(response.getWithdrawAmt())));

        // The first two rows only receive times here; their checked state comes from the layout
        // attributes.
        mProgress0.setProgressTime(format.format(new Date(response.getApplyDate())));
        mProgress1.setProgressTime(format.format(new Date(response.getTransComplateDate())));

        BankIconConfig.Bank bank = BankIconConfig.getInstance(this).getBank(response.getBankCode());
        bankLogo.setImageResource(bank.icon);
        bankBg.setImageResource(bank.bgNew);
        // Page "1" shows the refresh button; "2" marks the third row done; "3" marks the third and
        // fourth rows, shows the house info and enables sharing. Any other value leaves the
        // button, the share row and the last two rows unchanged.
        if ("1".equals(response.getPage())){
            mButton.setVisibility(View.VISIBLE);
            shareWx.setVisibility(View.GONE);
        }else if("2".equals(response.getPage())){
            mButton.setVisibility(View.GONE);
            shareWx.setVisibility(View.GONE);
            mProgress2.setChecked(true);
            mProgress2.setProgressTime(format.format(new Date(response.getLoanApplyDate())));
        }else if("3".equals(response.getPage())){
            mButton.setVisibility(View.GONE);
            shareWx.setVisibility(View.VISIBLE);
            mLayoutHouseInfo.setVisibility(View.VISIBLE);
            // The colon's position in each formatted string decides where the highlight starts.
            final String NAME = String.format(getString(R.string.commission_name), response.getName());
            final String ADDRESS = String.format(getString(R.string.commission_address), response.getHouseHoldAddress());
            mName.setText(buildHighlightedText(NAME, NAME.indexOf("：")));
            mAddress.setText(buildHighlightedText(ADDRESS, ADDRESS.indexOf("：")));

            mProgress2.setChecked(true);
            mProgress3.setChecked(true);
            mProgress2.setProgressTime(format.format(new Date(response.getLoanApplyDate())));
            mProgress3.setProgressText(getString(R.string.commission_success));
            mProgress3.setProgressTime(format.format(new Date(response.getLoanSuccessDate())));
        }

    }

    @Override
    public void onBackPressedSupport() {
        // Navigates to home rather than finishing, and posts a tab-change event so the shop tab is
        // selected.
        ARouter.getInstance().build("/main/home").navigation();
        EventBus.getDefault().post(new ChangeHomeTabEvent(R.id.tab_shop));
    }

    @Override
    public void scanSuccess(String channelId) {

    }
}
