/*
 * Extends the Weex text input so its text is always shown unmasked, and adds two JS methods: one
 * clears the text and one replaces it with the caret placed at the end. When the host view is
 * created, it also applies a bold or normal typeface from the fontWeight style.
 */
package com.solvano.weex.extend.component;

import android.graphics.Typeface;
import android.text.method.HideReturnsTransformationMethod;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.dom.WXStyle;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXInput;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXEditText;

public class ApassInput extends WXInput {

    public ApassInput(WXSDKInstance instance, WXVContainer parent, boolean lazy, BasicComponentData basicComponentData) {
        super(instance, parent, lazy, basicComponentData);
    }

    @Override
    public void setType(String type) {

        // Sets the unmasked transformation before the parent applies the type, so characters
        // display as typed.
        getHostView().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        super.setType(type);
    }


    /**
     * 删除所有内容
     */
    @JSMethod
    public void clear() {
        getHostView().getEditableText().clear();
    }

    @Override
    protected void onHostViewInitialized(WXEditText wxEditText) {
        super.onHostViewInitialized(wxEditText);

        // Acts only when fontWeight is present in the styles: a parsed value of 1 gives bold, 0
        // gives normal, and any other value keeps the current typeface.
        if (getStyles().containsKey("fontWeight")) {
            int fontWeight = WXStyle.getFontWeight(getStyles());
            if (fontWeight == 1 && getHostView() != null) {
                getHostView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else if (fontWeight == 0 && getHostView() != null) {
                getHostView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }


    @JSMethod
    public void setTextValue(String text) {

        if (getHostView() != null) {
            getHostView().setText(text);
            try {
                // Moves the caret after the last character, e.g. "1234" gives selection 4; any
                // exception is printed rather than passed to the JS caller.
                getHostView().setSelection(text.length());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }
}
