/*
 * Full-screen DialogFragment, reachable at its own route, that hosts a VerifySmsCodeFragment in a
 * FrameLayout it creates itself. It passes mobile, type, callback route, verify flag and extra on
 * to that fragment. Route arguments are injected in onCreateDialog, which runs before onCreateView
 * and onViewCreated, where the child fragment is built from them. The dialog is registered on the
 * default EventBus from onViewCreated to onDestroy and dismisses itself when a DismissEvent is
 * posted.
 */
package com.solvano.account.smsverify;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.account.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/account/verifySmsCodeDialog")
public class VerifySmsCodeDialog extends DialogFragment {

  @Autowired(name = "mobile")
  String mMobile;
  @Autowired(name = "type")
  String mType;
  @Autowired(name = "callbackRoute")
  String mCallbackRoute;
  @Autowired(name = "needVerify")
  boolean mNeedVerify;
  @Autowired(name = "extra")
  Bundle mExtra;

  public static VerifySmsCodeDialog newDialog(final String mobile,
                                              final String type,
                                              final String callbackRoute,
                                              final boolean needVerify,
                                              final Bundle extra) {
    // For a route that maps to a Fragment, ARouter returns a new instance carrying the values as
    // its arguments; the cast relies on that route resolving to this class.
    VerifySmsCodeDialog dialog = (VerifySmsCodeDialog) ARouter.getInstance()
            .build("/account/verifySmsCodeDialog")
            .withString("mobile", mobile)
            .withString("type", type)
            .withString("callbackRoute", callbackRoute)
            .withBoolean("needVerify", needVerify)
            .withBundle("extra", extra)
            .navigation();
    return dialog;
  }

  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Injection must precede onViewCreated, which passes the injected fields to the child
    // fragment.
    ARouter.getInstance().inject(this);
    // The style must be set before super.onCreateDialog, which builds the dialog with it.
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialogTheme);
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setCanceledOnTouchOutside(false);
    final Window window = dialog.getWindow();
    if (null != window) {
      // MATCH_PARENT on both axes makes the dialog window fill the screen.
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      window.getAttributes().windowAnimations = R.style.AccountHorizontalAnim;
    }
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    FrameLayout containerId = new FrameLayout(getActivity());
    // The id lets findFragmentById in onViewCreated locate an already added child fragment.
    containerId.setId(R.id.account_common_containerId);
    containerId.setFitsSystemWindows(true);
    // -1 is MATCH_PARENT for both width and height.
    containerId.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    return containerId;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // After recreation the child fragment manager restores the earlier fragment, so the null check
    // keeps a second copy from being added.
    if (getChildFragmentManager().findFragmentById(R.id.account_common_containerId) == null) {
      VerifySmsCodeFragment fragment = VerifySmsCodeFragment
          .newDialog(mMobile, mType, mCallbackRoute, mNeedVerify, mExtra);
      getChildFragmentManager().beginTransaction()
          .add(R.id.account_common_containerId, fragment, fragment.getClass().getName())
          .commit();
    }
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void onReceiveDismissEvent(DismissEvent event) {
    // Any posted DismissEvent closes this dialog while it is registered; its fields are not read
    // here.
    dismiss();
  }

  static class DismissEvent {

    String mobile;
    String smsCode;
    String type;
    Bundle extra;
  }

}
