/*
 * A routed activity for the message center that hosts a MessageFragment in the window's content
 * area. Callers build its intent with a messageType extra, and a new intent delivered to a running
 * instance starts a further MessageFragment.
 */
package com.solvano.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.base.AbsActivity;

@Route(path = "/message/center")
public class MessageActivity extends AbsActivity {

    public static final String MSG_TYPE_SYSTEM = "1";
    public static final String MSG_TYPE_ACCOUNT = "2";

    public static Intent createIntent(Context context, String messageType) {
        Intent intent = new Intent(context, MessageActivity.class);
        // The values defined for this extra are MSG_TYPE_SYSTEM and MSG_TYPE_ACCOUNT.
        intent.putExtra("messageType", messageType);
        return intent;
    }

    @Override
    protected int layout() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void dataBind() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment fills android.R.id.content, the window's root content view.
        loadRootFragment(android.R.id.content, new MessageFragment());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent to a running instance goes to the MessageFragment on top (single top),
        // which queries again.
        start(new MessageFragment(), 1);
    }
}
