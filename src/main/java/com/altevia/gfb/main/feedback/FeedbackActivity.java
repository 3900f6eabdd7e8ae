/*
 * Runs a feedback form screen: the presenter supplies feedback types that become single-choice
 * radio buttons, a text box counts up to 200 characters, and image slots taken from the layout are
 * filled from the camera or the gallery. Each image is decoded on a pool thread and turned into a
 * string by ImageUtils.bitmapToBase64. That string is stored in imagePaths at the same index as
 * its slot in mAddImageParent, while the slot itself shows the file. Type clicks and the type load
 * write into the one shared feedbackRequest. submit then copies the text, up to three image
 * strings and session data into it before handing it to the presenter.
 */
package com.altevia.gfb.main.feedback;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.IPresenter;
import com.solvano.lib.concurrent.ThreadPoolManager;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.permission.PermissionManager;
import com.solvano.lib.permission.callback.PermissionListenerAdapter;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.ImageUtils;
import com.solvano.lib.view.AddImageView;
import com.solvano.lib.view.InputNotNullWatcher;
import com.solvano.lib.view.MyFlowLayout;
import com.solvano.lib.view.TitleBuilder;
import com.solvano.lib.view.dialogs.ActionSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.model.req.ReqFeedback;
import com.altevia.gfb.data.remote.model.resp.RespFeedbackType;
import com.altevia.gfb.main.common.CameraActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under "/main/feedback", so other screens open it by that path.
 */
@Route(path = "/main/feedback")
public class FeedbackActivity extends AbsActivity<FeedbackContract.Presenter> implements RadioGroup.OnCheckedChangeListener, FeedbackContract.View {

    /**
     * Shared cap for the input filter, the counter's upper clamp and the denominator shown in the
     * counter text.
     */
    private static final int MAX_LENGTH = 200;
    /**
     * Request codes that onActivityResult compares to tell gallery results from camera results.
     */
    private static final int PICK_IMAGE_REQUEST = 10;
    private static final int CAMERA_REQUEST = 11;

    private TitleBuilder titleBuilder;

    @BindView(R.id.root_view)
    LinearLayout mLlRoot;
    @BindView(R.id.mScrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.rg_question_types)
    RadioGroup mRgQuestionTypes;
    @BindView(R.id.rg_question_modular)
    RadioGroup mQuestionModular;
    @BindView(R.id.flowLayout)
    MyFlowLayout mFlowLayout;
    @BindView(R.id.rb_page)
    RadioButton mRbPage;
    @BindView(R.id.rb_func)
    RadioButton mRbFunc;
    @BindView(R.id.rb_pay)
    RadioButton mRbPay;
    @BindView(R.id.rb_order)
    RadioButton mRbOrder;
    @BindView(R.id.rb_commission)
    RadioButton mRbCommission;
    @BindView(R.id.rb_complain)
    RadioButton mRbComplain;
    @BindView(R.id.rb_refund)
    RadioButton mRbRefund;
    @BindView(R.id.rb_other)
    RadioButton mRbOther;
    @BindView(R.id.et_question_content)
    EditText mEtQuestionContent;
    @BindView(R.id.tv_counter)
    TextView mTvCounter;
    @BindView(R.id.btn_feedback_commit)
    Button mBtnFeedbackCommit;
    @BindView(R.id.ll_add_image_parent)
    LinearLayout mAddImageParent;

    /**
     * One request object lives for the whole screen. Type choices write into it as they happen,
     * and submit fills the rest, resetting the picture fields first so images from an earlier
     * submit do not stay.
     */
    private ReqFeedback feedbackRequest = new ReqFeedback();
    private InputNotNullWatcher inputWatcher;
    /**
     * Character count shown by mTvCounter; updateCounter keeps it at or below MAX_LENGTH.
     */
    private int textCount;

    /**
     * Slots detached from mAddImageParent and waiting to be shown. showNextPendingImage always
     * takes index 0, and removeImageView appends cleared slots at the end.
     */
    private List<AddImageView> unusedImageViews = new ArrayList<>();
    /**
     * One encoded image string per filled slot. Entry i belongs to child i of mAddImageParent, and
     * setCurrentImage and removeImageView keep the two lined up.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Number of children the layout put in mAddImageParent, read once before they are detached.
     */
    private int imageSlotCount;

    /**
     * Built on the first slot tap and reused afterwards. Its listener only opens the gallery or
     * camera, and the result goes to whatever selectedImageView holds then, so one dialog serves
     * every slot.
     */
    private ActionSheetDialog actionSheet;

    /**
     * Slot the user last tapped; the image that comes back from the camera or gallery is placed in
     * it.
     */
    private AddImageView selectedImageView;
    /**
     * Inflated type items from showFeedbackTypes; type clicks walk this list to uncheck every
     * server-supplied button.
     */
    private List<View> typeViews = new ArrayList<>();

    @Override
    protected FeedbackContract.Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * createPresenter goes through this method, so a subclass returning a different
     * FeedbackContract.Presenter here changes the screen's presenter.
     */
    protected FeedbackContract.Presenter newPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    protected int layout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initTitleBar() {
        titleBuilder = new TitleBuilder(this).withBackIcon()
                .setMiddleTitleText(getString(R.string.activity_feedback_title));
    }

    @Override
    protected void initData() {
        // Slots are pooled before anything else reads mAddImageParent. The default type is set
        // before the request, so a null or empty type list still leaves a type to submit.
        initAddImageViews();
        keepScrollAboveKeyboard(mLlRoot, mScrollView);
        // The request keeps this type until a type button is clicked or showFeedbackTypes checks
        // the first server type.
        feedbackRequest.setFeedbackType("page_error");
        presenter.requestFeedbackTypes();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void dataBind() {
        // Shows 0 out of MAX_LENGTH before any typing, since textCount starts at 0.
        updateCounterText(textCount);
        mEtQuestionContent.setFilters(new InputFilter[]{new LengthLimitFilter(MAX_LENGTH)});
        // The watcher reports whether the field is filled to CommitButtonEnabler through the base
        // class. This override also recomputes and redraws the counter after every change.
        inputWatcher = new InputNotNullWatcher(new CommitButtonEnabler()) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateCounter(s);
                updateCounterText(textCount);
            }
        };
        inputWatcher.watchEdit(mEtQuestionContent);

        /**
         * 回答栏允许滑动
         */
        mEtQuestionContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On the first touch the parent is asked not to intercept, so drags scroll the
                // text box's own content instead of the outer scroll view. Returning false leaves
                // normal EditText handling such as cursor placement and focus in place.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    @Override
    public void showFeedbackTypes(List<RespFeedbackType> result) {
        // Null or empty results return early, leaving the default "page_error" type and the flow
        // layout unchanged.
        if (result == null || result.size() <= 0) {
            return;
        }

        // The first type starts checked and becomes the request's type.
        result.get(0).setChecked(true);
        feedbackRequest.setFeedbackType(result.get(0).getKey());

        // Clears both the flow layout's child views and its own internal list before the items are
        // re-added.
        mFlowLayout.removeAllViews();
        mFlowLayout.clearList();

        for (RespFeedbackType respFeedbackType : result) {
            View view = View.inflate(FeedbackActivity.this, R.layout.layout_feedback_type, null);
            final RadioButton rb = view.findViewById(R.id.rb_type);
            rb.setText(respFeedbackType.getValue());
            // The key is stored in the tag, and the click handler reads it back as a String to set
            // the request type.
            rb.setTag(respFeedbackType.getKey());
            rb.setChecked(respFeedbackType.isChecked());
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (view instanceof RadioButton) {
                        RadioButton radioButton = (RadioButton) view;

                        // This loop also unchecks the clicked button, so the check below always
                        // passes and re-selects it. The result is one checked type, with its key
                        // written into the request.
                        for (View typeView : typeViews) {
                            RadioButton rb = typeView.findViewById(R.id.rb_type);
                            rb.setChecked(false);
                        }


                        if (!radioButton.isChecked()) {
                            //设置为选中状态
                            radioButton.setChecked(true);
                            String key = (String) radioButton.getTag();
                            feedbackRequest.setFeedbackType(key);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            typeViews.add(view);
            mFlowLayout.addView(view);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the text watcher from the edit field after the base class has run its own
        // teardown.
        inputWatcher.removeTextChangedListener();
    }

    @OnClick(R.id.btn_feedback_commit)
    void submit() {
        // Pictures map by position: imagePaths entries 0, 1 and 2 go to picture1, picture2 and
        // picture3. With two images, picture3 stays null from the reset, and entries past index 2
        // are not sent.
        int imagePathSize = imagePaths.size();
        feedbackRequest.setPicture1(null);
        feedbackRequest.setPicture2(null);
        feedbackRequest.setPicture3(null);
        for (int i = 0; i < imagePathSize; i++) {
            switch (i) {
                case 0:
                    feedbackRequest.setPicture1(imagePaths.get(i));
                    break;
                case 1:
                    feedbackRequest.setPicture2(imagePaths.get(i));
                    break;
                case 2:
                    feedbackRequest.setPicture3(imagePaths.get(i));
                    break;
            }
        }
        // The comment text and the session's phone and token are read at submit time, not cached.
        feedbackRequest.setComments(mEtQuestionContent.getText().toString());
        feedbackRequest.setMobile(UserSession.getInstance().getPhone());
        feedbackRequest.setToken(UserSession.getInstance().getToken());
        feedbackRequest.setSys("BZSH");
        presenter.submitFeedback(feedbackRequest);

        // The URL is built on every submit but used only when the chosen type key is "account".
        // That page then opens through the "/web/browser" route after the request has gone to the
        // presenter, with the session phone and token in its query string.
        String url = UrlConfig.getH5Url() + "#/cancella-account?mobile=" + UserSession.getInstance().getPhone() + "&token=" + UserSession.getInstance().getToken();

        if("account".equals(feedbackRequest.getFeedbackType())){
            ARouter.getInstance()
                    .build("/web/browser")
                    .withString("url", url)
                    .withString("title", "注销账号")
                    .withString("pluginTag", "appModel")
                    .withBoolean("fixedTitle", true)
                    .navigation(getActivityContext());
        }

    }

    @OnClick({R.id.rb_page, R.id.rb_func, R.id.rb_pay, R.id.rb_order, R.id.rb_commission, R.id.rb_complain, R.id.rb_refund, R.id.rb_other})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Same scheme as the server types: all eight fixed buttons are unchecked first, including
        // the clicked one. It is therefore always re-checked, and its tag becomes the request
        // type.
        if (view instanceof RadioButton) {
            //每次点击后，都把全部radioButton设置为false
            mRbPage.setChecked(false);
            mRbFunc.setChecked(false);
            mRbPay.setChecked(false);
            mRbOrder.setChecked(false);
            mRbCommission.setChecked(false);
            mRbComplain.setChecked(false);
            mRbRefund.setChecked(false);
            mRbOther.setChecked(false);

            RadioButton radioButton = (RadioButton) view;
            if (!radioButton.isChecked()) {
                //设置为选中状态
                radioButton.setChecked(true);
                String key = (String) radioButton.getTag();
                feedbackRequest.setFeedbackType(key);
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the question-types group updates the request. findViewById returns null when
        // checkedId is View.NO_ID after the group is cleared, hence the null check.
        if (group.getId() == R.id.rg_question_types) {
            View checkedView = group.findViewById(checkedId);
            if (checkedView != null) {
                String key = (String) checkedView.getTag();
                feedbackRequest.setFeedbackType(key);
            }
        } else {
            group.findViewById(checkedId);
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    /**
     * Copies the watcher's completeness result onto the submit button's enabled state.
     */
    private class CommitButtonEnabler implements InputNotNullWatcher.ValidateResultHandler {
        @Override
        public void inputComplete(boolean complete) {
            mBtnFeedbackCommit.setEnabled(complete);
        }
    }

    /**
     * Length cap that also shows a toast hint when an edit would push the text past MAX_LENGTH;
     * cutting the text itself is left to InputFilter.LengthFilter.
     */
    private class LengthLimitFilter extends InputFilter.LengthFilter {

        public LengthLimitFilter(int max) {
            super(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Example: 195 characters kept and a 10-character paste gives 205 > 200, so the hint
            // shows. LengthFilter still truncates the text.
            if (dest.length() - (dend - dstart) + (end - start) > MAX_LENGTH) {
                toast(getString(R.string.activity_feedback_too_long_hint));
            }
            return super.filter(source, start, end, dest, dstart, dend);
        }
    }

    private void updateCounterText(int counter) {
        // The string resource is a format taking the current count and the maximum, both passed as
        // strings, for example 37 and 200.
        String counterText = String.format(getString(R.string.activity_feedback_counter), String.valueOf(counter), String.valueOf(MAX_LENGTH));
        mTvCounter.setText(counterText);
    }

    private void updateCounter(Editable s) {
        // A delete recounts from the text length; any other edit also recounts from the text
        // length and caps it at MAX_LENGTH.
        if (inputWatcher.isDelete()) {
            // On delete, a count already at 0 is left alone. Otherwise it is taken from the
            // current length, so 120 characters with 5 deleted gives 115.
            if (textCount > 0) {
                textCount = s.length();
            }

        } else {
            textCount = s.length();
            if (textCount >= MAX_LENGTH) {
                textCount = MAX_LENGTH;
            }
        }
        // Final guard: when the field is empty, the count is forced to 0.
        if (TextUtils.isEmpty(s) && mEtQuestionContent.getText().length() == 0) {
            textCount = 0;
        }
    }

    /**
     * 绑定“＋”
     */
    private void initAddImageViews() {
        // Every child of mAddImageParent is cast to AddImageView, given its clear and tap
        // listeners and pooled. All of them are then detached, so only one empty slot shows at
        // first.
        imageSlotCount = mAddImageParent.getChildCount();
        for (int i = 0; i < imageSlotCount; i++) {
            AddImageView addImageView = (AddImageView) mAddImageParent.getChildAt(i);
            addImageView.setClearClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    removeImageView((AddImageView) v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            addImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    selectedImageView = (AddImageView) v;
                    if (actionSheet == null) {
                        actionSheet = ActionSheetDialog.newInstance(new String[]{"拍照", "从手机相册选择"}, new ActionSheetDialog.OnActionClickListener() {
                            @Override
                            public void onActionClick(int index) {
                                // Index 1 is the second entry, the gallery; index 0 or any other
                                // index opens the camera.
                                if (index == 1) {
                                    openGallery();
                                } else {
                                    openCamera();
                                }
                            }
                        });
                    }
                    actionSheet.show(getSupportFragmentManager(), actionSheet.getClass().getName());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            unusedImageViews.add(addImageView);
        }
        // After detaching, showNextPendingImage puts the first pooled slot back as the single
        // visible add slot.
        mAddImageParent.removeAllViews();
        showNextPendingImage();
    }

    private void showNextPendingImage() {
        // Does nothing once the pool is empty.
        if (!unusedImageViews.isEmpty()) {
            // 从unusedImageViews中取第一个视图作为添加按钮
            AddImageView addImageView = unusedImageViews.get(0);
            mAddImageParent.addView(addImageView);

            unusedImageViews.remove(0);
        }
    }

    private void removeImageView(AddImageView imageView) {
        // The slot's child index doubles as its imagePaths index, so that entry is removed first.
        int index = mAddImageParent.indexOfChild(imageView);
        imagePaths.remove(index);
        int count = mAddImageParent.getChildCount();
        // Only a slot that is not the last child is detached and pooled; the last child stays
        // where it is.
        if (index < count - 1) {
            mAddImageParent.removeView(imageView);
            unusedImageViews.add(imageView);
            // When every slot was on screen and a filled one was just cleared, no trailing empty
            // slot is left, so a pooled one is added. With 3 slots all filled, clearing child 0
            // leaves 2 strings while count is still 3, so the cleared view is added back at the
            // end.
            if (count == imageSlotCount && imagePaths.size() == (imageSlotCount - 1)) {
                showNextPendingImage();
            }
        }
    }

    private void openCamera() {

        // The camera needs storage and camera permissions. CameraActivity starts only from
        // onAllowed, and its result arrives as CAMERA_REQUEST.
        PermissionManager.getInstance().setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).setListener(new PermissionListenerAdapter() {
            @Override
            public void onAllowed() {
                Intent intent = new Intent(getActivityContext(), CameraActivity.class);
                intent.putExtra("type", "0");
                startActivityForResult(intent, CAMERA_REQUEST);
            }
        }).request(getActivityContext());

    }

    private void openGallery() {

        PermissionManager.getInstance().setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).setListener(new PermissionListenerAdapter() {
            @Override
            public void onAllowed() {
                // Any app that returns image content can answer; its URI comes back in
                // onActivityResult under PICK_IMAGE_REQUEST.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                Intent chooser = Intent.createChooser(intent, "选择图片");
                startActivityForResult(chooser, PICK_IMAGE_REQUEST);
            }
        }).request(getActivityContext());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && null != data) {
            // Turns the content URI into a file path on the UI thread, shows the loading state,
            // then encodes the image off the main thread.
            final String imgPath = ConvertUtils.getRealPathFromUri(data.getData(), getActivityContext());
            loading();
            ThreadPoolManager.getInstance().execute(() -> addImageFromPath(imgPath));
        }else if(requestCode == CAMERA_REQUEST && resultCode == 40002 && null != data){
            final String imgPath = data.getStringExtra("ImgPath");
            final int orientation = data.getIntExtra("orientation", 0);
            loading();
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // The rotation angle is orientation minus 360 plus the degree read from the
                    // file. For example, orientation 90 with a read degree of 90 gives -180.
                    Bitmap bitmap = ImageUtils.rotateBitmap(((orientation - 360) + ImageUtils.readPictureDegree(imgPath)) , ImageUtils.decodeBitmap(imgPath));
                    final String name = System.currentTimeMillis() + ".jpg";
                    // Output goes to a timestamp-named JPEG under the app's files directory, and
                    // the folder is created on first use.
                    File path = new File(getFilesDir() + "/vmoney/image/");
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    final File imgFile = new File(path, name);
                    try {
                        try (FileOutputStream out = new FileOutputStream(imgFile)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        }
                        // The string is built by re-decoding the written file, not from the
                        // in-memory bitmap. It is appended before the UI-thread post, so
                        // setCurrentImage finds it at the end of imagePaths.
                        imagePaths.add(ImageUtils.bitmapToBase64(ImageUtils.decodeBitmap(imgFile.getAbsolutePath()), 100));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                disLoading();
                                setCurrentImage(imgFile.getAbsolutePath());
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // The rotated bitmap is recycled whether or not the write succeeded.
                        if(bitmap != null && !bitmap.isRecycled()){
                            bitmap.recycle();
                        }
                    }
                }
            });
        }
    }

    private void addImageFromPath(String imgPath) {
        // Appended on the pool thread; onImageReady then runs on the UI thread with the list
        // already one entry longer.
        imagePaths.add(ImageUtils.bitmapToBase64(ImageUtils.decodeBitmap(imgPath), 100));
        runOnUiThread(() -> onImageReady(imgPath));
    }

    private void onImageReady(String imgPath) {
        disLoading();
        setCurrentImage(imgPath);
    }

    /**
     * A new string was just appended at the end. If the tapped slot already held an image, that
     * string replaces the slot's entry: with 2 images and slot 0 tapped, the list grows to 3, 0 <
     * 2 holds, and the last entry moves to index 0. Tapping the trailing empty slot at index 2
     * fails the test, keeps the appended string and shows the next pooled slot.
     */
    private void setCurrentImage(String imgPath) {
        if (selectedImageView != null) {
            selectedImageView.setImage(imgPath);
            int index = mAddImageParent.indexOfChild(selectedImageView);
            if (index >= 0 && index < imagePaths.size() - 1) {
                imagePaths.set(index, imagePaths.remove(imagePaths.size() - 1));
            } else {
                showNextPendingImage();
            }
        }
    }

    /**
     * Highest window y of the scroll view seen while the keyboard was judged open; it only ever
     * grows.
     */
    private int lastKeyboardScrollY;

    /**
     * 键盘与滚动布局的高度适配
     *
     * @param parentView 父容器
     * @param scrollView ScrollView
     */
    private void keepScrollAboveKeyboard(final View parentView, final NestedScrollView scrollView) {
        parentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        parentView.getWindowVisibleDisplayFrame(rect);
                        // Height of the root not covered by the visible frame; root 1920 with
                        // visible bottom 1080 gives 840. Values above 100 are treated as an open
                        // keyboard and scroll to the bottom; anything else scrolls back to the
                        // top.
                        int rootInvisibleHeight = parentView.getRootView().getHeight()
                                - rect.bottom;
                        if (rootInvisibleHeight > 100) {
                            int[] location = new int[2];
                            scrollView.getLocationInWindow(location);
                            if (lastKeyboardScrollY < location[1]) {
                                lastKeyboardScrollY = location[1];
                            }

                            Log.i("dev---->",
                                    "RECT.BOTTOM = " + rect.bottom
                                            + " rootInvisibleHeight = " + rootInvisibleHeight +
                                            " location[1] = " + location[1]);
                            int expandSize = lastKeyboardScrollY + scrollView.getHeight()
                                    - rect.bottom;
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        } else {
                            scrollView.scrollTo(0, 0);
                            scrollView.fullScroll(View.FOCUS_UP);
                        }
                    }
                });
    }
}
