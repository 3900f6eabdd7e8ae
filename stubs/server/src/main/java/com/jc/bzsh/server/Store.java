package com.jc.bzsh.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server's state, in memory: accounts and their tokens, the SMS codes it has sent, and what each
 * user's calls have changed. Every request runs under this object's lock.
 */
public final class Store {

    private static final long SMS_VALIDITY_MS = 5 * 60 * 1000L;

    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;
    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    /** Every text the server has sent, oldest first: "mobile:code". */
    private final List<String> outbox = new ArrayList<>();
    /** What the shop sells, the regions it delivers to and the operator's settings (catalog.json). */
    final JsonObject catalog;
    /** The release the version check offers. */
    JsonObject release;
    final Map<String, Integer> stock = new HashMap<>();
    final Map<String, ShopApi.Order> orders = new LinkedHashMap<>();
    final Map<String, ShopApi.Address> addresses = new LinkedHashMap<>();
    final List<MessageApi.Message> messages = new ArrayList<>();
    final List<Object> feedback = new ArrayList<>();
    final List<String> events = new ArrayList<>();
    /** The loans the back office recorded, by id (the bill lists and settles them). */
    final Map<String, HomeApi.Loan> loans = new LinkedHashMap<>();
    /** The commission (cents) of each merchant the back office registered, by the code its QR code carries. */
    final Map<String, Long> merchants = new HashMap<>();

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("catalog.json")) {
            catalog = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        release = HomeApi.withPackage(catalog.getAsJsonObject("release").deepCopy());
        for (JsonElement g : catalog.getAsJsonArray("goods")) {
            for (JsonElement sku : g.getAsJsonObject().getAsJsonArray("skus")) {
                stock.put(sku.getAsJsonObject().get("goodsStockId").getAsString(), sku.getAsJsonObject().get("stock").getAsInt());
            }
        }
    }

    int stock(String stockId) {
        Integer left = stock.get(stockId);
        return left == null ? 0 : left;
    }

    /** An account: the phone number it was opened with and what the user has set. */
    static final class User {
        final String mobile;
        final String userId;
        final String customerId;
        String token;
        String password;
        String gesture;
        String tradePassword;
        int tradeFailures;
        String deviceId;
        String pushId;
        String openId;
        String nickName;
        String avatarUrl;
        byte[] head;
        boolean privacyAgreed;
        int logins;
        String realName;
        String identityNo;
        String householdAddress;
        String bankCode;
        String bankName;
        String cardNo;
        /** The commission instalment the last scan of a merchant's code applied for. */
        HomeApi.Instalment instalment;
        boolean vip;
        String relationId;
        boolean subscribed;
        boolean plateShown;
        int searches;
        final Set<String> popupsSeen = new HashSet<>();
        final Set<LocalDate> signDays = new HashSet<>();
        /** The coin page's balance, in cents. */
        long coins;
        final Map<String, Integer> videos = new HashMap<>();
        String cardsDay;
        final Map<String, Long> cards = new LinkedHashMap<>();
        final Map<String, ShopApi.CartLine> cart = new LinkedHashMap<>();
        final Set<String> coupons = new HashSet<>();
        /** Message id to its state for this user: "1" unread, "2" read, "3" deleted. */
        final Map<Integer, String> messageStatus = new HashMap<>();

        User(String mobile, String userId, String customerId) {
            this.mobile = mobile;
            this.userId = userId;
            this.customerId = customerId;
        }
    }

    private static final class Sms {
        final String code;
        final long sentAt;
        boolean verified;

        Sms(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    synchronized long nextId() {
        return ++nextId;
    }

    User byMobile(String mobile) {
        return mobile == null ? null : users.get(mobile);
    }

    User byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    User byUserId(String userId) {
        for (User u : users.values()) {
            if (u.userId.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    User byCustomerId(String customerId) {
        for (User u : users.values()) {
            if (u.customerId.equals(customerId)) {
                return u;
            }
        }
        return null;
    }

    User byOpenId(String openId) {
        for (User u : users.values()) {
            if (openId != null && openId.equals(u.openId)) {
                return u;
            }
        }
        return null;
    }

    /** Opens an account for a phone number. */
    User open(String mobile) {
        long n = nextId();
        User user = new User(mobile, String.valueOf(100000 + n), String.valueOf(200000 + n));
        users.put(mobile, user);
        return user;
    }

    /** A new token for the user; the one it replaces stops working. */
    String issueToken(User user) {
        if (user.token != null) {
            tokens.remove(user.token);
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        user.token = token.toString();
        user.logins++;
        tokens.put(user.token, user);
        return user.token;
    }

    void dropToken(User user) {
        if (user.token != null) {
            tokens.remove(user.token);
            user.token = null;
        }
    }

    /** Sends a new six-digit code of this kind to the phone. */
    String sendSms(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(mobile + "/" + type, new Sms(code, AppServer.now()));
        outbox.add(mobile + ":" + code);
        System.out.println("[server] SMS to " + mobile + ": " + code);
        return code;
    }

    /** Whether the code is the one last sent for this phone and kind, and still valid; a match marks it verified. */
    boolean checkSms(String mobile, String type, String code) {
        Sms sent = sms.get(mobile + "/" + type);
        if (sent == null || AppServer.now() - sent.sentAt > SMS_VALIDITY_MS || !sent.code.equals(code)) {
            return false;
        }
        sent.verified = true;
        return true;
    }

    /** Whether a code of this kind was verified for the phone; the verification is used up. */
    boolean useVerifiedSms(String mobile, String type) {
        Sms sent = sms.get(mobile + "/" + type);
        if (sent != null && sent.verified && AppServer.now() - sent.sentAt <= SMS_VALIDITY_MS) {
            sms.remove(mobile + "/" + type);
            return true;
        }
        return false;
    }

    void forgetSms(String mobile, String type) {
        sms.remove(mobile + "/" + type);
    }

    /** The last code the server texted to this phone, as the phone would receive it; null if none. */
    public synchronized String lastSms(String mobile) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).startsWith(mobile + ":")) {
                return outbox.get(i).substring(mobile.length() + 1);
            }
        }
        return null;
    }

    /** What the app has reported (click statistics, device reports), oldest first. */
    public synchronized List<String> events() {
        return new ArrayList<>(events);
    }
}
