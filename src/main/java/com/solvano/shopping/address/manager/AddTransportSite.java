/*
 * Fragment for adding or editing one shipping address, hosted by AddressManage, whose title bar,
 * load type and manage mode it reads and drives. Arguments choose the mode: a "site" bean edits a
 * saved address, an "address" object edits an order's address, and neither means a new one.
 * initTitleBar, initData and dataBind read those arguments, fill the form and wire input limits, a
 * region picker and a contacts picker. The save button sends the form through the presenter, and
 * the back handling asks for confirmation while unsaved changes exist. The region is held as one
 * space-separated string, filled by the picker dialog, the EventBus event or the loaded bean.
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
import com.solvano.lib.utils.DensityUtils;
import com.solvano.lib.utils.DialogUtils;
import com.solvano.lib.utils.KeyboardUtils;
import com.solvano.lib.utils.RegexTextWatcher;
import com.solvano.lib.view.GFBEditText;
import com.solvano.lib.view.InputNotNullWatcher;
import com.solvano.lib.view.SwitchButton;
import com.solvano.shopping.R;
import com.solvano.shopping.R2;
import com.solvano.shopping.address.dialog.AddressDialog;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.resp.RespALLShip;
import com.solvano.shopping.entites.Address;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddTransportSite extends AbsFragment<AddressManageContract.Presenter> implements AddressManageContract.View {
    @BindView(R2.id.btn_save)
    Button btnSave;
    @BindView(R2.id.xt_login_pwd)
    EditText etSiteDitail;
    @BindView(R2.id.et_site)
    GFBEditText etSite;
    @BindView(R2.id.et_consignee)
    GFBEditText etConsignee;
    @BindView(R2.id.et_consignee_phone)
    GFBEditText etConsigneePhone;
    @BindView(R2.id.slide_btn)
    SwitchButton slideBtn;
    @BindView(R2.id.tv_address_hint)
    TextView mHint;
    @BindView(R2.id.rl_set_default)
    RelativeLayout mRlDefSetting;

    /**
     * Full region text as province, city, district and towns joined by spaces; the field shows a
     * shortened copy, while onClick splits this one for saving.
     */
    private String mSite;

    /**
     * Set once a save was sent or the user chose to discard, so that onBackPressedSupport lets the
     * back press through without prompting.
     */
    private boolean requestOver;

    /**
     * Bean being edited; it comes from the "site" argument, or transformSite builds it from an
     * order address so that dataBind and backDispose can treat both modes alike.
     */
    private RespALLShip.AddressInfoListBean entity;

    /**
     * Order address passed through updateOrderSite; when set, the region cannot be changed and
     * saving goes through saveAddress.
     */
    private Address address;

    /**
     * Builds the fragment for editing a saved address; the bean travels as a Parcelable under
     * "site", which initTitleBar reads back.
     */
    public static AddTransportSite updateSite(RespALLShip.AddressInfoListBean entity) {

        AddTransportSite fragment = new AddTransportSite();
        Bundle bundle = new Bundle();
        bundle.putParcelable("site", entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the fragment for editing an order's address; it travels as a Serializable under
     * "address".
     */
    public static AddTransportSite updateOrderSite(Address address) {

        AddTransportSite fragment = new AddTransportSite();
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", address);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected AddressManageContract.Presenter createPresenter() {
        return new AddressManagePresenter(this, ApiProvider.shopApi(), UserSession.getInstance());
    }

    @Override
    protected void initTitleBar() {
        // Both fields are assigned here from the arguments, and the later setup steps rely on
        // them.
        entity = (RespALLShip.AddressInfoListBean) getArguments().get("site");
        address = (Address) getArguments().getSerializable("address");

        String defaultTitle = address == null ? "添加地址" : "修改地址";
        // A "site" bean takes priority for the title, then an order address, and with neither the
        // page uses the add title.
        String title = entity != null ? "地址编辑" : defaultTitle;
        ConvertUtils.castTo(getActivityContext(), AddressManage.class)
                .titleBuilder.setMiddleTitleText(title);
    }

    @Override
    protected int layout() {
        return R.layout.shopping_fragment_add_transport_site;
    }

    @Override
    protected void initData() {
        // The registration is undone in onDestroy; it lets onEventMainThread receive region
        // strings.
        EventBus.getDefault().register(this);
        int type = ConvertUtils.castTo(getActivityContext(), AddressManage.class).getLoadType();
        mHint.setVisibility(address == null ? View.GONE : View.VISIBLE);

        /*加载类型为4时不展示设置默认*/
        mRlDefSetting.setVisibility(type == 4 ? View.GONE : View.VISIBLE);

        // Must run before dataBind fills the form, so that an order address shows up through the
        // same bean fields.
        transformSite();

        etConsigneePhone.getIvRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                /*申请读写联系人的权限*/
                PermissionManager.getInstance().setPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
                        .setListener(new PermissionListenerAdapter() {
                            @Override
                            public void onAllowed() {
                                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);

                                // Request code 0 is ignored on return; onActivityResult only
                                // checks for RESULT_OK.
                                startActivityForResult(intent, 0);
                            }
                        }).request(getActivityContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        EditText editText = etSite.getEtText();
        editText.setMaxLines(1);
        editText.setMaxEms(14);
        editText.setEllipsize(TextUtils.TruncateAt.END);

        // The region field cannot be focused or typed into (its input type is also cleared below),
        // so a tap only opens the region picker.
        etSite.getEtText().setFocusable(false);
        etSite.getEtText().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showAddressSelect();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        etSite.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showAddressSelect();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The length filter stops typing past 8 characters, and the focus check below also cuts
        // text that got longer some other way, with a toast.
        etConsignee.getEtText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        etConsignee.getEtText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String s = etConsignee.getEtText().getText().toString();
                    if (s.length() > 8) {
                        etConsignee.getEtText().setText(s.substring(0, 8));
                        toast("收货人姓名最多填写8位喔");
                    }
                }
            }
        });

        // The pattern matches any character other than Latin letters, CJK ideographs and
        // underscore.
        etConsignee.getEtText().addTextChangedListener(new RegexTextWatcher(etConsignee.getEtText(), "[^a-zA-Z\\u4E00-\\u9FA5_]"));

        etConsigneePhone.getEtText().setFilters(new InputFilter[]{
                new KeyboardUtils.PhoneInputFilter(),
                new KeyboardUtils.PhoneCharFilter(),
                new GFBEditText.MobileFormatFilter(11)
        });
        etConsigneePhone.getEtText().setWidth(DensityUtils.dp2px(350));
        etConsigneePhone.getEtText().setEllipsize(TextUtils.TruncateAt.END);
        etSite.getEtText().setInputType(InputType.TYPE_NULL);

        // New addresses start with the default switch on; dataBind resets it to the bean's value
        // when one is being edited.
        slideBtn.setChecked(true);

        // The save button is tied to all four fields being filled, and backDispose treats an
        // enabled button as the sign that there is input worth keeping.
        InputNotNullWatcher notNullWatcher = new InputNotNullWatcher(btnSave);
        notNullWatcher.watchEdit(etConsignee.getEtText());
        notNullWatcher.watchEdit(etConsigneePhone.getEtText());
        notNullWatcher.watchEdit(etSite.getEtText());
        notNullWatcher.watchEdit(etSiteDitail, 5);
    }

    /**
     * Opens the region picker dialog; returns at once for an order address, so that address's
     * region stays fixed.
     */
    private void showAddressSelect() {
        if (address != null) {
            return;
        }

        final AddressDialog dialog = AddressDialog.newFragment(null, true, "所在地区");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog2) {
                Address m = dialog.getCities();
                if (m != null) {
                    // Keeps the full four-part string for saving, e.g. "P C D T", and shows at
                    // most 14 characters followed by "..." when the string is longer.
                    mSite = String.format("%s %s %s %s", m.province, m.city, m.district, m.towns);
                    String text = mSite.length() > 14 ? mSite.substring(0, 14) + "..." : mSite;
                    etSite.getEtText().setText(text);
                }
                dialog.dismiss();
            }
        });

        dialog.show(getChildFragmentManager(), dialog.getClass().getName());
    }

    /**
     * Asks whether to save before leaving; the wording depends on whether the address is new or an
     * edit.
     */
    public void onBackWindow() {
        boolean type = address == null && entity == null;
        DialogUtils.showConfirmDialog(getActivityContext(),
                "信息尚未保存",
                type ? "您的地址信息尚未保存\n是否保存" : "您的地址修改信息尚未保存\n是否保存修改",
                "取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Setting this first makes the onBackPressed call below pass straight
                        // through onBackPressedSupport instead of showing this dialog again.
                        requestOver = true;
                        getActivityContext().onBackPressed();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }, "保存", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Saving runs the same path as the save button.
                        AddTransportSite.this.onClick();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果返回码是可以用的
        if (resultCode == Activity.RESULT_OK) {
            String str = "";
            try {
                ContentResolver contentResolver = getActivityContext().getContentResolver();
                Uri contactData = data.getData();

                Cursor cursor = getActivityContext().managedQuery(contactData, null, null, null,
                        null);
                cursor.moveToFirst();

                // The contact's _ID is used to query its phone rows, since one contact can hold
                // several numbers.
                String photoId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                Cursor phone = contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                + " = " + photoId, null, null);

                // 取得电话号码(可能存在多个号码)
                try {
                while (phone.moveToNext()) {
                    str = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // First removes every character that is not a letter, digit, CJK ideograph or
                    // bracket, then the matcher keeps digits only, e.g. "+86 138-0000-0000"
                    // becomes "8613800000000", which fails the check below.
                    str = str.replaceAll("[^(a-zA-Z0-9\\u4e00-\\u9fa5)]", "");
                    Pattern patten = Pattern.compile("[^0-9]");
                    Matcher matcher = patten.matcher(str);
                    String strNo = matcher.replaceAll("").trim();
                    CommonUtils.log(AddTransportSite.class, "phont number is :" + strNo);
                    String phoneNo = matcher.replaceAll("").trim();
                    // A number is accepted only with exactly 11 digits and a leading 1; the first
                    // number that fails ends the loop with a toast, and each valid one overwrites
                    // the field, so the last valid number is kept.
                    if (TextUtils.isEmpty(phoneNo) || phoneNo.length() != 11 || !phoneNo.startsWith("1")) {
                        toast("手机号不正确");
                        return;
                    }
                    etConsigneePhone.setEditTextContent(matcher.replaceAll("").trim());
                }
                } finally {
                    // Closes the phone cursor even when the loop returns early or throws.
                    phone.close();
                }
            } catch (Exception e) {
                // The permission hint is shown only when no number had been read yet, since a
                // failure after that point is not a permission problem.
                if (TextUtils.isEmpty(str)) {
                    toast("此功能需要您授权使用通讯录哦");
                }
            }
        }
    }


    @Override
    protected void dataBind() {
        if (entity != null) {
            etConsignee.getEtText().setText(entity.getName());
            etConsigneePhone.getEtText().setText(entity.getTelephone());
            // Empty city, district or towns parts are left out with their spaces, e.g. "P C D"
            // with no towns.
            String site = entity.getProvince() + " "
                    + (TextUtils.isEmpty(entity.getCity()) ? "" : entity.getCity() + " ")
                    + (TextUtils.isEmpty(entity.getDistrict()) ? "" : entity.getDistrict() + " ")
                    + (TextUtils.isEmpty(entity.getTowns()) ? "" : entity.getTowns());
            mSite = site;
            // When province and city are equal the display drops the repeated city, e.g. "X", "X",
            // "Y" shows "X Y", while mSite keeps all parts.
            site = TextUtils.equals(entity.getProvince(), entity.getCity()) ? entity.getProvince() + " " + entity.getDistrict() : site;
            site = site.length() > 14 ? site.substring(0, 14) + "..." : site;
            etSite.getEtText().setText(site);
            etSiteDitail.setText(entity.getAddress());
            slideBtn.setChecked(entity.isDefault());
        }
    }

    /**
     * Copies an order address into a bean only when no bean was passed; towns is not copied, so
     * that part stays unset.
     */
    private void transformSite() {
        if (entity == null && address != null) {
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Checks the "site" argument rather than entity, because transformSite may have filled
            // entity from an order address, which should keep the modify title.
            String title = getArguments().get("site") != null ? "地址编辑" : address == null ? "添加地址" : "修改地址";
            ConvertUtils
                    .castTo(getActivityContext(), AddressManage.class)
                    .titleBuilder.setMiddleTitleText(title);
        }
    }

    @Subscribe
    public void onEventMainThread(String site) {
        mSite = site;
        // A three-part region is cut at 14 characters and any other count at 13, e.g. a
        // 20-character three-part string shows its first 14 characters plus "...".
        int len = mSite.split(" ").length == 3 ? 14 : 13;
        etSite.getEtText().setText(mSite.length() > len ? mSite.substring(0, len) + "..." : mSite);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R2.id.btn_save)
    public void onClick() {
        // The split region is copied into four slots so that missing parts become empty strings,
        // e.g. "P C D" gives P, C, D and "".
        String[] array = {"", "", "", ""};
        String[] get = mSite.split(" ");
        for (int i = 0; i < get.length; i++) {
            array[i] = get[i];
        }

        // No bean means a new address; a bean without an order address means updating a saved one
        // by its id; otherwise only name, phone and detail are copied onto the order address
        // before saving.
        if (entity == null) {
            presenter.addAddress(array[0], array[1], array[2], array[3], etSiteDitail.getText().toString(), "0", etConsignee.getText().toString(), etConsigneePhone.getText().toString(), (slideBtn.isChecked() ? "1" : "0"));
        } else if (address == null) {
            presenter.addAddressDetailed(entity.getId() + "", array[0], array[1], array[2], array[3], etSiteDitail.getText().toString(), "0", etConsignee.getText().toString(), etConsigneePhone.getText().toString(), (slideBtn.isChecked() ? "1" : "0"));
        } else {
            address.name = etConsignee.getText().toString();
            address.telephone = etConsigneePhone.getText().toString();
            address.address = etSiteDitail.getText().toString();
            presenter.saveAddress(address);
        }
        // Set after the request is sent so the following back press leaves without asking about
        // unsaved changes.
        requestOver = true;
    }


    @Override
    public void destroyView() {
        // In manage mode the fragment is popped back, otherwise the hosting activity is closed.
        if (ConvertUtils.castTo(getActivityContext(), AddressManage.class).manageMode) {
            getActivityContext().onBackPressed();
        } else {
            getActivityContext().finish();
        }
    }

    /**
     * Returns true when it showed the unsaved-changes dialog and so consumed the back press, and
     * false to let it proceed.
     */
    public boolean backDispose() {
        if (btnSave.isEnabled()) {
            // A new address with any filled form counts as unsaved right away; for edits, entity
            // is always set at this point because transformSite fills it whenever address is set.
            if (address == null && entity == null) {
                onBackWindow();
                return true;
            }

            boolean edit = false;
            edit = edit || !etConsignee.getEtText().getText().toString().equals(entity.getName());
            // Spaces are stripped from the phone text before comparing, so formatting spaces alone
            // do not count as an edit.
            edit = edit || !etConsigneePhone.getEtText().getText().toString().replaceAll(" ", "").equals(entity.getTelephone());
            // The region is rebuilt the same way as in dataBind and compared with mSite with all
            // spaces removed, so only real part changes count.
            edit = edit || !(entity.getProvince() + " "
                    + (TextUtils.isEmpty(entity.getCity()) ? "" : entity.getCity() + " ")
                    + (TextUtils.isEmpty(entity.getDistrict()) ? "" : entity.getDistrict() + " ")
                    + (TextUtils.isEmpty(entity.getTowns()) ? "" : entity.getTowns())).replaceAll(" ", "").equals(mSite.replaceAll(" ", ""));
            edit = edit || !etSiteDitail.getText().toString().equals(entity.getAddress());
            if (edit) {
                onBackWindow();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onBackPressedSupport() {
        // After a save or a confirmed discard, back is not intercepted.
        if (requestOver) {
            return false;
        }
        return backDispose();
    }

    /**
     * 手机号输入时按 3-4-4 或 4-剩余 的格式插入空格
     */
    private TextWatcher filter = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString().replace(" ", "");
            if (text.length() > 0) {
                etConsigneePhone.getEtText().removeTextChangedListener(this);
                if (text.startsWith("1")) {
                    text = text.length() > 11 ? text.substring(0, 11) : text;
                    text = text.length() > 7 ? text.substring(0, 7) + " " + text.substring(7, text.length()) : text;
                    text = text.length() > 3 ? text.substring(0, 3) + " " + text.substring(3, text.length()) : text;
                } else {
                    text = text.length() > 15 ? text.substring(0, 15) : text;
                    text = text.length() > 4 ? text.substring(0, 4) + " " + text.substring(4, text.length()) : text;
                }
                etConsigneePhone.getEtText().setText(text);
                etConsigneePhone.getEtText().setSelection(text.length());
                etConsigneePhone.getEtText().addTextChangedListener(this);
            }
        }
    };
}
