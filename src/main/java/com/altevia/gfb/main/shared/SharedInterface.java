/*
 * Invisible fragment, added by its deprecated builder with a back-stack entry, that opens the
 * share list dialog and reports the outcome. onCreate registers for event-bus results and shows a
 * SharedListDialogFragment with the very same arguments bundle. onSharedComplete stores the error
 * code from a share result event. onResume counts resumes and, from the second one on, pops the
 * back stack and shows a success toast if the stored code is 0. The remaining lifecycle overrides
 * only call super and forward to the analytics tracker.
 */
package com.altevia.gfb.main.shared;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.solvano.lib.utils.ToastUtils;
import com.jc.bzsh.wxapi.WeChatShareResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hugo.weaving.DebugLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SharedInterface extends Fragment {

    /**
     * 分享失败 - 未知错误
     */
    private static final int ERROR_CODE_UNKNOWN = -1;

    /**
     * 分享框
     */
    private SharedListDialogFragment mSharedDialog;

    /**
     * 错误码
     * 用于标记分享是否成功
     * 0 - 成功，否则为失败
     */
    private int mErrorCode = ERROR_CODE_UNKNOWN;

    /**
     * onResume方法调用次数
     */
    private int mResumeCallCount;

    /**
     * Bundle keys must match what SharedListDialogFragment reads: "isShowContract" in onCreate,
     * "type" and "params" when an item is clicked.
     */
    static SharedInterface newFragment(String sharedType, boolean showContract, SharedParams params) {
        SharedInterface fragment = new SharedInterface();

        Bundle args = new Bundle();
        args.putString("type", sharedType);
        args.putParcelable("params", params);
        args.putBoolean("isShowContract", showContract);
        fragment.setArguments(args);

        return fragment;
    }

    static SharedInterface newFragment(String sharedType, SharedParams params) {
        return newFragment(sharedType, false, params);
    }

    @DebugLog
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroyView; result events arriving in between update
        // mErrorCode.
        EventBus.getDefault().register(this);

        Bundle args = getArguments();
        mSharedDialog = new SharedListDialogFragment();
        mSharedDialog.setArguments(args);
        // The dialog is shown through this fragment's own manager, the one the builder added this
        // fragment to.
        mSharedDialog.show(getFragmentManager(), SharedListDialogFragment.class.getName());
    }

    @SensorsDataInstrumented
    @DebugLog
    @Override
    public void onResume() {
        super.onResume();

        // The first resume follows the builder's commit; a later one, e.g. count 2 after another
        // app was in front, pops this fragment's back-stack entry.
        mResumeCallCount += 1;
        if (mResumeCallCount > 1) {
            // 非首次进入，则返回
            getFragmentManager().popBackStack();

            if (mErrorCode == 0) {
                ToastUtils.show("分享成功", Toast.LENGTH_SHORT);

                // Reset so a further resume does not show the toast again unless a new result with
                // code 0 arrives.
                mErrorCode = ERROR_CODE_UNKNOWN;
            }
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSharedComplete(WeChatShareResult sharedCompleteEvent) {
        // Runs on the main thread, so it is ordered with onResume's read; any non-zero code leaves
        // the toast unshown.
        mErrorCode = sharedCompleteEvent.errCode;
    }

    @DebugLog
    @Override
    public void onPause() {
        super.onPause();
    }

    @DebugLog
    @Override
    public void onStop() {
        super.onStop();
    }

    @DebugLog
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @DebugLog
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);

    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

    }


    /**
     * 构建器
     *
     * @deprecated 请使用{@link SharedListDialogFragment}
     */
    @Deprecated
    public static class SharedInterfaceBuilder {
        private String type;
        private String title;
        private String description;
        private String text;
        private String webUrl;
        private boolean showContract;
        private Bitmap icon;

        private FragmentActivity activity;

        /**
         * Fields never set stay null or false and are passed on as such in the SharedParams.
         */
        public SharedInterfaceBuilder(FragmentActivity activity) {
            this.activity = activity;
        }

        public SharedInterfaceBuilder withContract(boolean show){
            showContract = show;
            return this;
        }

        public SharedInterfaceBuilder withType(String type) {
            this.type = type;
            return this;
        }

        public SharedInterfaceBuilder withDescription(String description) {
            this.description = description;
            return this;
        }

        public SharedInterfaceBuilder withText(String text) {
            this.text = text;
            return this;
        }

        public SharedInterfaceBuilder withIcon(Bitmap icon) {
            this.icon = icon;
            return this;
        }

        public SharedInterfaceBuilder withWebUrl(String url) {
            this.webUrl = url;
            return this;
        }

        public SharedInterfaceBuilder withTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Creates the fragment and adds it without a container under its class name as tag, also
         * pushing the back-stack entry that onResume later pops. The commit is asynchronous, so
         * the returned fragment is not yet created when build returns.
         */
        public SharedInterface build() {
            SharedParams params = new SharedParams();
            params.setDescription(description);
            params.setText(text);
            params.setIcon(icon);
            params.setTitle(title);
            params.setWebUrl(webUrl);
            SharedInterface fragment = newFragment(type, showContract, params);
            String tag = fragment.getClass().getName();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.beginTransaction().add(fragment, tag).addToBackStack(tag).commit();

            return fragment;
        }
    }
}
