/*
 * Sharing service with one method for each kind of content or target: a Bitmap with an int
 * srcFrom, a URL, a title with content, a web page described by five strings, or content sent
 * directly to one of three named targets.
 */
package com.solvano.lib.services;

import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ISharedManager extends IProvider {
    void shareBitmap(Bitmap shareBitmap, int srcFrom);

    void shareByUrl(String url);

    void shareWithTitle(String title, String content);

    void shareWebPage(String webPage, String content, String title, String url, String tag);

    void shareToWeChat(String content);

    void shareToWeibo(String content);

    void shareToQq(String content);
}
