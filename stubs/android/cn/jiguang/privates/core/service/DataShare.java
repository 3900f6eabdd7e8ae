// Plain stand-in for a JCore internal (cn.jiguang.privates.core.service): the binder the common
// service hands to its clients. No push core shares data here, so it carries no calls.
package cn.jiguang.privates.core.service;

import cn.jiguang.privates.core.ServiceBinderHolder;

public class DataShare extends ServiceBinderHolder.ServiceBinder {
}
