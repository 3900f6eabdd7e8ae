/*
 * Keeps messages in the store's shared list and serves them through the routes registered in the
 * constructor, listing newest first and filtering by kind and by whether each message is addressed
 * to the user or to everyone. Each user's own status map tracks per-message state: a missing entry
 * counts as unread "1", and "3" hides the message.
 */
package com.jc.bzsh.server;

import static com.jc.bzsh.server.AppServer.map;
import static com.jc.bzsh.server.AppServer.refuse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The message centre (com.solvano.message.data.Api): account messages, which the server writes
 * itself when an order ships or a refund or return is decided, and push messages, which the
 * operator sends; each user reads and deletes them for themselves.
 */
final class MessageApi {

    static final String ACCOUNT = "0";
    static final String PUSH = "1";

    /** A message to one user (userId) or, for a push without one, to every user. */
    static final class Message {
        int id;
        String kind;
        String userId;
        String title;
        String content;
        long sent;
    }

    MessageApi(AppServer server) {
        server.route("mail/queryAccountMsg", r -> list(r.store, r.user(), ACCOUNT));
        server.route("stationarray/query", r -> list(r.store, r.member(), PUSH));
        server.route("stationarray/queryunread", r -> map("unread", unread(r.store, r.user())));
        server.route("stationarray/insertpushrel", r -> {
            Store.User u = r.user();
            Message m = find(r.store, u, r.i("mailId", -1));
            String status = r.s("pushStatus");
            if (m == null || !"2".equals(status) && !"3".equals(status)) {
                throw refuse("消息不存在");
            }
            u.messageStatus.put(m.id, status);
            return "1";
        });
    }

    /** Writes a message; the user (null for everyone) sees it unread. */
    static Message send(Store s, String kind, Store.User to, String title, String content) {
        Message m = new Message();
        m.id = (int) s.nextId();
        m.kind = kind;
        m.userId = to == null ? null : to.userId;
        m.title = title;
        m.content = content;
        m.sent = AppServer.now();
        s.messages.add(m);
        return m;
    }

    private static boolean visible(Message m, Store.User u) {
        return (m.userId == null || m.userId.equals(u.userId)) && !"3".equals(status(m, u));
    }

    private static String status(Message m, Store.User u) {
        String status = u.messageStatus.get(m.id);
        return status == null ? "1" : status;
    }

    private static Message find(Store s, Store.User u, int id) {
        for (Message m : s.messages) {
            if (m.id == id && visible(m, u)) {
                return m;
            }
        }
        return null;
    }

    static int unread(Store s, Store.User u) {
        int n = 0;
        for (Message m : s.messages) {
            n += visible(m, u) && "1".equals(status(m, u)) ? 1 : 0;
        }
        return n;
    }

    private static List<Object> list(Store s, Store.User u, String kind) {
        List<Object> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = s.messages.size() - 1; i >= 0; i--) {
            Message m = s.messages.get(i);
            if (m.kind.equals(kind) && visible(m, u)) {
                String id = String.valueOf(m.id);
                list.add(map("mailId", id, "mailPushId", id, "customerId", u.customerId, "pushStatus", status(m, u),
                        "pushDate", format.format(new Date(m.sent)), "mailTitle", m.title, "mailContent", m.content,
                        "mailType", kind, "pushUser", "system"));
            }
        }
        return list;
    }
}
