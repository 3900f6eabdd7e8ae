/*
 * Starts a phone call, or opens a message composer, after asking for the matching runtime
 * permission. Each helper loads the shared PermissionManager singleton with one permission and an
 * anonymous listener, then calls request. The listener either fires the intent or handles refusal.
 * Both flows build their URI by putting a scheme prefix before the raw phone string.
 */
package com.solvano.lib.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solvano.lib.permission.callback.PermissionListenerAdapter;
import com.solvano.lib.utils.TooltipUtils;

import java.util.List;

public class CallAndSmsHelper {

    /**
     * When the permission is not yet granted, context must be a FragmentActivity, because the
     * manager casts it to add its request fragment.
     */
    public static void callPhone(final Context context, final String phone) {

        PermissionManager.getInstance().setPermissions(new String[]{Manifest.permission.CALL_PHONE})
                .setListener(new PermissionListenerAdapter() {
                    @Override
                    public void onAllowed() {

                        // ACTION_CALL dials at once with no confirmation screen, which is why
                        // CALL_PHONE is requested first.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        context.startActivity(intent);
                    }

                    @Override
                    public void refused(List<String> deniedPermission) {
                        super.refused(deniedPermission);
                        // On refusal no call is placed; the user only sees a hint pointing to the
                        // app's settings.
                        TooltipUtils.showTip("您需要在设置-应用程序-示例应用开启拨打电话权限");
                    }
                })
                .request(context);

    }

    public static void sendSms(final Context context, final String phone, final String body) {
        PermissionManager.getInstance().setPermissions(new String[]{Manifest.permission.SEND_SMS})
                .setListener(new PermissionListenerAdapter() {
                    @Override
                    public void onAllowed() {

                        // The smsto: scheme with ACTION_SENDTO targets messaging apps, and
                        // sms_body pre-fills the text.
                        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                        smsIntent.putExtra("sms_body", body);
                        context.startActivity(smsIntent);
                    }

                    @Override
                    public void refused(List<String> deniedPermission) {
                        super.refused(deniedPermission);
                        // Opening a messaging app needs no permission, so it still goes ahead.
                        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                        smsIntent.putExtra("sms_body", body);
                        context.startActivity(smsIntent);
                    }
                })
                .request(context);

    }
}
