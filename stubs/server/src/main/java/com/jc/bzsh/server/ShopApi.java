package com.jc.bzsh.server;

import static com.jc.bzsh.server.AppServer.map;
import static com.jc.bzsh.server.AppServer.refuse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop (com.solvano.shopping.data.ShopApi and AjqhApi): goods and their stock, the cart,
 * orders and their life (unpaid, paid, shipped, received, lapsed), delivery addresses and regions,
 * refunds, after-sale returns, logistics and scanned coupons.
 */
final class ShopApi {

    static final long PAY_WINDOW_MS = 30 * 60 * 1000L;
    static final long RECEIVE_WINDOW_MS = 10 * 24 * 3600 * 1000L;
    /** How long the merchant has to answer a refund request. */
    static final long REFUND_WINDOW_MS = 2 * 24 * 3600 * 1000L;

    ShopApi(AppServer server) {
        server.route("shop/index/loadGoodsList", this::goodsList);
        server.route("cart/v3/viewSku", this::viewSku);
        server.route("cart/add", this::addToCart);
        server.route("cart/list", r -> cart(r.store, r.member()));
        server.route("cart/isSelect", this::select);
        server.route("cart/synCartInfo", this::syncCounts);
        server.route("cart/deleteGoods", r -> {
            Store.User u = r.member();
            for (String id : r.need("goodsStockIdStr", "请选择商品").split(",")) {
                u.cart.remove(id.trim());
            }
            return "1";
        });
        server.route("cart/reelectSku", this::changeSku);
        server.route("order/confirmOrder", this::placeOrder);
        server.route("payment/initPaymentMethod", this::initPayment);
        // The web cashier, when the user backs out of it: are its orders paid ("1"), or are they left unpaid
        // (they stay payable until their pay window lapses, which returns their stock).
        server.route("payment/queryPayStatus", r -> {
            boolean paid = true;
            for (String id : r.need("orderList", "订单不存在").split(",")) {
                r.body.addProperty("orderId", id);
                paid &= !Arrays.asList("D00", "D07", "D08").contains(order(r).status);
            }
            return map("pstatus", paid ? "1" : "0");
        });
        server.route("payment/leavePayRollStock", r -> {
            for (String id : r.need("orderId", "订单不存在").split(",")) {
                r.body.addProperty("orderId", id);
                if (!"D00".equals(order(r).status)) {
                    throw refuse("订单已支付或已失效");
                }
            }
            return null;
        });
        server.route("order/payAfterFail", r -> {
            Order o = order(r);
            for (Item i : o.items) {
                addItem(r.store, r.store.byUserId(o.userId), i.stockId, i.num);
            }
            return null;
        });
        server.route("order/queryOrderInfo", this::listOrders);
        server.route("order/cancelOrder", r -> {
            Order o = order(r);
            if (!"D00".equals(o.status)) {
                throw refuse("订单当前状态不能取消");
            }
            o.status = "D07";
            release(r.store, o);
            return null;
        });
        server.route("order/repeatConfirmOrder", this::repeatOrder);
        server.route("order/confirmReceiveGoods", r -> {
            Order o = order(r);
            if (!"D03".equals(o.status)) {
                throw refuse("订单尚未发货");
            }
            o.status = "D04";
            o.refundAllowed = true;
            return null;
        });
        server.route("order/deleyReceivedGoods", r -> {
            Order o = order(r);
            if (!"D03".equals(o.status) || o.delayed) {
                throw refuse("该订单不能延长收货");
            }
            o.delayed = true;
            o.receiveBy += 3 * 24 * 3600 * 1000L;
            return new AppServer.Msg("延长收货成功，已为您延长3天", null);
        });
        server.route("order/deleteOrderInfo", r -> {
            Order o = order(r);
            if (!Arrays.asList("D04", "D07", "D08", "D10").contains(o.status)) {
                throw refuse("订单当前状态不能删除");
            }
            o.deleted = true;
            return null;
        });
        server.route("order/loadByOrderId", r -> address(order(r).address));
        server.route("order/reOrder/addShopCart", r -> {
            Order o = order(r);
            for (Item i : o.items) {
                addItem(r.store, r.store.byUserId(o.userId), i.stockId, i.num);
            }
            return null;
        });
        server.route("order/v1/queryOrderByOrderId", r -> {
            Order o = order(r);
            return map("postage", "0.00", "orderInfoList", orderInfo(r.store, o), "logisticInfo", o.carrier == null ? null
                    : map("logisticsName", o.carrier, "logisticsNo", o.waybill, "trace", trace(o.traces.get(o.traces.size() - 1))));
        });
        server.route("order/modifyOrderAddress", r -> {
            Order o = order(r);
            if (!"D00".equals(o.status) && !"D02".equals(o.status)) {
                throw refuse("订单已发货，不能修改地址");
            }
            Address a = o.address;
            a.name = r.need("name", "请填写收货人");
            a.telephone = r.need("telephone", "请填写手机号");
            a.province = r.s("province");
            a.city = r.s("city");
            a.district = r.s("district");
            a.address = r.need("address", "请填写详细地址");
            return null;
        });
        server.route("logistics/loadByOrderId", this::logistics);
        server.route("address/queryAddressInfo", r -> addresses(r.store, r.member()));
        server.route("v1/address/addAddressInfo", this::addAddress);
        server.route("v1/address/updateAddressInfo", this::updateAddress);
        server.route("address/deleteAddressInfo", r -> {
            Store.User u = r.member();
            for (String id : r.need("idStr", "请选择地址").split(",")) {
                Address a = r.store.addresses.get(id.trim());
                if (a == null || !a.userId.equals(u.userId)) {
                    throw refuse("地址不存在");
                }
                r.store.addresses.remove(a.id);
                if (a.isDefault) {
                    for (Address other : r.store.addresses.values()) {
                        if (other.userId.equals(u.userId)) {
                            other.isDefault = true;
                            break;
                        }
                    }
                }
            }
            return addresses(r.store, u);
        });
        server.route("v1/address/setDefaultAddress", r -> {
            Address a = r.store.addresses.get(r.need("addressId", "请选择地址"));
            if (a == null) {
                throw refuse("地址不存在");
            }
            for (Address other : r.store.addresses.values()) {
                if (other.userId.equals(a.userId)) {
                    other.isDefault = other == a;
                }
            }
            return null;
        });
        server.route("region/list", this::regions);
        server.route("region/listJd", this::regions);
        server.route("afterSale/uploadImage", r -> {
            Order o = order(r);
            r.need("returnImage", "请选择图片");
            o.returnImages++;
            return null;
        });
        server.route("afterSale/returngoods", this::applyAfterSale);
        server.route("afterSale/progress", this::afterSaleProgress);
        server.route("afterSale/submitLogistics", r -> {
            Order o = order(r);
            AfterSale a = o.afterSale;
            if (a == null || !a.refundId.equals(r.s("refundId"))) {
                throw refuse("售后单不存在");
            }
            if (!a.allowed || a.rs02 != 0) {
                throw refuse("当前不能提交物流信息");
            }
            a.sentCarrier = r.need("logisticsName", "请填写物流公司");
            a.sentWaybill = r.need("logisticsNo", "请填写物流单号");
            a.rs02 = AppServer.now();
            a.status = "RS02";
            return null;
        });
        server.route("v1/refund/getRequestRefund", r -> {
            Order o = order(r);
            Refund f = o.refund;
            return map("orderId", o.id, "amt", o.amount(), "reason", f == null ? null : f.reason, "memo", f == null ? null : f.memo);
        });
        server.route("v1/refund/requestRefund", this::requestRefund);
        server.route("v1/refund/cashRefundDetailByOrderId", this::refundDetails);
        server.route("v1/refund/cancelRefund", r -> {
            Order o = order(r);
            if (o.refund == null || o.refund.status != 1) {
                throw refuse("退款申请不能取消");
            }
            o.refund = null;
            o.cashRefundStatus = "0";
            return new AppServer.Msg("已取消退款申请", "1");
        });
        server.route("my/coupon/saveCouponFromScan", r -> {
            Store.User u = r.member();
            JsonElement coupon = r.store.catalog.getAsJsonObject("coupons").get(r.need("activityId", "优惠券无效"));
            if (coupon == null) {
                throw refuse("优惠券无效或已过期");
            }
            if (!u.coupons.add(r.s("activityId"))) {
                throw refuse("您已领取过该优惠券");
            }
            return new AppServer.Msg("领取成功", "1");
        });
    }

    // ---- state

    /** One line of the cart. */
    static final class CartLine {
        final String stockId;
        int count;
        boolean selected = true;

        CartLine(String stockId, int count) {
            this.stockId = stockId;
            this.count = count;
        }
    }

    static final class Address {
        String id;
        String userId;
        String province;
        String city;
        String district;
        String towns;
        String address;
        String postcode;
        String name;
        String telephone;
        boolean isDefault;

        Address copy() {
            Address a = new Address();
            a.id = id;
            a.userId = userId;
            a.province = province;
            a.city = city;
            a.district = district;
            a.towns = towns;
            a.address = address;
            a.postcode = postcode;
            a.name = name;
            a.telephone = telephone;
            return a;
        }
    }

    static final class Item {
        String goodsId;
        String stockId;
        String name;
        String attr;
        double price;
        int num;
    }

    static final class Refund {
        String id;
        int status;
        String reason;
        String memo;
        long created;
        long updated;
    }

    static final class AfterSale {
        String refundId;
        int type;
        String reason;
        String content;
        String status = "RS01";
        boolean allowed;
        String memo;
        long rs01;
        long rs02;
        long rs03;
        long rs04;
        long rs05;
        long rs06;
        String sentCarrier;
        String sentWaybill;
    }

    static final class Order {
        String id;
        String userId;
        String status = "D00";
        String source;
        final List<Item> items = new ArrayList<>();
        Address address;
        long created;
        long receiveBy;
        boolean delayed;
        boolean refundAllowed;
        boolean deleted;
        String cashRefundStatus = "0";
        double discount;
        String carrier;
        String waybill;
        final List<String[]> traces = new ArrayList<>();
        int returnImages;
        Refund refund;
        AfterSale afterSale;

        double goodsAmount() {
            double sum = 0;
            for (Item i : items) {
                sum += i.price * i.num;
            }
            return sum;
        }

        double amount() {
            return Math.round((goodsAmount() - discount) * 100) / 100.0;
        }

        int count() {
            int n = 0;
            for (Item i : items) {
                n += i.num;
            }
            return n;
        }
    }

    // ---- goods

    /** The goods of a stock id, or null. */
    static JsonObject goodsOf(Store s, String stockId) {
        for (JsonElement g : s.catalog.getAsJsonArray("goods")) {
            for (JsonElement sku : g.getAsJsonObject().getAsJsonArray("skus")) {
                if (sku.getAsJsonObject().get("goodsStockId").getAsString().equals(stockId)) {
                    return g.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static JsonObject sku(JsonObject goods, String stockId) {
        for (JsonElement sku : goods.getAsJsonArray("skus")) {
            if (sku.getAsJsonObject().get("goodsStockId").getAsString().equals(stockId)) {
                return sku.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject goods(Store s, String goodsId) {
        for (JsonElement g : s.catalog.getAsJsonArray("goods")) {
            if (g.getAsJsonObject().get("goodsId").getAsString().equals(goodsId)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    private static boolean delisted(JsonObject goods) {
        return goods.has("delisted") && goods.get("delisted").getAsBoolean();
    }

    private Object goodsList(Req r) {
        int page = Math.max(1, r.i("page", 1));
        int rows = Math.max(1, r.i("rows", 20));
        List<Object> list = new ArrayList<>();
        int index = 0;
        int total = 0;
        for (JsonElement e : r.store.catalog.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (delisted(g)) {
                continue;
            }
            total++;
            if (index++ / rows != page - 1) {
                continue;
            }
            JsonObject first = g.getAsJsonArray("skus").get(0).getAsJsonObject();
            String id = g.get("goodsId").getAsString();
            list.add(map("id", id, "goodsId", id, "goodsName", str(g, "name"), "goodsTitle", str(g, "title"),
                    "goodsLogoUrl", HomeApi.image("goods_" + id), "goodsLogoUrlNew", HomeApi.image("goods_" + id),
                    "goodsPrice", first.get("price").getAsDouble(), "marketPrice", str(g, "marketPrice"),
                    "merchantCode", str(g, "merchantCode"), "source", str(g, "source"), "goodsStockId", str(first, "goodsStockId")));
        }
        return map("goodsList", list, "totalCount", total);
    }

    /** The specification window's data: the goods' stock list, in both shapes the app reads. */
    private Object viewSku(Req r) {
        JsonObject g = goods(r.store, r.need("goodsId", "商品不存在"));
        if (g == null) {
            throw refuse("商品不存在");
        }
        Store.User u = r.member();
        String id = g.get("goodsId").getAsString();
        String selected = r.s("goodsStockId");
        List<Object> stocks = new ArrayList<>();
        List<Object> attrs = new ArrayList<>();
        List<Object> skuTo = new ArrayList<>();
        double price = 0;
        int inCart = 0;
        for (JsonElement e : g.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject();
            String stockId = sku.get("goodsStockId").getAsString();
            int stock = r.store.stock(stockId);
            if (selected == null) {
                selected = stockId;
            }
            if (stockId.equals(selected)) {
                price = sku.get("price").getAsDouble();
            }
            CartLine line = u.cart.get(stockId);
            inCart += line == null ? 0 : line.count;
            String img = HomeApi.image("goods_" + id);
            stocks.add(map("goodsStockId", stockId, "goodsSkuAttr", str(sku, "attr"), "goodsPrice", sku.get("price").getAsDouble(),
                    "goodsPriceFirst", sku.get("price").getAsDouble(), "stockCurrAmt", stock, "stockLogo", img, "stockLogoNew", img,
                    "stockCurrAmtDesc", stock > 10 ? "库存充足" : stock > 0 ? "库存紧张" : "无货"));
            attrs.add(map("saleValue", str(sku, "attr"), "saleValueId", stockId, "imagePath", img, "isSelect", stockId.equals(selected),
                    "skuIds", Arrays.asList(stockId), "skuIdStr", stockId));
            skuTo.add(map("skuIdOrder", stockId, "jdSimilarSkuVo", map("goodsId", id, "skuId", stockId, "goodsStockId", stockId,
                    "price", sku.get("price").getAsDouble(), "priceFirst", sku.get("price").getAsDouble(),
                    "stockCurrAmt", String.valueOf(stock), "stockDesc", stock > 0 ? "有货" : "无货", "limitNum", 0)));
        }
        int selectedStock = r.store.stock(selected);
        return map("goodsId", id, "goodsSkuType", str(g, "skuType"), "goodsStockSkuList", stocks,
                "goodsName", str(g, "name"), "goodsTitle", str(g, "title"), "googsDetail", str(g, "title"), "postage", 0,
                "goodsPrice", price, "goodsPriceFirstPayment", price, "source", str(g, "source"), "skuId", selected,
                "goodsStockDes", selectedStock > 0 ? "有货" : "无货", "status", delisted(g) ? "G03" : "G02",
                "merchantCode", str(g, "merchantCode"), "support7dRefund", "1", "amountInCart", inCart,
                "jdImagePathList", Arrays.asList(HomeApi.image("goods_" + id)),
                "jdSimilarSkuList", Arrays.asList(map("dim", 1, "saleName", str(g, "skuType"), "saleAttrList", attrs)),
                "JdSimilarSkuToList", skuTo, "jdSimilarSkuListSize", 1);
    }

    private static void addItem(Store s, Store.User u, String stockId, int count) {
        JsonObject g = goodsOf(s, stockId);
        if (g == null) {
            throw refuse("商品不存在");
        }
        if (delisted(g)) {
            throw refuse("商品已下架");
        }
        CartLine line = u.cart.get(stockId);
        int total = (line == null ? 0 : line.count) + count;
        if (count <= 0 || total > s.stock(stockId)) {
            throw refuse("商品库存不足");
        }
        if (line == null) {
            u.cart.put(stockId, new CartLine(stockId, total));
        } else {
            line.count = total;
        }
    }

    private Object addToCart(Req r) {
        Store.User u = r.member();
        addItem(r.store, u, r.need("goodsStockId", "请选择商品规格"), r.i("count", 1));
        return map("goodsAmountInCart", cartCount(u));
    }

    private static int cartCount(Store.User u) {
        int n = 0;
        for (CartLine l : u.cart.values()) {
            n += l.count;
        }
        return n;
    }

    /** The cart grouped by merchant; goods that can no longer be bought form their own group. */
    static Object cart(Store s, Store.User u) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (CartLine line : u.cart.values()) {
            JsonObject g = goodsOf(s, line.stockId);
            JsonObject sku = sku(g, line.stockId);
            int stock = s.stock(line.stockId);
            boolean available = !delisted(g) && stock > 0;
            String merchant = available ? str(g, "merchantCode") : "unavailability";
            Map<String, Object> group = groups.get(merchant);
            if (group == null) {
                group = map("merchantCode", merchant, "activityCfg", merchant.startsWith("activity_") ? merchant : "",
                        "offerSill1", available ? str(g, "offerSill1") : null, "discountAmonut1", available ? str(g, "discountAmonut1") : null,
                        "goodsInfoInCartList", new ArrayList<>());
                groups.put(merchant, group);
            }
            String id = g.get("goodsId").getAsString();
            @SuppressWarnings("unchecked")
            List<Object> items = (List<Object>) group.get("goodsInfoInCartList");
            items.add(map("userId", Long.parseLong(u.userId), "goodsId", Long.parseLong(id), "goodsStockId", Long.parseLong(line.stockId),
                    "goodsSelectedPrice", sku.get("price").getAsDouble(), "goodsNum", line.count, "goodsName", str(g, "name"),
                    "goodsSkuAttr", str(sku, "attr"), "goodsLogoUrl", HomeApi.image("goods_" + id), "goodsLogoUrlNew", HomeApi.image("goods_" + id),
                    "isDelete", delisted(g) ? "00" : "01", "isSelect", line.selected ? "1" : "0", "stockCurrAmt", stock,
                    "merchantCode", merchant, "goodsStatus", delisted(g) ? "G03" : "G02", "goodsSource", str(g, "source"),
                    "activityCfg", group.get("activityCfg"), "limitNum", 0));
        }
        return map("goodsAmountInCart", cartCount(u), "goodsInfoInCartList", new ArrayList<>(groups.values()));
    }

    private Object select(Req r) {
        Store.User u = r.member();
        for (JsonElement e : r.arr("isSelectInfo")) {
            JsonObject o = e.getAsJsonObject();
            CartLine line = u.cart.get(o.get("goodsStockId").getAsString());
            if (line != null) {
                line.selected = "1".equals(o.get("isSelect").getAsString());
            }
        }
        return null;
    }

    private Object syncCounts(Req r) {
        Store.User u = r.member();
        for (JsonElement e : r.arr("goodsInfoStr")) {
            JsonObject o = e.getAsJsonObject();
            String stockId = o.get("goodsStockId").getAsString();
            int count = o.get("goodsNum").getAsInt();
            CartLine line = u.cart.get(stockId);
            if (line == null) {
                throw refuse("购物车中没有该商品");
            }
            if (count <= 0 || count > r.store.stock(stockId)) {
                throw refuse("商品库存不足");
            }
            line.count = count;
        }
        return cart(r.store, u);
    }

    private Object changeSku(Req r) {
        Store.User u = r.member();
        String from = r.need("preGoodsStockId", "请选择商品规格");
        String to = r.need("secGoodsStockId", "请选择商品规格");
        if (from.equals(to)) {
            throw refuse("商品规格未修改,本次提交无效");
        }
        CartLine line = u.cart.get(from);
        JsonObject g = goodsOf(r.store, to);
        if (line == null || g == null || !g.equals(goodsOf(r.store, from))) {
            throw refuse("商品规格不存在");
        }
        int count = r.i("num", line.count);
        u.cart.remove(from);
        addItem(r.store, u, to, count);
        return map("goodsStockId", to, "goodsNum", count);
    }

    // ---- orders

    private static String now(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /**
     * The order the request names, which must be the user's when the request names a user (some of
     * the app's requests carry the order id alone); an unpaid order past its pay window has lapsed.
     */
    private static Order order(Req r) {
        Order o = r.store.orders.get(r.need("orderId", "订单不存在"));
        Store.User u = r.memberOrNull();
        if (o == null || o.deleted || u != null && !o.userId.equals(u.userId)) {
            throw refuse("订单不存在");
        }
        lapse(r.store, o);
        return o;
    }

    /** An unpaid order lapses after its pay window; a shipped one counts as received after its receipt window. */
    private static void lapse(Store s, Order o) {
        if ("D00".equals(o.status) && AppServer.now() - o.created > PAY_WINDOW_MS) {
            o.status = "D08";
            release(s, o);
        } else if ("D03".equals(o.status) && AppServer.now() > o.receiveBy) {
            o.status = "D04";
            o.refundAllowed = true;
        }
    }

    /** Puts an order's goods back into stock. */
    private static void release(Store s, Order o) {
        for (Item i : o.items) {
            s.stock.merge(i.stockId, i.num, Integer::sum);
        }
    }

    static int paidOrders(Store s, Store.User u) {
        int n = 0;
        for (Order o : s.orders.values()) {
            n += o.userId.equals(u.userId) && !Arrays.asList("D00", "D07", "D08").contains(o.status) ? 1 : 0;
        }
        return n;
    }

    /** Places an order for the goods bought: stock is taken, the goods leave the cart, payment is due. */
    private Object placeOrder(Req r) {
        Store.User u = r.member();
        Address address = r.store.addresses.get(r.need("addressId", "请选择收货地址"));
        if (address == null || !address.userId.equals(u.userId)) {
            throw refuse("收货地址不存在");
        }
        Order o = new Order();
        for (JsonElement e : r.arr("buyInfo")) {
            JsonObject b = e.getAsJsonObject();
            String stockId = b.get("goodsStockId").getAsString();
            JsonObject g = goodsOf(r.store, stockId);
            if (g == null || delisted(g)) {
                throw refuse("商品已下架");
            }
            int num = b.has("buyNum") ? b.get("buyNum").getAsInt() : 1;
            if (num <= 0 || num > r.store.stock(stockId)) {
                throw refuse(str(g, "name") + "库存不足");
            }
            Item i = new Item();
            i.goodsId = g.get("goodsId").getAsString();
            i.stockId = stockId;
            i.name = str(g, "name");
            i.attr = str(sku(g, stockId), "attr");
            i.price = sku(g, stockId).get("price").getAsDouble();
            i.num = num;
            o.items.add(i);
            o.source = str(g, "source");
        }
        if (o.items.isEmpty()) {
            throw refuse("请选择商品");
        }
        Map<String, Double> byMerchant = new LinkedHashMap<>();
        for (Item i : o.items) {
            byMerchant.merge(str(goods(r.store, i.goodsId), "merchantCode"), i.price * i.num, Double::sum);
        }
        for (Map.Entry<String, Double> m : byMerchant.entrySet()) {
            for (Item i : o.items) {
                JsonObject g = goods(r.store, i.goodsId);
                if (str(g, "merchantCode").equals(m.getKey()) && g.has("offerSill1")
                        && m.getValue() >= g.get("offerSill1").getAsDouble()) {
                    o.discount += g.get("discountAmonut1").getAsDouble();
                    break;
                }
            }
        }
        String total = r.s("totalPayment");
        if (total != null && Math.abs(Double.parseDouble(total) - o.amount()) > 0.005) {
            throw refuse("商品价格已变动，请重新下单");
        }
        for (Item i : o.items) {
            r.store.stock.merge(i.stockId, -i.num, Integer::sum);
            u.cart.remove(i.stockId);
        }
        o.id = "BZ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + r.store.nextId();
        o.userId = u.userId;
        o.address = address.copy();
        o.created = AppServer.now();
        r.store.orders.put(o.id, o);
        return map("orderList", Arrays.asList(o.id), "orderId", o.id, "totalPayment", o.amount());
    }

    private Object initPayment(Req r) {
        r.user();
        List<String> ids = r.strings("orderList");
        if (ids.isEmpty()) {
            throw refuse("订单不存在");
        }
        for (String id : ids) {
            r.body.addProperty("orderId", id);
            Order o = order(r);
            if (!"D00".equals(o.status)) {
                throw refuse("订单已失效，请重新下单");
            }
            for (Item i : o.items) {
                if (delisted(goods(r.store, i.goodsId))) {
                    throw refuse(i.name + "已下架");
                }
                if (sku(goods(r.store, i.goodsId), i.stockId).get("price").getAsDouble() != i.price) {
                    throw refuse("商品价格已变动，请重新下单");
                }
            }
        }
        return map("unSupportProvince", false, "message", "");
    }

    private Object repeatOrder(Req r) {
        Order o = order(r);
        List<Object> goods = new ArrayList<>();
        for (Item i : o.items) {
            JsonObject g = goods(r.store, i.goodsId);
            if (delisted(g)) {
                throw refuse(i.name + "已下架");
            }
            if (r.store.stock(i.stockId) < i.num) {
                throw refuse(i.name + "库存不足");
            }
            goods.add(map("goodsId", i.goodsId, "goodsStockId", i.stockId, "goodsName", i.name, "goodsSkuAttr", i.attr,
                    "goodsLogoUrlNew", HomeApi.image("goods_" + i.goodsId), "goodsNum", i.num,
                    "goodsSelectedPrice", sku(g, i.stockId).get("price").getAsDouble(), "merchantCode", str(g, "merchantCode"),
                    "limit", false, "isLimit", false, "limitNum", 0));
        }
        return map("addressInfo", address(o.address), "goodsList", goods);
    }

    private Object listOrders(Req r) {
        Store.User u = r.member();
        String status = r.s("statusStr");
        List<Object> list = new ArrayList<>();
        List<Order> mine = new ArrayList<>();
        for (Order o : r.store.orders.values()) {
            if (o.userId.equals(u.userId) && !o.deleted) {
                lapse(r.store, o);
                mine.add(0, o);
            }
        }
        for (Order o : mine) {
            if (status == null || status.equals(o.status) || ("D05".equals(status) && "D06".equals(o.status))) {
                list.add(orderInfo(r.store, o));
            }
        }
        return map("postage", 0, "orderInfoList", list);
    }

    private static Map<String, Object> orderInfo(Store s, Order o) {
        List<Object> details = new ArrayList<>();
        for (Item i : o.items) {
            details.add(map("goodsId", Integer.parseInt(i.goodsId), "goodsStockId", Integer.parseInt(i.stockId), "goodsName", i.name,
                    "goodsTitle", i.name, "goodsLogoUrl", HomeApi.image("goods_" + i.goodsId),
                    "goodsLogoUrlNew", HomeApi.image("goods_" + i.goodsId), "goodsPrice", i.price, "buyNum", i.num,
                    "goodsSkuAttr", i.attr, "marketPrice", str(goods(s, i.goodsId), "marketPrice")));
        }
        long left = "D00".equals(o.status) ? Math.max(0, PAY_WINDOW_MS - (AppServer.now() - o.created)) : 0;
        return map("orderId", o.id, "status", o.status, "orderAmt", o.amount(), "totalAmt", o.goodsAmount(),
                "disCountAmt", o.discount, "couponAmt", 0, "goodsNumSum", o.count(), "orderCreateDate", o.created,
                "orderCreateDateStr", now(o.created), "remainingTime", left, "delayAcceptGoodFlag", o.delayed ? "1" : "0",
                "preDelivery", o.carrier == null ? "N" : "Y", "refundAllowedFlag", o.refundAllowed ? "1" : "0", "cashRefundStatus", o.cashRefundStatus,
                "source", o.source, "name", o.address.name, "telephone", o.address.telephone, "province", o.address.province,
                "city", o.address.city, "district", o.address.district, "address", o.address.address,
                "orderDetailInfoList", details);
    }

    private static Map<String, Object> trace(String[] t) {
        return map("acceptTime", t[0], "acceptStation", t[1], "time", t[0], "station", t[1]);
    }

    private Object logistics(Req r) {
        Order o = order(r);
        if (o.carrier == null) {
            throw refuse("订单尚未发货");
        }
        List<Object> traces = new ArrayList<>();
        for (int i = o.traces.size() - 1; i >= 0; i--) {
            traces.add(trace(o.traces.get(i)));
        }
        Item first = o.items.get(0);
        boolean received = !"D03".equals(o.status);
        return map("logisticsName", o.carrier, "logisticsMerchant", o.carrier, "logisticsNo", o.waybill, "logisticCode", o.waybill,
                "goodsLogo", HomeApi.image("goods_" + first.goodsId), "goodsNum", String.valueOf(o.count()),
                "state", received ? "3" : "2", "isSuccess", true, "success", true,
                "servicesPhone", r.store.catalog.getAsJsonObject("merchant").get("phone").getAsString(), "traces", traces);
    }

    // ---- addresses

    static Map<String, Object> address(Address a) {
        if (a == null) {
            return null;
        }
        return map("id", Integer.parseInt(a.id), "addressId", Integer.parseInt(a.id), "userId", Integer.parseInt(a.userId),
                "province", a.province, "city", a.city, "district", a.district, "towns", a.towns == null ? "" : a.towns, "address", a.address,
                "postcode", a.postcode, "name", a.name, "telephone", a.telephone, "isDefault", a.isDefault ? "1" : "0");
    }

    private static Object addresses(Store s, Store.User u) {
        List<Object> list = new ArrayList<>();
        for (Address a : s.addresses.values()) {
            if (a.userId.equals(u.userId)) {
                if (a.isDefault) {
                    list.add(0, address(a));
                } else {
                    list.add(address(a));
                }
            }
        }
        return map("addressInfoList", list);
    }

    private static void fill(Req r, Address a) {
        a.name = r.need("name", "请填写收货人");
        a.telephone = r.need("telephone", "请填写手机号");
        if (!a.telephone.matches("1\\d{10}")) {
            throw refuse("请填写正确的手机号");
        }
        a.province = r.need("province", "请选择所在地区");
        a.city = r.s("city");
        a.district = r.s("district");
        a.towns = r.s("towns");
        a.address = r.need("address", "请填写详细地址");
        a.postcode = r.s("postcode");
    }

    private static void makeDefault(Store s, Address a, boolean wanted) {
        boolean first = true;
        for (Address other : s.addresses.values()) {
            if (other != a && other.userId.equals(a.userId)) {
                first = false;
                if (wanted) {
                    other.isDefault = false;
                }
            }
        }
        a.isDefault = wanted || first;
    }

    private Object addAddress(Req r) {
        Store.User u = r.member();
        Address a = new Address();
        fill(r, a);
        a.id = String.valueOf(r.store.nextId());
        a.userId = u.userId;
        r.store.addresses.put(a.id, a);
        makeDefault(r.store, a, "1".equals(r.s("isDefault")));
        return map("addressId", a.id);
    }

    private Object updateAddress(Req r) {
        Store.User u = r.member();
        Address a = r.store.addresses.get(r.need("id", "地址不存在"));
        if (a == null || !a.userId.equals(u.userId)) {
            throw refuse("地址不存在");
        }
        fill(r, a);
        makeDefault(r.store, a, "1".equals(r.s("isDefault")) || a.isDefault && r.s("isDefault") == null);
        return addresses(r.store, u);
    }

    private Object regions(Req r) {
        String code = r.s("code");
        com.google.gson.JsonArray level = r.store.catalog.getAsJsonArray("regions");
        if (code != null && !"0".equals(code)) {
            level = find(level, code);
        }
        List<Object> list = new ArrayList<>();
        if (level != null) {
            for (JsonElement e : level) {
                JsonObject region = e.getAsJsonObject();
                list.add(map("code", str(region, "code"), "name", str(region, "name"), "prefix", str(region, "prefix")));
            }
        }
        return list;
    }

    /** The children of the region with this code, anywhere in the tree; empty at the last level. */
    private static com.google.gson.JsonArray find(com.google.gson.JsonArray level, String code) {
        for (JsonElement e : level) {
            JsonObject region = e.getAsJsonObject();
            com.google.gson.JsonArray children = region.has("children") ? region.getAsJsonArray("children") : new com.google.gson.JsonArray();
            if (str(region, "code").equals(code)) {
                return children;
            }
            com.google.gson.JsonArray found = find(children, code);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ---- refunds and after-sale

    private Object requestRefund(Req r) {
        Order o = order(r);
        if (!"D02".equals(o.status)) {
            throw refuse("订单已发货，请申请售后");
        }
        if (o.refund != null) {
            throw refuse("退款申请处理中");
        }
        Refund f = new Refund();
        f.id = String.valueOf(r.store.nextId());
        f.status = 1;
        f.reason = r.need("reason", "请选择退款原因");
        f.memo = r.s("memo");
        f.created = f.updated = AppServer.now();
        o.refund = f;
        o.cashRefundStatus = "1";
        return true;
    }

    private Object refundDetails(Req r) {
        Order o = order(r);
        Refund f = o.refund;
        if (f == null) {
            throw refuse("没有退款申请");
        }
        // the order was paid in full through the bank (txnType T01), which the refund goes back through
        List<Object> txns = new ArrayList<>();
        txns.add(map("txnAmt", o.amount(), "orderId", o.id, "userId", o.userId, "txnType", "T01", "txnId", "R" + f.id));
        long left = f.status == 1 ? Math.max(0, f.created + REFUND_WINDOW_MS - AppServer.now()) : 0;
        return map("cashRefundDto", map("id", f.id, "orderId", o.id, "mainOrderId", o.id, "userId", Integer.parseInt(o.userId),
                "status", f.status, "amt", o.amount(), "disCountAmt", o.discount, "reason", f.reason, "memo", f.memo == null ? "" : f.memo,
                "refundSurplusTime", left,
                "createDate", f.created, "createDateStr", now(f.created), "updateDate", f.updated, "updateDateStr", now(f.updated),
                "statusD", f.updated, "statusDStr", now(f.updated), "agreeD", f.status == 4 ? f.updated : 0,
                "agreeDStr", f.status == 4 ? now(f.updated) : null, "systemProcessDateStr", f.status == 4 ? now(f.updated) : null),
                "txnInfoDtoList", txns,
                "GoodsInfoInOrderList", orderInfo(r.store, o).get("orderDetailInfoList"));
    }

    private Object applyAfterSale(Req r) {
        Order o = order(r);
        if (!"D04".equals(o.status) || !o.refundAllowed) {
            throw refuse("该订单不能申请售后");
        }
        AfterSale a = new AfterSale();
        a.refundId = String.valueOf(r.store.nextId());
        a.type = r.i("operate", 0);
        a.reason = r.need("reason", "请选择售后原因");
        a.content = r.s("content");
        a.rs01 = AppServer.now();
        o.afterSale = a;
        o.status = "D05";
        o.refundAllowed = false;
        return null;
    }

    private Object afterSaleProgress(Req r) {
        Order o = order(r);
        AfterSale a = o.afterSale;
        if (a == null) {
            throw refuse("没有售后申请");
        }
        JsonObject merchant = r.store.catalog.getAsJsonObject("merchant");
        Map<String, Object> info = orderInfo(r.store, o);
        return map("refundOrderInfo", map("goodsNumSum", o.count(), "orderAmt", o.amount(), "orderDetailInfoList",
                info.get("orderDetailInfoList")), "serviceProcessDto", map("refundId", a.refundId, "refundType", a.type,
                "status", a.status, "isAllowed", a.allowed ? 1 : 0, "memo", a.memo, "jdReturnType", "1",
                "merchantReturnName", a.allowed ? merchant.get("name").getAsString() : null,
                "merchantReturnPhone", a.allowed ? merchant.get("phone").getAsString() : null,
                "merchantInfoReturnAddress", a.allowed ? merchant.get("address").getAsString() : null,
                "slogisticsName", a.sentCarrier, "slogisticsNo", a.sentWaybill,
                "rs01TimeStr", time(a.rs01), "rs02Time", a.rs02, "rs02TimeStr", time(a.rs02), "rs03Time", a.rs03,
                "rs03TimeStr", time(a.rs03), "rs04Time", a.rs04, "rs04TimeStr", time(a.rs04), "rs05Time", a.rs05,
                "rs05TimeStr", time(a.rs05), "rs06TimeStr", time(a.rs06)));
    }

    private static String time(long millis) {
        return millis == 0 ? null : now(millis);
    }
}
