/*
 * Hosts a numeric-only PwdEditText for entering a code, with its length capped by a single
 * InputFilter. The cap starts at 6 and is replaced whenever the maxLength property arrives. Every
 * change to the text passes through the watcher to fireEvent, which sends an "input" event
 * carrying the value and a timestamp and also syncs the value attribute on the JS side.
 */
package com.solvano.weex.extend.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;

import com.solvano.lib.view.PwdEditText;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

import java.util.HashMap;
import java.util.Map;

public class VCodeInput extends WXComponent<PwdEditText> {
    //这个属性对应js中的maxLength参数，用来限制输入的位数
    private static final String PROPERTY_NAME = "maxLength";
    //记录符合weex规则的最大位数
    private int mMaxLength = 6;
    //筛选器数组
    private InputFilter[] inputFilters= new InputFilter[1];

    //输入变化回调，将数据回调给js层面，绑定@input事件
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including clear(), so JS also receives the empty value.
            VCodeInput.this.fireEvent("input", s.toString());
        }
    };

    public VCodeInput(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);

    }

    @Override
    protected PwdEditText initComponentHostView(@NonNull Context context) {
        PwdEditText codeInputText = new PwdEditText(context, 20);
        codeInputText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Built from the current mMaxLength, which is 6 at creation unless maxLength was already
        // set.
        inputFilters[0] = new InputFilter.LengthFilter(mMaxLength);
        codeInputText.setFilters(inputFilters);
        codeInputText.addTextChangedListener(mWatcher);
        return codeInputText;
    }

    //处理maxLength属性，其余属性交给父类
    @Override
    protected boolean setProperty(String key, Object param) {
        switch (key) {
            case PROPERTY_NAME:
                // Returning true marks maxLength as handled, so the parent never processes it.
                // WXUtils.getInt converts the incoming JS value to an int.
                setMaxLength(WXUtils.getInt(param));
                return true;
            default:
                return super.setProperty(key, param);
        }
    }

    //限制输入的位数
    private void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
        inputFilters[0] = new InputFilter.LengthFilter(mMaxLength );
        // Reapplies the filters so the view uses the new cap; this needs the host view to exist
        // already.
        getHostView().setFilters(inputFilters);
    }

    @JSMethod
    public void clear() {
        getHostView().getText().clear();
    }

    /**
     * 向js层回调input事件，data包含输入的值和时间戳，attrs中同步value属性
     **/
    private void fireEvent(String type, String value) {
        // Only the null check uses type. The event name sent is always "input", and the attrs map
        // tells Weex to set the component's value attribute to the same text.
        if (type != null) {
            Map<String, Object> data = new HashMap<>(2);
            data.put("value", value);
            data.put("timeStamp", System.currentTimeMillis());
            Map<String, Object> mMap = new HashMap<>();
            Map map = new HashMap();
            map.put("value", value);
            mMap.put("attrs", map);
            getInstance().fireEvent(getRef(), "input", data, mMap);
        }
    }
}
