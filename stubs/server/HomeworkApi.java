// Stand-in for the app's backend: homework uploads, checking, daily reports, question lists, asking a teacher.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.StandInServer.map;
import static server.StandInServer.now;
import static server.StandInServer.ok;
import static server.StandInServer.page;
import static server.StandInServer.reply;
import static server.StandInServer.today;

/**
 * One group per user, subject and day; each photo is UNCORRECTED until a teacher checks the group
 * (FINISH or INVALID). Group status: UNCORRECTED, FINISH after the check, CORRECTED once rated.
 * A mark's result: 0 wrong, 1 right, 2 a sticker, 3 a voice note (voiceId is its file URL).
 * Each photo uploaded costs one litre of oil (subject 04 costs none); a call from its hands-up to its
 * status 3 (ended) costs as DoodleActivity counts it: nothing up to 6 s, then seconds * oilPerMinute / 60 + 1,
 * and nothing when status 0 (it did not connect) came first. The answer time is what the oil buys by that count.
 */
class HomeworkApi {
    static class Group {
        String groupId, subject, date, status = "UNCORRECTED", comment = "", level = "", createTime, updateTime, reason = "";
        int countRight, countError, score = -1;
        final List<Photo> photos = new ArrayList<>();
    }

    static class Photo {
        String photoId, qiniuKey, taskStatus = "UNCORRECTED", cause = "", comment = "", hasReported = "0", report = "";
        int sort, width, height;
        boolean uploaded;
        final List<Map<String, Object>> points = new ArrayList<>();
    }

    private final StandInServer s;

    HomeworkApi(StandInServer s) {
        this.s = s;
        s.route("upload2Subject", this::upload);
        s.route("uploadSubject", this::upload);
        s.route("uploadOK2Subject", r -> {
            StandInServer.User u = s.user(r);
            Photo p = photo(u, r.s("groupId"), r.s("photoId"));
            if (!s.files.containsKey(p.qiniuKey)) return reply(1002, "照片还没有上传");
            if (!p.uploaded && !"04".equals(r.s("subjectType"))) u.oil = Math.max(0, u.oil - 1);
            p.uploaded = true;
            p.width = r.i("width", 0);
            p.height = r.i("height", 0);
            Group g = group(u, r.s("groupId"));
            g.status = "UNCORRECTED";
            g.updateTime = now();
            return ok();
        });
        s.route("statusListNewSubject", r -> status(s.user(r)));
        s.route("statusListSubject", r -> {
            StandInServer.User u = s.user(r);
            Map<String, Object> m = status(u);
            m.put("status_one", status(u, "01"));
            m.put("status_two", status(u, "02"));
            m.put("status_three", status(u, "03"));
            return m;
        });
        s.route("postBackSubject", r -> {
            StandInServer.User u = s.user(r);
            Photo old = photo(u, r.s("groupId"), r.s("photoId"));
            String key = key(u, r.s("groupId"));
            return ok("groupId", r.s("groupId"), "photoId", s.nextId("P"), "oldPhotoId", old.photoId,
                    "photoSort", String.valueOf(old.sort), "qiniuKey", key, "token", s.uploadToken(key), "taskStatus", old.taskStatus);
        });
        s.route("postOkSubject", r -> {
            StandInServer.User u = s.user(r);
            Group g = group(u, r.s("groupId"));
            Photo old = photo(u, r.s("groupId"), r.s("oldPhotoId"));
            if (!s.files.containsKey(r.s("qiniuKey"))) return reply(1002, "照片还没有上传");
            Photo p = new Photo();
            p.photoId = r.s("photoId");
            p.qiniuKey = r.s("qiniuKey");
            p.sort = old.sort;
            p.width = r.i("width", 0);
            p.height = r.i("height", 0);
            p.uploaded = true;
            g.photos.set(g.photos.indexOf(old), p);
            g.status = "UNCORRECTED";
            return ok();
        });
        s.route("dayList2Subject", r -> daily(r, false));
        s.route("dayListSubject", r -> daily(r, true));
        s.route("addReport", r -> {
            Photo p = photo(s.user(r), null, r.s("photoId"));
            p.hasReported = "1";
            p.report = r.s("comment");
            return ok();
        });
        s.route("reCheckReport", r -> {
            StandInServer.User u = s.user(r);
            Photo p = photo(u, null, r.s("photoId"));
            if (r.i("reCheck", 2) == 1) {
                p.taskStatus = "UNCORRECTED";
                p.points.clear();
                groupOf(u, p).status = "UNCORRECTED";
            }
            return ok();
        });
        s.route("confirmSubject", r -> {
            StandInServer.User u = s.user(r);
            Group g = group(u, r.s("groupId"));
            if (!"FINISH".equals(g.status) && !"CORRECTED".equals(g.status)) return reply(1002, "作业还没有批改完");
            g.score = r.i("result", 0);
            g.reason = r.s("reason");
            g.status = "CORRECTED";
            return ok("remainOil", (int) u.oil, "taskStatus", "1");
        });
        s.route("thisWeekListSubject", r -> ok("result", days(s.user(r), r.s("subjectType"), true)));
        s.route("historyWeekListSubject", r -> {
            List<Map<String, Object>> all = days(s.user(r), r.s("subjectType"), false);
            int start = r.i("startIndex", 0);
            return ok("result", page(all, start, r.i("endIndex", start + 20) - start));
        });
        s.route("resolvedSubject", r -> {
            List<Map<String, Object>> all = days(s.user(r), r.s("subjectType"), false);
            all.addAll(days(s.user(r), r.s("subjectType"), true));
            all.removeIf(d -> !d.get("date").equals(r.s("createTime")));
            return ok("result", all);
        });
        // asking a teacher on the whiteboard
        s.route("handsUpNetease", r -> {
            StandInServer.User u = s.user(r);
            Map<String, Object> t = StandInServer.map(s.cat.get("teacher"));
            if (u.oil <= 0) return reply(1002, "油量不足", "lowOilMsg", "油量不足，请先加油", "busyMsg", "");
            String recordId = s.nextId("R");
            u.calls.add(map("recordId", recordId, "teacherId", t.get("teacherId"), "start", s.millis(), "minutes", 0, "comment", ""));
            return ok("teaAccId", t.get("accId"), "accid", u.userId, "token", u.userId, "recordId", recordId,
                    "answerTime", (int) Math.min(s.num(s.cat.get("answerTime")), u.oil * 60 / s.num(s.cat.get("oilPerMinute"))),
                    "lowOilMsg", "", "busyMsg", "");
        });
        s.route("callStatusNetease", r -> {
            StandInServer.User u = s.user(r);
            Map<String, Object> call = call(u, r.s("recordId"));
            if (r.i("flag", -1) == 0) call.put("start", 0L); // it did not connect: nothing to pay
            else if (r.i("flag", -1) == 3 && (long) call.get("start") > 0) {
                long seconds = (s.millis() - (long) call.get("start")) / 1000;
                int oil = seconds <= 6 ? 0 : (int) (seconds * s.num(s.cat.get("oilPerMinute")) / 60) + 1;
                call.put("start", 0L);
                call.put("minutes", (int) ((seconds + 59) / 60));
                u.oil = Math.max(0, u.oil - oil);
            }
            return ok("remainOil", (int) u.oil);
        });
        s.route("evaluateNetease", r -> {
            for (StandInServer.User u : s.users.values())
                for (Map<String, Object> c : u.calls)
                    if (c.get("recordId").equals(r.s("recordId"))) {
                        c.put("comment", r.s("comment"));
                        return ok();
                    }
            return reply(1002, "没有这次通话");
        });
    }

    private Map<String, Object> upload(StandInServer.Req r) {
        StandInServer.User u = s.user(r);
        String subject = r.s("subjectType");
        int count = r.i("photoCount", 0);
        if (!Arrays.asList("01", "02", "03", "04").contains(subject)) return reply(1002, "科目不对");
        if (count <= 0) return reply(1002, "没有照片");
        if (!"04".equals(subject) && count > u.oil) return reply(1002, "油量不足，请先加油");
        Group g = null;
        for (Group x : u.groups) if (x.subject.equals(subject) && x.date.equals(today())) g = x;
        if (g == null) {
            g = new Group();
            g.groupId = s.nextId("G");
            g.subject = subject;
            g.date = today();
            g.createTime = g.updateTime = now();
            u.groups.add(g);
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Photo p = new Photo();
            p.photoId = s.nextId("P");
            p.sort = g.photos.size() + 1;
            p.qiniuKey = key(u, g.groupId);
            g.photos.add(p);
            result.add(map("groupId", g.groupId, "photoId", p.photoId, "photoSort", String.valueOf(p.sort),
                    "qiniuKey", p.qiniuKey, "token", s.uploadToken(p.qiniuKey)));
        }
        return ok("result", result);
    }

    private String key(StandInServer.User u, String groupId) {
        return "hw-" + u.userId + "-" + groupId + "-" + (++s.seq) + ".jpg";
    }

    private Group group(StandInServer.User u, String groupId) {
        for (Group g : u.groups) if (g.groupId.equals(groupId)) return g;
        throw new StandInServer.Refused(1002, "没有这组作业");
    }

    private Photo photo(StandInServer.User u, String groupId, String photoId) {
        for (Group g : u.groups)
            if (groupId == null || g.groupId.equals(groupId))
                for (Photo p : g.photos) if (p.photoId.equals(photoId)) return p;
        throw new StandInServer.Refused(1002, "没有这张照片");
    }

    private Group groupOf(StandInServer.User u, Photo p) {
        for (Group g : u.groups) if (g.photos.contains(p)) return g;
        return null;
    }

    private Map<String, Object> call(StandInServer.User u, String recordId) {
        for (Map<String, Object> c : u.calls) if (c.get("recordId").equals(recordId)) return c;
        throw new StandInServer.Refused(1002, "没有这次通话");
    }

    /** Today's status of a subject: NOTUPLOAD until a photo of today is uploaded. */
    String status(StandInServer.User u, String subject) {
        for (Group g : u.groups)
            if (g.subject.equals(subject) && g.date.equals(today()))
                for (Photo p : g.photos) if (p.uploaded) return g.status;
        return "NOTUPLOAD";
    }

    private Map<String, Object> status(StandInServer.User u) {
        Map<String, Object> m = ok("remainOil", (int) u.oil);
        for (String subject : new String[]{"01", "02", "03", "04"}) {
            m.put(subject, status(u, subject));
            m.put("upload" + subject, (int) u.oil);
        }
        return m;
    }

    /** A day's report; the old route (pixels) gives each point in pixels of the photo, the newer one as fractions of it. */
    private Map<String, Object> daily(StandInServer.Req r, boolean pixels) {
        StandInServer.User u = s.user(r);
        String date = r.s("createTime").isEmpty() ? today() : r.s("createTime");
        date = date.length() > 10 ? date.substring(0, 10) : date;
        Group g = null;
        for (Group x : u.groups) if (x.subject.equals(r.s("subjectType")) && x.date.equals(date)) g = x;
        List<Map<String, Object>> photos = new ArrayList<>();
        Map<String, Object> t = StandInServer.map(s.cat.get("teacher"));
        if (g == null) return reply(1001, "当天没有作业", "photoResult", photos, "isToday", date.equals(today()));
        for (Photo p : g.photos) {
            if (!p.uploaded) continue;
            List<Map<String, Object>> points = new ArrayList<>();
            for (Map<String, Object> point : p.points) {
                Map<String, Object> m = new LinkedHashMap<>(point);
                if (pixels) {
                    m.put("pointx", s.num(point.get("pointx")) * p.width);
                    m.put("pointy", s.num(point.get("pointy")) * p.height);
                }
                points.add(m);
            }
            photos.add(map("photoId", p.photoId, "groupId", g.groupId, "taskStatus", p.taskStatus, "cause", p.cause,
                    "comment", p.comment, "hasReported", p.hasReported, "photoUrl", s.fileUrl(p.qiniuKey),
                    "width", p.width, "height", p.height, "isToday", date.equals(today()), "orgId", "", "orgName", "",
                    "teacherId", t.get("teacherId"), "teacherName", t.get("teacherName"),
                    "teacherHeadUrl", t.get("teacherAvatar"), "pointsResult", points));
        }
        return ok("groupId", g.groupId, "comment", g.comment, "level", g.level, "status", g.status,
                "createTime", g.createTime, "updateTime", g.updateTime, "countRight", String.valueOf(g.countRight),
                "countError", String.valueOf(g.countError), "isToday", date.equals(today()),
                "photoResult", page(photos, r.i("startIndex", r.i("fresh", 0)), r.i("pageCount", 50)));
    }

    /** Days with checked homework of a subject: this week's (last 7 days) or older ones, newest first. */
    private List<Map<String, Object>> days(StandInServer.User u, String subject, boolean thisWeek) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -6);
        String weekStart = new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = u.groups.size() - 1; i >= 0; i--) {
            Group g = u.groups.get(i);
            if (!g.subject.equals(subject) || "UNCORRECTED".equals(g.status) || (g.date.compareTo(weekStart) >= 0) != thisWeek)
                continue;
            try {
                c.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd").parse(g.date));
            } catch (java.text.ParseException e) {
                throw new IllegalStateException(e);
            }
            out.add(map("date", g.date, "week", names[c.get(Calendar.DAY_OF_WEEK) - 1], "countError", g.countError));
        }
        return out;
    }

    /**
     * The teacher's check of a group. marks: "photoId,result,x,y,direction,content;..." (x, y as
     * fractions of the photo); voice: "photoId,x,y,voiceKey,seconds;..." (voiceKey a stored file);
     * invalid: "photoId,..." photos that cannot be checked, with cause.
     */
    boolean check(String groupId, String level, String comment, String marks, String voice, String invalid, String cause) {
        for (StandInServer.User u : s.users.values())
            for (Group g : u.groups) {
                if (!g.groupId.equals(groupId)) continue;
                Set<String> bad = new HashSet<>(Arrays.asList(invalid == null ? new String[0] : invalid.split(",")));
                g.countRight = g.countError = 0;
                for (Photo p : g.photos) {
                    if (!p.uploaded) continue;
                    p.points.clear();
                    p.taskStatus = bad.contains(p.photoId) ? "INVALID" : "FINISH";
                    p.cause = bad.contains(p.photoId) ? (cause == null ? "" : cause) : "";
                    p.comment = comment == null ? "" : comment;
                }
                for (String m : split(marks)) {
                    String[] f = fields(m, 6);
                    Photo p = photo(u, groupId, f[0]);
                    int result = f[1].isEmpty() ? 1 : Integer.parseInt(f[1]);
                    if (result == 0) g.countError++;
                    if (result == 1) g.countRight++;
                    p.points.add(map("result", result, "pointx", f[2].isEmpty() ? 0.5 : Double.parseDouble(f[2]),
                            "pointy", f[3].isEmpty() ? 0.5 : Double.parseDouble(f[3]), "direction", f[4].isEmpty() ? "0" : f[4],
                            "content", f[5], "voiceId", "", "voiceLength", 0));
                }
                for (String v : split(voice)) {
                    String[] f = fields(v, 5);
                    photo(u, groupId, f[0]).points.add(map("result", 3, "pointx", Double.parseDouble(f[1]),
                            "pointy", Double.parseDouble(f[2]), "direction", "0", "content", "",
                            "voiceId", s.fileUrl(f[3]), "voiceLength", f[4].isEmpty() ? 0 : Integer.parseInt(f[4])));
                }
                g.level = level == null ? "" : level;
                g.comment = comment == null ? "" : comment;
                g.status = "FINISH";
                g.updateTime = now();
                return true;
            }
        return false;
    }

    private static String[] fields(String s, int n) {
        String[] f = Arrays.copyOf(s.split(",", n), n);
        for (int i = 0; i < n; i++) f[i] = f[i] == null ? "" : f[i].trim();
        return f;
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String x : s.split(";")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    /** A user's homework groups, oldest first: groupId, subject, date, status (for the teacher). */
    List<Map<String, Object>> groups(StandInServer.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Group g : u.groups) out.add(map("groupId", g.groupId, "subjectType", g.subject, "date", g.date, "status", g.status));
        return out;
    }
}
