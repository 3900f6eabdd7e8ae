/*
 * Shows a full-screen ad: it loads a picture from the intent's URL, counts down five seconds on
 * the skip label, and then moves on. Tapping the picture, tapping skip and the timer ending all go
 * through openNextScreen. Only the picture tap carries the ad's link, title and product id to
 * MainActivity. Without a saved token, one-key login is started through the router instead, and
 * openNextScreen always finishes the ad with a fade.
 */
package com.altevia.gfb.main.launch;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.UserSession;
import com.solvano.lib.sdk.onekeylogin.OneKeyLoginHelper;
import com.bumptech.glide.Glide;
import com.altevia.gfb.R;
import com.altevia.gfb.main.home.MainActivity;

public class AdvertisementActivity extends AbsActivity {

    public static final String PICTURE_URL_EXTRA = "picture_url";
    public static final String LINK_URL_EXTRA = "link_url";
    public static final String LINK_TITLE_EXTRA = "link_title";
    public static final String PRODUCT_ID_EXTRA = "product_id";

    @BindView(R.id.imageview)
    ImageView mImageView;
    @BindView(R.id.tv_skip)
    TextView mTextView;

    private String pictureUrl;
    private String linkUrl;
    private String linkTitle;
    private String productId;

    /**
     * Runs 5000 ms in 1000 ms steps. Integer division floors, so a tick with 4999 ms left shows 4
     * seconds. onFinish takes the same path as pressing skip.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTextView.setText(String.format("跳过%ss", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            skipAdvertisement();
        }
    };

    @Override
    protected int layout() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void initData() {
        // Started before the extras are read, so the countdown runs even if the picture never
        // loads.
        countDownTimer.start();

        Intent intent = getIntent();
        pictureUrl = intent.getStringExtra(PICTURE_URL_EXTRA);
        linkUrl = intent.getStringExtra(LINK_URL_EXTRA);
        linkTitle = intent.getStringExtra(LINK_TITLE_EXTRA);
        productId = intent.getStringExtra(PRODUCT_ID_EXTRA);

        Glide.with(this).load(pictureUrl).into(mImageView);
    }

    @OnClick(R.id.imageview)
    public void imageClick() {
        // Disabling the view lets only the first tap navigate; later taps before the activity
        // closes find it disabled.
        if (mImageView.isEnabled()) {
            mImageView.setEnabled(false);
            openNextScreen(false);
        }
    }

    @OnClick(R.id.tv_skip)
    public void skip() {
        skipAdvertisement();
    }

    private void openNextScreen(boolean isSkip) {
        if (UserSession.getInstance().hasToken()) {
            Intent intent = new Intent(getActivityContext(), MainActivity.class);
            // A skip, whether from the button or the timer, opens MainActivity without the ad's
            // link extras.
            if (!isSkip) {
                intent.putExtra("LinkUrl", linkUrl);
                intent.putExtra("LinkTitle", linkTitle);
                intent.putExtra("productId", productId);
            }
            startActivity(intent);
        } else {
            // The router result is used only if it is a OneKeyLoginHelper. Otherwise nothing is
            // started, but the ad still finishes.
            Object temp = ARouter.getInstance().build("/main/onekeylogin").navigation();
            if (temp != null && temp instanceof OneKeyLoginHelper) {
                ((OneKeyLoginHelper)temp).startOneKeyLogin(getActivityContext(), null, null, null);
            }
        }
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void skipAdvertisement() {
        openNextScreen(true);
    }

    /**
     * The body is empty, so the back key does nothing and the user leaves only by tapping,
     * skipping or waiting out the timer.
     */
    @Override
    public void onBackPressedSupport() {
    }

    @Override
    protected void dataBind() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks and onFinish from touching the views or opening the next
        // screen again after destruction.
        countDownTimer.cancel();
    }
}
