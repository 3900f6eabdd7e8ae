/*
 * Shows a dialog with a banner carousel built from popup activity configs passed in as arguments.
 * newFragment packs the list into the route arguments. onViewCreated binds the views, converts
 * each config into a Banner in dataConver, and attaches a binder that loads each image and wires
 * its click. A click goes to goActivityDetails: logged-in users are routed to a Weex page or an
 * in-app web page and the dialog is dismissed, while others get a one-key login prompt and the
 * dialog stays open.
 */
package com.solvano.shopping;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.sdk.onekeylogin.OneKeyLoginHelper;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.glide.RoundedBitmapTarget;
import com.solvano.lib.view.viewpagerhelper.Banner;
import com.solvano.lib.view.viewpagerhelper.BannerView;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.resp.RespPopResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Route(path = ActivityDialog.PATH)
public class ActivityDialog extends DialogFragment {

    public static final String PATH = "/shopping/activitys";
    private static final String WEEX_SCHEME = "weex://ajqhapp";

    /**
     * navigation() on a fragment route returns the new fragment instance. The list is stored under
     * "activityConfList", the key that dataConver reads back.
     */
    public static ActivityDialog newFragment(ArrayList<RespPopResult.PopupConfBean> activityConfList) {
        return (ActivityDialog) ARouter.getInstance().build(PATH)
                .withParcelableArrayList("activityConfList", activityConfList)
                .navigation();
    }

    private List<Banner> bannerList;

    @BindView(R.id.bannerView)
    BannerView mBannerView;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set before super.onCreateDialog because the dialog is built from the theme at that
        // moment.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside taps do nothing; the close button bound to ivClose dismisses the dialog.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the inflated layout define the visible shape.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shopping_dialog_fragment_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bind first, because mBannerView is null until ButterKnife injects it.
        ButterKnife.bind(this, view);

        // bannerList must exist before its size is read below.
        dataConver();

        mBannerView.setLayout(R.layout.shopping_banner_item);
        mBannerView.getIndicatorView().setIndicatorDrawable(ContextCompat.getDrawable(getContext(), R.drawable.activity_indicator));
        mBannerView.getIndicatorView().setSelectedIndicatorDrawable(ContextCompat.getDrawable(getContext(), R.drawable.activity_indicator_select));
        // Exactly one banner passes 3; zero or several banners pass 5.
        int height = bannerList.size() == 1 ? 3 : 5;
        mBannerView.setEntities(bannerList, height);
        mBannerView.setOnBindBannerDataListener(new BannerView.OnBindBannerDataListener() {
            @Override
            public void onBind(View itemView, Object entity) {
                bindBanner(itemView, (Banner) entity);
            }

            public void bindBanner(View itemView, final Banner banner) {
                // The item layout's root is used directly as the image view. Glide loads the
                // picture as a bitmap with a placeholder and draws it through RoundedBitmapTarget.
                ImageView imageView = ConvertUtils.castTo(itemView, ImageView.class);
                ((RequestBuilder) Glide.with(imageView.getContext())
                        .asBitmap()
                        .load(banner.getImage())
                        .placeholder(R.drawable.place_holder_card))
                        .into(new RoundedBitmapTarget(imageView, 16));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goActivityDetails(banner.getActivityUrl(), banner.getTitle(), banner.getProductId());
                    }
                });
            }
        });
    }

    private void dataConver() {
        bannerList = new ArrayList<>();
        // Expects the list set by newFragment; each config becomes one Banner, in the same order.
        List<RespPopResult.PopupConfBean> activityConfList = getArguments().getParcelableArrayList("activityConfList");
        for (RespPopResult.PopupConfBean activityConf : activityConfList) {
            Banner banner = new Banner();
            banner.setImage(activityConf.getPictureUrl());
            banner.setActivityUrl(activityConf.getContentLink());
            banner.setProductId(activityConf.getProductId());
            // TextUtils.isEmpty covers both null and "", so an unnamed popup takes the home tab
            // title, which becomes the web page title on click.
            banner.setTitle(TextUtils.isEmpty(activityConf.getPopupName()) ? getString(R.string.tab_home_title) : activityConf.getPopupName());
            bannerList.add(banner);
        }
    }

    @OnClick(R.id.ivClose)
    void close() {
        dismiss();
    }

    void goActivityDetails(String conTentLink, String name, String productId) {

        // Without a token nothing is navigated and the dialog stays open; the one-key login flow
        // is started instead.
        if (UserSession.getInstance().hasToken()) {
            if (conTentLink.startsWith(WEEX_SCHEME)) {
                // Weex links lacking "?" navigate nowhere, though the dialog is still dismissed.
                if (conTentLink.contains("?")) {
                    String[] split = conTentLink.split("\\?");
                    String url = split[1];
                    String arrays[] = url.split("&");
                    HashMap<String, String> params = new HashMap<>();
                    for (String array : arrays) {
                        //按"="拆分键值
                        String kplv[] = array.split("=", 2);
                        //取得指定关键字的KEY
                        String key = kplv.length > 0 ? kplv[0] : "";
                        //取得指定关键字的值
                        String value = kplv.length > 1 ? kplv[1] : "";
                        // The split limit of 2 keeps any later "=" in the value, so "a=b=c" gives
                        // a → "b=c". A pair without "=" maps to an empty value, and a repeated key
                        // keeps its last value.
                        params.put(key, value);
                    }

                    ARouter.getInstance().build("/weex/common")
                            .withString("url", params.get("router"))
                            .withString("jsId", params.get("jsId"))
                            .withSerializable("params", params)
                            .navigation(getActivity());
                }
            } else {
                // Any non-Weex link opens in the web browser route with the banner title fixed.
                ARouter.getInstance().build("/web/browser")
                        .withString("pluginTag", "appModel")
                        .withString("title", name)
                        .withString("url", conTentLink)
                        .withBoolean("fixedTitle", true)
                        .navigation(getActivity());

                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("productId", productId);
                paramMap.put("customerId", UserSession.getInstance().getUserId());
                paramMap.put("source", "HOMEPOP");
                // Records the click with the product, the user and the HOMEPOP source; both
                // callbacks are empty, so the outcome never affects the UI.
                ApiProvider.ajqhApi().saveEvent(paramMap).enqueue(new Callback<GFBResponse<Void>>() {

                    @Override
                    public void onResponse(Call<GFBResponse<Void>> call, Response<GFBResponse<Void>> response) {
                    }

                    @Override
                    public void onFailure(Call<GFBResponse<Void>> call, Throwable throwable) {
                    }
                });
            }
            // Reached for both link kinds, including Weex links that navigated nowhere.
            dismiss();

        } else {
            Object helper = ARouter.getInstance().build("/main/onekeylogin").navigation();
            // The route result is a plain Object, so it is type-checked before the cast.
            if (helper != null && helper instanceof OneKeyLoginHelper) {
                OneKeyLoginHelper oneKeyLoginHelper = (OneKeyLoginHelper) helper;
                oneKeyLoginHelper.startOneKeyLogin(getContext(), null,null,null);
            }
        }
    }
}
