// Plain stand-in for the Shanyan one-key login SDK's authorization page theme, under the short name
// its caller uses (com.chuanglan.shanyan_sdk.tool.d, built by d.a_2): no page is drawn, so the
// settings are not kept.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public class d {

    public static class a_2 {

        public a_2 a(String text) {
            return this;
        }

        public a_2 d(int size) {
            return this;
        }

        public a_2 c(int color) {
            return this;
        }

        public a_2 d(Drawable drawable) {
            return this;
        }

        public a_2 c(Drawable drawable) {
            return this;
        }

        public a_2 a(String name, String url) {
            return this;
        }

        public a_2 b(String name, String url) {
            return this;
        }

        public a_2 a(View view, boolean option, boolean otherOption, ShanYanCustomInterface listener) {
            return this;
        }

        public d a() {
            return new d();
        }
    }
}
