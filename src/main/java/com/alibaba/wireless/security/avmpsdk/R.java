package com.alibaba.wireless.security.avmpsdk;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 0x7f0f00c2;

        private string() {}
    }
}
