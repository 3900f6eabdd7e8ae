/*
 * Request body holding one value, appTag, which Gson writes under the key appTag.
 */
package com.solvano.account.data.req;

import com.google.gson.annotations.SerializedName;

public class ReqWXPicLogin {
    @SerializedName("appTag")
    private String appTag;

    public String getAppTag() {
        return appTag;
    }

    public void setAppTag(String appTag) {
        this.appTag = appTag;
    }
}
