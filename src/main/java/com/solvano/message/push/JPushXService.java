/*
 * Adds nothing to JPush's JCommonService; it only provides a subclass within this package.
 */
package com.solvano.message.push;

import cn.jiguang.privates.core.service.JCommonService;

public class JPushXService extends JCommonService {
}
