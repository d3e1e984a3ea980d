// Stand-in for the app's backend: oil and payments, tickets, wallet, tasks and sign-in, shares, courses, events, app notices.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StandInServer.list;
import static server.StandInServer.map;
import static server.StandInServer.now;
import static server.StandInServer.ok;
import static server.StandInServer.page;
import static server.StandInServer.reply;
import static server.StandInServer.today;

/**
 * Orders (WeChat, Alipay) are only recorded: no payment completes here, unless the payment
 * provider's side is played through StandInServer.completeOrder. Change (the wallet balance)
 * pays for oil at once through fidRespPay.
 */
class OilApi {
    private final StandInServer s;
    private final Map<String, Set<String>> likers = new HashMap<>(), praisers = new HashMap<>();
    private final Map<String, Map<String, Integer>> applied = new HashMap<>();

    OilApi(StandInServer s) {
        this.s = s;
        s.route("myGasOil", r -> {
            StandInServer.User u = s.user(r);
            return ok("count", u.oilTotal, "remainOil", u.oil);
        });
        s.route("selectOilPay", r -> {
            StandInServer.User u = s.user(r);
            return ok("count", u.oilTotal, "remainOil", u.oil);
        });
        s.route("gasGradeOil", r -> ok("rows", list(s.cat.get("payLevels")), "total", list(s.cat.get("payLevels")).size()));
        s.route("fistRechargeOil", r -> {
            StandInServer.User u = s.user(r);
            boolean renewed = false;
            for (Map<String, Object> p : u.payRecords) renewed |= s.num(p.get("infoType")) == 1;
            Map<String, Object> m = ok("renew", renewed ? 0 : 1);
            m.putAll(map(s.cat.get("newUser")));
            return m;
        });
        s.route("sidCheckPay", r -> {
            StandInServer.User u = s.user(r);
            for (Map<String, Object> c : list(s.cat.get("saleCodes")))
                if (c.get("SIDCode").equals(r.s("SIDCode")))
                    return ok("baseMoney", c.get("baseMoney"), "money", c.get("money"), "inputOil", c.get("inputOil"), "sidFid", c.get("sidFid"));
            Map<String, Object> t = usableTicket(u, r.s("SIDCode"));
            if (t == null) return reply(1002, "优惠码无效");
            return ok("baseMoney", String.valueOf((int) s.num(t.get("floorMoney"))), "money", String.valueOf((int) s.num(t.get("discountMoney"))),
                    "inputOil", 0, "sidFid", 0);
        });
        s.route("wecheckOrderPay", r -> wxOrder(r, level(r.i("OID", -1))));
        s.route("preNoPay", r -> wxOrder(r, null));
        s.route("aliOrderPay", r -> aliOrder(r, level(r.i("OID", -1))));
        s.route("aliPreNoPay", r -> aliOrder(r, null));
        s.route("fidRespPay", this::fidPay);
        s.route("payRecordOil", r -> {
            StandInServer.User u = s.user(r);
            return ok("paylist", page(u.payRecords, r.i("startIndex", 0), r.i("pageCount", 20)), "total", u.payRecords.size());
        });
        s.route("freeOil30Activity", r -> {
            StandInServer.User u = s.user(r);
            if (u.freeOilTaken) return reply(1002, "已经领取过了");
            double oil = s.num(s.cat.get("freeOil"));
            u.freeOilTaken = true;
            addOil(u, oil, 0, "免费领油", "00", 2);
            return ok("remainOil", (int) u.oil);
        });
        s.route("addOilActivity", r -> ok("orderNo", s.user(r).userId + "-" + r.s("orderNum")));
        s.route("addContactsActivity", r -> {
            s.user(r).orders.add(map("orderNum", r.s("orderNum"), "qq", r.s("qq"), "createTime", now()));
            return ok();
        });
        // tickets and cards
        s.route("ticketListUser", r -> {
            StandInServer.User u = s.user(r);
            List<Map<String, Object>> packets = new ArrayList<>();
            boolean expired = r.i("expired", 0) == 1;
            for (Map<String, Object> c : cards(u))
                if ((r.s("cardType").isEmpty() || (s.num(c.get("cardType")) == 3) == (r.i("cardType", 0) == 3))
                        && (s.num(c.get("status")) != 0 && !goodsToShip(c)) == expired) packets.add(c);
            return ok("packet", page(packets, r.i("startIndex", 0), r.i("pageCount", 10)), "tickets", new ArrayList<>());
        });
        s.route("payTicketListPay", r -> {
            StandInServer.User u = s.user(r);
            Map<String, Object> level = level(r.i("OID", -1));
            double price = level == null ? 0 : s.num(level.get("presentPrice"));
            List<Map<String, Object>> tickets = new ArrayList<>();
            for (Map<String, Object> c : cards(u))
                if (s.num(c.get("status")) == 0 && s.num(c.get("lotteryType")) == 1)
                    tickets.add(map("ticketId", c.get("ticketId"), "discountMoney", c.get("discountMoney"),
                            "floorMoney", c.get("floorMoney"), "isAvailable", price >= s.num(c.get("floorMoney")) ? 1 : 0,
                            "lotteryName", c.get("lotteryName"), "endTime", c.get("endTime")));
            return ok("tickets", page(tickets, r.i("startIndex", 0), r.i("pageCount", 20)), "packet", new ArrayList<>());
        });
        s.route("receiveTicketUser", r -> {
            StandInServer.User u = s.user(r);
            if (u.ticketsReceived) return reply(1002, "已经领取过了");
            u.ticketsReceived = true;
            for (Map<String, Object> t : list(s.cat.get("noticeTickets")))
                s.giveTicket(u.userId, (int) s.num(t.get("cardType")), (int) s.num(t.get("lotteryType")),
                        (String) t.get("lotteryName"), s.num(t.get("discountMoney")), s.num(t.get("floorMoney")), (int) s.num(t.get("days")));
            return reply(1000, "领取成功");
        });
        s.route("convertTicketUser", r -> {
            StandInServer.User u = s.user(r);
            Map<String, Object> c = card(u, r.s("ticketId"));
            if (c == null || s.num(c.get("status")) != 0) return reply(1002, "卡券不可用");
            if (r.i("lotteryType", 0) != 2 && (r.s("name").isEmpty() || r.s("phone").isEmpty() || r.s("address").isEmpty()))
                return reply(1002, "请填写收货信息");
            c.put("status", 1);
            c.put("lotteryNumber", r.s("lotteryNumber"));
            c.put("contact", r.s("name") + " " + r.s("phone") + " " + r.s("address"));
            if (s.num(c.get("lotteryType")) == 2) addOil(u, s.num(c.get("lotteryDiscount")), 0, "油量券兑换", "00", 2);
            return reply(1000, "兑换成功");
        });
        // wallet
        s.route("walletInfoUser", r -> {
            StandInServer.User u = s.user(r);
            return ok("totalIncome", u.changeTotal, "inputIncome", u.change, "withDrawIncome", u.changeSpent);
        });
        s.route("walletRecordUser", r -> {
            StandInServer.User u = s.user(r);
            int count = Math.max(1, r.i("pageCount", 20));
            List<Map<String, Object>> rows = page(u.walletRecords, r.i("pageIndex", r.i("startIndex", 0)) * count, count);
            return rows.isEmpty() ? reply(1003, "没有更多了", "rows", rows, "total", u.walletRecords.size())
                    : ok("rows", rows, "total", u.walletRecords.size());
        });
        // tasks and sign-in
        s.route("taskListTask", r -> {
            StandInServer.User u = s.user(r);
            List<Map<String, Object>> tasks = new ArrayList<>();
            for (Map<String, Object> t : list(s.cat.get("tasks")))
                if (r.s("taskType").isEmpty() || s.num(t.get("taskType")) == r.i("taskType", 0)) {
                    Map<String, Object> m = new java.util.LinkedHashMap<>(t);
                    m.put("taskStatus", taskStatus(u, t));
                    tasks.add(m);
                }
            return ok("taskCount", tasks.size(), "taskInfo", page(tasks, r.i("startIndex", 0), r.i("pageCount", 10)));
        });
        s.route("receiveTask", r -> {
            StandInServer.User u = s.user(r);
            for (Map<String, Object> t : list(s.cat.get("tasks"))) {
                if (s.num(t.get("taskId")) != r.i("taskId", -1)) continue;
                int status = taskStatus(u, t);
                if (status == 0) return reply(1002, "任务还没有完成");
                if (status == 2) return reply(1002, "已经领取过了");
                u.tasksReceived.put((int) s.num(t.get("taskId")), today());
                u.credit += (int) s.num(t.get("pointCount"));
                return reply(1000, "领取成功", "pointCount", String.valueOf(u.credit));
            }
            return reply(1002, "没有这个任务");
        });
        s.route("signInfoTask", r -> {
            StandInServer.User u = s.user(r);
            return ok("taskInfo", map("finishCount", u.signDays.size(), "isSign", u.signDays.contains(today()) ? 1 : 0));
        });
        s.route("signTask", r -> {
            StandInServer.User u = s.user(r);
            if (!u.signDays.add(today())) return reply(1002, "今天已经签到过了", "finishCount", u.signDays.size(), "isSign", 1);
            return reply(1000, "签到成功", "finishCount", u.signDays.size(), "isSign", 1);
        });
        s.route("topSignTask", r -> {
            List<StandInServer.User> all = new ArrayList<>(s.users.values());
            all.sort(Comparator.comparingInt((StandInServer.User u) -> -u.signDays.size()));
            List<Map<String, Object>> top = new ArrayList<>();
            for (StandInServer.User u : all)
                top.add(map("originalCount", u.signDays.size(), "headUrl", u.headUrl, "userId", u.userId, "userName", u.nickName));
            return ok("signTop", page(top, r.i("startIndex", 0), r.i("pageCount", 20)));
        });
        // shares
        s.route("shareRecordUser", r -> ok("shareRecList", page(s.user(r).shares, r.i("startIndex", 0), r.i("pageCount", 20))));
        s.route("shareInfoUser", r -> {
            StandInServer.User u = s.user(r);
            int oil = 0;
            for (Map<String, Object> x : u.shares) oil += (int) s.num(x.get("oilCount"));
            return ok("oilAllCount", oil, "peopleCount", u.shares.size());
        });
        // courses
        s.route("courseInfoCourse", r -> {
            StandInServer.User u = s.user(r);
            Map<String, Object> c = course(r.s("CID"));
            if (c == null) return reply(1002, "没有这个课程");
            Map<String, Object> detail = new java.util.LinkedHashMap<>(c);
            boolean joined = false;
            for (Map<String, Object> o : u.orders) joined |= r.s("CID").equals(o.get("CID")) && "paid".equals(o.get("state"));
            detail.put("hasJoin", joined ? 1 : 0);
            return ok("detail", detail);
        });
        s.route("createOrderCourse", r -> {
            Map<String, Object> c = course(r.s("CID"));
            if (c == null) return reply(1002, "没有这个课程");
            Map<String, Object> m = wxOrder(r, c);
            s.user(r).orders.get(0).put("CID", r.s("CID"));
            return m;
        });
        // events and science videos
        s.route("getActInfoActivity", r -> {
            List<Map<String, Object>> acts = new ArrayList<>();
            for (Map<String, Object> e : list(s.cat.get("events"))) {
                String id = (String) e.get("actNumber");
                Map<String, Object> m = new java.util.LinkedHashMap<>(e);
                m.put("likesCount", likers(id).size());
                m.put("likesStatus", likers(id).contains(r.s("userId")) ? 1 : 0);
                m.put("appliedCnt", appliedCount(id));
                acts.add(m);
            }
            return ok("actCount", String.valueOf(acts.size()), "actInfo", page(acts, r.i("startIndex", 0), r.i("pageCount", 10)));
        });
        s.route("upvoteActivity", r -> {
            if (event(r.s("actNumber")) == null) return reply(1002, "没有这个活动");
            Set<String> l = likers(r.s("actNumber"));
            if (r.i("likesStatus", 1) == 1) l.add(r.s("userId"));
            else l.remove(r.s("userId"));
            return ok("likesCount", l.size());
        });
        s.route("applyActActivity", r -> {
            Map<String, Object> e = event(r.s("actNumber"));
            if (e == null) return reply(1002, "没有这个活动");
            int want = Math.max(1, r.i("actTotal", 1));
            int left = (int) s.num(e.get("joinCntLimit")) - appliedCount(r.s("actNumber"));
            if (want > left) return reply(1002, left <= 0 ? "名额已满" : "只剩" + left + "个名额");
            Map<String, Integer> a = applied.computeIfAbsent(r.s("actNumber"), k -> new HashMap<>());
            a.merge(r.s("userId") + "/" + r.s("userName"), want, Integer::sum);
            return reply(1000, "报名成功", "appliedCnt", appliedCount(r.s("actNumber")));
        });
        s.route("php:adminVideoApi/index", r -> {
            List<Map<String, Object>> videos = new ArrayList<>();
            for (Map<String, Object> v : list(s.cat.get("science"))) {
                Map<String, Object> m = new java.util.LinkedHashMap<>(v);
                Set<String> p = praisers.computeIfAbsent(String.valueOf((int) s.num(v.get("videoId"))), k -> new HashSet<>());
                m.put("praiseCount", p.size());
                m.put("praiseStatus", p.contains(r.s("userId")) ? 1 : 0);
                videos.add(m);
            }
            return ok("result", page(videos, r.i("start", 0), r.i("num", 10)));
        });
        s.route("php:PraiseApi/praise", r -> {
            Set<String> p = praisers.computeIfAbsent(r.s("videoId"), k -> new HashSet<>());
            if (r.i("status", 1) == 1) p.add(r.s("userId"));
            else p.remove(r.s("userId"));
            return ok("praiseCount", p.size());
        });
        // app notices
        s.route("newsNotice", r -> ok("notice", list(s.cat.get("notices"))));
        s.route("versionNoticeVersion", r -> {
            Map<String, Object> m = ok();
            m.putAll(map(s.cat.get("version")));
            Map<String, Object> ad = map(s.cat.get("adver"));
            m.put("hasAd", "1".equals(ad.get("isShow")) ? 1 : 0);
            m.put("adver", ad);
            return m;
        });
        s.route("oneWindow", r -> {
            Map<String, Object> m = ok("type", r.i("type", 0));
            m.putAll(map(s.cat.get("oneWindow")));
            return m;
        });
    }

    private Map<String, Object> level(int oid) {
        for (Map<String, Object> l : list(s.cat.get("payLevels"))) if (s.num(l.get("OID")) == oid) return l;
        Map<String, Object> n = map(s.cat.get("newUser"));
        return s.num(n.get("OID")) == oid ? n : null;
    }

    private Map<String, Object> course(String cid) {
        for (Map<String, Object> c : list(s.cat.get("courses"))) if (c.get("CID").equals(cid)) return c;
        return null;
    }

    private Map<String, Object> event(String actNumber) {
        for (Map<String, Object> e : list(s.cat.get("events"))) if (e.get("actNumber").equals(actNumber)) return e;
        return null;
    }

    private Set<String> likers(String actNumber) {
        return likers.computeIfAbsent(actNumber, k -> new HashSet<>());
    }

    private int appliedCount(String actNumber) {
        int n = 0;
        for (int c : applied.getOrDefault(actNumber, new HashMap<>()).values()) n += c;
        return n;
    }

    /** An order kept as pending; item is a pay level, the new-user offer, a course, or null (a free amount). */
    private Map<String, Object> order(StandInServer.Req r, Map<String, Object> item, String channel) {
        StandInServer.User u = s.user(r);
        if (item == null && r.s("OID").length() > 0 && !r.s("OID").equals("0") && r.s("CID").isEmpty())
            throw new StandInServer.Refused(1002, "没有这个充值档位");
        double money = item == null ? r.d("payMoney", 0) : s.num(item.get("presentPrice"));
        Map<String, Object> t = usableTicket(u, r.s("SIDCode"));
        if (t != null && money >= s.num(t.get("floorMoney"))) money -= s.num(t.get("discountMoney"));
        if (money <= 0) throw new StandInServer.Refused(1002, "金额不对");
        Map<String, Object> o = map("orderId", s.nextId("O"), "channel", channel, "state", "pending", "payMoney", money,
                "payType", r.s("payType"), "inputOil", item == null ? 0 : s.num(item.get("presentOil")),
                "ticketId", t == null ? "" : t.get("ticketId"), "createTime", now());
        u.orders.add(0, o);
        return o;
    }

    private Map<String, Object> wxOrder(StandInServer.Req r, Map<String, Object> item) {
        Map<String, Object> o = order(r, item, "wx");
        String nonce = Integer.toHexString(s.random.nextInt());
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        // The sign in this stub is the hex of a Java hashCode over order id, nonce and timestamp,
        // and appid is empty, whereas the WeChat Pay SDK expects the app id and a signature made
        // with the merchant key over these fields, so the WeChat client does not take this as a
        // real payment request.
        return ok("orderId", o.get("orderId"), "appid", "", "partnerid", "standin", "prepayid", o.get("orderId"),
                "noncestr", nonce, "timestamp", ts, "package", "Sign=WXPay", "packageValue", "Sign=WXPay",
                "sign", Integer.toHexString((o.get("orderId") + nonce + ts).hashCode()));
    }

    private Map<String, Object> aliOrder(StandInServer.Req r, Map<String, Object> item) {
        Map<String, Object> o = order(r, item, "ali");
        // This order string has no app id, method or signature, unlike the signed order string the
        // Alipay SDK takes from a backend, so the Alipay client cannot complete a payment from it.
        return ok("orderId", o.get("orderId"), "orderInfo", "out_trade_no=" + o.get("orderId") + "&total_amount="
                + o.get("payMoney") + "&subject=oil&seller=standin");
    }

    /** The payment provider's notice that an order was paid: oil added, a record kept. */
    boolean complete(String orderId) {
        for (StandInServer.User u : s.users.values())
            for (Map<String, Object> o : u.orders)
                if (orderId.equals(o.get("orderId")) && "pending".equals(o.get("state"))) {
                    o.put("state", "paid");
                    Map<String, Object> t = card(u, String.valueOf(o.get("ticketId")));
                    if (t != null) t.put("status", 1);
                    addOil(u, s.num(o.get("inputOil")), s.num(o.get("payMoney")), "充值", String.valueOf(o.get("payType")), 1);
                    return true;
                }
        return false;
    }

    private Map<String, Object> fidPay(StandInServer.Req r) {
        StandInServer.User u = s.user(r);
        Map<String, Object> sale = null, t = null;
        for (Map<String, Object> c : list(s.cat.get("saleCodes"))) if (c.get("SIDCode").equals(r.s("SIDCode"))) sale = c;
        double oil = sale != null ? s.num(sale.get("inputOil")) : r.i("inputOil", 0);
        double cost = sale != null ? s.num(sale.get("money")) : oil * s.num(s.cat.get("oilPrice"));
        if (sale == null) {
            t = usableTicket(u, r.s("SIDCode"));
            if (t != null && cost >= s.num(t.get("floorMoney"))) cost -= s.num(t.get("discountMoney"));
            else t = null;
        }
        if (oil <= 0) return reply(1002, "请选择油量");
        if (cost > u.change) return reply(1002, "零钱不足");
        u.change -= cost;
        u.changeSpent += cost;
        if (t != null) t.put("status", 1);
        s.record(u, "零钱加油", -cost);
        addOil(u, oil, cost, "零钱加油", r.s("payType"), 1);
        return ok("remainOil", (int) u.oil);
    }

    private void addOil(StandInServer.User u, double oil, double money, String comment, String payType, int infoType) {
        u.oil += oil;
        u.oilTotal += oil;
        u.payRecords.add(0, map("comment", comment, "createTime", now(), "infoType", infoType, "inputOil", (int) oil,
                "payMoney", money, "payType", payType, "remainOil", (int) u.oil));
    }

    /** The user's cards, with those past their end time marked expired (status 2). */
    private List<Map<String, Object>> cards(StandInServer.User u) {
        for (Map<String, Object> c : u.cards)
            if (s.num(c.get("status")) == 0 && String.valueOf(c.get("endTime")).compareTo(today()) < 0) c.put("status", 2);
        return u.cards;
    }

    /** Converted goods (status 1) stay on the goods list, which shows their shipping. */
    private boolean goodsToShip(Map<String, Object> c) {
        return s.num(c.get("cardType")) == 3 && s.num(c.get("status")) == 1;
    }

    private Map<String, Object> card(StandInServer.User u, String ticketId) {
        for (Map<String, Object> c : cards(u)) if (c.get("ticketId").equals(ticketId)) return c;
        return null;
    }

    private Map<String, Object> usableTicket(StandInServer.User u, String ticketId) {
        Map<String, Object> c = card(u, ticketId);
        return c != null && s.num(c.get("status")) == 0 && s.num(c.get("lotteryType")) == 1 ? c : null;
    }

    /** 0 not done, 1 done and not received, 2 received (daily tasks, taskType 1, anew each day;
     *  a growth sign-in task is done at limitCount sign-ins). */
    private int taskStatus(StandInServer.User u, Map<String, Object> t) {
        String got = u.tasksReceived.get((int) s.num(t.get("taskId")));
        if (got != null && (s.num(t.get("taskType")) != 1 || got.equals(today()))) return 2;
        boolean done;
        switch ((int) s.num(t.get("taskAction"))) {
            case 1: done = s.num(t.get("taskType")) == 1 ? u.signDays.contains(today())
                    : u.signDays.size() >= s.num(t.get("limitCount")); break;
            case 2: done = false;
                for (HomeworkApi.Group g : u.groups) done |= g.date.equals(today()) && !"NOTUPLOAD".equals(s.homework.status(u, g.subject));
                break;
            case 3: done = !u.shares.isEmpty(); break;
            default: done = false;
                for (Map<String, Object> p : u.payRecords) done |= s.num(p.get("infoType")) == 1;
        }
        return done ? 1 : 0;
    }
}
