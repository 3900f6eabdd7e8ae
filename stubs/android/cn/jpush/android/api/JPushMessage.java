// Plain stand-in for JPush's JPushMessage (cn.jpush.android.api): the result of an alias, tag or
// mobile-number request as the receiver gets it; the receiver only prints it.
package cn.jpush.android.api;

public class JPushMessage {
}
