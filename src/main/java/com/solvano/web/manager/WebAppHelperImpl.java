/*
 * ARouter service that opens fixed web app entries by id, one method per page. Each method builds
 * a fresh WebAppManager, whose constructor pulls the map cached by the WebAppLoader singleton. It
 * then calls startWebApp with the given Context and a hard-coded id from 1 to 40. Extras are
 * forwarded: a nested "extras" bundle is copied onto the intent, and the other keys become URL
 * query parameters. An unknown id is caught and only its stack trace is printed, so the call
 * returns quietly with nothing opened.
 */
package com.solvano.web.manager;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.services.IWebAppHelper;
import com.solvano.web.exception.WebAppNotFoundException;

@Route(path = "/web/helper")
public class WebAppHelperImpl implements IWebAppHelper {

    /**
     * Id 1. If the Context is an Activity, the page starts for result with REQ_CODE; otherwise
     * FLAG_ACTIVITY_NEW_TASK is added.
     */
    @Override
    public void startChooseOrder(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 1, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 2. With null extras, the page URL is just host plus path.
     */
    @Override
    public void startMyOrder(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 2, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 3. An entry with empty host and path shows its htmlBody instead.
     */
    @Override
    public void startSalesReturn(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 3, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 4. The manager launches a clone, so the cached entry is never altered.
     */
    @Override
    public void startSafety(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 4, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 5. If the loader found no entry with this id, nothing opens.
     */
    @Override
    public void startGuideline(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 5, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 6. Extras keys other than "extras" become encoded query values on the URL.
     */
    @Override
    public void startAboutUs(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 6, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 7. A nested "extras" bundle is copied onto the intent as its extras.
     */
    @Override
    public void startHelpCenter(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 7, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 8. The entry's jsPlugin reaches the page as pluginTag.
     */
    @Override
    public void startReplaceBankCardContract(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 8, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 9. The entry's title is URL-encoded before it joins the intent data.
     */
    @Override
    public void startQiHuaPayConfirmContract(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 9, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 10. showMessageIcon carries the entry's isShowMessage flag as "true" or "false".
     */
    @Override
    public void startBankCardBindingContract(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 10, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 11. A "$" host placeholder was already replaced when the asset was loaded.
     */
    @Override
    public void startRegisterProtocal(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 11, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 12. Constructing the manager reuses the loader's map once that map holds entries.
     */
    @Override
    public void startSecurityLocationQuery(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 12, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 13. If the asset failed to load earlier, this call triggers a fresh load attempt.
     */
    @Override
    public void startFundAgreement(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 13, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 14. Like the other methods here, it opens one fixed entry.
     */
    @Override
    public void startWebActivity(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 14, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 15, launched with the caller's Context and extras.
     */
    @Override
    public void startPersonalInfoProtocal(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 15, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 16. The method returns normally whether or not the entry exists.
     */
    @Override
    public void startWithdrawCashContract(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 16, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 17. The clone returned by startWebApp is discarded.
     */
    @Override
    public void startBillContract(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 17, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 18. Query keys from extras are appended without encoding; only their values are encoded.
     */
    @Override
    public void startUnionAgreeverify(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 18, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 19. Boolean or numeric extras are turned into text with String.valueOf.
     */
    @Override
    public void startAdvanceLimitHandler(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 19, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 20, started through the same lookup, clone and launch steps.
     */
    @Override
    public void startReturnPolicy(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 20, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 21. It opens the same way as the other entries, from the same asset map.
     */
    @Override
    public void startTestWebApp(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 21, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 22. If the asset repeats an id, only the last entry with that id is kept, and that is the
     * one opened.
     */
    @Override
    public void startSharedWeb(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 22, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 23. Ids are looked up as boxed Integer keys of the loader's map.
     */
    @Override
    public void startActivityShared(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 23, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 24. The extras build both the URL query and the intent extras.
     */
    @Override
    public void startSharedContract(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 24, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Id 25. The launched intent is limited to this app's own package.
     */
    @Override
    public void startShowUserVault(Context context, Bundle extras){
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 25, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 26. If extras holds only the nested "extras" bundle, no query string is added.
     */
    @Override
    public void startSharedGoods(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 26, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 27. If the entry's path is empty, the host alone forms the URL.
     */
    @Override
    public void startShowUserVaultTest(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 27, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 28. An unknown id is printed and then ignored, as in every method here.
     */
    @Override
    public void startShowSignAutiding(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 28, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 29. A null extras bundle adds neither query parameters nor intent extras.
     */
    @Override
    public void startShowNotice(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 29, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 30. It is resolved on each call by a fresh manager over the shared map.
     */
    @Override
    public void startShoppingGuide(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 30, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 31. The page URL is host plus path plus the extras query, and the whole of it is then
     * URL-encoded.
     */
    @Override
    public void startShowActivityGoodsList(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 31, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 32. An Activity passed as the Context receives the result under REQ_CODE.
     */
    @Override
    public void startShowCoupon(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 32, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 33. Only the "extras" key is filtered out, so every other key reaches the URL.
     */
    @Override
    public void startShowDiscountCoupons(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 33, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 34. The bundle's key order decides the order of the query parameters.
     */
    @Override
    public void startShowDiscountCouponsGoodsList(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 34, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        } }

    /**
     * Id 35. Extras are forwarded the same way as in every other method here.
     */
    @Override
    public void startShowShopCartActivitys(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 35, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        } }

    /**
     * Id 36. The entry's showMessage flag is passed to the page unchanged.
     */
    @Override
    public void startShowInvoice(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 36, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        } }

    /**
     * Id 37. A null host with a non-empty path still takes the URL branch.
     */
    @Override
    public void startShowInvoiceDesc(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 37, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        } }

    /**
     * Id 38. A non-Activity Context gets FLAG_ACTIVITY_NEW_TASK and requests no result.
     */
    @Override
    public void startShowOnlineServer(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 38, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 39. An empty or unknown entry is reported only through the printed exception.
     */
    @Override
    public void startPrivacyPolicy(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 39, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Id 40, the highest id this helper opens.
     */
    @Override
    public void startCancellaAccount(Context context, Bundle extras) {
        WebAppManager webAppManager = new WebAppManager();
        try {
            webAppManager.startWebApp(context, 40, extras);
        } catch (WebAppNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing to prepare here, because the web app map loads lazily on the first start call.
     */
    @Override
    public void init(Context context) {
    }
}
