/*
 * Collects the string constants used as analytics event names and event-property keys, so callers
 * share one spelling of each. Values are case-sensitive and used exactly as written. Where two
 * constants hold the same text, they are interchangeable in the tracked data.
 */
package com.solvano.lib.analytics;

public class TrackEvents {
    public static final String quickWithdrawalRemindsMeClick = "QuickWithdrawalRemindsMeClick";
    public static final String watchAds = "WatchAds";
    public static final String makeMoneyTask = "MakeMoneyTask";
    public static final String view0Buy = "View0Buy";
    public static final String clickBounced = "ClickBounced";
    public static final String commodityDetailSource = "commodity_detail_souce";
    public static final String bouncedName = "Bounced_name";
    public static final String activityType = "activity_type";
    public static final String theCrowd = "the_crowd";
    public static final String searchButtonClick = "SearchButtonClick";
    public static final String aappTabClick = "AappTabClick";
    public static final String newcomersGuide = "NewcomersGuide";
    public static final String firstStartJumpPage = "FirstStartJumpPage";

    public static final String buttonName = "button_name";

    public static final String browseAndPurchase = "BrowseAndPurchase";
    public static final String closePurchaseWindow = "ClosePurchaseWindow";
    public static final String rePurchaseWindow = "RePurchaseWindow";
    public static final String applicationDirect = "ApplicationDirect";
    public static final String threeSingleWindows = "ThreeSingleWindows";
    public static final String clickThreeSingleWindows = "ClickThreeSingleWindows";
    public static final String closeThreeSingleWindows = "CloseThreeSingleWindows";
    public static final String rapidWithdrawal = "RapidWithdrawal";
    public static final String rapidWithdrawalBouncedOver = "RapidWithdrawalBouncedOver";
    public static final String flippingBackBoxClick = "FlippingBackBoxClick";
    public static final String browseAdsWatchEnd = "BrowseAdsWatchEnd";
    public static final String adEndsPopClick = "ADEndsPopClick";
    public static final String openingThePage = "OpeningThePage";
    public static final String localNumLogin = "LocalNumLogin";
    /**
     * isSuccess and failReason hold the same text as loginIsSuccess and loginFailReason below, so
     * each pair yields a single property key.
     */
    public static final String isSuccess = "is_success";
    public static final String failReason = "fail_reason";
    //微信一键登录
    public static final String loginClickWc = "LoginClickWC";
    //登录切换
    public static final String loginToSwitch = "LoginToSwitch";
    //绑定微信成功
    public static final String bindingWeChatSuccess = "BindingWeChatSuccess";
    public static final String getCode = "GetCode";
    public static final String serviceType = "service_type";
    public static final String loginClick = "LoginClick";
    /**
     * Same value as serviceType, so a property set with either constant lands under
     * "service_type".
     */
    public static final String loginServiceType = "service_type";
    public static final String registerMethod = "register_method";
    public static final String account = "account";
    public static final String loginIsSuccess = "is_success";
    public static final String openUrl = "open_url";
    public static final String loginFailReason = "fail_reason";


    public static final String viewRedPacket = "ViewRedPacket";

    /**
     * Same text as view0Buy, so events sent with either constant are recorded under one event name
     * and cannot be told apart.
     */
    public static final String view0BuySecond = "View0Buy";

    public static final String clickCreditButton = "ClickCreditButton";

    public static final String viewInvitationFriends = "ViewInvitationFriends";
    public static final String clickMoneyBag = "ClickMoneyBag";
    public static final String rightsWxInvitation = "RightsWXInvitation";

    public static final String browseWool = "BrowseWool";
    public static final String firstTimeBrowse = "FirstTimeBrowse";
    public static final String checkSuccessfullyBoxClick = "CheckSuccessfullyBoxClick";
    public static final String checkEntryClick = "CheckEntryClick";


}
