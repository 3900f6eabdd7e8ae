// Plain stand-in for a JVerification internal (cn.jiguang.verifysdk.d, short name kept): builds a
// carrier login page. The carrier page is not rebuilt, so preparing it fails and the page closes.
package cn.jiguang.verifysdk.d;

import android.app.Activity;
import android.view.View;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.b.ClickListener;

public class UiHelper {

    public enum Operator {
        OPERATOR_CU, OPERATOR_CT
    }

    public UiHelper(Operator operator, String mobile, boolean checkBoxState, int orientation,
                    Activity activity, View.OnClickListener onClickListener) {
    }

    public void setClickListener(ClickListener listener) {
    }

    /** Builds the page into the activity: nothing can be built, so false. */
    public boolean prepare(Activity activity) {
        return false;
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void restore() {
    }

    public void release() {
    }

    /** No page was built, so there are no settings to release. */
    public JVerifyUIConfig getUiConfig() {
        return null;
    }
}
