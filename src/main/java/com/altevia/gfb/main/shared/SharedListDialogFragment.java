/*
 * Bottom dialog listing the share options loaded by SharedApiManager, with an optional contract
 * checkbox row. Its arguments (type, params, isShowContract) come from newFragment. onCreateView
 * sizes the window and appends the checkbox; onViewCreated binds the list and fills it when
 * loadApis calls back. A click hides the dialog by animation, then on a pool thread scales the
 * icon and calls SharedMethodRouter.dispatch. Failure shows a toast and dismisses; success sets
 * mIsGoToWXShared so the next onResume dismisses. The loading dialog shown on click is closed on
 * stop and on each dismiss.
 */
package com.altevia.gfb.main.shared;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.UserSession;
import com.solvano.lib.concurrent.MainThread2;
import com.solvano.lib.concurrent.ThreadPoolManager;
import com.solvano.lib.services.IWebAppHelper;
import com.solvano.lib.utils.ImageUtils;
import com.solvano.lib.utils.DensityUtils;
import com.solvano.lib.utils.ToastUtils;
import com.solvano.lib.view.LoadingDialog;
import com.solvano.lib.view.WithClickTextCheckBox;
import com.solvano.lib.view.recyclerview.compat.BaseAdapterCompat;
import com.solvano.lib.view.recyclerview.compat.BaseViewHolderCompat;
import com.solvano.lib.view.recyclerview.compat.Converter;
import com.solvano.lib.view.recyclerview.compat.OnItemClickListener;
import com.jc.bzsh.wxapi.WeChatShareResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分享框
 */
public class SharedListDialogFragment extends DialogFragment implements Converter<SharedItem>, OnItemClickListener<SharedItem> {

    /**
     * Filled by SharedListDialogFragment_ViewBinding when ButterKnife.bind runs in onViewCreated;
     * null before that.
     */
    @BindView(R.id.rv_shared_list)
    RecyclerView mRvSharedList;

    // 阅读协议多选框
    private WithClickTextCheckBox mCbContract;
    /**是否显示协议勾选框*/
    private boolean mIsShowContract;
    //已发起微信分享标志
    private boolean mIsGoToWXShared;
    //提示框
    private LoadingDialog mLoadingDialog;
    private int mCallOnStopCount;
    private WeChatShareResult mSharedCompleteEvent;

    /**
     * Same bundle layout as SharedInterface.newFragment; build2 calls this.
     */
    static SharedListDialogFragment newFragment(String shareType, boolean isShowContract, SharedParams params) {
        SharedListDialogFragment fragment = new SharedListDialogFragment();

        Bundle args = new Bundle();
        args.putString("type", shareType);
        args.putParcelable("params", params);
        args.putBoolean("isShowContract",isShowContract);
        fragment.setArguments(args);

        return fragment;
    }

    static SharedListDialogFragment newFragment(String sharedType, SharedParams params) {
        return newFragment(sharedType, false, params);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate because onCreateView needs the flag for the window height and the
        // checkbox row.
        mIsShowContract=getArguments().getBoolean("isShowContract");
    }

    @DebugLog
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // requestFeature must run before the window's content is set, which is why it comes first
        // here.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Inflated against the window's content view for layout params but not attached; the
        // returned view becomes the dialog content.
        LinearLayout vFragment=(LinearLayout) inflater.inflate(R.layout.dialog_fragment_shared,(ViewGroup) window.findViewById(android.R.id.content),false);
        addContractView(vFragment);
        window.setBackgroundDrawableResource(R.drawable.shape_conrner_lr_20px);
        // Width is the screen width minus dp2px(60), e.g. 1080 - 180 = 900 px when dp2px(60) gives
        // 180; height is scaleSize of 370 with the contract row or 300 without.
        window.setLayout(getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(60),
                DensityUtils.scaleSize(mIsShowContract?370:300));
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.VerticalAnim);
        return vFragment;
    }

    private void addContractView(LinearLayout vFragment) {
        // The checkbox is appended last, below the list, and kept in mCbContract for setContract.
        if(mIsShowContract){
            mCbContract=(WithClickTextCheckBox)createContractButton(vFragment);
            vFragment.addView(mCbContract);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        // Must follow addContractView, since setContract dereferences mCbContract when the flag is
        // set.
        setContract();
        BaseAdapterCompat baseAdapterCompat = new BaseAdapterCompat();
        baseAdapterCompat.registerViewType(R.layout.item_shared_item, SharedItem.class);
        baseAdapterCompat.addDataBinder(R.layout.item_shared_item, this);
        baseAdapterCompat.addOnItemClickListener(R.layout.item_shared_item, this);
        mRvSharedList.setAdapter(baseAdapterCompat);

        // The callback runs immediately when the map is already loaded, otherwise later on the
        // main thread; the list order follows the map's insertion order, that is, config order.
        SharedApiManager.getInstance().loadApis(new SharedSdkInitCallback() {
            @Override
            public void onConfigLoaded(Map<String, SharedItem> apis) {
                baseAdapterCompat.set(new ArrayList<>(apis.values()));
            }
        });
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
    private View createContractButton(ViewGroup view) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.view_contract, view, false);
    }
    private void setContract() {
        if(mIsShowContract){
            // The string resource is read as HTML with one fixed substring removed before display.
            mCbContract.setText(Html.fromHtml(getString(R.string.withdraw_cash_tips).replace("相关","")));
            mCbContract.setOnTextClickListener(new WithClickTextCheckBox.OnTextClickListener() {
                @Override
                public void onTextClick(View v) {
                    Bundle b = new Bundle();
                        b.putString("userId",UserSession.getInstance().getUId());
                    // The helper is resolved by route path at click time; when the route yields
                    // nothing of type IWebAppHelper the click does nothing.
                    Object path = ARouter.getInstance().build("/web/helper").navigation();
                    if(path != null && path instanceof IWebAppHelper){
                        ((IWebAppHelper)path).startSharedContract(getActivity(),b);
                    }

                }
            });
        }
    }

    @Override
    public void onItemClick(BaseAdapterCompat adapter, SharedItem item, int position) {
        // Stored so dismissAllowingStateLoss and onStop can close it.
        mLoadingDialog = LoadingDialog.show(getActivity());
        Bundle args = getArguments();
        String sharedType = args.getString("type");
        ISharedApi api = item.getApi();
        // The item's name is the scene key that @Type annotations are matched against in
        // SharedMethodRouter.
        String sceneType = item.getName();
        SharedParams params = (SharedParams) args.getParcelable("params");

        // The dialog is only hidden, not dismissed, so this fragment stays added and can react in
        // onResume once the user returns.
        hideDialog();
        final SharedListDialogFragment sharedListDialogFragment = SharedListDialogFragment.this;
        ThreadPoolManager.getInstance().execute(() -> {
            Bitmap icon = params.getIcon();
            if (icon != null) {
                // Scaled to 100 x 100 off the main thread before sending; the new bitmap replaces
                // the icon in the params object taken from the arguments.
                Bitmap scaledBitmap = ImageUtils.scaleBitmap(icon, 100, 100);
                params.setIcon(scaledBitmap);
            }
            // Returns false when no annotated method matches the type and scene, when the call
            // throws, or when the method itself returns false.
            if (!SharedMethodRouter.getInstance().dispatch(sharedType, sceneType, api, sharedListDialogFragment.getActivity(), params)) {
                // UI work is posted back to the main thread because this lambda runs on a pool
                // thread.
                MainThread2.getInstance().post(() -> {
                    ToastUtils.show("抱歉，您尚未安装微信客户端。", Toast.LENGTH_SHORT);
                    sharedListDialogFragment.dismissAllowingStateLoss();
                });
            }else{
                // Read in onResume to dismiss the dialog when the fragment resumes after the share
                // was sent.
                sharedListDialogFragment.mIsGoToWXShared=true;
            }
        });

    }


    @Override
    public void convert(BaseAdapterCompat baseAdapterCompat, BaseViewHolderCompat baseViewHolderCompat, SharedItem o, int position) {
        ImageView ivIcon = (ImageView) baseViewHolderCompat.getView(R.id.iv_shared_icon);
        TextView tvName = (TextView) baseViewHolderCompat.getView(R.id.tv_shared_name);

        ivIcon.setImageResource(o.getIconRes());
        tvName.setText(o.getName());
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        if (mIsGoToWXShared) {
            dismissAllowingStateLoss();
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }
    @DebugLog
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void dismissAllowingStateLoss(){
        // Closes the loading dialog first so it cannot outlive this fragment on either dismiss
        // path.
        LoadingDialog.dismiss(mLoadingDialog);
        super.dismissAllowingStateLoss();
    }
    @DebugLog
    @Override
    public void onPause() {
        super.onPause();
    }

    @DebugLog
    @Override
    public void onStop() {
        // The loading dialog is closed whenever the host stops, e.g. when another app comes to the
        // front.
        LoadingDialog.dismiss(mLoadingDialog);
        super.onStop();
    }




    @DebugLog
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void convertWithPayloads(BaseAdapterCompat baseAdapterCompat, BaseViewHolderCompat baseViewHolderCompat,
                                    SharedItem o, int position, List<Object> payloads) {
    }


    private void hideDialog() {
        final Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Removing the dim and sliding the decor view down by twice its height makes the
            // dialog vanish from view while it remains shown.
            lp.dimAmount = 0f;
            window.setAttributes(lp);

            final View dialogView = window.getDecorView();
            dialogView.animate().translationY(dialogView.getHeight() * 2).setListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Set to GONE after the slide so the view no longer draws once the animation
                    // ends.
                    dialogView.setVisibility(View.GONE);
                }
            });
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);

    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

    }


    /**
     * Collects share fields into a SharedParams; fields never set stay null, false or 0 and are
     * passed on as such.
     */
    public static class SharedListDialogBuilder {
        private FragmentActivity activity;
        private String type;
        private String description;
        private String text;
        private String webUrl;
        private boolean showContract;
        private Bitmap icon;
        private String title;
        private int miniAppType;
        private String miniAppPath;
        public SharedListDialogBuilder(FragmentActivity activity) {
            this.activity = activity;
        }

        public SharedListDialogBuilder withContract(boolean show){
            showContract = show;
            return this;
        }
        public SharedListDialogBuilder withType(String type) {
            this.type = type;
            return this;
        }

        public SharedListDialogBuilder withDescription(String description) {
            this.description = description;
            return this;
        }

        public SharedListDialogBuilder withText(String text) {
            this.text = text;
            return this;
        }

        public SharedListDialogBuilder withIcon(Bitmap icon) {
            this.icon = icon;
            return this;
        }

        public SharedListDialogBuilder withWebUrl(String url) {
            this.webUrl = url;
            return this;
        }

        public SharedListDialogBuilder withTitle(String title) {
            this.title = title;
            return this;
        }

        public SharedListDialogBuilder withMiniAppPath(String miniAppPath){
            this.miniAppPath=miniAppPath;
            return this;
        }

        public SharedListDialogBuilder withMiniAppType(int miniAppType){
            this.miniAppType=miniAppType;
            return this;
        }

        /**
         * Unlike the deprecated SharedInterface builder, show adds no back-stack entry; the tag is
         * the class name.
         */
        public SharedListDialogFragment build2() {
            SharedParams params = new SharedParams();
            params.setDescription(description);
            params.setText(text);
            params.setIcon(icon);
            params.setTitle(title);
            params.setWebUrl(webUrl);
            params.setMiniAppPath(miniAppPath);
            params.setMiniAppType(miniAppType);
            SharedListDialogFragment fragment = newFragment(type, showContract, params);
            String tag = fragment.getClass().getName();

            fragment.show(activity.getSupportFragmentManager(), tag);

            return fragment;
        }
    }
}
