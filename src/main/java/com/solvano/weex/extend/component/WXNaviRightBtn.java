package com.solvano.weex.extend.component;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.RotateDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.ScreenUtils;
import com.solvano.lib.view.HaveMessageEvent;
import com.solvano.lib.view.LabelImageView;
import com.solvano.lib.view.MessageOverflow;
import com.solvano.weex.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXNaviRightBtn extends WXComponent {

    private int screenWidth;
    private MessageOverflow mMessageOverflow;
    private LabelImageView labelImageView;

    public WXNaviRightBtn(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        screenWidth = ScreenUtils.getScreenSize(getContext(), false)[0];
        labelImageView = new LabelImageView(getContext());
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        labelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startHeadMessageAnim(labelImageView);
                if (mMessageOverflow == null) {
                    mMessageOverflow = new MessageOverflow((Activity) getContext());

                    mMessageOverflow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            startHeadMessageAnim(labelImageView);
                        }
                    });
                }
                mMessageOverflow.showAsDropDown(v, screenWidth, -CommonUtils.dp2px(getContext(), 4f));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onFinishLayout() {
        super.onFinishLayout();
        labelImageView.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) labelImageView.getLayoutParams();
                params.width = CommonUtils.dp2px(getContext(), 33f);
                params.height = CommonUtils.dp2px(getContext(), 33f);
                params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                params.rightMargin = CommonUtils.dp2px(getContext(), 7f);
                labelImageView.setImageResource(R.drawable.rotate_head_message_gray);
                labelImageView.setLayoutParams(params);
                labelImageView.setPadding(CommonUtils.dp2px(getContext(), 6f),
                        CommonUtils.dp2px(getContext(), 6f),
                        CommonUtils.dp2px(getContext(), 6f),
                        CommonUtils.dp2px(getContext(), 6f));
            }
        });
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        return labelImageView;
    }

    /**
     * 刷新的animation
     */
    public static void startHeadMessageAnim(ImageView imageView) {
        if (imageView.getDrawable() != null
                && imageView.getDrawable() instanceof RotateDrawable) {
            final RotateDrawable rotateDrawable = (RotateDrawable) imageView.getDrawable();
            int nextLevel = (rotateDrawable.getLevel() + 1250) == 10000 ? 10000 : (rotateDrawable.getLevel() + 1250) % 10000;
            ValueAnimator valueAnimator = ValueAnimator.ofInt(rotateDrawable
                            .getLevel() == 10000 ? 0 : rotateDrawable
                            .getLevel(),
                    nextLevel);
            valueAnimator.setDuration(50);
            valueAnimator
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value  = (Integer) animation.getAnimatedValue();
                            rotateDrawable.setLevel(value);
                        }
                    });
            valueAnimator.start();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveUnreadMessage(HaveMessageEvent event) {
        labelImageView.setLabelRigth(event.hasUnread ? com.solvano.lib.R.drawable.head_msg_unread_red : 0);
    }

    @JSMethod
    public void viewWillAppear() {

    }

    @JSMethod
    public void viewWillDisappear() {

    }

    @JSMethod
    public void checkIsHaveNewMessage() {

    }

    @Override
    public void destroy() {
        super.destroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
