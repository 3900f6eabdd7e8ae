/*
 * Shows a query form whose rows come from a form-settings result passed in the arguments, fetches
 * a verification token through the presenter, and submits the typed values. initData reads the
 * city and form result from the arguments, gives the city to the presenter, builds the list
 * adapter and requests a token. The presenter answers through showVerifyCode, handleError,
 * setReservedQueryParams or handleResult. An InputNotNullWatcher is attached to the EditText of
 * each laid-out row so it can drive mBtnSubmit. It is attached again once when the adapter data
 * changes. A submit goes ahead only after the presenter reports its token as ready.
 */
package com.altevia.gfb.main.reserved;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.services.IWebAppHelper;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.view.InputNotNullWatcher;
import com.solvano.lib.view.TitleBuilder;
import com.solvano.lib.view.WithClickTextCheckBox;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.model.resp.RespCities;
import com.altevia.gfb.data.remote.model.resp.RespReserved;
import com.altevia.gfb.data.remote.model.resp.RespReservedToken;
import com.altevia.gfb.entities.ReservedResult;

import java.util.List;

public class ReservedQueryFragment extends AbsFragment<ReservedContract.Presenter> implements ReservedContract.View {

    private static final String TAG = "ReservedQueryFragment";

    @BindView(R.id.sv_content) ScrollView mSvContent;
    @BindView(R.id.tv_address) TextView mTvAddress;
    @BindView(R.id.lv_reserved_inputs) ListView mLvInputs;
    @BindView(R.id.btn_next_step) TextView mBtnSubmit;
    @BindView(R.id.tcb_contract) WithClickTextCheckBox mTcbContract;

    private TitleBuilder mBuilder;
    private RespCities.CitiesLevelResp mBean;
    private RespReserved.Result mForms;
    private QueryReservedParamsAdapter mParamsAdapter;
    private InputNotNullWatcher mInputNotNullWatcher;

    /**
     * Stores the city bean and form result as serializable arguments under the keys that initData
     * reads back, so both must be supplied before the fragment is shown.
     */
    public static ReservedQueryFragment newFragment(final RespCities.CitiesLevelResp bean, RespReserved.Result resultBean) {
        ReservedQueryFragment fragment = new ReservedQueryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cityLevelBean", bean);
        bundle.putSerializable("formResult", resultBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initTitleBar() {
        mBuilder = new TitleBuilder(getView()).withBackIcon().withHeadMsg()
                .setMiddleTitleText("公积金查询");
    }

    @Override
    protected void initData() {
        mInputNotNullWatcher = new InputNotNullWatcher(mBtnSubmit);
        mInputNotNullWatcher.setAgree(true);
        mBean = (RespCities.CitiesLevelResp) getArguments().getSerializable("cityLevelBean");
        // The presenter needs the city before any submit, because parseResult reads its name and a
        // successful submit caches it.
        presenter.selectCity(mBean);
        mForms = (RespReserved.Result) getArguments().getSerializable("formResult");
        // This must run before initReservedToken, because initReservedToken calls mParamsAdapter,
        // and the adapter is only created on the first call of setReservedQueryParams.
        setReservedQueryParams(mForms);
        initReservedToken("HF");
    }

    @Override
    protected ReservedContract.Presenter createPresenter() {
        return new ReservedQueryPresenter(ApiFactory.getReservedApi(), this);
    }

    @Override
    protected void dataBind() {
        mTvAddress.setText(String.format("%s公积金", mBean.getCityName()));
        mTcbContract.setText(Html.fromHtml(getString(R.string.reserved_tips)));
        mTcbContract.setOnTextClickListener(new WithClickTextCheckBox.OnTextClickListener() {
            @Override
            public void onTextClick(View view) {
                Bundle params = new Bundle();
                // Casts the host activity to ReservedHostActivity to read userName, so a text
                // click under any other host activity throws ClassCastException.
                params.putString("userName", ((ReservedHostActivity)getActivity()).userName);
                // ARouter resolves the "/web/helper" path, and the result is used only if it
                // implements IWebAppHelper; otherwise the click does nothing.
                final Object object = ARouter.getInstance().build("/web/helper").navigation();
                if (object!= null && object instanceof IWebAppHelper) {
                    ((IWebAppHelper) object).startWithdrawCashContract(getActivityContext(), params);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the watcher's text listeners and the title bar receiver that initTitleBar set
        // up.
        mInputNotNullWatcher.removeTextChangedListener();
        mBuilder.unregisterMessageReceiver();
    }

    @Override
    protected int layout() {
        return R.layout.fragment_reserved_query;
    }

    @OnClick(R.id.change_city)
    void toSelectCity() {
        // Opens city selection with request code 2.
        start(CitiesFragment.newFragment(), 2);
    }

    @Override
    public void onNewBundle(Bundle args) {
        // The new bundle is not read, so mBean and mForms keep their earlier values and only a
        // fresh token is requested.
        initReservedToken("HF");
    }

    @OnClick(R.id.btn_next_step)
    void doQueryReserved() {
        hideSoftInput();
        final ReservedQueryPresenter mPresenter = (ReservedQueryPresenter) this.presenter;
        // Nothing happens before a token response arrives, and nothing happens while a newer
        // request is pending, because getVerifyCode clears the flag.
        if (!mPresenter.isTokenReady()) return;
        // Values are read only from rows currently laid out as children. In each row the EditText
        // is the second child, and values[i] must belong to form param i, because the presenter
        // pairs them by position, so child i goes to the first visible position plus i.
        final int itemCount = mLvInputs.getChildCount();
        // The array is sized to every adapter row, so slots for rows not laid out stay null and
        // are sent that way; with 5 params and 3 rows visible from position 2, children 0..2 fill
        // values[2..4] while values[0] and values[1] stay null.
        String[] values = new String[mLvInputs.getCount()];
        View child;
        for (int i = 0; i < itemCount; i++) {
            child = mLvInputs.getChildAt(i);
            LinearLayout linearLayout = (LinearLayout) child;
            EditText editText = (EditText) linearLayout.getChildAt(1);
            values[mLvInputs.getFirstVisiblePosition() + i] = editText.getText().toString();
        }
        // "HF" and the city code match those used for the token request in initReservedToken.
        mPresenter.submitReserved(mForms, values, "HF", mBean.getCityCode());
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void setReservedQueryParams(RespReserved.Result formResult) {
        // Only the first form setting's params are shown, so formSettings must hold at least one
        // entry.
        final List<RespReserved.RespFormParam> data = formResult.getFormSettings().get(0).getFormParams();
        if (mParamsAdapter == null) {
            // The adapter is built only once; later results just replace its rows through
            // updateData.
            mParamsAdapter = new QueryReservedParamsAdapter(getActivity(), data, new QueryReservedParamsAdapter.Callback() {
                @Override
                public RespReservedToken fetchToken() {
                    // The adapter reads the presenter's latest token on demand, and this is null
                    // until the first token response.
                    return ((ReservedQueryPresenter) presenter).getToken();
                }

                @Override
                public void onRefreshClick(View v) {
                    initReservedToken("HF");
                }
            });
            // The observer is registered before setAdapter and the layout listener is added after
            // it, so the watcher binds on the first layout and again on the first data change.
            addTextChangeListener();
            mLvInputs.setAdapter(mParamsAdapter);
            initWatcherEditTexts();
        } else {
            mParamsAdapter.updateData(data);
        }
    }

    @Override
    public void showCities(List<RespCities> citiesList) { /*NOP*/ }

    @Override
    public void showVerifyCode() {
        // Guards calls that arrive from the presenter before the adapter exists.
        if (mParamsAdapter == null) return;
        mParamsAdapter.setVerifyCodeType(0, mLvInputs);
    }

    @Override
    public void handleResult(ReservedResult result) {
        start(ReservedResultFragment.newFragment(result), 2);
    }

    @Override
    public void handleError(int errorCode, String errorMessage) {
        // Every error shows its message as a tip first. ERROR_TOKEN then sets verify-code type 1,
        // ERROR_RETRY requests a fresh token, and every other code stops at the tip.
        TooltipUtils.showTip(errorMessage);
        switch (errorCode) {
            case ReservedQueryPresenter.ERROR_TOKEN:
                if (mParamsAdapter == null) return;
                mParamsAdapter.setVerifyCodeType(1, mLvInputs);
                break;
            case ReservedQueryPresenter.ERROR_RETRY:
                initReservedToken("HF");
                break;
            case ReservedQueryPresenter.ERROR_QUERY:
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     *
     * @param type 公积金类型
     */
    private void initReservedToken(final String type) {
        // Sets verify-code type 2 before the asynchronous request, which is why the adapter must
        // already exist.
        this.mParamsAdapter.setVerifyCodeType(2, mLvInputs);
        this.presenter.getVerifyCode(type, mBean.getCityCode());
    }

    private void initWatcherEditTexts() {
        // The listener removes itself on the first layout pass, so the watcher binds once to the
        // rows present then. The removal method was renamed at JELLY_BEAN, hence the version
        // check.
        mLvInputs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                    mLvInputs.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }else{
                    mLvInputs.getViewTreeObserver().removeGlobalOnLayoutListener (this);
                }
                realAddTextChangeListener();
            }
        });
    }

    private void addTextChangeListener() {
        // The observer unregisters itself on its first onChanged, so it rebinds only once, and
        // later data changes do not rebind.
        mParamsAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                mParamsAdapter.unregisterDataSetObserver(this);
                realAddTextChangeListener();
            }
        });
    }

    private void realAddTextChangeListener() {
        mInputNotNullWatcher.clearEdiText();
        // Only rows currently laid out are watched. Each must be a LinearLayout with its EditText
        // at child index 1, the same layout doQueryReserved relies on.
        final int itemCount = mLvInputs.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View child = mLvInputs.getChildAt(i);
            LinearLayout linearLayout = (LinearLayout) child;
            final EditText editText = (EditText) linearLayout.getChildAt(1);
            mInputNotNullWatcher.watchEdit(editText);
        }
    }
}
