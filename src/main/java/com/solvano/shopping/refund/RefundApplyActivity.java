/*
 * Lets the user apply for a refund on one order, or edit an existing application when started with
 * isModify set. createIntent packs the flag and the order bean, and createIntentWithContent adds a
 * reason/memo pair that prefills the form. initData shows the order amount and goods list and
 * wires the 200-character memo field. It then either prefills from that pair or, when modifying,
 * asks the presenter for the saved application. Confirm sends the request through the presenter,
 * which answers through onRefundSuccess, showError or showRefundInfo. A global-layout listener
 * hides the confirm button while the soft keyboard is up, and an EventBus subscription lets other
 * screens close this one.
 */
package com.solvano.shopping.refund;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.IPresenter;
import com.solvano.lib.UserSession;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.DialogUtils;
import com.solvano.lib.utils.KeyboardUtils;
import com.solvano.lib.utils.ScreenUtils;
import com.solvano.lib.view.RadioDialog;
import com.solvano.lib.view.TitleBuilder;
import com.solvano.shopping.R;
import com.solvano.shopping.R2;
import com.solvano.shopping.data.req.ReqRefundApply;
import com.solvano.shopping.data.req.ReqRefundInfo;
import com.solvano.shopping.data.resp.RespMyShopOder.OrderDetailInfoListBean;
import com.solvano.shopping.data.resp.RespMyShopOder.OrderInfoListBean;
import com.solvano.shopping.data.resp.RespRefundInfo;
import com.solvano.shopping.entites.ActivityFinish;
import com.solvano.shopping.entites.OrderRefresh;
import com.solvano.shopping.orders.ShopDividerItem;
import com.solvano.shopping.orders.entity.OrderDetailsActivity;
import com.solvano.shopping.refund.adapter.RefundApplyAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请退款
 */
public class RefundApplyActivity extends AbsActivity<RefundContract.Presenter> implements RefundContract.View {

    @BindView(R2.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R2.id.count_down_text)
    TextView countDownText;
    @BindView(R2.id.et_explain)
    EditText etExplain;
    @BindView(R2.id.tv_refund_amount)
    TextView tvRefundAmount;
    @BindView(R2.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R2.id.mRefundDetailed)
    TextView mRefundDetailed;

    @BindView(R2.id.btn_confirm)
    Button btnConfirm;
    @BindView(R2.id.layout_container)
    View layoutContainer;

    private TitleBuilder titleBuilder;
    /**
     * Set from the isModify extra; it picks the title, decides whether saved data is fetched, and
     * decides what happens after a successful submit.
     */
    private boolean modify;

    private View contentView;
    private int screenHeight;
    /**
     * The last keyboard state seen by globalLayoutListener, so the button is toggled only when the
     * state changes, not on every layout pass.
     */
    private boolean keyboardShown;
    /**
     * Reused on every layout pass to receive the visible window frame.
     */
    private Rect visibleFrame = new Rect();

    /**
     * The order bean from the "bean" extra; initData and the request builders read it without a
     * null check, so callers must supply it.
     */
    private OrderInfoListBean orderInfo;

    @Override
    protected RefundContract.Presenter createPresenter() {
        return createRefundPresenter();
    }

    public static void start(Context context, boolean modify, OrderInfoListBean orderInfoListBean) {
        Intent intent = createIntent(context, modify, orderInfoListBean);
        context.startActivity(intent);
    }

    public static Intent createIntent(Context context, boolean modify, OrderInfoListBean orderInfoListBean) {
        Intent intent = new Intent(context, RefundApplyActivity.class);
        intent.putExtra("isModify", modify);
        intent.putExtra("bean", orderInfoListBean);
        return intent;
    }

    /**
     * content is read by index: entry 0 prefills the refund reason and entry 1 the memo, so the
     * array needs at least two entries.
     */
    public static Intent createIntentWithContent(Context context, boolean modify, OrderInfoListBean orderInfoListBean, String[] content) {
        Intent intent = createIntent(context, modify, orderInfoListBean);
        intent.putExtra("content", content);
        return intent;
    }

    protected RefundContract.Presenter createRefundPresenter() {
        return new RefundPresenter(this);
    }

    @Override
    protected void initTitleBar() {
        titleBuilder = new TitleBuilder(this)
                .withBackIcon().setMiddleTitleText("退款申请").withHeadMsg();
    }

    @Override
    protected int layout() {
        return R.layout.shopping_activity_refund_apply;
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so finishSelf can receive ActivityFinish
        // events while the screen lives.
        EventBus.getDefault().register(this);
        contentView = findViewById(android.R.id.content);
        modify = getIntent().getBooleanExtra("isModify", false);
        // titleBuilder must already be set by initTitleBar when this runs.
        if (modify) {
            titleBuilder.setMiddleTitleText("修改申请");
        }
        orderInfo = getIntent().getParcelableExtra("bean");
        String[] contents = getIntent().getStringArrayExtra("content");

        // Starts the counter at zero; the watcher added below keeps it in step with the memo
        // length.
        updateCountDown("0/200");

        tvRefundAmount.setText("¥ " + ConvertUtils.toTruncatedAmount(orderInfo.getOrderAmt()).format);

        List<OrderDetailInfoListBean> dataList = orderInfo.getOrderDetailInfoList();

        // Nested scrolling is off so the list moves with the surrounding NestedScrollView instead
        // of scrolling on its own.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        // The last adapter item gets no offset, so no divider follows the final item.
        ShopDividerItem shopDividerItem = new ShopDividerItem(getActivityContext(), DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                if (itemPosition != (parent.getAdapter().getItemCount() - 1)) {
                    super.getItemOffsets(outRect, itemPosition, parent);
                }
            }
        };

        Drawable mDivider = ContextCompat.getDrawable(this, R.drawable.divider_ver_margin77);
        shopDividerItem.setDivider(mDivider);
        recyclerview.addItemDecoration(shopDividerItem);

        RefundApplyAdapter adapter = new RefundApplyAdapter(this, dataList);
        recyclerview.setAdapter(adapter);

        // The length filter stops input past 200 characters, matching the 200 in the counter text.
        etExplain.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});

        etExplain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                // The counter shows "length/200", so 37 characters give "37/200"; a length over
                // 200 leaves the last text in place.
                if (length > 200) {
                    return;
                }
                String text = length + "/" + 200;
                updateCountDown(text);
            }
        });

        etExplain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On touch down the field asks its ancestors not to intercept the gesture, so a
                // drag inside the memo box scrolls its text instead of the page. Returning false
                // keeps the EditText's own touch handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    etExplain.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        // Prefill from the content extra takes precedence over a server fetch, which runs only
        // when modifying without it. Empty entries become "", and setting the memo fires the
        // watcher added above, so the counter follows.
        if (contents != null) {
            tvRefundReason.setText(TextUtils.isEmpty(contents[0]) ? "" : contents[0]);
            etExplain.setText(TextUtils.isEmpty(contents[1]) ? "" : contents[1]);
            etExplain.setSelection(etExplain.getText().toString().length());
        } else {
            if (modify) {
                ReqRefundInfo req = new ReqRefundInfo();
                req.setOrderId(orderInfo.getOrderId());
                req.setUserId(UserSession.getInstance().getUId());
                presenter.loadRefundInfo(req);
            }
        }

        double disCountAmt = orderInfo.getDisCountAmt();
        double couponAmt = orderInfo.getCouponAmt();
        // Discount and coupon are summed and shown as excluded from the refund. For example, 3.0
        // and 2.5 print as "¥5.5", because %s uses the double's own string. Postage is always
        // shown as 0.00.
        mRefundDetailed.setText(disCountAmt + couponAmt > 0 ?
                String.format("含发货邮费¥%s，不含优惠金额¥%s", "0.00", (disCountAmt + couponAmt)) :
                "含发货邮费¥0.00");
    }

    @Override
    protected void dataBind() {
        // Index 1 of the returned size array is kept as the screen height that the keyboard check
        // measures against.
        screenHeight = ScreenUtils.getScreenSize(this, false)[1];
        // contentView is assigned in initData, so this needs initData to have run first.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @OnClick(R2.id.layout_refund_reason)
    void selectRefundReason(View view) {
        KeyboardUtils.hideKeyboard(view);

        // The current reason text is passed along with the choices from shopping_refund_reason,
        // and the picked item replaces it.
        DialogUtils.showRadioDialog(getActivityContext(), "请选择退款原因",
                getResources().getStringArray(R.array.shopping_refund_reason),
                tvRefundReason.getText().toString(),
                new RadioDialog.OnItemSelecedListener() {
                    @Override
                    public void onItemSelected(int selection, String item) {
                        tvRefundReason.setText(item);
                    }
                });
    }

    @OnClick(R2.id.btn_confirm)
    void commitRefundApply() {
        // An empty reason stops the submit with a toast; an empty memo is sent as it is.
        if (tvRefundReason.getText().toString().length() == 0) {
            toast("您还没有选择退款原因哦");
            return;
        }
        ReqRefundApply req = new ReqRefundApply();
        req.setOrderId(orderInfo.getOrderId());
        req.setUserId(UserSession.getInstance().getUId());
        req.setReason(tvRefundReason.getText().toString());
        req.setMemo(etExplain.getText().toString());
        presenter.submitRefundApply(req);
    }

    @Override
    protected void onDestroy() {
        titleBuilder.unregisterMessageReceiver();
        EventBus.getDefault().unregister(this);
        // removeOnGlobalLayoutListener exists only from API 16, so older devices use
        // removeGlobalOnLayoutListener; either way the listener registered in dataBind is detached
        // before the activity goes.
        if (Build.VERSION.SDK_INT >= 16) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        } else {
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }
        super.onDestroy();
    }

    @Override
    public void onRefundSuccess() {
        RefundDetailsActivity.start(this, orderInfo.getOrderId());
        // A modify flow reports RESULT_OK to the caller that started it, while a new application
        // posts an OrderRefresh aimed at OrderDetailsActivity. Both paths open the refund details
        // first and then close this screen.
        if (modify) {
            setResult(RESULT_OK);
        } else {
            OrderRefresh orderRefresh = new OrderRefresh();
            orderRefresh.setActivityName(OrderDetailsActivity.class.getName());
            EventBus.getDefault().post(orderRefresh);
        }
        finish();
    }

    @Override
    public void showError(String message) {
        // A null or empty message shows nothing. Otherwise, tapping the dialog button posts a
        // countdown refresh and closes this screen.
        if (!TextUtils.isEmpty(message)) {
            DialogUtils.showConfirmDialog(getActivityContext(), null, message, "我知道了", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    OrderRefresh refresh = new OrderRefresh();
                    refresh.setCountDownRefresh(true);
                    EventBus.getDefault().post(refresh);
                    RefundApplyActivity.this.finish();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }, false);
        }
    }

    private void updateCountDown(String text) {
        SpannableString spannableString = new SpannableString(text);
        // Colors the text from the slash to the end, so "37/200" tints "/200". The text must
        // contain a slash, since indexOf returning -1 would make setSpan throw.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivityContext(), R.color.font_ff303030)),
                text.indexOf("/"), text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        countDownText.setText(spannableString);
    }

    @Override
    public void showRefundInfo(RespRefundInfo respRefundInfo) {
        // Null or empty values become "", and setting the memo runs the watcher, so the counter
        // matches the loaded text.
        tvRefundReason.setText(TextUtils.isEmpty(respRefundInfo.getReason()) ? "" : respRefundInfo.getReason());
        etExplain.setText(TextUtils.isEmpty(respRefundInfo.getMemo()) ? "" : respRefundInfo.getMemo());
        etExplain.setSelection(etExplain.getText().toString().length());
    }

    /**
     * 监听键盘的隐藏和显示
     **/
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
            // The gap between the screen height and the visible frame's bottom stands for the
            // keyboard. With a 1920-pixel screen and the frame ending at 1100, the gap of 820
            // exceeds 640 (one third), so the keyboard counts as shown.
            int heightDiff = screenHeight - visibleFrame.bottom;
            if (heightDiff > screenHeight / 3) {
                // 如果键盘的高度大于屏幕的1/3，则认为键盘是展开状态
                if (!keyboardShown) {
                    keyboardShown = true;
                    btnConfirm.setVisibility(View.GONE);
                }
            } else {
                if (keyboardShown) {
                    keyboardShown = false;
                    // The button comes back 50 ms after the keyboard goes away, while hiding it
                    // happens at once.
                    btnConfirm.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btnConfirm.setVisibility(View.VISIBLE);
                        }
                    }, 50);
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishSelf(ActivityFinish activityFinish) {
        // A null list is ignored; only a list naming this class closes the screen, and the handler
        // runs on the main thread.
        if (activityFinish.getActivityNames() != null && activityFinish.getActivityNames().contains(RefundApplyActivity.class.getName())) {
            finish();
        }
    }

}
