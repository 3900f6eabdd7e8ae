/*
 * A compound address card that inflates its own layout and shows either an add-address prompt or
 * the consignee's name, masked phone and address. enabledAddAddress switches between those two
 * states. The canModify flag, set through setAddressCanModify, decides whether the arrow stays
 * visible while the consignee details are showing.
 */
package com.solvano.shopping.orders;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvano.lib.utils.ConvertUtils;
import com.solvano.shopping.R;
import com.solvano.shopping.R2;

public class AddressView extends RelativeLayout {

    @BindView(R2.id.tv_add_address)
    TextView      tvAddAddress;

    @BindView(R2.id.iv_address_arrow)
    ImageView     ivAddressArrow;

    @BindView(R2.id.tv_consignee_name)
    TextView      tvConsigneeName;
    @BindView(R2.id.tv_consignee_phone)
    TextView      tvConsigneePhone;
    @BindView(R2.id.tv_consignee_address)
    TextView      tvConsigneeAddress;

    /**
     * Read by enabledAddAddress. It defaults to true, so the arrow shows until a caller forbids
     * changes.
     */
    private boolean canModify = true;

    public AddressView(Context context) {
        this(context, null);
    }

    public AddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout must be attached to this view and bound before any setter runs, because every
        // setter dereferences a bound field.
        View        view     = inflater.inflate(R.layout.shopping_view_common_address, this, true);
        ButterKnife.bind(this, view);
    }

    public void enabledAddAddress(boolean enabled) {
        tvAddAddress.setVisibility(enabled ? VISIBLE : GONE);
        // The arrow shows when adding is enabled or modification is allowed. For example,
        // enabled=false with canModify=false hides it.
        ivAddressArrow.setVisibility((enabled || canModify) ? VISIBLE : GONE);
        // INVISIBLE rather than GONE keeps the consignee rows occupying their space in the layout
        // while they are hidden.
        tvConsigneeName.setVisibility(enabled ? INVISIBLE : VISIBLE);
        tvConsigneePhone.setVisibility(enabled ? INVISIBLE : VISIBLE);
        tvConsigneeAddress.setVisibility(enabled ? INVISIBLE : VISIBLE);
    }

    public void setConsigneeName(String name) {
        tvConsigneeName.setText(TextUtils.isEmpty(name) ? "" : name);
    }

    public void setConsigneePhone(String phone) {
        // A null or empty phone shows an empty string. Any other number passes through
        // ConvertUtils.maskMiddleDigits before display.
        tvConsigneePhone.setText(TextUtils.isEmpty(phone) ? "" : ConvertUtils.maskMiddleDigits(phone));
    }

    public void setConsigneeAddress(String address) {
        tvConsigneeAddress.setText(TextUtils.isEmpty(address) ? "" : address);
    }

    public void setAddressInfo(String name, String phone, String address) {
        setConsigneeName(name);
        setConsigneePhone(phone);
        setConsigneeAddress(address);
    }

    public void setAddressCanModify(boolean canModify) {
        this.canModify = canModify;
        // Only the arrow is touched, and the add state is ignored. Calling this with false after
        // enabledAddAddress(true) hides the arrow even while the add prompt is showing.
        ivAddressArrow.setVisibility(canModify ? VISIBLE : GONE);
    }
}
