// Plain stand-in for Tongdun's FMAgent (cn.tongdun.android.shell): the risk service's device
// fingerprint is not rebuilt, so it stays uninitialised and init fails with FMException.
package cn.tongdun.android.shell;

import android.content.Context;

import cn.tongdun.android.shell.exception.FMException;

public class FMAgent {

    public static final String STATUS_UNINIT = "uninit";
    public static final String ENV_SANDBOX = "sandbox";
    public static final String ENV_PRODUCTION = "production";

    public static void openLog() {
    }

    public static String getInitStatus() {
        return STATUS_UNINIT;
    }

    public static void init(Context context, String env) throws FMException {
        throw new FMException("the Tongdun risk service is not available in this build");
    }
}
