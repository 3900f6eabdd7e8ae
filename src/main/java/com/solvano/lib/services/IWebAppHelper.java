package com.solvano.lib.services;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Launches web pages, and every method has the same shape, a Context plus a Bundle. The methods
 * differ only in which page each opens, and the Bundle carries page arguments whose keys the
 * interface does not define. Adding a page therefore means adding a method here and in every
 * implementation.
 */
public interface IWebAppHelper extends IProvider {

    /**
     * The only launcher with a generic name; each of the others is named for one page.
     */
    void startWebActivity(Context context, Bundle bundle);

    /**
     * Named for a test page, yet it has the same signature as the other launchers.
     */
    void startTestWebApp(Context context, Bundle bundle);

    /**
     * Contract pages, bank-card binding among them, each get their own method rather than one
     * shared method that takes a type argument.
     */
    void startBankCardBindingContract(Context context, Bundle bundle);

    void startCancellaAccount(Context context, Bundle bundle);

    void startSafety(Context context, Bundle bundle);

    void startShoppingGuide(Context context, Bundle bundle);

    void startWithdrawCashContract(Context context, Bundle bundle);

    void startUnionAgreeverify(Context context, Bundle bundle);

    /**
     * Protocol and agreement pages, spelled as declared, each with a dedicated launcher.
     */
    void startPersonalInfoProtocal(Context context, Bundle bundle);

    void startRegisterProtocal(Context context, Bundle bundle);

    void startAdvanceLimitHandler(Context context, Bundle bundle);

    void startPrivacyPolicy(Context context, Bundle bundle);

    void startFundAgreement(Context context, Bundle bundle);

    /**
     * Information pages: help center, about us and return policy.
     */
    void startHelpCenter(Context context, Bundle bundle);

    void startAboutUs(Context context, Bundle bundle);

    void startReturnPolicy(Context context, Bundle bundle);

    /**
     * The user-vault page has a test launcher here as well as startShowUserVault further down.
     */
    void startShowUserVaultTest(Context context, Bundle bundle);

    void startShowSignAutiding(Context context, Bundle bundle);

    void startSalesReturn(Context context, Bundle bundle);

    /**
     * Order, invoice, service, coupon and notice pages follow, each with its own launcher.
     */
    void startMyOrder(Context context, Bundle bundle);

    void startShowInvoice(Context context, Bundle bundle);

    void startShowInvoiceDesc(Context context, Bundle bundle);

    void startShowOnlineServer(Context context, Bundle bundle);

    void startShowDiscountCoupons(Context context, Bundle bundle);

    void startShowNotice(Context context, Bundle bundle);

    void startShowCoupon(Context context, Bundle bundle);

    void startShowUserVault(Context context, Bundle bundle);

    void startChooseOrder(Context context, Bundle bundle);

    /**
     * Sharing-related pages: activity share, shared web, shared contract and shared goods.
     */
    void startActivityShared(Context context, Bundle bundle);

    void startSharedWeb(Context context, Bundle bundle);

    void startShowActivityGoodsList(Context context, Bundle bundle);

    void startShowDiscountCouponsGoodsList(Context context, Bundle bundle);

    void startSharedContract(Context context, Bundle bundle);

    void startSharedGoods(Context context, Bundle bundle);

    void startBillContract(Context context, Bundle bundle);

    /**
     * More contract pages for bill, pay confirm and bank-card replacement; the names are used as
     * they stand.
     */
    void startQiHuaPayConfirmContract(Context context, Bundle bundle);

    void startReplaceBankCardContract(Context context, Bundle bundle);

    void startShowShopCartActivitys(Context context, Bundle bundle);

    void startGuideline(Context context, Bundle bundle);

    /**
     * Last launcher, which opens the security location query page with the same Context and Bundle
     * shape.
     */
    void startSecurityLocationQuery(Context context, Bundle bundle);
}
