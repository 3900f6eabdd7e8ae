// Plain stand-in for JPush's CmdMessage (cn.jpush.android.api): a command result as the receiver
// gets it.
package cn.jpush.android.api;

import android.os.Bundle;

public class CmdMessage {

    public int cmd;
    public Bundle extra;
}
