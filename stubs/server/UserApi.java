// Stand-in for the app's backend: accounts, codes, profile, feedback, credit and goods.
package server;

import java.net.URLEncoder;
import java.util.ArrayList;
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

class UserApi {
    private final StandInServer s;
    /** Phones whose last code passed checkVerifyUser. */
    private final Set<String> verified = new HashSet<>();

    UserApi(StandInServer s) {
        this.s = s;
        s.route("sendRegistCodeUser", this::registerCode);
        s.route("sendCodeSUser", r -> clientChecked(registerCode(r), r));
        s.route("sendResetCodeUser", this::resetCode);
        s.route("sendCodeRSUser", this::resetCode);
        s.route("checkVerifyUser", r -> {
            checkCode(s.resetCodes.containsKey(r.s("phoneNumber")) ? s.resetCodes : s.registerCodes, r);
            verified.add(r.s("phoneNumber"));
            return ok();
        });
        s.route("addUser", this::addUser);
        s.route("loginUser", r -> {
            StandInServer.User u = s.find(r.s("phoneNumber"));
            if (u == null || u.phone.isEmpty()) return reply(1001, "该手机号未注册");
            if (!u.password.equals(r.s("password"))) return reply(1002, "密码错误");
            if (!r.s("deviceId").isEmpty()) u.deviceId = r.s("deviceId");
            return info(u);
        });
        s.route("thirdpartyLoginUser", r -> {
            StandInServer.User u = byThird(r.s("userId"));
            return u == null ? reply(1001, "未注册") : info(u);
        });
        s.route("thirdpartyAddUser", r -> {
            if (r.s("userId").isEmpty()) return reply(1002, "缺少第三方账号");
            if (byThird(r.s("userId")) != null) return reply(1002, "该账号已注册");
            StandInServer.User u = create(r);
            u.thirdId = r.s("userId");
            u.nickName = r.s("nickName");
            u.headUrl = r.s("headUrl");
            return info(u);
        });
        s.route("resetPasswordUser", this::resetPassword);
        s.route("forgerPasswordUser", this::resetPassword);
        s.route("userInfoUser", r -> info(s.user(r)));
        s.route("updateCityUser", r -> {
            StandInServer.User u = s.user(r);
            u.cityCode = r.s("cityCode");
            u.provinceCode = r.s("provinceCode");
            u.cityName = r.s("cityName");
            u.provinceName = r.s("provinceName");
            return ok();
        });
        s.route("updateNicknameUser", r -> {
            if (r.s("nickName").isEmpty()) return reply(1002, "昵称不能为空");
            s.user(r).nickName = r.s("nickName");
            return ok();
        });
        s.route("updateGradeUser", r -> {
            s.user(r).grade = r.s("grade");
            return ok();
        });
        s.route("getHeadStuTokenUser", this::avatarToken);
        s.route("updateIconUser", this::avatarToken);
        s.route("upHeadStuOKUser", r -> {
            StandInServer.User u = s.user(r);
            if (!s.files.containsKey(r.s("headUrl")) && !r.s("headUrl").startsWith("http"))
                return reply(1002, "头像还没有上传");
            u.headUrl = s.fileUrl(r.s("headUrl"));
            return ok("headUrl", u.headUrl);
        });
        // feedback
        s.route("addContentFeedback", r -> {
            StandInServer.User u = s.user(r);
            if (r.s("content").isEmpty()) return reply(1002, "内容不能为空");
            int numb = ++s.seq;
            u.feedback.add(0, map("numb", numb, "index", numb, "content", r.s("content"), "type", r.s("type"),
                    "createTime", now(), "replyInfo", ""));
            return ok();
        });
        s.route("repliedFeedback", r -> {
            StandInServer.User u = s.user(r);
            return ok("count", String.valueOf(u.feedback.size()),
                    "info", page(u.feedback, r.i("startIndex", 0), r.i("pageCount", 20)));
        });
        s.route("deleteRepliedFeedback", r -> {
            StandInServer.User u = s.user(r);
            int index = r.i("index", -1);
            boolean removed = u.feedback.removeIf(f -> s.num(f.get("numb")) == index);
            return removed ? ok() : reply(1002, "没有这条反馈");
        });
        // credit, wishes and goods
        s.route("viewPoint", r -> {
            StandInServer.User u = s.user(r);
            return ok("pointCount", String.valueOf(u.credit));
        });
        s.route("wishPoint", r -> {
            if (r.s("wishContent").isEmpty() && r.s("content").isEmpty()) return reply(1002, "愿望不能为空");
            s.user(r).wishes.add(r.s("wishContent").isEmpty() ? r.s("content") : r.s("wishContent"));
            return ok();
        });
        s.route("givePointWantuo", r -> {
            StandInServer.User u = s.user(r);
            int add = r.i("wtPoint", 0);
            if (u.credit + add < 0) return reply(1002, "积分不足");
            u.credit += add;
            return ok("pointCount", String.valueOf(u.credit));
        });
        s.route("giftsInfoGift", r -> ok("gifts", page(list(s.cat.get("goods")), r.i("startIndex", 0), r.i("pageCount", 10))));
        s.route("convertGift", this::convertGift);
        s.route("oneRecordsGift", r -> ok("records", page(s.user(r).exchanges, r.i("startIndex", 0), r.i("pageCount", 10))));
        s.route("", r -> {
            s.user(r);
            return ok(); // remindGoods: nothing to keep
        });
    }

    private Map<String, Object> registerCode(StandInServer.Req r) {
        if (!r.s("phoneNumber").matches("1\\d{10}")) return reply(1002, "手机号格式不正确");
        if (s.find(r.s("phoneNumber")) != null) return reply(1002, "该手机号已注册");
        send(s.registerCodes, r.s("phoneNumber"));
        return ok();
    }

    private Map<String, Object> resetCode(StandInServer.Req r) {
        StandInServer.User u = s.find(r.s("phoneNumber"));
        if (u == null || u.phone.isEmpty()) return reply(1001, "该手机号未注册");
        send(s.resetCodes, r.s("phoneNumber"));
        return ok();
    }

    /** The old sign-up screen checks the code itself: it goes back in the reply and counts as checked. */
    private Map<String, Object> clientChecked(Map<String, Object> reply, StandInServer.Req r) {
        if (Integer.valueOf(1000).equals(reply.get("code"))) {
            reply.put("verifyCode", s.lastCodes.get(r.s("phoneNumber")));
            verified.add(r.s("phoneNumber"));
        }
        return reply;
    }

    private void send(Map<String, String> codes, String phone) {
        String code = String.format("%06d", s.random.nextInt(1000000));
        codes.put(phone, code);
        verified.remove(phone);
        s.lastCodes.put(phone, code);
    }

    /** A code must have been sent to the phone; a code given must be the one sent, else it must have passed checkVerifyUser. */
    private void checkCode(Map<String, String> codes, StandInServer.Req r) {
        String sent = codes.get(r.s("phoneNumber"));
        if (sent == null) throw new StandInServer.Refused(1002, "请先获取验证码");
        String given = r.s("verifyCode").isEmpty() ? r.s("code") : r.s("verifyCode");
        if (given.isEmpty() ? !verified.contains(r.s("phoneNumber")) : !given.equals(sent)) throw new StandInServer.Refused(1002, "验证码错误");
    }

    private Map<String, Object> addUser(StandInServer.Req r) throws Exception {
        String phone = r.s("phoneNumber");
        if (s.find(phone) != null) return reply(1002, "该手机号已注册");
        checkCode(s.registerCodes, r);
        if (r.s("password").isEmpty()) return reply(1002, "密码不能为空");
        StandInServer.User u = create(r);
        u.phone = phone;
        u.password = r.s("password");
        s.registerCodes.remove(phone);
        verified.remove(phone);
        return info(u);
    }

    private StandInServer.User create(StandInServer.Req r) {
        StandInServer.User u = new StandInServer.User();
        u.userId = s.nextId("U");
        u.kekeId = String.valueOf(100000 + s.seq);
        u.grade = r.s("grade");
        u.cityCode = r.s("cityCode");
        u.provinceCode = r.s("provinceCode");
        u.address = r.s("address");
        u.deviceId = r.s("deviceId");
        u.oil = u.oilTotal = s.num(s.cat.get("startOil"));
        s.users.put(u.userId, u);
        StandInServer.User inviter = s.find(r.s("inviterId"));
        if (inviter != null) {
            double oil = s.num(s.cat.get("shareOil"));
            inviter.oil += oil;
            inviter.oilTotal += oil;
            inviter.shares.add(0, map("id", ++s.seq, "oilCount", (int) oil, "oilStatus", 1, "source", 1,
                    "createTime", now(), "updateTime", now(), "newId", u.userId, "newName", r.s("phoneNumber") + r.s("nickName"),
                    "userId", inviter.userId, "userNum", inviter.kekeId));
        }
        return u;
    }

    private StandInServer.User byThird(String thirdId) {
        for (StandInServer.User u : s.users.values()) if (!thirdId.isEmpty() && thirdId.equals(u.thirdId)) return u;
        return null;
    }

    private Map<String, Object> resetPassword(StandInServer.Req r) {
        StandInServer.User u = s.find(r.s("phoneNumber"));
        if (u == null || u.phone.isEmpty()) return reply(1001, "该手机号未注册");
        checkCode(s.resetCodes, r);
        if (r.s("password").isEmpty()) return reply(1002, "密码不能为空");
        u.password = r.s("password");
        s.resetCodes.remove(u.phone);
        verified.remove(u.phone);
        return reply(1000, "密码已修改");
    }

    private Map<String, Object> avatarToken(StandInServer.Req r) {
        StandInServer.User u = s.user(r);
        String key = "avatar-" + u.userId + "-" + (++s.seq) + ".jpg";
        return ok("token", s.uploadToken(key), "key", key);
    }

    Map<String, Object> info(StandInServer.User u) throws java.io.UnsupportedEncodingException {
        List<Map<String, Object>> subjects = new ArrayList<>();
        for (String subject : new String[]{"01", "02", "03"})
            subjects.add(map("subjectType", subject, "taskStatus", s.homework.status(u, subject)));
        return ok("userId", u.userId, "kekeId", u.kekeId, "userName", URLEncoder.encode(u.nickName, "UTF-8"),
                "headUrl", u.headUrl, "grade", u.grade, "cityCode", u.cityCode, "cityName", u.cityName,
                "provinceCode", u.provinceCode, "provinceName", u.provinceName, "password", u.password,
                "subjectInfos", subjects);
    }

    private Map<String, Object> convertGift(StandInServer.Req r) {
        StandInServer.User u = s.user(r);
        Map<String, Object> gift = null;
        for (Map<String, Object> g : list(s.cat.get("goods")))
            if (s.num(g.get("giftNumber")) == r.i("giftNumber", -1)) gift = g;
        if (gift == null) return reply(1002, "没有这个礼品");
        int count = Math.max(1, r.i("chooseCount", 1));
        int cost = (int) s.num(gift.get("costPoint")) * count;
        if (cost > u.credit) return reply(1002, "积分不足，还差" + (cost - u.credit) + "积分");
        if (s.num(gift.get("giftCount")) < count) return reply(1002, "礼品已兑完");
        u.credit -= cost;
        gift.put("giftCount", s.num(gift.get("giftCount")) - count);
        gift.put("convertCount", s.num(gift.get("convertCount")) + count);
        double oil = s.num(gift.get("costOil")) * count;
        boolean oilGift = s.num(gift.get("canOil")) == 1;
        if (oilGift) {
            u.oil += oil;
            u.oilTotal += oil;
        }
        u.exchanges.add(0, map("orderNumber", s.nextId("G"), "giftNumber", gift.get("giftNumber"),
                "GiftNumber", gift.get("giftNumber"), "giftName", gift.get("giftName"), "giftImage", gift.get("giftImage"),
                "giftType", String.valueOf((int) s.num(gift.get("giftType"))), "convertType", gift.get("convertType"),
                "convertCount", count, "costPoint", cost, "costOil", oilGift ? oil : 0, "info", r.s("info"),
                "startTime", now(), "finishTime", oilGift ? now() : "", "remainTime", "", "reason", "",
                "status", oilGift ? 1 : 0, "userId", u.userId, "userName", u.nickName));
        return ok("pointCount", String.valueOf(u.credit));
    }
}
