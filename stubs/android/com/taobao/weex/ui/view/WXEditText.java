// Plain stand-in for the Weex SDK's WXEditText (com.taobao.weex.ui.view): the input component's view.
package com.taobao.weex.ui.view;

import android.content.Context;
import android.widget.EditText;

public class WXEditText extends EditText {

    public WXEditText(Context context) {
        super(context);
    }
}
