// Plain stand-in for the Pangle ad SDK's TTImage (com.bytedance.sdk.openadsdk): an image of a
// native ad, which never loads here.
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    boolean isValid();

    int getWidth();

    int getHeight();

    String getImageUrl();
}
