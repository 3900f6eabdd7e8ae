// Plain stand-in for Alibaba Baichuan's AlibcNavigateCenter (com.alibaba.alibctriver): the mini-app
// engine that would ask the app's navigator for links is not rebuilt, so the navigator is never
// asked.
package com.alibaba.alibctriver;

import android.content.Context;

public class AlibcNavigateCenter {

    public interface IUrlNavigate {
        boolean openUrl(Context context, String url);
    }

    public static void registerNavigateUrl(IUrlNavigate navigator) {
    }
}
