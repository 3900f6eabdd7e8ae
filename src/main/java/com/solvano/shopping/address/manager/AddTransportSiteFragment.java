/*
 * Form for adding a shipping address or editing an existing one. The mode comes from the fragment
 * arguments: a list bean under "site" or an order `Address` under "address". `initTitleBar` reads
 * those arguments, and `initData` and `dataBind` then rely on them. `transformSite` copies an
 * order address into `entity`, so the field filling and change detection code can work from one
 * bean. The region text in `mSite` is written by the region dialog, by `dataBind` and by EventBus
 * string events, and it is split into four parts when saving. Back presses go through
 * `backDispose`, which asks whether to save changes until `requestOver` is set.
 */
package com.solvano.shopping.address.manager;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvano.lib.UserSession;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.permission.PermissionManager;
import com.solvano.lib.permission.callback.PermissionListenerAdapter;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.DialogUtils;
import com.solvano.lib.utils.KeyboardUtils;
import com.solvano.lib.utils.RegexTextWatcher;
import com.solvano.lib.utils.DensityUtils;
import com.solvano.lib.view.GFBEditText;
import com.solvano.lib.view.InputNotNullWatcher;
import com.solvano.lib.view.SwitchButton;
import com.solvano.shopping.R;
import com.solvano.shopping.R2;
import com.solvano.shopping.address.dialog.AddressDialog;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.resp.RespALLShip;
import com.solvano.shopping.entites.Address;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// 添加地址
public class AddTransportSiteFragment extends AbsFragment<AddressManageContract.Presenter> implements AddressManageContract.View {

    /**
     * Its enabled state is driven by the `InputNotNullWatcher` set up in `initData`, and
     * `backDispose` reads it as "the required fields are filled".
     */
    @BindView(R2.id.btn_save)
    Button btnSave;
    @BindView(R2.id.et_consignee)
    GFBEditText etConsignee;// 收货人

    @BindView(R2.id.et_consignee_phone)
    GFBEditText etConsigneePhone;// 联系方式
    @BindView(R2.id.et_site)
    GFBEditText etSite;
    @BindView(R2.id.et_site_ditail)
    EditText etSiteDitail;

    @BindView(R2.id.slideBtn)
    SwitchButton slideBtn; //默认设置
    @BindView(R2.id.tv_hint)
    TextView mHint;         // 提示框
    @BindView(R2.id.rl_def_setting)
    RelativeLayout mRlDefSetting;
    /**
     * Bean being edited; null in add mode. When only an order address was passed, `transformSite`
     * fills it from that address.
     */
    private RespALLShip.AddressInfoListBean entity;
    /**
     * Order address being edited; when present, saving writes the edited fields into this object
     * and passes it to `saveAddress`.
     */
    private Address address;
    /**
     * Full space-separated region text (province, city, district, towns); the field shows a
     * truncated copy, but saving and change detection use this full string.
     */
    private String mSite;
    /** 已提交或确认放弃后，返回键不再拦截 */
    private boolean requestOver;

    /**
     * Builds the fragment for editing an address from the list; the bean travels as a Parcelable
     * under "site".
     */
    public static AddTransportSiteFragment updateSite(RespALLShip.AddressInfoListBean entity) {
        AddTransportSiteFragment addTransportSiteFragment = new AddTransportSiteFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("site",entity);
        addTransportSiteFragment.setArguments(bundle);
        return addTransportSiteFragment;
    }
    /**
     * Builds the fragment for editing an order's address; the address travels as a Serializable
     * under "address".
     */
    public static AddTransportSiteFragment updateOrderSite(Address address){
        AddTransportSiteFragment addTransportSiteFragment = new AddTransportSiteFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("address",address);
        addTransportSiteFragment.setArguments(bundle);
        return addTransportSiteFragment;
    }

    @Override
    protected AddressManageContract.Presenter createPresenter() {
        return new AddressManagePresenter(this, ApiProvider.shopApi(), UserSession.getInstance());
    }

    @Override
    protected void initTitleBar() {

        // Reads both possible arguments; with neither present the fragment is in add mode. The
        // title prefers "地址编辑" whenever `entity` is set, and otherwise depends on `address`.
        entity = (RespALLShip.AddressInfoListBean) getArguments().get("site");
        address = (Address) getArguments().getSerializable("address");
        String middleTitle = address==null?"添加地址":"修改地址";
        ConvertUtils.castTo(getActivityContext(), AddressManagerActivity.class).titleBuilder.setMiddleTitleText(entity == null ? middleTitle : "地址编辑");
    }

    @Override
    protected int layout() {
        return R.layout.shopping_fragment_add_transport_site;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        AddressManagerActivity mActivity = ConvertUtils.castTo(getActivityContext(), AddressManagerActivity.class);
        int loadType = mActivity.getLoadType();
        // The hint shows only when editing an order address, and the default-address row is hidden
        // when the activity's load type is 4.
        mHint.setVisibility(address == null ? View.GONE : View.VISIBLE);
        mRlDefSetting.setVisibility(loadType == 4 ? View.GONE : View.VISIBLE);
        // Must run before `dataBind` and `backDispose` use `entity`, so that order addresses are
        // treated like list beans.
        transformSite();
        // Tapping the phone field's right icon asks for contacts permissions, then opens the
        // contact picker with request code 0; `onActivityResult` handles the picked contact.
        etConsigneePhone.getIvRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取Android运行时读取通讯录权限级别
                PermissionManager
                        .getInstance()
                        .setPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
                        .setListener(new PermissionListenerAdapter() {

                            @Override
                            public void onAllowed() {
                                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                startActivityForResult(intent, 0);
                            }
                        }).request(getActivityContext());
            }
        });
        // The region field holds one ellipsized line and cannot take focus or keyboard input (see
        // the `TYPE_NULL` below), so the only way to fill it is the region dialog opened on click.
        EditText etText = etSite.getEtText();
        etText.setMaxLines(1);
        etText.setMaxEms(14);
        etText.setEllipsize ( TextUtils.TruncateAt.END);
        etSite.getEtText().setFocusable(false);
        etSite.getEtText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddressSelect();
            }
        });
        etSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddressSelect();
            }
        });
        // The length filter caps the consignee name at 8 characters. When focus leaves the field,
        // the listener also trims longer text to 8 characters and shows a toast.
        etConsignee.getEtText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        etConsignee.getEtText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    String string = etConsignee.getEtText().getText().toString();
                    if (string.length()> 8) {
                        etConsignee.getEtText().setText(string.substring(0,8));
                        toast("收货人姓名最多填写8位喔");
                    }
                }
            }
        });
        // The pattern matches every character other than ASCII letters, CJK ideographs
        // U+4E00–U+9FA5 and underscore.
        etConsignee.getEtText().addTextChangedListener(new RegexTextWatcher(etConsignee.getEtText(), "[^a-zA-Z\\u4E00-\\u9FA5_]"));
        etConsigneePhone.getEtText().setFilters(new InputFilter[]{new KeyboardUtils.PhoneInputFilter(), new KeyboardUtils.PhoneCharFilter(), new GFBEditText.MobileFormatFilter(11)});
        etConsigneePhone.getEtText().setWidth(DensityUtils.toPx(350));
        etConsigneePhone.getEtText().setEllipsize ( TextUtils.TruncateAt.END);
        etSite.getEtText().setInputType(InputType.TYPE_NULL);
        // New addresses default to "set as default"; `dataBind` overrides this from the bean in
        // edit modes.
        slideBtn.setChecked(true);

        // The save button is enabled only while all four watched fields meet the watcher's
        // non-empty rule.
        InputNotNullWatcher inputNotNullWatcher = new InputNotNullWatcher(btnSave);
        inputNotNullWatcher.watchEdit(etConsignee.getEtText());
        inputNotNullWatcher.watchEdit(etConsigneePhone.getEtText());
        inputNotNullWatcher.watchEdit(etSite.getEtText());
        inputNotNullWatcher.watchEdit(etSiteDitail, 5);

    }

    /**
     * Does nothing when an order address is being edited, because saving that address never
     * changes its region.
     */
    private void showAddressSelect() {
        if (address==null){
            final AddressDialog dialog = AddressDialog.newFragment(null,true,"所在地区");
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterfaces) {
                    Address addressInfo = dialog.getCities();
                    if (addressInfo!=null){
                        // The four dialog parts are joined with single spaces so `onClick` can
                        // split them again. The display is cut at 14 characters, so a 20-character
                        // region shows its first 14 characters plus "...".
                        mSite = String.format("%s %s %s %s",addressInfo.province,addressInfo.city,addressInfo.district,addressInfo.towns);
                        int length = mSite.length();
                        etSite.getEtText().setText(length>14?mSite.substring(0,14)+"...":mSite);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show(getChildFragmentManager(),dialog.getClass().getName());
        }
    }

    /**
     * The prompt text differs between adding and editing. "取消" sets `requestOver` before calling
     * `onBackPressed`, so `onBackPressedSupport` lets that press through instead of prompting
     * again. "保存" submits through `onClick`.
     */
    public void onBackWindow(){
        boolean save = address==null && entity==null;
        DialogUtils.showConfirmDialog(getActivityContext(),"信息尚未保存", save?"您的地址信息尚未保存"+"\n"+"是否保存":"您的地址修改信息尚未保存"+"\n"+"是否保存修改",
                "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterfaces, int i) {
                        requestOver = true;
                        getActivityContext().onBackPressed();
                    }
                },
                "保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterfaces, int i) {
                        AddTransportSiteFragment.this.onClick();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every OK result is treated as a contact pick, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            String s ="";
            try {
                ContentResolver reContentResolverol = getActivityContext().getContentResolver();
                Uri contactData = data.getData();
                @SuppressWarnings("deprecation")
                Cursor cursor = getActivityContext().managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();
                String contactId = cursor.getString(cursor.getColumnIndex("_id"));
                //得到联系手机人手机号码
                Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID +
                                " = " + contactId, null, null);
                try {
                // Each phone number of the contact is reduced to its digits and must be 11 digits
                // starting with 1. For example, "138 0013 8000" becomes "13800138000" and is
                // accepted. The first invalid number shows a toast and ends the loop. Valid
                // numbers overwrite the field in turn, so the last valid one read before any
                // invalid one stays.
                while (phone.moveToNext()) {
                    s = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String p = "[^(a-zA-Z0-9\\u4e00-\\u9fa5)]";
                    s= s.replaceAll( p , "" );
                    String regEx = "[^0-9]";

                    Pattern p2 = Pattern.compile(regEx);
                    Matcher m = p2.matcher(s);
                    String phoneNumber = m.replaceAll("").trim();
                    CommonUtils.log(AddTransportSiteFragment.class, "phont number is :"+phoneNumber);
                    // 是否为手机号码
                    String str = m.replaceAll("").trim();
                    if(TextUtils.isEmpty(str)||str.length()!=11||!str.startsWith("1")){
                        toast("手机号不正确");
                        return;
                    }else {
                        etConsigneePhone.setEditTextContent(m.replaceAll("").trim());
                    }
                }
                } finally {
                    phone.close();
                }
            } catch (Exception e) {
                // Any failure here, such as denied contacts access, shows the permission toast,
                // but only when no number had been read yet.
                if (TextUtils.isEmpty(s)){
                    toast("此功能需要您授权使用通讯录哦");
                }
            }
        }
    }


    @Override
    protected void dataBind() {
        // Fills the form only in the edit modes; in add mode the fields stay empty.
        if (entity != null) {
            etConsignee.getEtText().setText(entity.getName());// 收货人
            etConsigneePhone.getEtText().setText(entity.getTelephone());// 联系方式
            // Empty city, district or towns parts are left out along with their separator. For
            // example, "广东", "深圳", "南山" and an empty towns part give "广东 深圳 南山 ", and the trailing
            // empty part is dropped again when `onClick` splits the string.
            mSite = entity.getProvince()+" "+
                    (TextUtils.isEmpty(entity.getCity())?"":entity.getCity()+" ")+
                    (TextUtils.isEmpty(entity.getDistrict())?"":entity.getDistrict()+" ")+
                    (TextUtils.isEmpty(entity.getTowns())?"":entity.getTowns());
            // When province equals city, only "province district" is shown, while `mSite` keeps
            // the full string.
            String site = TextUtils.equals(entity.getProvince(),entity.getCity())?
                    entity.getProvince() + " " + entity.getDistrict():
                    mSite;
            int length = site.length();
            etSite.getEtText().setText(length>14?site.substring(0,14)+"...":site);
            etSiteDitail.setText(entity.getAddress());
            slideBtn.setChecked(entity.isDefault());
        }
    }

    /**
     * Only name, telephone, province, city, district, detail and the default flag are copied.
     * Towns and the id stay unset, so the bean's towns part is empty in change detection.
     */
    private void transformSite(){
        if (entity==null && address!=null){
            entity = new RespALLShip.AddressInfoListBean();
            entity.setName(address.name);
            entity.setTelephone(address.telephone);
            entity.setProvince(address.province);
            entity.setCity(address.city);
            entity.setDistrict(address.district);
            entity.setAddress(address.address);
            entity.setIsDefault(address.isDefault);
        }
    }

    /**
     * `address` is tested before `entity` here because, by this point, `transformSite` has already
     * filled `entity` in order-address mode.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The title is restored for the current mode whenever the fragment is shown again.
        if (!hidden)
            ConvertUtils.castTo(getActivityContext(), AddressManagerActivity.class).titleBuilder.setMiddleTitleText(address != null ? "修改地址" : entity != null ? "地址编辑" : "添加地址");
    }

    /**
     * Any String posted on the default EventBus replaces the region. The display limit is 14
     * characters for a three-part region and 13 otherwise, followed by "...".
     */
    @Subscribe
    public void onEventMainThread(String string){
        mSite = string;
        int i = mSite.split(" ").length==3?13+1:13;
        etSite.getEtText().setText(mSite.length()>i?mSite.substring(0,i)+"...":mSite);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `initData`; without it the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({ R2.id.btn_save})
    public void onClick() {
        // Splits `mSite` into up to four parts, and missing parts stay empty. For example, "广东 深圳
        // 南山" gives {"广东","深圳","南山",""}.
        String[] t = {"","","",""};
        String[] split = mSite.split(" ");
        for (int i = 0; i < split.length; i++) {
            t[i] = split[i];
        }
        // With no bean the form adds a new address. A bean from the list is updated through its
        // id. An order address only takes the new name, phone and detail and is passed to
        // `saveAddress`.
        if (entity == null) {
            presenter.addAddress(t[0], t[1], t[2], t[3], etSiteDitail.getText().toString(), "0", etConsignee.getText().toString(), etConsigneePhone.getText().toString(), slideBtn.isChecked() ? "1" : "0");
        } else {
            if (address==null){
                presenter.addAddressDetailed(entity.getId() + "", t[0], t[1], t[2], t[3], etSiteDitail.getText().toString(), "0", etConsignee.getText().toString(), etConsigneePhone.getText().toString(), slideBtn.isChecked() ? "1" : "0");
            }else {
                address.name = etConsignee.getText().toString();
                address.telephone = etConsigneePhone.getText().toString();
                address.address = etSiteDitail.getText().toString();
                presenter.saveAddress(address);
            }
        }
        // Set as soon as the request is sent, whatever its outcome, so later back presses are not
        // intercepted.
        requestOver = true;
    }


    @Override
    public void destroyView() {
        // In manage mode the activity goes back one step; otherwise the whole activity finishes.
        AddressManagerActivity mActivity = ConvertUtils.castTo(getActivityContext(), AddressManagerActivity.class);
        if (mActivity.isManageMode) {
            getActivityContext().onBackPressed();
        } else {
            getActivityContext().finish();
        }
    }

    /**
     * Returns true when it consumed the back press by showing the save prompt. It prompts only
     * while the save button is enabled. In add mode that means every time; in edit mode only when
     * a field differs from the bean.
     */
    public boolean backDispose(){
        if (btnSave.isEnabled()) {
            if(address!=null||entity!=null){
                boolean b = false;
                b = !etConsignee.getEtText().getText().toString().equals(entity.getName());
                // The phone and region comparisons ignore spaces, so a formatted "138 0013 8000"
                // counts as unchanged against a stored "13800138000".
                b = !etConsigneePhone.getEtText().getText().toString().replaceAll(" ", "").equals(entity.getTelephone())?true:b;
                String site = entity.getProvince()+" "+
                        (TextUtils.isEmpty(entity.getCity())?"":entity.getCity()+" ")+
                        (TextUtils.isEmpty(entity.getDistrict())?"":entity.getDistrict()+" ")+
                        (TextUtils.isEmpty(entity.getTowns())?"":entity.getTowns());
                b = !site.replaceAll(" ","").equals(mSite.replaceAll(" ",""))?true:b;
                b = !etSiteDitail.getText().toString().equals(entity.getAddress())?true:b;
                if (b){
                    onBackWindow();
                    return true;
                }
                return false;
            }else {
                onBackWindow();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onBackPressedSupport() {
        // After a save or a confirmed discard, the press goes through untouched.
        if (requestOver) return false;
        return backDispose();
    }
    /**
     * Formats a phone field as the user types. Numbers starting with 1 are capped at 11 digits and
     * grouped 3-4-4: "13800138000" becomes "1380013 8000" and then "138 0013 8000". Other numbers
     * are capped at 15 digits and split after the fourth: "02112345678" becomes "0211 2345678".
     */
    private TextWatcher filter = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString().replace(" ", "");
            int i = str.length();
            if (i > 0) {
                // The watcher detaches itself while it rewrites the text, so its own `setText`
                // does not call it again.
                etConsigneePhone.getEtText().removeTextChangedListener(this);
                if(str.startsWith("1")){
                    if (i > 11) {
                        str = str.substring(0, 11);
                    }
                    i = str.length();
                    if (i > 7) {
                        str = str.substring(0, 7) + " " + str.substring(7, str.length());
                    }
                    i = str.length();
                    if (i > 3) {
                        str = str.substring(0, 3) + " " + str.substring(3, str.length());
                    }
                }else{
                    if (i > 15) {
                        str = str.substring(0, 15);
                    }
                    i = str.length();
                    if (i > 4) {
                        str = str.substring(0, 4) + " " + str.substring(4, str.length());
                    }
                }
                etConsigneePhone.getEtText().setText(str);
                // Moves the cursor to the end, because `setText` replaced the whole content.
                etConsigneePhone.getEtText().setSelection(str.length());
                etConsigneePhone.getEtText().addTextChangedListener(this);
            }

        }

    };
}
