/*
 * Sends analytics events to TCAgent from one background thread. Each reporting method posts a
 * Runnable to a static Handler whose HandlerThread starts once in the static initializer, so calls
 * return at once and events run in posting order. Prices and amounts are turned into integer
 * hundredths before they reach the SDK, with orders in CNY. placeOrder also keeps each placed
 * Order in a static list that callers can search by order id, read or clear. The Order and
 * ShoppingCart builder methods run synchronously on the caller's thread.
 */
package com.solvano.lib;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.solvano.lib.view.viewpagerhelper.Banner;
import com.tendcloud.tenddata.Order;
import com.tendcloud.tenddata.ShoppingCart;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 产品跟踪助手
 */

public class TrackingHelper {

    /**
     * All posted tasks run one at a time on TCAgentThread; nothing in this class quits it, so it
     * lasts for the life of the process.
     */
    private static Handler workHandler;

    static {
        final HandlerThread handlerThread = new HandlerThread("TCAgentThread");
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
    }
    /**
     * 点击 Banner
     */
    public static void trackBannerClick(final Context context, final Banner banner) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                final Map<String, Object> kv = new ArrayMap<>();
                // A single entry under the banner key combines the banner's id and activity URL
                // into one string.
                kv.put("banner", String.format("Banner id：%s, 活动地址：%s", banner.getId(), banner.getActivityUrl()));
                TCAgent.onEvent(context, "Banner", "点击 Banner", kv);
            }
        });
    }

    /**
     * 注册成功
     */
    public static void trackRegisterSuccess(final Context context) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                TCAgent.onEvent(context, "注册成功");
            }
        });
    }

    /**
     * 跟踪页面开始
     */
    public static void trackPageStart(final Context context) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // The page is named by the context's simple class name, such as MainActivity, so
                // start and end must get the same context for the names to pair.
                TCAgent.onPageStart(context, context.getClass().getSimpleName());
            }
        });
    }

    /**
     * 跟踪页面结束
     */
    public static void trackPageEnd(final Context context) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                TCAgent.onPageEnd(context, context.getClass().getSimpleName());
            }
        });
    }

    /**
     * 创建订单
     */
    public static Order createOrder(String orderId, double orderAmount) {
        // The amount times 100 is rounded, not truncated: 0.29 gives 28.999999999999996, which
        // rounds to 29 where a plain cast would give 28. The long result is cast to int, so
        // amounts above about 21.47 million wrap.
        return Order.createOrder(orderId, (int) Math.round(orderAmount * 100), "CNY");
    }

    /**
     * 添加商品
     */
    public static void addOrderItem(Order order,
                                    @NonNull String itemId,
                                    String itemName,
                                    @NonNull String category,
                                    double price,
                                    int itemCount) {
        // The unit price gets the same rounding to hundredths; itemCount is passed unchanged.
        order.addItem(itemId, itemName, category, (int) Math.round(price * 100), itemCount);
    }

    /**
     * Filled only by placeOrder and emptied only by clearPendingOrders, both on the caller's
     * thread; getPendingOrders hands out this list itself.
     */
    private final static List<Order> pendingOrders = new ArrayList<>();

    /**
     * 下订单(提交订单的时候)
     */
    public static void placeOrder(final String orderId, final Order order) {
        // Added before posting, so findPendingOrder can find the order even before the SDK call
        // runs.
        pendingOrders.add(order);
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                TCAgent.onPlaceOrder(orderId, order);
            }
        });
    }

    /**
     * 浏览商品
     */
    public static void viewItem(@NonNull final String itemId, final String itemName, @NonNull final String category, final double price) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                TCAgent.onViewItem(itemId, itemName, category, (int) Math.round(price * 100));
            }
        });
    }

    /**
     * 添加商品到购物车
     */
    public static void addItemToCart(@NonNull final String itemId, final String itemName,
                                     @NonNull final String category, final double price, final int itemCount) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                TCAgent.onAddItemToShoppingCart(itemId, itemName, category, (int) Math.round(price * 100), itemCount);
            }

        });
    }

    /**
     * 创建购物车对象
     */
    public static ShoppingCart createShoppingCart() {
        return ShoppingCart.createShoppingCart();
    }

    /**
     * 添加商品
     */
    public static void addCartItem(ShoppingCart cart,
                                   @NonNull String id,
                                   String name,
                                   @NonNull String category,
                                   double price,
                                   int quantity) {
        cart.addItem(id, name, category, (int) Math.round(price * 100), quantity);
    }

    /***
     * 浏览购物车里面的数据
     */
    public static void viewShoppingCart(final ShoppingCart cart) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                TCAgent.onViewShoppingCart(cart);
            }
        });
    }

    /**
     * 跟踪订单支付成功事件
     */
    public static void trackOrderPaySuccess(Context context,
                                            final String orderId,
                                            final String paymentType,
                                            final Order order) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                TCAgent.onOrderPaySucc(orderId, paymentType, order);
            }
        });

    }


    /**
     * 清除待支付订单
     */
    public static void clearPendingOrders() {
        pendingOrders.clear();
    }

    /**
     * 获取待支付订单跟踪列表
     */
    public static List<Order> getPendingOrders() {
        return pendingOrders;
    }


    /**
     * 查找待支付订单
     */
    public static Order findPendingOrder(String orderId) {
        // A linear scan that returns the first order whose keyOrderId equals orderId, or null if
        // none does; an order whose lookup throws JSONException is logged and skipped.
        for (Order one : pendingOrders) {
            try {
                if (TextUtils.equals(one.getString("keyOrderId"), orderId)) {
                    return one;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 事件跟踪
     */
    public static void trackEvent(final Context context, final String eventId, final String eventName, final Map<String, Object> eventAttributes) {
        // The attribute map is captured, not copied, and is read only when the task runs on the
        // worker thread.
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                TCAgent.onEvent(context, eventId, eventName, eventAttributes);
            }
        });
    }
}
