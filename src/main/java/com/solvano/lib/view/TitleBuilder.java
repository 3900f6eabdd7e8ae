/*
 * Builds and configures a shared title bar made of a status-bar strip, a container with left,
 * middle and right text and icons, a web-close button and a bottom line, all found by id under one
 * root view. A constructor resolves the root and the host Activity, then instanceObjects looks up
 * every child and sets default colours. Chained setters return this. The mode field decides which
 * back-arrow and message icons and which text colours are used, so setMode must run before
 * withBackIcon or withHeadMsg. withHeadMsg registers this object on the default EventBus to
 * receive unread-message events, and unregisterMessageReceiver releases it.
 */
package com.solvano.lib.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.RotateDrawable;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvano.lib.R;
import com.solvano.lib.UserSession;
import com.solvano.lib.permission.CallAndSmsHelper;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.PopupDialogUtils;
import com.solvano.lib.utils.ScreenUtils;
import com.solvano.lib.utils.KeyboardUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TitleBuilder {
    /**
     * Style codes read by setMode, withBackIcon, withHeadMsg and onReceiveUnreadMessage; any other
     * value makes setMode change nothing but the stored mode.
     */
    public static final int MODE_DEFAUTE_WHITE = 0;// 默认为白色样式
    public static final int MODE_RED = 1;// 红色样式
    @IntDef({MODE_DEFAUTE_WHITE, MODE_RED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {}
    @IntDef({View.VISIBLE, View.GONE, View.INVISIBLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility {}
    /**
     * Screen width in pixels, captured once in instanceObjects and used as the popup's x offset in
     * withHeadMsg.
     */
    private int screenWidth;
    /**
     * Defaults to the white style; only setMode changes it, and icons already set are not redrawn.
     */
    private int mode = MODE_DEFAUTE_WHITE;
    protected Activity _activity;
    protected ImageView ivLeft, ivWebClose;
    protected LabelImageView ivRight; //头部消息小点
    protected TextView tvLeft, tvMiddle, tvRight;
    protected ImageView sdvMiddleImg;
    protected ViewGroup rlLayout;
    public StatusBarLayout llStatusBar;
    protected View titleView, bottomLine;
    protected int titleBarId;
    /**
     * Created on the first click of the head-message icon and reused for every later click.
     */
    private MessageOverflow mMessageOverflow;

    /**
     * 当传入的参数为view是才用到
     *
     * @param _view
     * @param titleBarId
     */
    public TitleBuilder(View _view, int titleBarId) {
        // The id is stored before findViewById because getTitleBarId, which subclasses may
        // override, reads it.
        this.titleBarId = titleBarId;
        titleView = _view.findViewById(getTitleBarId());
        // The host Activity comes from the title view's context, so that context must be an
        // Activity or the cast throws.
        _activity = (Activity) titleView.getContext();
        instanceObjects(titleView);
    }


    public TitleBuilder(Activity activity, int titleBarId) {
        this._activity = activity;
        this.titleBarId = titleBarId;
        titleView = _activity.findViewById(getTitleBarId());
        if (this._activity == null) {
            _activity = (Activity) titleView.getContext();
        }
        instanceObjects(titleView);
    }

    /**
     * 当传入的参数为view是才用到
     *
     * @param _view
     */
    public TitleBuilder(View _view) {
        this(_view, R.id.title_bar);
    }

    /**
     * 当activity持有一个view, 并incluede有titlebar
     *
     * @param _view
     * @param _activity
     */
    public TitleBuilder(View _view, Activity _activity) {
        // titleBarId is left at 0 here, and the fixed R.id.title_bar is used for the lookup
        // instead of getTitleBarId.
        this._activity = _activity;
        titleView = _view.findViewById(R.id.title_bar);
        instanceObjects(titleView);
    }

    public TitleBuilder(Activity activity) {
        this(activity, R.id.title_bar);
    }

    protected int getTitleBarId() {
        return titleBarId;
    }

    protected void instanceObjects(View view) {
        // Index 0 of the returned size array is taken as the width.
        screenWidth = ScreenUtils.getScreenSize(_activity, false)[0];
        llStatusBar = (StatusBarLayout) view.findViewById(R.id.title_statusBar);
        rlLayout = (ViewGroup) view.findViewById(R.id.title_rlContainer);
        // Default colours are black for the status strip and white for the container, the same as
        // the white mode; _activity must already be set because it resolves the colours.
        this.setStatusBarBackgroudColor(ContextCompat.getColor(_activity, R.color.black));
        this.setLayoutBackgroudColor(ContextCompat.getColor(_activity, R.color.white));
        tvLeft = (TextView) view.findViewById(R.id.title_left_textview);
        tvRight = (TextView) view.findViewById(R.id.title_right_textview);
        tvMiddle = (TextView) view.findViewById(R.id.title_middle_textview);
        ivLeft = (ImageView) view.findViewById(R.id.title_left);
        ivRight = (LabelImageView) view.findViewById(R.id.title_right);
        sdvMiddleImg = (ImageView) view.findViewById(R.id.title_middle_img_sdv);
        bottomLine = view.findViewById(R.id.bottom_line);
        ivWebClose = (ImageView) view.findViewById(R.id.iv_web_close);
    }

    //---------中间Middle操作----------
    public View getMiddleView() {
        return tvMiddle;
    }

    public View getTitleView() {
        return titleView;
    }

    /**
     * 设置后退
     */
    public TitleBuilder withBackIcon() {
        // The icon is picked from the current mode, so a later setMode does not swap an arrow
        // already set: gray for white mode, the plain back arrow for red mode.
        return this.withBackIcon(mode == MODE_DEFAUTE_WHITE ? R.mipmap.back_gray : R.mipmap.back);
    }

    public TitleBuilder withWebCloseButton() {
        ivWebClose.setVisibility(View.VISIBLE);
        ivWebClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Closes the Activity directly rather than going through back handling.
                _activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    public TitleBuilder withWebCloseButton(View.OnClickListener clickListener) {
        ivWebClose.setVisibility(View.VISIBLE);
        ivWebClose.setOnClickListener(clickListener);
        return this;
    }

    /**
     * 设置后退
     */
    public TitleBuilder withBackIcon(@DrawableRes int imageRes) {
        // The icon must be shown before the listener is attached, because setLeftIconListener
        // skips views that are not visible.
        setLeftIcon(imageRes);
        setLeftIconListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The keyboard is hidden before back handling so it does not stay open over the
                // previous screen.
                KeyboardUtils.hideKeyboard(v);
                _activity.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    public TitleBuilder withBackIcon(View.OnClickListener clickListener) {
        // Same mode-dependent icon as withBackIcon(), but the caller decides what a click does.
        setLeftIcon(mode == MODE_DEFAUTE_WHITE ? R.mipmap.back_gray : R.mipmap.back);
        setLeftIconListener(clickListener);
        return this;
    }

    /**
     * 设置信息提示
     */
    public TitleBuilder withServiceHelp() {
        setRightIcon(R.mipmap.service_help);
        setRightIconListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View _v) {
                // The click first shows a confirm popup anchored on the right icon; only its
                // confirm action places the call.
                PopupDialogUtils.showChoicePopup(_activity, ivRight, "是否拨打客服电话", new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // An empty or null hotline from the session falls back to the
                        // def_service_phone string resource.
                        String mobile = UserSession.getInstance().getCustomerServiceHotLine();
                        CallAndSmsHelper.callPhone(
                                v.getContext(),
                                TextUtils.isEmpty(mobile) ? _activity.getString(R.string.def_service_phone) : mobile);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(_v);
            }
        });
        return this;
    }

    /**
     * 设置头部消息popup
     */
    public TitleBuilder withHeadMsg() {
        // Uses a right margin of 8 dp.
        return withHeadMsg(8);
    }

    /**
     * Turns the right icon into a 33 by 33 dp message button with 4 dp padding and the given right
     * margin in dp, and subscribes this object to unread-message events.
     */
    public TitleBuilder withHeadMsg(int margin) {
        ViewGroup.LayoutParams params = ivRight.getLayoutParams();
        params.height = CommonUtils.dp2px(_activity, 33);
        params.width = CommonUtils.dp2px(_activity, 33);
        // The margin is written only for RelativeLayout, LinearLayout or FrameLayout params; under
        // any other parent it is not applied.
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).rightMargin = CommonUtils.dp2px(_activity, margin);
        } else if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).rightMargin = CommonUtils.dp2px(_activity, margin);
        } else if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).rightMargin = CommonUtils.dp2px(_activity, margin);
        }
        ivRight.setLayoutParams(params);
        // The rotate drawables let startHeadMessageAnim turn the icon by changing its level.
        setRightIcon(mode == MODE_DEFAUTE_WHITE ? R.drawable.rotate_head_message_gray : R.drawable.rotate_head_message_white);
        ivRight.setPadding(
                CommonUtils.dp2px(_activity, 4),
                CommonUtils.dp2px(_activity, 4),
                CommonUtils.dp2px(_activity, 4),
                CommonUtils.dp2px(_activity, 4)
        );
        // The isRegistered check stops a second call from registering twice; because the
        // subscriber is sticky, the last posted unread event is delivered right after
        // registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        setRightIconListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View _v) {
                // The icon turns one step when the popup opens, and the dismiss listener turns it
                // one more step when it closes.
                startHeadMessageAnim(ivRight);

                if (mMessageOverflow == null) {
                    mMessageOverflow = new MessageOverflow(_activity);
                    mMessageOverflow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            startHeadMessageAnim(ivRight);
                        }
                    });
                }
                // The x offset is the screen width, and the y offset lifts the popup 4 dp onto the
                // anchor.
                mMessageOverflow.showAsDropDown(_v, screenWidth, -CommonUtils.dp2px(_activity, 4));
                SensorsDataAutoTrackHelper.trackViewOnClick(_v);
            }
        });
        return this;
    }

    /**
     * Turns a RotateDrawable one eighth of its 0 to 10000 level range over 50 ms; other drawables
     * are ignored.
     */
    public static void startHeadMessageAnim(ImageView ivHeadMessage) {
        if (ivHeadMessage.getDrawable() != null && ivHeadMessage.getDrawable() instanceof RotateDrawable) {
            final RotateDrawable rotateDrawable = (RotateDrawable) ivHeadMessage.getDrawable();
            // 每次旋转1250级（共10000级），到达10000时保持为10000
            int level = (rotateDrawable.getLevel() + 1250) % 10000;
            if ((rotateDrawable.getLevel() + 1250) == 10000)
                level = 10000;
            // A drawable already at 10000 starts again from 0, so the next step runs 0 to 1250.
            ValueAnimator anim = ValueAnimator.ofInt(rotateDrawable.getLevel() == 10000 ? 0 : rotateDrawable.getLevel(), level);
            anim.setDuration(50);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int) valueAnimator.getAnimatedValue();
                    rotateDrawable.setLevel(value);
                }
            });
            anim.start();
        }
    }

    /**
     * 获取到是否有未读消息
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveUnreadMessage(HaveMessageEvent event) {
        // Events that flag the message screen as open are ignored, so the label keeps its last
        // state.
        if (!event.isOpenMessageActivity) {
            if (mode == MODE_RED) {
                // In red mode the unread dot is white and in white mode it is red; 0 is passed
                // when nothing is unread.
                ivRight.setLabelRigth(event.hasUnread ? R.drawable.head_msg_unread_white : 0);
            } else {
                ivRight.setLabelRigth(event.hasUnread ? R.drawable.head_msg_unread_red : 0);
            }
        }
    }

    /**
     * 释放消息接受器
     */
    public void unregisterMessageReceiver() {
        // Should be paired with withHeadMsg, since EventBus keeps this object, and through it the
        // Activity, registered until then.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * 隐藏titlebar
     */
    public TitleBuilder hideTitleBar() {
        // Only the container is hidden; the status-bar strip stays.
        rlLayout.setVisibility(View.GONE);
        return this;
    }

    /**
     * 显示titlebar
     */
    public TitleBuilder showTitleBar() {
        if (rlLayout.getVisibility() != View.VISIBLE) {
            rlLayout.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 获取titlebar标题
     */
    public String getTitleText() {
        // String.valueOf turns the CharSequence into a String.
        return String.valueOf(tvMiddle.getText());
    }

    /**
     * 设置titlebar标题
     */
    public TitleBuilder setMiddleTitleText(String sTitle) {
        // An empty or null title hides the middle text with GONE, so it frees its space.
        tvMiddle.setVisibility(TextUtils.isEmpty(sTitle) ? View.GONE : View.VISIBLE);
        tvMiddle.setText(sTitle);
        return this;
    }

    /**
     * 设置titlebar标题颜色
     */
    public TitleBuilder setMiddleTitleTextColor(@ColorInt int color) {
        tvMiddle.setTextColor(color);
        return this;
    }

    /**
     * 设置middle的标题是否支持点击
     */
    public TitleBuilder setMiddleTitleClickListener(View.OnClickListener onClickListener) {
        tvMiddle.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 设置titlebar标题图片
     */
    public TitleBuilder setMiddleTitleImg(Uri uri) {
        // The image view is shown whatever the uri, with no visibility change on null.
        sdvMiddleImg.setImageURI(uri);
        sdvMiddleImg.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置titlebar左边ICON
     */
    public TitleBuilder setLeftIcon(int resourceId) {
        // Any id of 0 or less hides the icon and keeps the old image.
        if (resourceId > 0) {
            ivLeft.setImageResource(resourceId);
        }
        ivLeft.setVisibility(resourceId > 0 ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置titlebar右边ICON
     */
    public TitleBuilder setRightIcon(int resourceId) {
        if (resourceId > 0) {
            ivRight.setImageResource(resourceId);
        }
        ivRight.setVisibility(resourceId > 0 ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置titlebar左边ICON的单击事件
     */
    public TitleBuilder setLeftIconListener(View.OnClickListener listener) {
        // Only views visible at this moment get the listener, and the same listener goes to both
        // the left icon and the left text.
        if (ivLeft != null && ivLeft.getVisibility() == View.VISIBLE) {
            ivLeft.setOnClickListener(listener);
        }
        if (tvLeft != null && tvLeft.getVisibility() == View.VISIBLE) {
            tvLeft.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBuilder setRightIconListener(View.OnClickListener clickListener) {
        // A null listener changes nothing, so any listener already set stays; a non-null one is
        // shared by the right icon and the right text.
        if (ivRight != null && clickListener != null && ivRight.getVisibility() == View.VISIBLE) {
            ivRight.setOnClickListener(clickListener);
        }
        if (tvRight != null && clickListener != null && tvRight.getVisibility() == View.VISIBLE) {
            tvRight.setOnClickListener(clickListener);
        }
        return this;
    }

    /**
     * 设置titlebar右边ICON 是否能看见
     */
    public TitleBuilder setRightIconVisibility(int isVisibility) {
        ivRight.setVisibility(isVisibility);
        return this;
    }

    /**
     * 设置titlebar左边ICON 是否能看见
     */
    public TitleBuilder setLeftIconVisibility(int isVisibility) {
        ivLeft.setVisibility(isVisibility);
        return this;
    }

    /**
     * 设置titlebar默认style
     *
     * @param leftIconResId   左边ICON的resId 没有就默认没有这个ICON
     * @param l               单击事件默认为关闭Activity
     * @param title           标题
     * @param ivRightResId    右边ICON的resId 没有就默认没有这个ICON
     * @param lRightIconClick 为空则不设置
     */
    public TitleBuilder setTitlebar(int leftIconResId, View.OnClickListener l, String title, int ivRightResId, View.OnClickListener lRightIconClick) {
        // With no left listener given, a click finishes the Activity.
        if (l == null) {
            l = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    _activity.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
        }
        // Order matters: each icon is set, and so made visible or hidden, before its listener,
        // because the listener setters skip hidden views.
        return setLeftIcon(leftIconResId).setLeftIconListener(l)
                .setMiddleTitleText(title)
                .setRightIcon(ivRightResId).setRightIconListener(lRightIconClick);
    }

    /**
     * 设置titlebar的样式
     */
    public TitleBuilder setTitlebar(int widthDp, int heightDp, int bgImgaeReId) {
        // The container gets new LinearLayout params, replacing whatever params it had; the same
        // background goes on the status strip and the container.
        rlLayout.setLayoutParams(new LinearLayout.LayoutParams(widthDp, heightDp));
        llStatusBar.setBackgroundResource(bgImgaeReId);
        rlLayout.setBackgroundResource(bgImgaeReId);
        return this;
    }

    public TitleBuilder setTitlebar(String title) {
        // Gives the titlebar_back icon, a left click that finishes the Activity, the title, and a
        // hidden right icon with no listener.
        return setTitlebar(R.mipmap.titlebar_back, null, title, 0, null);
    }

    /**
     * 设置titlebar背景色透明
     */
    public TitleBuilder isBackgroundTransparent() {
        // Both the status strip and the container become transparent.
        return setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 设置titlebar背景色
     */
    public TitleBuilder setBackgroundColor(int colorId) {
        llStatusBar.setBackgroundColor(colorId);
        rlLayout.setBackgroundColor(colorId);
        return this;
    }

    /**
     * 设置titlebar背景
     */
    public TitleBuilder setBackgroundResource(int resourceId) {
        llStatusBar.setBackgroundResource(resourceId);
        rlLayout.setBackgroundResource(resourceId);
        return this;
    }

    public TitleBuilder setStatusBarBackgroudColor(int colorInt) {
        llStatusBar.setBackgroundColor(colorInt);
        return this;
    }

    public TitleBuilder setLayoutBackgroudColor(int colorInt) {
        rlLayout.setBackgroundColor(colorInt);
        return this;
    }

    public TitleBuilder setLeftText(String text) {
        if (TextUtils.isEmpty(text)) {
            // Empty text hides the view with INVISIBLE, which keeps its space, and leaves the old
            // text in place.
            tvLeft.setVisibility(View.INVISIBLE);
        } else {
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(text);
        }
        return this;
    }

    public TitleBuilder setRightText(String text) {
        if (TextUtils.isEmpty(text)) {
            // Same rule as setLeftText: INVISIBLE keeps the space and the old text stays.
            tvRight.setVisibility(View.INVISIBLE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(text);
        }
        return this;
    }

    public TitleBuilder setBottomLineVisiable(@Visibility int isVisiable) {
        bottomLine.setVisibility(isVisiable);
        return this;
    }

    public TextView getRightTextView() {
        return tvRight;
    }

    public LabelImageView getRightImageView() {
        return ivRight;
    }

    public ImageView getLeftImageView() {
        return ivLeft;
    }

    public TitleBuilder setMode(@Mode int mode) {
        // The mode is stored first so icons set afterwards pick the matching variant.
        this.mode = mode;
        if (mode == MODE_RED) {
            tvLeft.setTextColor(ContextCompat.getColor(_activity, R.color.white));
            tvRight.setTextColor(ContextCompat.getColor(_activity, R.color.white));
            tvMiddle.setTextColor(ContextCompat.getColor(_activity, R.color.white));
            // Red mode paints both the status strip and the container red with white text and
            // hides the bottom line.
            setBackgroundColor(ContextCompat.getColor(_activity, R.color.common_red));
            bottomLine.setVisibility(View.GONE);
        } else if (mode == MODE_DEFAUTE_WHITE) {
            tvLeft.setTextColor(ContextCompat.getColor(_activity, R.color.font_ff303030));
            tvRight.setTextColor(ContextCompat.getColor(_activity, R.color.font_ff303030));
            tvMiddle.setTextColor(ContextCompat.getColor(_activity, R.color.font_ff303030));
            // White mode restores the defaults: dark text, black status strip, white container and
            // a visible bottom line.
            this.setStatusBarBackgroudColor(ContextCompat.getColor(_activity, R.color.black));
            this.setLayoutBackgroudColor(Color.WHITE);
            bottomLine.setVisibility(View.VISIBLE);
        }
        return this;
    }
}
