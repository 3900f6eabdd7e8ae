/*
 * Routed service at "/main/sharedOpener" that opens the share list dialog for a web page. Both
 * methods pass title, description, url and icon to SharedListDialogBuilder with type "sharedWeb",
 * which selects the @Type methods to dispatch to. openShareDialog always shows the contract
 * checkbox; openShareDialogWithOption leaves that to its flag. init does nothing.
 */
package com.altevia.gfb.main.shared;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.services.ISharedOpener;

@Route(path = "/main/sharedOpener")
public class SharedOpener implements ISharedOpener {
    @Override
    public void init(Context context) {

    }

    @Override
    public void openShareDialog(FragmentActivity activity, String title, String description, String url, Bitmap icon) {
        new SharedListDialogFragment.SharedListDialogBuilder(activity)
                .withTitle(title)
                .withDescription(description)
                .withContract(true)
                .withWebUrl(url)
                .withType("sharedWeb")
                .withIcon(icon)
                .build2();
    }

    @Override
    public void openShareDialogWithOption(FragmentActivity activity, String title, String description, String url, Bitmap icon, boolean showContract) {
        new SharedListDialogFragment.SharedListDialogBuilder(activity)
                .withTitle(title)
                .withDescription(description)
                .withContract(showContract)
                .withWebUrl(url)
                .withType("sharedWeb")
                .withIcon(icon)
                .build2();
    }
}
