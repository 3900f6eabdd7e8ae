/*
 * Requests the OAID, VAID and AAID identifiers from the MDID SDK and passes them to a single
 * AppIdsListener. requestIds starts the SDK with this object as its IIdentifierListener. Some
 * return codes produce placeholder values at once. On success the SDK later calls OnSupport, which
 * reads the three values, shuts the supplier down and forwards them, so a listener can receive
 * either placeholders or real values.
 */
package com.solvano.lib.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {

    private static final String LOG_TAG = "MiitHelper";

    /**
     * May be null; each delivery checks it first, so without a listener the results are only
     * logged.
     */
    private AppIdsListener listener;

    public interface AppIdsListener {
        void onIdsAvailable(@NonNull String oaid, @NonNull String vaid, @NonNull String aaid);
    }

    public MiitHelper(AppIdsListener listener) {
        this.listener = listener;
    }

    public void requestIds(Context context) {
        // The timing covers only the SDK start call, not the later OnSupport delivery.
        long start = System.currentTimeMillis();
        int errCode = initSdk(context);

        long time = System.currentTimeMillis() - start;
        // Four of these codes report "unknown" placeholders, with the code appended to the first
        // value so receivers can tell the cases apart; 1008614 and any other code make no listener
        // call here, as the real values come through OnSupport().
        if (errCode == 1008612) {
            Log.i(LOG_TAG, "不支持的设备");
            if (listener!= null) {
                listener.onIdsAvailable("unknown1008612",
                        "unknown", "unknown");
            }
        } else if (errCode == 1008613) {
            Log.i(LOG_TAG, "加载配置文件出错");
            if (listener!= null) {
                listener.onIdsAvailable("unknown1008613",
                        "unknown", "unknown");
            }
        } else if (errCode == 1008611) {
            Log.i(LOG_TAG, "不支持的设备厂商");
            if (listener!= null) {
                listener.onIdsAvailable("unknown1008611",
                        "unknown", "unknown");
            }
        } else if (errCode == 1008614) {
            Log.i(LOG_TAG, "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        } else if (errCode == 1008615) {
            Log.i(LOG_TAG, "反射调用出错");
            if (listener!= null) {
                listener.onIdsAvailable("unknown1008615",
                        "unknown", "unknown");
            }
        }

        Log.i(LOG_TAG, "consume time:" + time + "ms");
        Log.i(LOG_TAG, "return value: " + errCode);
    }


    /**
     * Passing this object as the listener is what routes the SDK's result into OnSupport.
     */
    private int initSdk(Context context) {
        // 应用上下文，调用InitSDK的类需要实现IIdentifierListener接口
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    private int initSdkInstance(Context context) {
        MdidSdk sdk = new MdidSdk();
        // 应用上下文，调用InitSDK的类需要实现IIdentifierListener接口
        return sdk.InitSdk(context, this);
    }

    @Override
    public void OnSupport(boolean isSupport, final IdSupplier ids) {
        // A null supplier ends the call with no listener notification.
        if (ids == null) {
            return;
        }

        final String oaid = ids.getOAID();
        final String vaid = ids.getVAID();
        final String aaid = ids.getAAID();

        // All three values are read before shutDown, while the supplier is still open.
        ids.shutDown();

        if (listener != null) {
            listener.onIdsAvailable(oaid, vaid, aaid);
        }
    }

}
