// Plain stand-in for BindingX's Weex plugin (com.alibaba.android.bindingx.plugin.weex): the
// animation bindings that page scripts use. The stand-in Weex engine runs no script, so there is
// nothing to register with.
package com.alibaba.android.bindingx.plugin.weex;

public class BindingX {

    public static void register() {
    }
}
