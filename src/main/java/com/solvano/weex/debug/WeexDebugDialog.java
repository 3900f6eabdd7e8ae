/*
 * Shows a bottom-sheet dialog for pointing a weex page at a development server and toggling remote
 * debugging. The host, port and path fields rebuild the bundle URL on every keystroke. They are
 * saved to preferences when the dialog is dismissed and reloaded by the next instance. The two
 * switch flags are static, so all instances share them and they outlive the dialog; flipping
 * either one reloads the weex engine and closes the dialog. showDialog builds the views once and
 * refreshes them on each call.
 */
package com.solvano.weex.debug;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.utils.ScreenUtils;
import com.solvano.lib.utils.SpUtils;
import com.solvano.lib.view.SelectableItemView;
import com.solvano.lib.view.SwitchButton;
import com.solvano.weex.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;

/**
 * weex调试页面
 */
public class WeexDebugDialog implements SwitchButton.OnCheckedChangeListener {

    /**
     * Preference keys under which the dialog's host, port and path persist between instances.
     */
    private static final String KEY_IP = "weex_debug_ip";
    private static final String KEY_PORT = "weex_debug_port";
    private static final String KEY_PATH = "weex_debug_path";

    private Dialog dialog;
    private Context context;

    private TextView baseInfoView;
    private EditText ipEdit;
    private EditText portEdit;
    private EditText pathEdit;
    private View deleteView;
    private SwitchButton debugSwitch;
    private SwitchButton connUrlSwitch;
    private SelectableItemView refreshItem;
    private SelectableItemView finishItem;
    private TextView urlView;
    private EditText weexDebugEdit;

    private String bundleName;
    private String ip;
    private String port;
    private String path;
    private String url;
    /**
     * Static, so a new dialog for another page starts with the last chosen switch states.
     */
    private static boolean connUrlEnabled;
    private static boolean debugEnabled;

    public WeexDebugDialog(Context context, String bundleName) {
        this.context = context;
        this.bundleName = bundleName;
        this.ip = SpUtils.getDefault().getString(KEY_IP, null);
        this.port = SpUtils.getDefault().getString(KEY_PORT, "8080");
        this.path = SpUtils.getDefault().getString(KEY_PATH, "dist");
        this.url = String.format("http://%s:%s/%s/%s", ip, port, path, bundleName + ".weex.js");
    }

    /**
     * The first call inflates and wires the views; later calls only refresh their contents and
     * show the dialog if it is hidden.
     */
    public void showDialog(String title) {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.Theme_Design_BottomSheetDialog);
            View view = LayoutInflater.from(context).inflate(R.layout.weex_dialog_debug, null);
            dialog.setContentView(view);
            baseInfoView = (TextView) view.findViewById(R.id.tv_base_info);
            ipEdit = (EditText) view.findViewById(R.id.et_ip);
            portEdit = (EditText) view.findViewById(R.id.et_port);
            pathEdit = (EditText) view.findViewById(R.id.et_path);
            deleteView = view.findViewById(R.id.v_delete);
            debugSwitch = (SwitchButton) view.findViewById(R.id.sb_debug);
            connUrlSwitch = (SwitchButton) view.findViewById(R.id.sb_conn_url);
            refreshItem = (SelectableItemView) view.findViewById(R.id.siv_refresh);
            finishItem = (SelectableItemView) view.findViewById(R.id.siv_finish);
            urlView = (TextView) view.findViewById(R.id.tv_url);
            weexDebugEdit = (EditText) view.findViewById(R.id.et_debug_weex);

            // One listener serves both switches; onCheckedChanged tells them apart by view id.
            debugSwitch.setOnCheckedChangeListener(this);
            connUrlSwitch.setOnCheckedChangeListener(this);

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    pathEdit.setText("");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            refreshItem.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Asks WXSDKEngine to reload, then closes the dialog.
                    WXSDKEngine.reload();
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            finishItem.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Outside an AbsActivity, this item only records the click.
                    if (context instanceof AbsActivity) {
                        ((AbsActivity) context).finish();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Each field watcher stores its text and rebuilds the URL, so url and the preview
            // follow every edit.
            ipEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ip = s.toString();
                    updateUrl();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            portEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    port = s.toString();
                    updateUrl();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            pathEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    path = s.toString();
                    updateUrl();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Saving happens on every dismissal, whether it comes from a switch, the refresh item
            // or backing out.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SpUtils.getDefault().putString(KEY_IP, ip);
                    SpUtils.getDefault().putString(KEY_PORT, port);
                    SpUtils.getDefault().putString(KEY_PATH, path);
                }
            });
        }
        // setText fires the watchers above, so ip, port and path are reassigned to the same values
        // here.
        baseInfoView.setText(title);
        ipEdit.setText(ip);
        portEdit.setText(port);
        pathEdit.setText(path);
        updateUrl();
        debugSwitch.setChecked(debugEnabled);
        connUrlSwitch.setChecked(connUrlEnabled);
        // Window layout is applied only on the showing transition, after show(), so repeated calls
        // on a visible dialog leave it untouched.
        if (!dialog.isShowing()) {
            dialog.show();
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Sets the screen width, a 48% dim behind the dialog, a transparent window background
            // and the library's vertical animation.
            layoutParams.width = ScreenUtils.getScreenSize(context, false)[0];
            layoutParams.dimAmount = 0.48f;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setWindowAnimations(com.solvano.lib.R.style.VerticalAnim);
        }
    }

    private void updateUrl() {
        url = String.format("http://%s:%s/%s/%s", ip, port, path, bundleName + ".weex.js");
        urlView.setText(url);
    }

    /**
     * Copies the static debug flag and the proxy text into the WXEnvironment statics, then reloads
     * the engine and dismisses. The proxy text is read from its field at this moment, even when
     * debugging is being turned off.
     */
    private void applyDebugSettings() {
        WXEnvironment.sRemoteDebugMode = debugEnabled;
        WXEnvironment.sRemoteDebugProxyUrl = weexDebugEdit.getText().toString();
        WXSDKEngine.reload();
        dialog.dismiss();
    }

    /**
     * Any switch other than sb_debug is treated as the connection-URL switch, which only stores
     * its flag for isConnUrlEnabled before reloading.
     */
    @Override
    public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.sb_debug) {
            debugEnabled = isChecked;
            applyDebugSettings();
        } else {
            connUrlEnabled = isChecked;
            WXSDKEngine.reload();
            dialog.dismiss();
        }
    }

    /**
     * Static flag, so it answers for the last switch change made in any instance.
     */
    public boolean isConnUrlEnabled() {
        return connUrlEnabled;
    }

    /**
     * Reflects the latest field edits, even ones not yet saved by a dismissal.
     */
    public String getUrl() {
        return url;
    }
}
