/*
 * Serves the app's home, popup, rebate-goods, coin-page, feedback, avatar, bill and instalment
 * requests, all answered from local state rather than a real backend. The constructor registers
 * each request path with the server. Each handler reads request fields through Req, finds the
 * user, reads settings from the store's catalog JSON, and changes per-user state such as coins,
 * sign-in days, flipped cards, video counts, loans and instalments before returning a map as the
 * reply. Refusals are thrown as exceptions. Money is kept in cents and turned into yuan only on
 * output, and daily limits are keyed by today's date.
 */
package com.jc.bzsh.server;

import static com.jc.bzsh.server.AppServer.map;
import static com.jc.bzsh.server.AppServer.refuse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The wallet app's own endpoints (com.altevia.gfb.data.remote.api.*): session and home data,
 * popups and links, the coin page (sign-in days, videos, cards), version, feedback, avatar, bill,
 * instalments, and the rebate (TBK) goods; also the images the server holds.
 */
final class HomeApi {

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    HomeApi(AppServer server) {
        server.route("home/index", this::homeIndex);
        server.route("popup/query", this::popupQuery);
        server.route("popup/list", this::popupList);
        server.route("hiddenOffer/isShowPopup", this::hiddenOffer);
        server.route("const/mapping", r -> {
            JsonObject kind = r.store.catalog.getAsJsonObject("constMapping").getAsJsonObject(r.s("type"));
            JsonElement found = kind == null ? null : kind.get(r.s("subKey"));
            return found == null ? null : found;
        });
        server.route("goods/mix/recommend", this::recommend);
        server.route("goods/mix/search/success", r -> {
            r.member().searches++;
            return null;
        });
        server.route("reverse/saveEvent", r -> {
            r.store.events.add(r.body.toString());
            return null;
        });
        server.route("effect/data/login/advertis", r -> {
            r.store.events.add(r.body.toString());
            return new AppServer.Msg("上报成功", "1");
        });
        server.route("customer/recredit", r -> {
            r.user();
            throw refuse("暂无可提现额度");
        });
        server.route("stationarray/queryprdStatus", this::productStatus);
        server.route("checkVersion/app/dy/v3", r -> r.store.release);
        server.route("vip/getVipInfo", r -> vipInfo(r.member()));
        server.route("tbk/publisher", r -> {
            Store.User u = r.member();
            r.need("accessToken", "淘宝授权失败");
            u.relationId = "R" + u.userId;
            return vipInfo(u);
        });
        server.route("tbk/suggest", this::suggest);
        server.route("tbk/goods/link", r -> tbkLink(r, r.s("goodsId")));
        server.route("tbk/goods/link-from-url", r -> {
            String url = r.need("clickUrl", "链接无效");
            int id = url.indexOf("id=");
            return tbkLink(r, id < 0 ? null : url.substring(id + 3).split("&")[0]);
        });
        server.route("collectWool/init", this::woolInit);
        server.route("checkin/save/data", this::signIn);
        server.route("checkin/see/ad/reward", this::signInVideo);
        server.route("collectWool/save/watchVideo", this::watchVideo);
        server.route("collectWool/setSubscribe", r -> {
            r.user().subscribed = "1".equals(r.s("status"));
            return null;
        });
        server.route("collectWool/show/sign", r -> cards(r.store, r.member()));
        server.route("collectWool/save/card", this::flipCard);
        server.route("feedback/type/list", r -> {
            r.user();
            return r.store.catalog.get("feedbackTypes");
        });
        server.route("feedback/save", this::feedback);
        server.route("customer/upload", this::uploadHead);
        server.route("fileView/query", r -> {
            Store.User u = r.store.byCustomerId(r.s("customerId"));
            return new AppServer.Raw("image/jpeg", u == null ? null : u.head);
        });
        server.route("order/init/data", this::bill);
        server.route("repay/queryInfo", r -> {
            Loan l = loan(r);
            Store.User u = r.user();
            return map("bankCode", u.bankCode, "cardNo", u.cardNo, "clearLoanAmount", yuan(l.clearAmount(r.store, today())),
                    "clearLoanCapitalAmt", yuan(l.amount));
        });
        server.route("repay/settleLoan", this::settleLoan);
        server.route("commcash/sweepPayment", this::sweepPayment);
        server.route("commcash/getLoanInfo", r -> {
            Store.User u = r.user();
            Instalment i = u.instalment;
            if (i == null) {
                throw refuse("暂无分期记录");
            }
            return map("page", i.page, "withdrawAmt", yuan(i.amount), "applyDate", i.applyDate, "transComplateDate", i.paidAt,
                    "loanApplyDate", i.loanApplyDate, "loanSuccessDate", i.loanSuccessDate, "bankCode", u.bankCode,
                    "cardBank", u.bankName, "cardNo", u.cardNo, "name", u.realName, "houseHoldAddress", u.householdAddress);
        });
        // the package of the release the version check offers
        server.prefix("release", r -> {
            boolean current = r.uri.getPath().endsWith("/" + apkName(r.store.release));
            return new AppServer.Raw("application/vnd.android.package-archive", current ? apk(r.store.release) : null);
        });
        server.prefix("static", r -> {
            String name = r.uri.getPath().replaceAll(".*/", "").replace(".png", "");
            return new AppServer.Raw("image/png", png(name));
        });
    }

    /** The address of an image the server holds. */
    static String image(String name) {
        return AppServer.BASE + "appweb/static/" + name + ".png";
    }

    static String headUrl(Store.User u) {
        return AppServer.BASE + "appweb/fileView/query?customerId=" + u.customerId + "&imgType=head";
    }

    /** A plain placeholder picture, one colour per name. */
    static byte[] png(String name) {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static boolean isVip(Store store, Store.User u) {
        return u.vip;
    }

    static boolean openScreenAd(Store store) {
        return popups(store, "OPEN_SCREEN", null).size() > 0;
    }

    private static List<Map<String, Object>> popups(Store store, String type, String location) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : store.catalog.getAsJsonArray("popups")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("type").getAsString().equals(type)
                    && (location == null || location.equals(p.has("popLocation") ? p.get("popLocation").getAsString() : null))) {
                list.add(map("id", p.get("id").getAsInt(), "popupType", type, "popupName", p.get("popupName").getAsString(),
                        "pictureUrl", image(p.get("picture").getAsString()), "contentLink", p.get("contentLink").getAsString(),
                        "linkType", p.get("linkType").getAsString(), "srcType", p.get("srcType").getAsString(),
                        "activityId", p.get("activityId").getAsString(), "popLocation", location, "isValid", 1,
                        "isDivertProduct", 0, "displayOrder", list.size() + 1));
            }
        }
        return list;
    }

    private Object homeIndex(Req r) {
        Store.User u = r.user();
        Map<String, Object> m = map("customerId", u.customerId, "userId", u.userId, "mobile", u.mobile, "realName", u.realName,
                "identityNo", u.identityNo, "customerStatus", "0", "page", "home", "noReadCount", MessageApi.unread(r.store, u),
                "needAuthActive", 0);
        m.putAll(amounts(r.store, u));
        return m;
    }

    /** The credit line, what is left of it, what is owed and what was ever lent, from the account's loans. */
    private static Map<String, Object> amounts(Store s, Store.User u) {
        long outstanding = 0;
        long lent = 0;
        for (Loan l : s.loans.values()) {
            if (l.userId.equals(u.userId)) {
                lent += l.amount;
                outstanding += l.settled == null ? l.amount : 0;
            }
        }
        long line = cents(s.catalog.get("creditLine"));
        return map("totalAmount", yuan(line), "availableAmount", yuan(line - outstanding), "withdrawAmount", yuan(outstanding),
                "totalWithdrawAmount", yuan(lent));
    }

    private Object popupQuery(Req r) {
        String type = r.s("type") == null ? "NORMAL" : r.s("type");
        List<Map<String, Object>> list = popups(r.store, type, null);
        return map("popupConf", list.isEmpty() ? null : list.get(0), "popupConfList", list, "enableTbkCart", "1");
    }

    private Object popupList(Req r) {
        Store.User u = r.user();
        List<Map<String, Object>> list = popups(r.store, "NORMAL", r.s("popLocation"));
        // each popup once per user and day
        String today = LocalDate.now().toString();
        list.removeIf(p -> !u.popupsSeen.add(today + "/" + p.get("id")));
        return map("popupConfList", list);
    }

    private Object hiddenOffer(Req r) {
        Store.User u = r.user();
        JsonObject plate = r.store.catalog.getAsJsonObject("plate");
        int show = u.plateShown ? 0 : 1;
        u.plateShown = true;
        return map("isShowPopup", show, "plateInfoDTO", map("id", plate.get("id").getAsInt(),
                "plateName", plate.get("plateName").getAsString(), "plateType", plate.get("plateType").getAsString(),
                "imgUrl", image(plate.get("picture").getAsString()), "addressLink", plate.get("addressLink").getAsString(),
                "linkType", plate.get("linkType").getAsString(), "srcType", plate.get("srcType").getAsString(), "status", 1));
    }

    private Object recommend(Req r) {
        r.member();
        String keyword = r.need("keyword", "请输入搜索内容");
        for (JsonElement e : r.store.catalog.getAsJsonArray("tbk")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("goodsTitle").getAsString().contains(keyword) || keyword.contains(g.get("goodsId").getAsString())) {
                return map("isMatch", true, "match", true, "keyword", keyword, "srcType", "TBK", "product", tbkGoods(g));
            }
        }
        return map("isMatch", false, "match", false, "keyword", keyword);
    }

    private static Map<String, Object> tbkGoods(JsonObject g) {
        Map<String, Object> goods = AppServer.GSON.fromJson(g, Map.class);
        String id = g.get("goodsId").getAsString();
        goods.put("srcType", "TBK");
        // a goods row of the feed (GoodsList's "product"), from Taobao
        goods.put("type", "product");
        goods.put("userType", "淘宝");
        goods.put("goodsListPicUrl", image("tbk_" + id));
        goods.put("smallImages", java.util.Collections.singletonList(image("tbk_" + id)));
        return goods;
    }

    private Object productStatus(Req r) {
        Store.User u = r.user();
        for (JsonElement e : r.store.catalog.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("productId").getAsString().equals(r.s("productId"))) {
                return map("applyStatus", p.get("applyStatus").getAsString(), "IsVipProduct", p.get("isVipProduct").getAsString(),
                        "isVip", u.vip ? "1" : "0");
            }
        }
        throw refuse("产品不存在");
    }

    private static Object vipInfo(Store.User u) {
        return map("isVip", u.vip, "relationId", u.relationId == null ? "" : u.relationId, "vipList", new ArrayList<>(),
                "isZeroBuy", false, "isDouNewUser", u.logins <= 1 ? 1 : 0);
    }

    private Object suggest(Req r) {
        int page = Math.max(1, r.i("pageNo", 1));
        List<Object> list = new ArrayList<>();
        int i = 0;
        for (JsonElement e : r.store.catalog.getAsJsonArray("tbk")) {
            if (i++ / 10 == page - 1) {
                list.add(tbkGoods(e.getAsJsonObject()));
            }
        }
        return list;
    }

    private Object tbkLink(Req r, String goodsId) {
        Store.User u = r.member();
        for (JsonElement e : r.store.catalog.getAsJsonArray("tbk")) {
            if (e.getAsJsonObject().get("goodsId").getAsString().equals(goodsId)) {
                String url = "https://card.example/#/goods?goodsId=" + goodsId + (u.relationId == null ? "" : "&relationId=" + u.relationId);
                return map("url", url, "schemaUrl", "", "status", "1");
            }
        }
        throw refuse("未找到该商品");
    }

    // ---- the coin page: sign-in days, videos, cards; amounts are kept in cents

    private static LocalDate today() {
        return LocalDate.now(ZoneId.systemDefault());
    }

    private static double yuan(long cents) {
        return cents / 100.0;
    }

    private static long cents(JsonElement yuan) {
        return Math.round(yuan.getAsDouble() * 100);
    }

    private Object woolInit(Req r) {
        Store.User u = r.user();
        Store s = r.store;
        LocalDate today = today();
        boolean signed = u.signDays.contains(today);
        int videos = videosLeft(s, u);
        List<Object> week = new ArrayList<>();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        for (int d = 0; d < 7; d++) {
            LocalDate day = monday.plusDays(d);
            week.add(map("weekName", WEEK[d], "status", u.signDays.contains(day) ? 1 : 0, "isCurrent", day.equals(today) ? 1 : 0,
                    "time", day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), "withdrawNo", 0));
        }
        int totalVideos = s.catalog.get("videosPerDay").getAsInt();
        List<Object> cashTasks = new ArrayList<>();
        cashTasks.add(task("看视频领现金", "每天最多" + totalVideos + "次", "WatchVideo", totalVideos - videos, totalVideos, "去观看"));
        int paid = ShopApi.paidOrders(s, u);
        List<Object> rebateTasks = new ArrayList<>();
        rebateTasks.add(task("商城下单", "下单即返现金", "TBK", Math.min(paid, 1), 1, paid > 0 ? "已完成" : "去逛逛"));
        List<Object> bubbles = new ArrayList<>();
        for (JsonElement e : s.catalog.getAsJsonArray("bubbles")) {
            JsonObject b = e.getAsJsonObject();
            bubbles.add(map("activityName", b.get("activityName").getAsString(), "activityPictureUrl",
                    image(b.get("picture").getAsString()), "contentLink", b.get("contentLink").getAsString()));
        }
        return map("hasCheckd", signed ? 1 : 0, "isReceivedFee", !signed ? 0 : videos > 0 ? 1 : 2,
                "signWatchVideoSurplusNo", videos, "isOpenSubscribe", u.subscribed ? 1 : 0, "checkInAccount", yuan(u.coins),
                "withdrawNo", 0, "isVip", u.vip ? 1 : 0, "hasOpenCard", cardsOpened(u) > 0 ? "1" : "0", "hasWithdrawChance", "0",
                "weekInfoList", week, "cashTaskList", cashTasks, "rebateTaskList", rebateTasks, "collectWoolBubbleList", bubbles);
    }

    private static Map<String, Object> task(String name, String detail, String type, int done, int total, String button) {
        return map("name", name, "detail", detail, "taskType", type, "completedNum", done, "totalNum", total,
                "status", done >= total ? 1 : 0, "buttionDesc", button, "imgUrl", image("task_" + type));
    }

    /** Signs the user in for today: the run of days grows by one, and so does the reward. */
    private Object signIn(Req r) {
        Store.User u = r.user();
        LocalDate today = today();
        if (!u.signDays.add(today)) {
            throw refuse("今日已签到");
        }
        int run = 0;
        for (LocalDate day = today; u.signDays.contains(day); day = day.minusDays(1)) {
            run++;
        }
        com.google.gson.JsonArray awards = r.store.catalog.getAsJsonArray("signAwards");
        long award = cents(awards.get(Math.min(run, awards.size()) - 1));
        u.coins += award;
        return map("continuous", run, "continuousAward", yuan(award));
    }

    private static int videosLeft(Store s, Store.User u) {
        Integer watched = u.videos.get(today().toString());
        return s.catalog.get("videosPerDay").getAsInt() - (watched == null ? 0 : watched);
    }

    private Object reward(Req r, Store.User u) {
        if (videosLeft(r.store, u) <= 0) {
            throw refuse("今日次数已用完，明天再来吧");
        }
        u.videos.merge(today().toString(), 1, Integer::sum);
        long award = cents(r.store.catalog.get("videoAward"));
        u.coins += award;
        return map("awardAmount", yuan(award), "surplusNo", videosLeft(r.store, u));
    }

    private Object signInVideo(Req r) {
        Store.User u = r.user();
        if (!u.signDays.contains(today())) {
            throw refuse("请先签到");
        }
        return reward(r, u);
    }

    private Object watchVideo(Req r) {
        Store.User u = r.user();
        r.need("watchVideoType", "缺少视频类型");
        return reward(r, u);
    }

    private static int cardsOpened(Store.User u) {
        if (!today().toString().equals(u.cardsDay)) {
            u.cardsDay = today().toString();
            u.cards.clear();
        }
        return u.cards.size();
    }

    private static Object cards(Store s, Store.User u) {
        int opened = cardsOpened(u);
        com.google.gson.JsonArray awards = s.catalog.getAsJsonArray("cardAwards");
        List<Object> list = new ArrayList<>();
        long total = 0;
        for (int i = 1; i <= awards.size(); i++) {
            list.add(card(s, u, String.valueOf(i)));
            Long won = u.cards.get(String.valueOf(i));
            total += won == null ? 0 : won;
        }
        return map("signList", list, "toDayAmount", String.valueOf(yuan(total)), "hasOpenCard", opened > 0 ? "1" : "0");
    }

    private static Map<String, Object> card(Store s, Store.User u, String location) {
        int count = s.catalog.getAsJsonArray("cardAwards").size();
        Long won = u.cards.get(location);
        String next = "";
        for (int i = 1; i <= count && next.isEmpty(); i++) {
            if (!u.cards.containsKey(String.valueOf(i))) {
                next = String.valueOf(i);
            }
        }
        long total = 0;
        for (Long c : u.cards.values()) {
            total += c;
        }
        long midnight = today().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return map("location", location, "nextLocation", next, "status", won != null ? "1" : u.cards.isEmpty() ? "0" : "2",
                "type", won == null ? null : won > 0 ? "1" : "0", "signAmount", won == null ? null : String.valueOf(yuan(won)),
                "remainFlipCards", String.valueOf(count - u.cards.size()), "toDayAmount", String.valueOf(yuan(total)),
                "remainTime", String.valueOf(midnight - AppServer.now()));
    }

    private Object flipCard(Req r) {
        Store.User u = r.member();
        cardsOpened(u);
        String location = r.need("location", "请选择卡片");
        com.google.gson.JsonArray awards = r.store.catalog.getAsJsonArray("cardAwards");
        int index;
        try {
            index = Integer.parseInt(location) - 1;
        } catch (NumberFormatException e) {
            index = -1;
        }
        if (index < 0 || index >= awards.size()) {
            throw refuse("卡片不存在");
        }
        if (u.cards.containsKey(location)) {
            throw refuse("这张卡片已经翻过了");
        }
        long award = cents(awards.get(index));
        u.cards.put(location, award);
        u.coins += award;
        return card(r.store, u, location);
    }

    private Object feedback(Req r) {
        Store.User u = r.user();
        String type = r.need("feedbackType", "请选择反馈类型");
        boolean known = false;
        for (JsonElement e : r.store.catalog.getAsJsonArray("feedbackTypes")) {
            known |= e.getAsJsonObject().get("key").getAsString().equals(type);
        }
        if (!known) {
            throw refuse("反馈类型不存在");
        }
        String comments = r.need("comments", "请填写反馈内容");
        int pictures = 0;
        for (String key : new String[]{"picture1", "picture2", "picture3"}) {
            pictures += r.s(key) == null ? 0 : 1;
        }
        r.store.feedback.add(map("mobile", u.mobile, "feedbackType", type, "comments", comments, "pictures", pictures));
        return new AppServer.Msg("感谢您的反馈", null);
    }

    private Object uploadHead(Req r) {
        Store.User u = r.user();
        String file = r.need("imgFile", "请选择图片");
        try {
            u.head = Base64.getMimeDecoder().decode(file);
        } catch (IllegalArgumentException e) {
            throw refuse("图片格式错误");
        }
        return map("headImgUrl", headUrl(u) + "&v=" + r.store.nextId());
    }

    // ---- the release's package

    private static String apkName(JsonObject release) {
        return "bzsh_" + release.get("versionCode").getAsInt() + ".apk";
    }

    /** The release's package as this server serves it: a small file naming its version. */
    static byte[] apk(JsonObject release) {
        return ("bzsh " + release.get("versionName").getAsString() + " (" + release.get("versionCode").getAsInt() + ")")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** The release with the address of its package here and the package's MD5, in upper case as the app writes it. */
    static JsonObject withPackage(JsonObject release) {
        release.addProperty("downloadUrl", AppServer.BASE + "appweb/release/" + apkName(release));
        release.addProperty("md5", WeexApi.md5(apk(release)).toUpperCase());
        return release;
    }

    // ---- the bill: loans made outside this program, which the back office records

    /** A loan: its capital is repaid in equal monthly parts with a monthly interest, or all at once (settled). */
    static final class Loan {
        String id;
        String userId;
        long amount;
        int periods;
        LocalDate date;
        LocalDate settled;
        /** The periods whose interest the settlement paid. */
        int interestPaid;

        long capital(int period) {
            return amount / periods + (period == periods ? amount % periods : 0);
        }

        long interest(Store s) {
            return Math.round(amount * s.catalog.get("monthlyRate").getAsDouble());
        }

        /** The periods whose deduction day has come by this day. */
        int due(LocalDate day) {
            int n = 0;
            while (n < periods && !date.plusMonths(n + 1).isAfter(day)) {
                n++;
            }
            return n;
        }

        /** What settles the loan on this day: all its capital, and the interest of the periods due and the current one. */
        long clearAmount(Store s, LocalDate day) {
            return amount + interest(s) * Math.min(periods, due(day) + 1);
        }
    }

    private static Loan loan(Req r) {
        Store.User u = r.user();
        Loan l = r.store.loans.get(r.need("sltAccountId", "账单不存在"));
        if (l == null || !l.userId.equals(u.userId)) {
            throw refuse("账单不存在");
        }
        if (l.settled != null) {
            throw refuse("该笔借款已结清");
        }
        return l;
    }

    private Object bill(Req r) {
        Store.User u = r.user();
        Store s = r.store;
        LocalDate today = today();
        long overdue = 0;
        List<Object> list = new ArrayList<>();
        for (Loan l : s.loans.values()) {
            if (!l.userId.equals(u.userId)) {
                continue;
            }
            int due = l.settled == null ? l.due(today) : 0;
            List<Object> periods = new ArrayList<>();
            for (int p = 1; p <= l.periods; p++) {
                long scheduled = l.capital(p) + l.interest(s);
                overdue += p <= due ? scheduled : 0;
                periods.add(map("installmentId", Integer.parseInt(l.id) * 100 + p, "sltAccountId", Integer.parseInt(l.id),
                        "loanPeriodNo", p, "scheduleAmount", yuan(scheduled), "capitalAmount", yuan(l.capital(p)),
                        "repayStatus", l.settled != null ? 3 : p <= due ? 4 : 1, "monthDeductDateStr", l.date.plusMonths(p).toString(),
                        "advClearLoan", 0, "realRepayAmount", l.settled == null ? 0 : yuan(l.capital(p) + (p <= l.interestPaid ? l.interest(s) : 0))));
            }
            list.add(0, map("sltAccountId", l.id, "customerId", u.customerId, "paymentType", String.valueOf(l.periods),
                    "loanAmount", yuan(l.amount), "loanDate", l.date.toString(), "paymentDueDate", 0,
                    "transStatus", l.settled != null ? 4 : due > 0 ? 3 : 1, "isExemption", 0, "operateFlag", 0,
                    "bankCode", u.bankCode, "cardBank", u.bankName, "cardNo", u.cardNo, "installmentInfoList", periods));
        }
        Map<String, Object> m = amounts(s, u);
        m.putAll(map("totalOverDueAmount", yuan(overdue), "cardNum", u.cardNo == null ? 0 : 1, "customerId", u.customerId,
                "sltDetailList", list));
        return m;
    }

    /** Settles a loan early with the amount the repayment screen showed, if that is still what it costs. */
    private Object settleLoan(Req r) {
        Loan l = loan(r);
        LocalDate today = today();
        String amount = r.need("clearLoanAmount", "请确认还款金额");
        if (Math.round(Double.parseDouble(amount) * 100) != l.clearAmount(r.store, today)) {
            throw refuse("还款金额已变动，请重新确认");
        }
        l.interestPaid = Math.min(l.periods, l.due(today) + 1);
        l.settled = today;
        return new AppServer.Msg("还款成功", "1");
    }

    // ---- commission instalments: a registered merchant's code, paid through Alipay, then lent

    /**
     * An application for a merchant's commission in instalments. Its page is the progress the app
     * shows: "0" until the Alipay payment is made (a notice the payment service gives), "1" paid,
     * "2" the loan applied for, "3" lent.
     */
    static final class Instalment {
        String id;
        long amount;
        String page = "0";
        long applyDate;
        long paidAt;
        long loanApplyDate;
        long loanSuccessDate;
    }

    /** A scanned merchant code: a new application for its commission; the reply is the code Alipay pays. */
    private Object sweepPayment(Req r) {
        Store.User u = r.user();
        Long commission = r.store.merchants.get(r.need("sceneCode", "无效的商户二维码"));
        if (commission == null) {
            throw refuse("无效的商户二维码");
        }
        if (u.cardNo == null) {
            throw refuse("请先绑定银行卡");
        }
        Instalment i = new Instalment();
        i.id = "CM" + r.store.nextId();
        i.amount = commission;
        i.applyDate = AppServer.now();
        u.instalment = i;
        return i.id;
    }
}
