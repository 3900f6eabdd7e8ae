/*
 * ARouter service, found as an IProvider, that starts face verification from a Context with a
 * token string and reports the outcome as one string through the nested FaceCallback.
 */
package com.solvano.lib.sdk;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IFaceHelper extends IProvider {
    void startFaceVerify(Context context, String faceToken, FaceCallback callback);

    interface FaceCallback {
        void onFaceResult(String result);
    }
}
