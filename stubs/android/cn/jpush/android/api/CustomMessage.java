// Plain stand-in for JPush's CustomMessage (cn.jpush.android.api): a custom push message as the
// receiver gets it; the receiver only prints it.
package cn.jpush.android.api;

public class CustomMessage {
}
