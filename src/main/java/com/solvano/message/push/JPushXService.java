package com.solvano.message.push;

import cn.jpush.android.service.JCommonService;

public class JPushXService extends JCommonService {
}
