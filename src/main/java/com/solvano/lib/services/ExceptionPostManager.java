/*
 * Offers two ways to report, one for a Throwable and one for a bare message, so code with no
 * exception object can still report.
 */
package com.solvano.lib.services;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 用户收集项目中的异常信息，然后上报给统计平台
 */
public interface ExceptionPostManager extends IProvider {
    void postException(Throwable error);

    void postErrorMessage(String message);
}
