// Plain stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq): its name only.
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
