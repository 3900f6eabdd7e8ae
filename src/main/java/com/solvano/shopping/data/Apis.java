/*
 * Holds the relative endpoint paths that the Retrofit interfaces put in their @POST annotations,
 * grouped by feature: home config, catalog and goods details, flash sales, cart, ordering and
 * payment, addresses, order handling, logistics, personal center, search, after-sale, refunds,
 * link lookup, event logging and pop-ups. Each constant is a compile-time String literal, which is
 * what lets it appear inside an annotation; making any of them computed or non-final would stop
 * ShopApi and AjqhApi from compiling. None of the paths starts with a slash, so Retrofit resolves
 * them under the base URL's path rather than at the host root.
 */
package com.solvano.shopping.data;

/**
 * Several constants back more than one method. SHOPCART_UPDATE serves both updateShoppingCart and
 * the deprecated updateCart. SHOP_GOODS_DETAILS serves getGoodsDetails and getGoodsDetailsByJd.
 * QUERY_SPECIFICATION serves querySpecification and queryJdSpecification. Editing one of these
 * strings therefore moves every method bound to it. Version segments such as v1/, v2/ and v3/ are
 * part of the literal, so targeting another server version means editing the string itself.
 * SHOPCART_INIT carries the same deprecation as cartInit, the method that uses it.
 */
public class Apis {

    /*-------------------------------------------- 首页入口 开始 ------------------*/

    /*
     * b. 获取首页配置, 首页闪屏
     */
    public static final String HOME_CONFIG_ACTIVE = "home/config/active";


    /*-------------------------------------------- 商城 开始 ------------------*/
    /*
     * a. 分页加载商城
     */
    public static final String NEW_SHOP_INTI = "shop/index/loadSellingByPage";

    /*
     * 1. 初始商城
     */
    public static final String SHOP_INIT = "shop/index/init";

    /*
     * 1. 初始商城的分类
     */
    public static final String INIT_CATEGORY = "v2/home/category/init";

    /*
     * 2. 其他商品分类下商品列表
     */
    public static final String OTHER_CATEGORY_GOODS = "shop/index/otherCategoryGoods";

    /*
     * 3. 加载子类目的商品列表
     */
    public static final String GOODS_LIST_BY_CATEGORY_ID = "shop/index/loadGoodsListByCategoryId";


    /*
     * 4. 必备清单与热销列表
     */
    public static final String GOODS_LIST_POPULARPRODUCTS = "shop/index/popularProducts";


    /*
     * 6. 分页加载商品列表
     */
    public static final String SHOP_GOODS_LIST = "shop/index/loadGoodsList";

    /*
     * 7. 加载商品的详情信息
     */
    public static final String SHOP_GOODS_DETAILS = "shop/index/v3/loadDetailInfoById";

    /*
     * 8. 选择商品的型号
     */
    public static final String SELECT_SKU_TYPE = "shop/index/v3/onSelectSkuType";

    /*
     * 商品详情页-->商品库存
     */
    public static final String SHOP_GOODS_REPERTORY_STATUS = "shop/index/v2/addressChange";
    /*
     * 9. 获取商品优惠券的列表
     */
    public static final String DISCOUNT_COUPON = "shop/index/v3/getProCouponsList";

    /*
     * 10. 领取优惠券
     */
    public static final String RECEIVE_DISCOUNT = "shop/index/v3/saveCoupon";


    /*-------------------------------------------- 抢购活动 开始 ------------------*/
    /*
     * 1. 查看所有活动商品
     */
    public static final String INDEX_CRAZE_GOODS = "shop/index/crazeProducts";


    /*-------------------------------------------- 限时购 开始 ------------------*/
    /*
     * 1. 限时购时间轴
     */
    public static final String LIMIT_TIME_PURCHASE_TIME_LINES = "activity/limitBuyContro/activityTimeLine";

    /*
     * 2. 限时购商品列表
     */
    public static final String LIMIT_TIME_PURCHASE_GOODS = "activity/limitBuyContro/activityGoodsList";

    /*
     * 3. 预约活动提醒
     */
    public static final String LIMIT_TIME_PURCHASE_ADD_REMIND = "activity/limitBuyContro/activityAddRemind";


    /*-------------------------------------------- 购物车 开始 ------------------*/
    /*
     * 1,增加购物车
     */
    public static final String SHOP_CART_ADD = "cart/add";
    
    /*
     * 1.1 获取购物车信息
     */
    @Deprecated
    public static final String SHOPCART_INIT = "cart/listCart";
    
    /*
     * 1.2 更新购物车信息--接口（1.2）
     */
    public static final String SHOPCART_UPDATE = "cart/synCartInfo";

    /*
     * 1. 购物车初始化
     */
    public static final String SHOPPING_CART_LIST = "cart/list";

    /*
     * 2. 同步购物车信息
     */
    public static final String SHOPPING_CART_SYNC_SELECTED = "cart/isSelect";
    
    /*
     * 3. 删除商品
     */
    public static final String SHOPCART_DELETE = "cart/deleteGoods";


    /*
     * 根据SPU获取商品的SKU
     */
    public static final String QUERY_SPECIFICATION = "cart/v3/viewSku";

    /*
     * 更新购物车商品的SKU --接口
     */
    public static final String UPD_SHIP_SKU = "cart/reelectSku";


    /*-------------------------------------------- 下单 开始 ------------------*/
    /*
     * A. 获取用户默认地址 查看所有地址 --接口 （A）
     */
    public static final String QUERY_DEF_LOCATION = "address/queryOneAddressByUserId";

    /*
     * B. 下单地址有效性检查 -- 营销接口
     */
    public static final String ORDER_VALIDATE = "order/v2/validateGoodsByAddressId";


    /*
     * 3. 创建新的订单 -- 营销接口
     */
    public static final String PLACE_ORDER = "order/confirmOrder";

    /*
     * 4. 确认支付渠道，调起微信接口
     */
    public static final String SELECT_PAY_WAY = "payment/confirmPayMethod";

    /*
     * 6. 支付成功查询是否成功
     */
    public static final String PAYMENT_STATE = "payment/queryPayStatus";

    /*
     * 7. 初始化支付
     */
    public static final String INIT_PAY = "payment/initPaymentMethod";

    /*
     * 8. 支付准备
     */
    public static final String PAYMENT_LEAVE = "payment/leavePayRollStock";

    /*
     * 9. 确认支付
     */
    public static final String PAYMENT_AFFIRM = "payment/defary";

    /*
     * 11. 支付失败, 再次支付
     */
    public static final String PAYMENT_FAIL = "order/payAfterFail";

    /*-------------------------------------------- 地址管理 开始 ------------------*/



    /*
     * 获取地市级列表
     */
    public static final String SHIP_CITIES = "region/list";
    /*
     * 获取地市级列表(京东)
     */
    public static final String SHIP_CITIES_JD = "region/listJd";

    /*
     * 1.获取所有地址
     */
    public static final String QUERY_ALL_SHIP = "address/queryAddressInfo";


    /*
     * 2.保存联系人信息
     */
    public static final String SAVE_SHIP = "v1/address/addAddressInfo";


    /*
     * 3.修改联系人信息
     */
    public static final String UPD_SHIP = "v1/address/updateAddressInfo";


    /*
     * 4.删除收货地址
     */
    public static final String DEL_SHIP = "address/deleteAddressInfo";


    /*
     * 5.设置为默认地址
     */
    public static final String SET_DEFAUTE_ADDRESS = "v1/address/setDefaultAddress";



    /*-------------------------------------------- 我的订单 开始 ------------------*/


    /*
     * 1.*购买/添加到购物车
     */
    public static final String REPEAT_FOR_ADDCART = "order/reOrder/addShopCart";
    
    /*
     * 2.*确认收货
     */
    public static final String CONFIM_RECEIVE_GOODS = "order/confirmReceiveGoods";
    
    /*
     * 3.*查询订单
     */
    public static final String MY_ORDER = "order/queryOrderInfo";

    /*
     * 4.*取消订单
     */
    public static final String CANCEL_ORDER = "order/cancelOrder";

    /*
     * 5.*立即再次支付
     */
    public static final String REPEAT_ORDER = "order/repeatConfirmOrder";
    /*
     * 6.修改订单地址
     */
    public static final String MODIFY_ORDER_ADDRESS = "order/modifyOrderAddress";
    /*
     * 7.延迟订单
     */
    public static final String DELEY_ORDER = "order/deleyReceivedGoods";
    /*
     * 8.删除订单
     */
    public static final String DEL_ORDER = "order/deleteOrderInfo";
    
    /*
     * 9.*查看详情
     */
    public static final String QUERY_ORDER_DETAILS = "order/v1/queryOrderByOrderId";
    
    

    /*-------------------------------------------- 物流 开始 ------------------*/
    /*
     * 1.获取物流轨迹信息
     */
    public static final String SEE_LOGISTICS = "logistics/loadByOrderId";

    /*
     *2.查看订单站点信息
     */
    public static final String LOOK_ORDER_SITE = "order/loadByOrderId";

    /*-------------------------------------------- 个人中心 开始 ------------------*/
    /*
     *扫一扫领取优惠卷
     */
    public static final String SCAN_OBATION_COUPON = "my/coupon/saveCouponFromScan";

    /*
     * 待处理订单数量
     */
    public static final String QUERY_ORDER_BADGE = "order/getWaitedOrderNum";

    /*-------------------------------------------- 搜索 开始 -----------------*/
    /*
     * 1,热搜--删除搜索记录
     */
    public static final String SEARCH_DELETE = "search/delete";

    /*
     * 1,获取搜索关键字
     */
    public static final String SEARCH_SEARCH_KEYS = "search/searchKeys";

    /*
     * 1,热搜--热搜商品列表
     */
    public static final String SEARCH = "search/search";

    /*-------------------------------------------- 售后服务 开始 -----------------*/

    /*
     * 9.1(新)(B) 存储物流信息
     */
    public static final String SUBMIT_LOGISTICS = "afterSale/submitLogistics";

    /*
     * 9.1(新)(B) 上传售后照片
     */
    public static final String AFTERSALE_PHOTO = "afterSale/uploadImage";

    /*
     * 9.1(新)(B) 售后退货
     */
    public static final String AFTERSALE_RETURN = "afterSale/returngoods";

    /*
     * 9.1(新)(B) 查看售后进程
     */
    public static final String AFTERSALE_PROGRESS = "afterSale/progress";


    /*-------------------------------------------- 退款 开始 -----------------*/


    /*
     * 5.发起退款申请
     */
    public static final String COMMIT_REFUND_APPLY = "v1/refund/requestRefund";


    /*
     * 5.提交退货通知后查看退款信息
     */
    public static final String GET_REFUND_INFO = "v1/refund/getRequestRefund";


    /*
     * 5.获取退款单信息
     */
    public static final String GET_REFUND_DETAILS = "v1/refund/cashRefundDetailByOrderId";


    /*
     * 5.取消退款申请
     */
    public static final String CANCEL_REFUND = "v1/refund/cancelRefund";



    /**********************************************淘宝客开始***********************************************************/
    /*
     * 获取商品对外公开信息
     */
    public static final String TBK_GOODS_LINK = "tbk/goods/link";

    /*
     * 获取通过淘口令或淘宝商品完整连接信息
     */
    public static final String TBK_GOODS_LINK_FROM_URL = "tbk/goods/link-from-url";

    /********************************************** 记录日志 *********************************************************/
    /*
     * 记录事件
     */
    public static final String SAVE_EVENT = "reverse/saveEvent";

    /*-------------------------------------------- 首页弹窗 -----------------*/
    /*
     * 首页弹窗
     */
    public static final String POPUP_QUERY = "popup/query";
}
