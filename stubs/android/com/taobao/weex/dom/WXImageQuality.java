// Plain stand-in for the Weex SDK's WXImageQuality (com.taobao.weex.dom): the quality an image load
// asks for; the app reads none of its values.
package com.taobao.weex.dom;

public enum WXImageQuality {
}
