package com.solvano.shopping.data.resp;

/** Reply of shopInit; no caller reads one yet. Its banners and notices are named by ReqNewShopData and NoticeItem. */
public class RespShopInit {

    public static class BannersBean {
    }

    public static class Guide {
    }
}
