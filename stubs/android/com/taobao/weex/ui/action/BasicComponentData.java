// Plain stand-in for the Weex SDK's BasicComponentData (com.taobao.weex.ui.action): what the engine
// knows of a component when it creates one. The stand-in engine creates none.
package com.taobao.weex.ui.action;

public class BasicComponentData {
}
