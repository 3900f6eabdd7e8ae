package com.altevia.gfb.data.remote.model.resp;

/**
 * Response holding one value, the head image URL, read through its getter.
 */
public class RespUploadHead {

    private String headImgUrl;

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}
