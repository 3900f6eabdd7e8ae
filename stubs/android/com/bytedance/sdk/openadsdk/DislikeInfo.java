// Plain stand-in for the Pangle ad SDK's DislikeInfo (com.bytedance.sdk.openadsdk): the dislike
// options of an express ad, which never loads here.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface DislikeInfo {
    List<?> getFilterWords();
}
