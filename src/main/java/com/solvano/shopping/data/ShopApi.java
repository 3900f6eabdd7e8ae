/*
 * Declares the Retrofit client for the shopping endpoints: catalog and goods details, SKU
 * selection and coupons, cart, order placement and payment, addresses, order handling, after-sale,
 * refunds, search, flash sales and home configuration. Every method is a POST whose path is a
 * constant from Apis, except scanCoupon, which takes its URL at call time. Invoking a method only
 * builds a Call; nothing goes over the network until the caller executes or enqueues it, and each
 * reply is read through the shared GFBResponse envelope. Request bodies are typed request objects
 * or string maps, and shopInit, initCategory and getLimitedTimePurchaseTimeLines send no body at
 * all.
 */
package com.solvano.shopping.data;

import com.solvano.lib.base.GFBResponse;
import com.solvano.shopping.data.req.ReqAddCart;
import com.solvano.shopping.data.req.ReqAfterSaleReturn;
import com.solvano.shopping.data.req.ReqCrazeGoods;
import com.solvano.shopping.data.req.ReqDShopCart;
import com.solvano.shopping.data.req.ReqGoodsDetails;
import com.solvano.shopping.data.req.ReqGoodsList;
import com.solvano.shopping.data.req.ReqGoodsRepertoryStatusByCities;
import com.solvano.shopping.data.req.ReqInitPay;
import com.solvano.shopping.data.req.ReqLimitedTimePurchaseGoods;
import com.solvano.shopping.data.req.ReqModifyOrdersAddress;
import com.solvano.shopping.data.req.ReqNewShopData;
import com.solvano.shopping.data.req.ReqOrderCommon;
import com.solvano.shopping.data.req.ReqOrderDetials;
import com.solvano.shopping.data.req.ReqOtherGoodsByCategory;
import com.solvano.shopping.data.req.ReqPayLeave;
import com.solvano.shopping.data.req.ReqPayWay;
import com.solvano.shopping.data.req.ReqPaymentState;
import com.solvano.shopping.data.req.ReqPlaceOrder;
import com.solvano.shopping.data.req.ReqQueryDefAddress;
import com.solvano.shopping.data.req.ReqReceiveDiscountCoupon;
import com.solvano.shopping.data.req.ReqRefundApply;
import com.solvano.shopping.data.req.ReqRefundInfo;
import com.solvano.shopping.data.req.ReqSalePhoto;
import com.solvano.shopping.data.req.ReqSearchGoods;
import com.solvano.shopping.data.req.ReqSetLimitedTimeActivityRemind;
import com.solvano.shopping.data.req.ReqShipSite;
import com.solvano.shopping.data.req.ReqShopOrder;
import com.solvano.shopping.data.req.ReqSubLogistics;
import com.solvano.shopping.data.req.ReqSyncShoppingCartSelected;
import com.solvano.shopping.data.req.ReqUpateShipStu;
import com.solvano.shopping.data.req.ReqUpdateShop;
import com.solvano.shopping.data.resp.RespALLShip;
import com.solvano.shopping.data.resp.RespAddCart;
import com.solvano.shopping.data.resp.RespAfterSaleProgress;
import com.solvano.shopping.data.resp.RespDefAddress;
import com.solvano.shopping.data.resp.RespDiscountCoupon;
import com.solvano.shopping.data.resp.RespGoodsCategory;
import com.solvano.shopping.data.resp.RespGoodsList;
import com.solvano.shopping.data.resp.RespGoodsRepertoryStatus;
import com.solvano.shopping.data.resp.RespGoodsSpecification;
import com.solvano.shopping.data.resp.RespHomeConfig;
import com.solvano.shopping.data.resp.RespInitPay;
import com.solvano.shopping.data.resp.RespJdGoodsDetails;
import com.solvano.shopping.data.resp.RespLimitedTimePurchase;
import com.solvano.shopping.data.resp.RespLimitedTimePurchaseGoods;
import com.solvano.shopping.data.resp.RespLogistics;
import com.solvano.shopping.data.resp.RespMyShopOder;
import com.solvano.shopping.data.resp.RespNecessaryListAndPopuList;
import com.solvano.shopping.data.resp.RespOrderDetailsInfo;
import com.solvano.shopping.data.resp.RespOrderResult;
import com.solvano.shopping.data.resp.RespOrderSite;
import com.solvano.shopping.data.resp.RespOtherCategoryGoods;
import com.solvano.shopping.data.resp.RespPayWay;
import com.solvano.shopping.data.resp.RespPaymentState;
import com.solvano.shopping.data.resp.RespPlaceOrders;
import com.solvano.shopping.data.resp.RespRefundDetailsInfo;
import com.solvano.shopping.data.resp.RespRefundInfo;
import com.solvano.shopping.data.resp.RespRepeatOrder;
import com.solvano.shopping.data.resp.RespSaveAddress;
import com.solvano.shopping.data.resp.RespSearchKey;
import com.solvano.shopping.data.resp.RespSearchResult;
import com.solvano.shopping.data.resp.RespShipCities;
import com.solvano.shopping.data.resp.RespShopCart;
import com.solvano.shopping.data.resp.RespShopInit;
import com.solvano.shopping.data.resp.RespSkuChangeInfo;
import com.solvano.shopping.data.resp.RespSkuInfo;
import com.solvano.shopping.data.resp.ResqShopCartInfo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Where methods share a path, they differ only in how the reply is converted. getGoodsDetails and
 * getGoodsDetailsByJd are identical bindings. updateShoppingCart and the deprecated updateCart
 * post the same ReqUpdateShop to one path but read the reply as ResqShopCartInfo and RespShopCart
 * respectively. Endpoints typed GFBResponse<Void> carry no payload, so callers learn success only
 * from the envelope. getGoodsByCategory, getShipCities, getShipCitiesJd and getSearchKeys expect a
 * List in the data slot rather than a single object.
 */
public interface ShopApi {

    /**
     * a. 初始商城
     */
    @POST(Apis.NEW_SHOP_INTI)
    Call<GFBResponse<ReqNewShopData>> newShopInit(@Body Map<String, String> data);

    /**
     * 1. 初始商城
     */
    @POST(Apis.SHOP_INIT)
    Call<GFBResponse<RespShopInit>> shopInit();

    /**
     * 1. 初始商城的分类
     */
    @POST(Apis.INIT_CATEGORY)
    Call<GFBResponse<RespGoodsCategory>> initCategory();


    /**
     * 2. 其他商品分类下商品列表
     */
    @POST(Apis.OTHER_CATEGORY_GOODS)
    Call<GFBResponse<List<RespOtherCategoryGoods>>> getGoodsByCategory(@Body ReqOtherGoodsByCategory data);


    /**
     * 3. 加载子类目的商品列表
     */
    @POST(Apis.GOODS_LIST_BY_CATEGORY_ID)
    Call<GFBResponse<RespGoodsList>> getGoodsBySecondCategory(@Body ReqGoodsList data);

    /**
     * 4, 必备清单与热销商品列表
     */
    @POST(Apis.GOODS_LIST_POPULARPRODUCTS)
    Call<GFBResponse<RespGoodsList>> getPopularSGoods(@Body ReqCrazeGoods data);


    /**
     * 3. 分页加载商品列表
     */
    @POST(Apis.SHOP_GOODS_LIST)
    Call<GFBResponse<RespGoodsList>> getGoodsList(@Body ReqGoodsList data);


    /**
     * 根据SPU获取商品的SKU
     */
    @POST(Apis.QUERY_SPECIFICATION)
    Call<GFBResponse<RespGoodsSpecification>> querySpecification(@Body ReqGoodsDetails data);

    /**
     * 4. 加载商品的详情信息
     */
    @POST(Apis.SHOP_GOODS_DETAILS)
    Call<GFBResponse<RespJdGoodsDetails>> getGoodsDetails(@Body ReqGoodsDetails data);

    /**
     * 4. 加载商品的详情信息 (京东)
     */
    @POST(Apis.SHOP_GOODS_DETAILS)
    Call<GFBResponse<RespJdGoodsDetails>> getGoodsDetailsByJd(@Body ReqGoodsDetails data);

    /**
     * Uses the same path and request type as querySpecification; only the declared result differs.
     * The server's reply is converted into RespJdGoodsDetails here and into RespGoodsSpecification
     * there, so a change to that reply's shape affects both methods.
     */
    @POST(Apis.QUERY_SPECIFICATION)
    Call<GFBResponse<RespJdGoodsDetails>> queryJdSpecification(@Body ReqGoodsDetails data);
    /**
     * 5. 商品详情页--->商品库存
     */
    @POST(Apis.SHOP_GOODS_REPERTORY_STATUS)
    Call<GFBResponse<RespGoodsRepertoryStatus>> getGoodsRepertoryByCities(@Body ReqGoodsRepertoryStatusByCities data);

    /**
     * 更新购物车商品的SKU
     */
    @POST(Apis.UPD_SHIP_SKU)
    Call<GFBResponse<RespSkuInfo>> updateShipSku(@Body ReqUpateShipStu data);


    /**
     * 6. 选择商品的型号
     */
    @POST(Apis.SELECT_SKU_TYPE)
    Call<GFBResponse<RespSkuChangeInfo>> changeSkuValues(@Body ReqGoodsDetails data);


    /**
     * 7. 获取商品优惠券的列表
     */
    @POST(Apis.DISCOUNT_COUPON)
    Call<GFBResponse<RespDiscountCoupon>> getDiscountcouponList(@Body ReqGoodsDetails data);


    /**
     * 8. 领取优惠券
     */
    @POST(Apis.RECEIVE_DISCOUNT)
    Call<GFBResponse<RespDiscountCoupon>> receiveDiscountCoupon(@Body ReqReceiveDiscountCoupon data);


    /**
     * 1,添加购物车,对外接口
     */
    @POST(Apis.SHOP_CART_ADD)
    Call<GFBResponse<RespAddCart>> addCard(@Body ReqAddCart data);

    /**
     * 1. 购物车初始化
     */
    @POST(Apis.SHOPPING_CART_LIST)
    Call<GFBResponse<ResqShopCartInfo>> getShoppingCartList(@Body ReqOrderCommon data);

    /**
     * 2. 同步购物车
     */
    @POST(Apis.SHOPPING_CART_SYNC_SELECTED)
    Call<GFBResponse<Void>> syncSelected(@Body ReqSyncShoppingCartSelected data);

    /**
     * 2. 更新购物车
     */
    @POST(Apis.SHOPCART_UPDATE)
    Call<GFBResponse<ResqShopCartInfo>> updateShoppingCart(@Body ReqUpdateShop data);

    /**
     * 1.1,获取购物车信息
     */
    @Deprecated
    @POST(Apis.SHOPCART_INIT)
    Call<GFBResponse<RespShopCart>> cartInit(@Body Map<String, String> data);


    /**
     * 1.2,更新购物车接口
     */
    @Deprecated
    @POST(Apis.SHOPCART_UPDATE)
    Call<GFBResponse<RespShopCart>> updateCart(@Body ReqUpdateShop data);

    /**
     * 1.3, 删除购物车商品
     */
    @POST(Apis.SHOPCART_DELETE)
    Call<GFBResponse<String>> deleteCart(@Body ReqDShopCart data);


    /**
     * A. 获取用户默认地址 查看所有地址 --接口 （A）
     */
    @POST(Apis.QUERY_DEF_LOCATION)
    Call<GFBResponse<RespDefAddress>> queryDefAddress(@Body ReqQueryDefAddress data);


    /**
     * B. 下单地址有效性检查 -- 营销接口
     */
    @POST(Apis.ORDER_VALIDATE)
    Call<GFBResponse<RespOrderResult>> getvalidateOrderList(@Body ReqPlaceOrder data);


    /**
     * 3. 创建新的订单 -- 营销接口
     */
    @POST(Apis.PLACE_ORDER)
    Call<GFBResponse<RespPlaceOrders>> placeOrders(@Body ReqPlaceOrder data);


    /**
     * 4. 确认支付渠道，调起微信接口
     */
    @POST(Apis.SELECT_PAY_WAY)
    Call<GFBResponse<RespPayWay>> payWay(@Body ReqPayWay data);

    /**
     * 6. 支付成功查询是否成功
     */
    @POST(Apis.PAYMENT_STATE)
    Call<GFBResponse<RespPaymentState>> paymentState(@Body ReqPaymentState data);

    /**
     * 7. 初始化支付
     */
    @POST(Apis.INIT_PAY)
    Call<GFBResponse<RespInitPay>> initPayment(@Body ReqInitPay data);


    /**
     * 8. 支付准备
     */
    @POST(Apis.PAYMENT_LEAVE)
    Call<GFBResponse<Void>> paymentLeave(@Body ReqPayLeave data);


    /**
     * 9. 确认支付
     */
    @POST(Apis.PAYMENT_AFFIRM)
    Call<GFBResponse<String>> paymentAffirm(@Body ReqPayWay data);


    /**
     * 11. 支付失败, 再次支付
     */
    @POST(Apis.PAYMENT_FAIL)
    Call<GFBResponse<Void>> paymentFail(@Body ReqOrderCommon data);


    /*-------------------------------------------- 个人中心开始------------------*/
    /**
     * 1.获取所有地址
     */
    @POST(Apis.QUERY_ALL_SHIP)
    Call<GFBResponse<RespALLShip>> queryAllShip(@Body Map<String, String> data);

    /**
     * 2.保存联系人信息
     */
    @POST(Apis.SAVE_SHIP)
    Call<GFBResponse<RespSaveAddress>> saveShip(@Body ReqShipSite data);


    /**
     * 3.修改联系人信息
     */
    @POST(Apis.UPD_SHIP)
    Call<GFBResponse<RespALLShip>> updateShip(@Body ReqShipSite data);


    /*-------------------------------------------- 我的订单------------------*/

    /**
     * 1,*购买/添加到购物车
     */
    @POST(Apis.REPEAT_FOR_ADDCART)
    Call<GFBResponse<Void>> repeatForAddCart(@Body ReqOrderCommon data);

    /**
     * 2,*确认收货
     */
    @POST(Apis.CONFIM_RECEIVE_GOODS)
    Call<GFBResponse<Void>> confimReceiveGoods(@Body ReqOrderCommon data);

    /**
     * 3,*查看订单
     */
    @POST(Apis.MY_ORDER)
    Call<GFBResponse<RespMyShopOder>> queryShopOrder(@Body ReqShopOrder data);


    /**
     * 4,获取市级
     */
    @POST(Apis.SHIP_CITIES)
    Call<GFBResponse<List<RespShipCities>>> getShipCities(@Body Map<String, String> data);
    /**
     * 4,获取市级(京东)
     */
    @POST(Apis.SHIP_CITIES_JD)
    Call<GFBResponse<List<RespShipCities>>> getShipCitiesJd(@Body Map<String, String> data);

    /**
     * 6,删除收货地址
     */
    @POST(Apis.DEL_SHIP)
    Call<GFBResponse<RespALLShip>> deleteShip(@Body Map<String, String> data);

    /**
     * 7,设置默认地址
     */
    @POST(Apis.SET_DEFAUTE_ADDRESS)
    Call<GFBResponse<Void>> setDefaulteAddress(@Body Map<String, String> data);

    /**
     * 8,修改订单地址
     */
    @POST(Apis.MODIFY_ORDER_ADDRESS)
    Call<GFBResponse<Void>> modifyOrdersAddress(@Body ReqModifyOrdersAddress data);

    /*-------------------------------------------- 订单处理 开始 ------------------*/

    /**
     * 5,延迟收货
     */
    @POST(Apis.DELEY_ORDER)
    Call<GFBResponse<Void>> delEYOrder(@Body ReqOrderCommon data);

    /**
     * 6,物流信息
     */
    @POST(Apis.SEE_LOGISTICS)
    Call<GFBResponse<RespLogistics>> seeLogistics(@Body ReqOrderCommon data);

    /**
     * 7,查看售后进程
     */
    @POST(Apis.AFTERSALE_PROGRESS)
    Call<GFBResponse<RespAfterSaleProgress>> afterSaleProgress(@Body ReqOrderCommon data);

    /*
         *1.查看订单站点信息
         */
    @POST(Apis.LOOK_ORDER_SITE)
    Call<GFBResponse<RespOrderSite>> lookOrderSite(@Body ReqOrderCommon data);

    /**
     * *9.上传售后图片
     */
    @POST(Apis.AFTERSALE_PHOTO)
    Call<GFBResponse<Void>> updateSalePhoto(@Body ReqSalePhoto data);

    /**
     * *9.售后退货
     */
    @POST(Apis.AFTERSALE_RETURN)
    Call<GFBResponse<Void>> aftersaleReturn(@Body ReqAfterSaleReturn data);

    /*
          *10.提交退货通知
         */
    @POST(Apis.SUBMIT_LOGISTICS)
    Call<GFBResponse<Void>> submitLogistics(@Body ReqSubLogistics data);


    /*
       *11.查看订单详情
     */
    @POST(Apis.QUERY_ORDER_DETAILS)
    Call<GFBResponse<RespOrderDetailsInfo>> getDetailsInfo(@Body ReqOrderDetials data);

    /*
         *12.取消订单
       */
    @POST(Apis.CANCEL_ORDER)
    Call<GFBResponse<Void>> cancleOrder(@Body ReqOrderCommon data);

    /*
          *13.立即再次支付(重复下单)
        */
    @POST(Apis.REPEAT_ORDER)
    Call<GFBResponse<RespRepeatOrder>> repeatOrder(@Body ReqOrderCommon data);

    /*
     *14.删除订单
    */
    @POST(Apis.DEL_ORDER)
    Call<GFBResponse<Void>> deleteOrder(@Body ReqOrderCommon data);

    /*-------------------------------------------- 搜索 开始 ------------------*/

    /**
     * 8,查询关键字
     */
    @POST(Apis.SEARCH_SEARCH_KEYS)
    Call<GFBResponse<List<RespSearchKey>>> getSearchKeys(@Body ReqSearchGoods data);

    /**
     * 8,搜索商品
     */
    @POST(Apis.SEARCH)
    Call<GFBResponse<RespSearchResult>> searchGoods(@Body ReqSearchGoods data);

    /**
     * 9, 删除搜索内容
     */
    @POST(Apis.SEARCH_DELETE)
    Call<GFBResponse<String>> deleteRecentSearch(@Body ReqSearchGoods data);

    /**
     * 5.发起退款申请
     */
    @POST(Apis.COMMIT_REFUND_APPLY)
    Call<GFBResponse<Boolean>> commitRefund(@Body ReqRefundApply data);

    /**
     * 5.提交退货通知后查看退款信息
     */
    @POST(Apis.GET_REFUND_INFO)
    Call<GFBResponse<RespRefundInfo>> getRefundInfo(@Body ReqRefundInfo data);


    /**
     * 5.获取退款单信息
     */
    @POST(Apis.GET_REFUND_DETAILS)
    Call<GFBResponse<RespRefundDetailsInfo>> getRefundDetails(@Body ReqRefundInfo data);



    /**
     * 5.取消退款申请
     */
    @POST(Apis.CANCEL_REFUND)
    Call<GFBResponse<String>> cancelRefund(@Body ReqRefundInfo data);

    /*-------------------------------------------- 抢购活动开始-----------------*/

    /**
     * 1. 查看所有活动商品
     */
    @POST(Apis.INDEX_CRAZE_GOODS)
    Call<GFBResponse<RespNecessaryListAndPopuList>> getCrazeGoods(@Body ReqCrazeGoods data);


    @POST
    Call<GFBResponse<String>> scanCoupon(@Url String url, @Body Map<String,String> data);


    /*-------------------------------------限时购开始-------------------------*/
    /**
     * 1. 限时购时间轴
     */
    @POST(Apis.LIMIT_TIME_PURCHASE_TIME_LINES)
    Call<GFBResponse<RespLimitedTimePurchase>> getLimitedTimePurchaseTimeLines();

    /**
     * 2. 限时购商品列表
     */
    @POST(Apis.LIMIT_TIME_PURCHASE_GOODS)
    Call<GFBResponse<RespLimitedTimePurchaseGoods>> getLimitedTimePurchaseGoods(@Body ReqLimitedTimePurchaseGoods data);

    /**
     * 3. 预约活动提醒
     */
    @POST(Apis.LIMIT_TIME_PURCHASE_ADD_REMIND)
    Call<GFBResponse<Void>> setLimitedTimeActivityRemind(@Body ReqSetLimitedTimeActivityRemind data);


    /*--------------------------------------------首页配置---------------------*/
    /**
     * 1. 获取首页屏幕配置
     */
    @POST(Apis.HOME_CONFIG_ACTIVE)
    Call<GFBResponse<RespHomeConfig>> getHomeConfig(@Body Map<String,String> data);

}
