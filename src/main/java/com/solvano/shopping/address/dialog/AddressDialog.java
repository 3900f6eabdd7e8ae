/*
 * Shows a full-width address picker docked at the bottom of the screen, built through its ARouter
 * route, with the goods, skip flag and optional title injected into its fields in onCreate. While
 * it exists it listens on the default EventBus. A SelectedAddressEvent that carries an address is
 * stored for getCities and then dismisses the dialog. On dismiss it calls the optional listener
 * and then posts an empty SelectedAddressEvent. When the skip flag is set, a
 * SelectOtherAddressFragmentForDialog is placed straight into fl_content.
 */
package com.solvano.shopping.address.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.utils.DensityUtils;
import com.solvano.lib.view.ViewExtension;
import com.solvano.shopping.R;
import com.solvano.shopping.R2;
import com.solvano.shopping.entites.Address;
import com.solvano.shopping.entites.Goods;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Routed so that the newFragment factories can build instances by path and pass their arguments as
 * route extras.
 */
@Route(path = AddressDialog.PATH)
public class AddressDialog extends DialogFragment {
    final static String PATH = "/shopping/addressDialog";

    @Nullable
    @Autowired(name = "goods")
    Goods mGoods;

    /**
     * Filled from the route extra or through setIsSkipDefaultCities, and read both when the view
     * is created and when the dialog is shown.
     */
    @Autowired(name = "isSkipDefaultCities")
    boolean mIsSkipDefaultCities;

    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Stays null until an event with a non-null address arrives, so getCities returns null after a
     * dismiss without a choice.
     */
    private Address mSelectedCities;

    @Autowired(name = "title")
    String titleText;

    @BindView(R2.id.tv_title)
    TextView mTvTitle;

    /**
     * Navigating to a fragment route returns a new instance whose arguments hold the extras; no
     * title extra is set, so the layout's own title text stays.
     */
    public static AddressDialog newFragment(@Nullable Goods goods, boolean mIsSkipDefaultCities) {
        AddressDialog addressDialog = (AddressDialog) ARouter.getInstance()
                .build(PATH)
                .withParcelable("goods", goods)
                .withBoolean("isSkipDefaultCities", mIsSkipDefaultCities)
                .navigation();

        return addressDialog;
    }
    /**
     * Same as the two-argument factory, but also passes a title, which replaces the layout title
     * only when it is non-empty.
     */
    public static AddressDialog newFragment(@Nullable Goods goods, boolean mIsSkipDefaultCities, String title) {
        AddressDialog addressDialog = (AddressDialog) ARouter.getInstance()
                .build(PATH)
                .withParcelable("goods", goods)
                .withBoolean("isSkipDefaultCities", mIsSkipDefaultCities)
                .withString("title", title)
                .navigation();
        return addressDialog;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before onCreateDialog builds the Dialog with getTheme();
        // inject then copies the route extras into the @Autowired fields.
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window exists only once the dialog has been created, so its size, bottom gravity and
        // VerticalAnim animation are applied here and not in onCreate.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.toPx(762));
            window.setGravity(Gravity.BOTTOM);
            window.getAttributes().windowAnimations = R.style.VerticalAnim;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Wraps the standard Dialog so that, right after it appears with the skip flag set,
        // fl_content is replaced with a fresh SelectOtherAddressFragmentForDialog.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void show() {
                super.show();
                if (mIsSkipDefaultCities) {
                    SelectOtherAddressFragmentForDialog fragment = SelectOtherAddressFragmentForDialog.newFragment("");
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fl_content, fragment)
                            .commit();
                }
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shopping_dialog_fragment_address, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        if (!TextUtils.isEmpty(titleText)){
            mTvTitle.setText(titleText);
        }
        // Clicks on the title's compound drawables arrive with a tag; only a tag of 2 closes the
        // dialog, and every click is still recorded for analytics.
        ViewExtension.setCompoundDrawablesClick(mTvTitle, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if ((int)v.getTag() == 2){
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (mIsSkipDefaultCities) {
            SelectOtherAddressFragmentForDialog fragment = SelectOtherAddressFragmentForDialog.newFragment("");
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_content, fragment)
                    .commit();
        } else {
            getChildFragmentManager()
                    .beginTransaction()
                    .commit();
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Subscribe
    public void onReceiveDismissEvent(SelectedAddressEvent event) {
        // onDismiss posts an event with a null address, and this dialog is still registered then,
        // so this check turns that event into a no-op instead of a second dismiss.
        if (event.address == null) {
            return;
        }
        this.mSelectedCities = event.address;
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, and not in onDismiss, keeps the subscription alive for the whole
        // fragment lifetime, matching the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener receives getDialog() rather than the dialog argument. The empty event is
        // posted after super.onDismiss, so subscribers learn that the dialog closed without
        // receiving an address.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(getDialog());
        }
        super.onDismiss(dialog);
        EventBus.getDefault().post(new SelectedAddressEvent());
    }

    public void setIsSkipDefaultCities(boolean mIsSkipDefaultCities) {
        this.mIsSkipDefaultCities = mIsSkipDefaultCities;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    public Address getCities() {
        return mSelectedCities;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Carries a chosen address (non-null) from the list, or no address (null) when posted from
     * onDismiss to signal that the dialog closed.
     */
    static class SelectedAddressEvent {
        Address address;
    }



}
