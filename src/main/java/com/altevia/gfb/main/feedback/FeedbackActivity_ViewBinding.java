/*
 * Connects FeedbackActivity's annotated fields and click methods to the views found under a source
 * view. The constructor looks up each id with ButterKnife's required-view helpers, which throw if
 * a view is missing or has the wrong type, and assigns the result to the activity field. It wraps
 * the eight fixed type buttons and the commit button in DebouncingOnClickListener, routing clicks
 * to onClick and submit. The clickable views are also kept in this object's own fields, so a
 * single unbind can later detach their listeners and null every reference.
 */
package com.altevia.gfb.main.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvano.lib.view.MyFlowLayout;
import com.altevia.gfb.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks this to detect a second call.
   */
  private FeedbackActivity target;

  /**
   * Kept only so unbind can clear the click listeners set here; the activity's own fields are
   * nulled separately.
   */
  private View rbPageView;
  private View rbFuncView;
  private View rbPayView;
  private View rbOrderView;
  private View rbCommissionView;
  private View rbComplainView;
  private View rbRefundView;
  private View rbOtherView;
  private View submitView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Without an explicit source, the window's decor view is searched, so every bound id has to be
    // somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception raised when the id is absent or the
    // view has another type.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mLlRoot'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mRgQuestionTypes = Utils.findRequiredViewAsType(source, R.id.rg_question_types, "field 'mRgQuestionTypes'", RadioGroup.class);
    target.mQuestionModular = Utils.findRequiredViewAsType(source, R.id.rg_question_modular, "field 'mQuestionModular'", RadioGroup.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", MyFlowLayout.class);

    View view;
    // Each clickable view is first found untyped and then cast separately for the field, and the
    // untyped reference is kept for unbind. Its description names both the field and the method it
    // triggers.
    view = Utils.findRequiredView(source, R.id.rb_page, "field 'mRbPage' and method 'onClick'");
    target.mRbPage = Utils.castView(view, R.id.rb_page, "field 'mRbPage'", RadioButton.class);
    rbPageView = view;
    // DebouncingOnClickListener is ButterKnife's listener that ignores rapid repeated clicks and
    // then calls doClick. The clicked view is passed on, so onClick can read its tag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.rb_func, "field 'mRbFunc' and method 'onClick'");
    target.mRbFunc = Utils.castView(view, R.id.rb_func, "field 'mRbFunc'", RadioButton.class);
    rbFuncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.rb_pay, "field 'mRbPay' and method 'onClick'");
    target.mRbPay = Utils.castView(view, R.id.rb_pay, "field 'mRbPay'", RadioButton.class);
    rbPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.rb_order, "field 'mRbOrder' and method 'onClick'");
    target.mRbOrder = Utils.castView(view, R.id.rb_order, "field 'mRbOrder'", RadioButton.class);
    rbOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.rb_commission, "field 'mRbCommission' and method 'onClick'");
    target.mRbCommission = Utils.castView(view, R.id.rb_commission, "field 'mRbCommission'", RadioButton.class);
    rbCommissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.rb_complain, "field 'mRbComplain' and method 'onClick'");
    target.mRbComplain = Utils.castView(view, R.id.rb_complain, "field 'mRbComplain'", RadioButton.class);
    rbComplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.rb_refund, "field 'mRbRefund' and method 'onClick'");
    target.mRbRefund = Utils.castView(view, R.id.rb_refund, "field 'mRbRefund'", RadioButton.class);
    rbRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.rb_other, "field 'mRbOther' and method 'onClick'");
    target.mRbOther = Utils.castView(view, R.id.rb_other, "field 'mRbOther'", RadioButton.class);
    rbOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The text box and counter get no listener here; FeedbackActivity attaches its own watcher,
    // filter and touch listener in dataBind.
    target.mEtQuestionContent = Utils.findRequiredViewAsType(source, R.id.et_question_content, "field 'mEtQuestionContent'", EditText.class);
    target.mTvCounter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'mTvCounter'", TextView.class);

    view = Utils.findRequiredView(source, R.id.btn_feedback_commit, "field 'mBtnFeedbackCommit' and method 'submit'");
    target.mBtnFeedbackCommit = Utils.castView(view, R.id.btn_feedback_commit, "field 'mBtnFeedbackCommit'", Button.class);
    submitView = view;
    // The commit button calls submit with no argument, matching that method's signature.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });

    target.mAddImageParent = Utils.findRequiredViewAsType(source, R.id.ll_add_image_parent, "field 'mAddImageParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound activity field, so activity code that reads them after unbind gets null.
    target.mLlRoot = null;
    target.mScrollView = null;
    target.mRgQuestionTypes = null;
    target.mQuestionModular = null;
    target.mFlowLayout = null;
    target.mRbPage = null;
    target.mRbFunc = null;
    target.mRbPay = null;
    target.mRbOrder = null;
    target.mRbCommission = null;
    target.mRbComplain = null;
    target.mRbRefund = null;
    target.mRbOther = null;
    target.mEtQuestionContent = null;
    target.mTvCounter = null;
    target.mBtnFeedbackCommit = null;
    target.mAddImageParent = null;

    // Listeners are removed from the kept views so they no longer reach the activity through
    // target.
    rbPageView.setOnClickListener(null);
    rbPageView = null;
    rbFuncView.setOnClickListener(null);
    rbFuncView = null;
    rbPayView.setOnClickListener(null);
    rbPayView = null;
    rbOrderView.setOnClickListener(null);
    rbOrderView = null;
    rbCommissionView.setOnClickListener(null);
    rbCommissionView = null;
    rbComplainView.setOnClickListener(null);
    rbComplainView = null;
    rbRefundView.setOnClickListener(null);
    rbRefundView = null;
    rbOtherView.setOnClickListener(null);
    rbOtherView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
