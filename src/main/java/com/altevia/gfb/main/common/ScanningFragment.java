/*
 * Runs a live camera code scanner inside a fragment and routes the text it reads. onResume builds
 * a CameraManager. It opens the camera at once if the preview surface outlived a pause, or else
 * waits for surfaceCreated. initCamera then creates the CaptureActivityHandler from this fragment,
 * the decode settings and the camera manager. handleDecode beeps and passes the parsed text to a
 * fragment found through the route argument, or opens URLs and restarts scanning for other text.
 * onPause quits the handler before it closes the camera, and hasSurface ties the surface callbacks
 * to this lifecycle.
 */
package com.altevia.gfb.main.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.base.BaseFragment;
import com.solvano.lib.entity.ScanReset;
import com.solvano.lib.utils.VerifyUtils;
import com.solvano.lib.view.TitleBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;
import com.altevia.gfb.main.common.presenter.ScanningPresent;
import com.altevia.zxing.camera.CameraManager;
import com.altevia.zxing.decoding.CaptureActivityHandler;
import com.altevia.zxing.scanner.BeepManager;
import com.altevia.zxing.scanner.FinishListener;
import com.altevia.zxing.scanner.InactivityTimer;
import com.altevia.zxing.scanner.IntentSource;
import com.altevia.zxing.view.ViewfinderView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScanningFragment extends AbsFragment implements SurfaceHolder.Callback, ScanningPresent {
    private static final String TAG = "ScanningFragment";

    //扫描相关
    private static final int PARSE_BARCODE_SUC = 200;
    private static final int PARSE_BARCODE_FAIL = 300;
    private static final int REQUEST_CODE = 100;
    /**
     * True while the preview surface exists. initData resets it, surfaceCreated sets it and
     * surfaceDestroyed clears it. onResume uses it to decide whether to open the camera itself or
     * wait for the callback.
     */
    private boolean hasSurface;
    private boolean isNeedHelp;
    private IntentSource source;
    private String characterSet;
    private Result lastResult;
    private Map<DecodeHintType, ?> decodeHints;
    private Collection<BarcodeFormat> decodeFormats;

    /**
     * Null until initCamera opens the camera, and null again after onPause quits it.
     * restartPreviewAfterDelay and decodeOrStoreSavedBitmap check it before they send messages.
     */
    private CaptureActivityHandler handler;

    private com.altevia.zxing.scanner.AmbientLightManager ambientLightManager;
    private BeepManager beepManager;
    private InactivityTimer inactivityTimer;
    private CameraManager cameraManager;
    private Result savedResultToShow;
    private String photoPath;
    private boolean isFlashlightOpen;
    private Handler mHandler = new DecodeFailureHandler(getActivity());
    private String scanHandlerRoute;

    /**
     * Puts the title, help flag, viewfinder description and result route into the arguments.
     * initTitleBar and initData read them back under the same keys.
     */
    public static ScanningFragment newInstance(String scanTitle, boolean isNeedHelp, String desc, String scanHandlerRoute) {
        ScanningFragment realNameFragment = new ScanningFragment();
        Bundle args = new Bundle();
        args.putString("scanTitle", scanTitle);
        args.putBoolean("needHelp", isNeedHelp);
        args.putString("desc", desc);
        args.putString("scanHandlerRoute", scanHandlerRoute);
        realNameFragment.setArguments(args);

        return realNameFragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_scanning;
    }

    private int FIND_USER = 1;
    private int GROUP_CREATE = 2;
    private int GroupMember = 3;
    private int TAG_ACT = FIND_USER;
    @BindView(R.id.capture_viewfinder_view)
    ViewfinderView viewfinderView;
    @BindView(R.id.capture_preview_view)
    SurfaceView surfaceView;
    private TitleBuilder mTitleBuilder;

    @Override
    protected void initTitleBar() {

        String scanTitle = getArguments().getString("scanTitle");
        scanTitle = TextUtils.isEmpty(scanTitle) ? "扫描" : scanTitle;

        isNeedHelp = getArguments().getBoolean("needHelp", false);
        scanHandlerRoute = getArguments().getString("scanHandlerRoute");

        mTitleBuilder = new TitleBuilder(mainView).withBackIcon().setMiddleTitleText(scanTitle)
                .setLeftIconListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        getActivity().finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        // The help header is added only when asked for. onDestroy unregisters its receiver under
        // the same check, so the two checks must stay in step.
        if (isNeedHelp) {
            mTitleBuilder.withHeadMsg();
        }

    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(getActivity());
        beepManager = new BeepManager(getActivity());
        ambientLightManager = new com.altevia.zxing.scanner.AmbientLightManager(getActivity());
        viewfinderView.setDescribe(getArguments().getString("desc"));
    }

    @Override
    protected void dataBind() {

    }

    @Override
    public void onResume() {
        super.onResume();
        cameraManager = new CameraManager(getActivity());

        viewfinderView.setCameraManager(cameraManager);

        // Clearing handler makes initCamera build a new CaptureActivityHandler for this resume's
        // camera manager.
        handler = null;
        lastResult = null;

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceHolder.addCallback(this);
        }

        // The beep settings, light sensor and inactivity timer restart with the new camera
        // manager. The source, formats and character set go back to NONE and null.
        beepManager.updatePrefs();
        ambientLightManager.start(cameraManager);
        inactivityTimer.onResume();
        source = IntentSource.NONE;
        decodeFormats = null;
        characterSet = null;
    }

    @Override
    public void onPause() {
        // The decode handler is told to quit synchronously and is dropped before the camera driver
        // it was given is closed below.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.onPause();
        ambientLightManager.stop();

        beepManager.close();
        cameraManager.closeDriver();
        // The callback is removed only when there is no surface. While a surface is live the
        // callback stays, so surfaceDestroyed can still clear hasSurface.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        if (isNeedHelp) {
            mTitleBuilder.unregisterMessageReceiver();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here. If no surface was recorded yet, initCamera then
        // throws IllegalStateException for it.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // onResume sets handler to null, so a new handler is created once per resume.
            if (handler == null) {
                handler = new CaptureActivityHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
            }

            decodeOrStoreSavedBitmap(null, null);
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            displayFrameworkBugMessageAndExit();
        }
    }

    private void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.app_lable));
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.button_ok, new FinishListener(getActivity()));
        builder.setOnCancelListener(new FinishListener(getActivity()));
        builder.show();
    }


    /**
     * Each decoded result counts as activity for the inactivity timer, is stored in lastResult,
     * triggers the beep and vibration, and is turned into display text by ZXing's ResultParser.
     */
    public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
        inactivityTimer.onActivity();

        lastResult = result;

        beepManager.playBeepSoundAndVibrate();

        String qrcodeTxt = ResultParser.parseResult(result).toString();

        // With a route, ARouter gets the text as the scanResult string. The object it returns is
        // cast to BaseFragment, added and pushed on the back stack under its class name, and
        // committed even after state was saved. The default handler runs when there is no route or
        // navigation returns null.
        if (!TextUtils.isEmpty(scanHandlerRoute)) {
            BaseFragment targetFragment = (BaseFragment) ARouter.getInstance()
                    .build(scanHandlerRoute)
                    .withString("scanResult", qrcodeTxt)
                    .navigation();
            if (null != targetFragment) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(targetFragment, targetFragment.getClass().getName())
                        .addToBackStack(targetFragment.getClass().getName())
                        .commitAllowingStateLoss();
            } else {
                defaultQrcodeHandler(qrcodeTxt);
            }
        } else {
            defaultQrcodeHandler(qrcodeTxt);
        }


    }

    private void defaultQrcodeHandler(String qrcodeTxt) {

        // Text that VerifyUtils accepts as a URL opens through an ACTION_VIEW intent, with no
        // restart here. For other text, the preview restarts after 1500 ms when source is NONE and
        // lastResult is set, and onResume and handleDecode arrange both.
        if (VerifyUtils.isUrl(qrcodeTxt)) {
            Uri uri = Uri.parse(qrcodeTxt);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else {
            if (source == IntentSource.NONE) {
                if (lastResult != null) {
                    restartPreviewAfterDelay(1500L);
                    return;
                }
            }
        }
    }

    /**
     * Any ScanReset event posted on the default EventBus restarts scanning after 1500 ms.
     */
    @Subscribe
    public void scanReset(ScanReset msg) {
        restartPreviewAfterDelay(1500L);
    }

    /**
     * When a handler exists, restart_preview is posted to it after the delay. The viewfinder is
     * shown and lastResult cleared even when there is no handler.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
        resetStatusView();
    }

    private void resetStatusView() {
        viewfinderView.setVisibility(View.VISIBLE);
        lastResult = null;
    }

    /**
     * With no handler, the given result is stored. With a handler, a non-null result replaces the
     * stored one, and any stored result is sent as decode_succeeded and then cleared. initCamera
     * passes nulls, so only a result stored earlier is sent.
     */
    private void decodeOrStoreSavedBitmap(Bitmap bitmap, Result result) {
        if (handler == null) {
            savedResultToShow = result;
        } else {
            if (result != null) {
                savedResultToShow = result;
            }
            if (savedResultToShow != null) {
                Message message = Message.obtain(handler, R.id
                        .decode_succeeded, savedResultToShow);
                handler.sendMessage(message);
            }
            savedResultToShow = null;
        }
    }

    /**
     * Holds the activity through a WeakReference, so this handler does not keep it alive. Success
     * messages do nothing, and failure messages show a short toast.
     */
    class DecodeFailureHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public DecodeFailureHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PARSE_BARCODE_SUC:
                    break;
                case PARSE_BARCODE_FAIL:
                    Toast.makeText(activityRef.get(), "解析图片失败", 0).show();
                    break;
            }
            super.handleMessage(msg);
        }
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Handler getHandler() {
        return handler;
    }

}
