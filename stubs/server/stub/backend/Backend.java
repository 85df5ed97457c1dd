// Part of the stand-in for the app's HTTP backend: the in-memory state (teachers, captchas, schools,
// classes, students, credit templates and rewards, roll calls, uploads) and the rules of each endpoint.
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class Backend {

    /**
     * A request the server turns down: code and messages go into the envelope.
     */
    static class Refused extends RuntimeException {
        /**
         * 1 for refusals made through refuse, 2 for a bad month or a missing upload, 404 for an
         * unknown path; the message passed to super is the user-facing text, devMsg an English
         * detail.
         */
        final int code;
        final String devMsg;

        Refused(int code, String msg, String devMsg) {
            super(msg);
            this.code = code;
            this.devMsg = devMsg;
        }
    }

    /**
     * Kept long so day spans do not overflow int: FREE_DAYS * 24 * 60 * MINUTE is 31,536,000,000
     * ms, beyond the int range.
     */
    static final long MINUTE = 60 * 1000L;

    /**
     * A code is valid from its send until this many minutes later.
     */
    static final int CAPTCHA_MINUTES = 10;

    /**
     * Its length, 8, sets how many head icons exist (img/head/1 to 8) and the cycle newStudent
     * assigns them in.
     */
    static final String[] HEAD_COLORS = {"#F27059", "#F5A623", "#8BC34A", "#4A90E2", "#9B59B6", "#1ABC9C", "#E86A92", "#A0785A"};

    /**
     * meta/getCreditIcons lists icons 1 to 12; the default templates use 1 to 7.
     */
    static final int CREDIT_ICONS = 12;

    /**
     * A category id is its 1-based position here, so valid ids are 1 to 6, checked by category().
     */
    static final String[] CATEGORIES = {"语文", "数学", "英语", "美术", "音乐", "体育"};

    /**
     * Listed in every school's JSON with ids 1 to 3 and a matching icon URL.
     */
    static final String[] PRIVILEGES = {"班级管理", "表现报告", "家校互动"};

    static final String FREE_PACKAGE = "免费版";

    /**
     * class/create refuses a class for a school that already has this many; also reported as
     * vip_class_max.
     */
    static final int FREE_CLASS_MAX = 5;

    /**
     * A school's deadline is the start of its creation day plus this many days.
     */
    static final int FREE_DAYS = 365;

    /** Templates every new class starts with: name, credit icon number, value. */
    static final Object[][] DEFAULT_TPLS = {
            {"积极发言", 1, 1}, {"认真听讲", 2, 1}, {"完成作业", 3, 2}, {"乐于助人", 4, 3},
            {"上课走神", 5, -1}, {"迟到早退", 6, -1}, {"未交作业", 7, -2}};

    /**
     * At most one per phone: a new send replaces the old one. expires is in epoch millis and set
     * to 0 once the code is used.
     */
    static class Captcha { String code; long expires; }

    static class Teacher { int id; String account, password, name, headUrl; long created; }

    /**
     * owner is the creating teacher's id; school/create lets a teacher create only one school.
     */
    static class School { int id, owner; String code, name, city, logo; long created, deadline; }

    /**
     * school 0 means the class belongs to no school. The creator is never added to teachers, which
     * holds only teachers who joined. excluded holds template ids left out of the default template
     * lists.
     */
    static class Clz {
        int id, category, creator, school, rankMax;
        String code, name;
        boolean rankOn = true;
        long created;
        Set<Integer> teachers = new LinkedHashSet<>();
        Set<Integer> excluded = new LinkedHashSet<>();
    }

    /**
     * gender is 0 or 1; code is an 8-digit code unique among students.
     */
    static class Student { int id, clz, gender; String name, code, headIcon; long created; }

    /**
     * clz 0 marks the shared like template; a negative value makes it a bad template ("type" true
     * in its JSON).
     */
    static class Tpl { int id, clz, value; String name, icon; long created; }

    static class Reward { int id, tpl, student; long created; }

    /**
     * Student ids in the order given at the last roll call, without duplicates.
     */
    static class Roll { int id, clz; long created; List<Integer> students = new ArrayList<>(); }

    /**
     * Prefix of every icon, upload and download URL; paths are appended directly, e.g. base +
     * "img/head/3.png".
     */
    final String base;

    final Random random = new Random();

    /**
     * Last id handed out per table name. Ids start at 1 in each table and are never reused, even
     * after deletes.
     */
    final Map<String, Integer> lastIds = new HashMap<>();

    /**
     * Linked maps keep insertion order, so every list comes out in creation order.
     */
    final Map<Integer, Teacher> teachers = new LinkedHashMap<>();

    /**
     * Keyed by phone number.
     */
    final Map<String, Captcha> captchas = new HashMap<>();

    final Map<Integer, School> schools = new LinkedHashMap<>();

    final Map<Integer, Clz> classes = new LinkedHashMap<>();

    final Map<Integer, Student> students = new LinkedHashMap<>();

    final Map<Integer, Tpl> tpls = new LinkedHashMap<>();

    final Map<Integer, Reward> rewards = new LinkedHashMap<>();

    final Map<Integer, Roll> rolls = new LinkedHashMap<>();

    /**
     * Keyed by the path relative to base, e.g. "upload/head-1.png".
     */
    final Map<String, byte[]> uploads = new HashMap<>();

    /**
     * Reported by meta/appVersion and changed through stub/setAppVersion.
     */
    int versionCode = 1;

    String versionName = "1.0";

    /**
     * The like template is the first one made, so it always gets template id 1.
     */
    Backend(String base) {
        this.base = base;
        // the system like, hidden by the app, shared by all classes
        newTpl(0, "点赞", base + "img/credit/like.png", 1);
    }

    /**
     * Every refusal made here carries code 1.
     */
    static Refused refuse(String msg, String devMsg) {
        return new Refused(1, msg, devMsg);
    }

    /**
     * Runs under the object's lock, so requests never interleave. Any lookup of an unknown id
     * throws Refused and ends the request; changes made before the throw stay.
     */
    synchronized JSONObject handle(String path, Form f, String callerIp) {
        JSONObject d = new JSONObject();
        switch (path) {
            // captcha
            case "captcha/send_signup": {
                String phone = f.str("phone");
                // The signup send refuses a phone that is already an account; the reset send
                // further down refuses one that is not.
                if (findAccount(phone) != null) throw refuse("该手机号已注册", "account taken");
                sendCaptcha(phone);
                break;
            }
            // Only checks the code and leaves it usable, so teacher/signup can check the same code
            // again.
            case "captcha/check_signup":
                checkCaptcha(f.str("phone"), f.str("captcha"));
                break;
            case "captcha/send_resetPassword": {
                String phone = f.str("phone");
                if (findAccount(phone) == null) throw refuse("该手机号未注册", "unknown account");
                sendCaptcha(phone);
                break;
            }
            // teacher
            case "teacher/signup": {
                String account = f.str("account");
                String password = f.text("password", "请输入密码");
                String name = f.text("name", "请输入姓名");
                if (findAccount(account) != null) throw refuse("该手机号已注册", "account taken");
                checkCaptcha(account, f.str("captcha"));
                // Marked used only after every check has passed, so a refused signup leaves the
                // code usable for a retry.
                useCaptcha(account);
                Teacher t = new Teacher();
                t.id = nextId("teacher");
                t.account = account;
                t.password = password;
                t.name = name;
                t.created = System.currentTimeMillis();
                teachers.put(t.id, t);
                d.put("teacher", json(t));
                break;
            }
            case "teacher/login": {
                Teacher t = findAccount(f.str("account"));
                // The same refusal for an unknown account and a wrong password.
                if (t == null || !t.password.equals(f.str("password"))) throw refuse("账号或密码错误", "unknown account or wrong password");
                putLogin(d, t);
                break;
            }
            case "teacher/login2":
                // Logs in by teacher id alone, with the same response shape as teacher/login.
                putLogin(d, teacher(f.num("teacher")));
                break;
            case "teacher/update": {
                Teacher t = teacher(f.num("teacher"));
                t.name = f.text("name", "请输入姓名");
                d.put("teacher", json(t));
                break;
            }
            case "teacher/setHead": {
                Teacher t = teacher(f.num("teacher"));
                t.headUrl = upload(f, "head");
                d.put("teacher", json(t));
                break;
            }
            case "teacher/changePassword": {
                Teacher t = teacher(f.num("teacher"));
                // A missing old password never equals the stored one, so it is refused.
                if (!t.password.equals(f.opt("oldpass"))) throw refuse("原密码错误", "wrong old password");
                t.password = f.text("password", "新密码不能为空");
                break;
            }
            case "teacher/resetPassword": {
                String account = f.str("account");
                Teacher t = findAccount(account);
                if (t == null) throw refuse("该手机号未注册", "unknown account");
                checkCaptcha(account, f.str("captcha"));
                String password = f.text("password", "新密码不能为空");
                // Used only after the captcha check and the password read both pass.
                useCaptcha(account);
                t.password = password;
                break;
            }
            case "teacher/getMyIP":
                d.put("ip", callerIp);
                break;
            case "teacher/loadMainZanData": {
                Teacher t = teacher(f.num("teacher"));
                // Today starts at local midnight; likes at or after it count as today's.
                long today = dayStart(System.currentTimeMillis());
                int total = 0;
                int todayCount = 0;
                for (Reward r : likes(t)) {
                    total++;
                    if (r.created >= today) todayCount++;
                }
                d.put("today", todayCount);
                d.put("total", total);
                break;
            }
            case "teacher/loadMonthZanData": {
                Teacher t = teacher(f.num("teacher"));
                int month = f.num("month");
                // Code 2 here rather than 1; the year is not range-checked.
                if (month < 1 || month > 12) throw new Refused(2, "请求参数有误", "month out of 1..12");
                Calendar c = Calendar.getInstance();
                // clear() zeroes the time fields, so c is midnight of the 1st and getActualMaximum
                // gives the month's length, e.g. 29 for February 2024.
                c.clear();
                c.set(f.num("year"), month - 1, 1);
                int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                // Indexed by day of month, 1 to days; index 0 stays unused.
                int[] counts = new int[days + 1];
                for (Reward r : likes(t)) {
                    Calendar rc = Calendar.getInstance();
                    rc.setTimeInMillis(r.created);
                    // Year and month are compared in the default time zone, the same as c.
                    if (rc.get(Calendar.YEAR) == c.get(Calendar.YEAR) && rc.get(Calendar.MONTH) == month - 1) {
                        counts[rc.get(Calendar.DAY_OF_MONTH)]++;
                    }
                }
                JSONArray zanData = new JSONArray();
                for (int day = 1; day <= days; day++) {
                    zanData.add(obj("day", day, "count", counts[day]));
                }
                d.put("zanData", zanData);
                break;
            }
            // school
            case "school/create": {
                Teacher t = teacher(f.num("teacher"));
                // A teacher who already owns a school is refused a second one.
                if (schoolOf(t.id) != null) throw refuse("你已经创建过机构", "teacher has a school");
                String name = f.text("name", "请输入机构名称");
                String city = f.text("city", "请选择机构所在城市");
                School s = new School();
                s.id = nextId("school");
                s.owner = t.id;
                s.code = newCode(6, "school");
                s.name = name;
                s.city = city;
                s.created = System.currentTimeMillis();
                // A school created at 14:30 gets a deadline of midnight 365 days after its
                // creation day.
                s.deadline = dayStart(s.created) + FREE_DAYS * 24 * 60 * MINUTE;
                schools.put(s.id, s);
                d.put("school", json(s));
                break;
            }
            case "school/update": {
                School s = school(f.num("school"));
                String name = f.text("name", "请输入机构名称");
                String city = f.text("city", "请选择机构所在城市");
                s.name = name;
                s.city = city;
                d.put("school", json(s));
                break;
            }
            case "school/getInfo":
                d.put("school", json(school(f.num("school"))));
                break;
            case "school/setLogo": {
                School s = school(f.num("school"));
                s.logo = upload(f, "image");
                d.put("school", json(s));
                break;
            }
            case "school/listClassAndTeacher": {
                School s = school(f.num("school"));
                Set<Integer> ids = new LinkedHashSet<>();
                // The owner comes first, then each class's creator and joined teachers; the linked
                // set drops repeats and keeps first-seen order.
                ids.add(s.owner);
                JSONArray list = new JSONArray();
                for (Clz c : classes.values()) {
                    if (c.school != s.id) continue;
                    list.add(json(c));
                    ids.add(c.creator);
                    ids.addAll(c.teachers);
                }
                d.put("classes", list);
                d.put("teachers", teacherList(ids));
                break;
            }
            // class
            case "class/listClassCategory": {
                JSONArray list = new JSONArray();
                // Ids run from 1, matching category().
                for (int i = 1; i <= CATEGORIES.length; i++) {
                    list.add(obj("id", i, "name", CATEGORIES[i - 1], "icon", categoryIcon(i)));
                }
                d.put("categories", list);
                break;
            }
            case "class/create": {
                Teacher t = teacher(f.num("teacher"));
                String name = f.text("name", "请输入班级名称");
                int category = category(f.num("category"));
                String code = f.opt("code");
                School s = null;
                // A missing or empty code makes a class outside any school (school 0).
                if (code != null && !code.isEmpty()) {
                    for (School each : schools.values()) {
                        // School codes are unique (newCode), so at most one school matches.
                        if (each.code.equals(code)) s = each;
                    }
                    if (s == null) throw refuse("机构号不存在", "unknown school code");
                    // Counts the school's existing classes, so with five already the sixth is
                    // refused.
                    if (classCount(s) >= FREE_CLASS_MAX) throw refuse("机构的班级数已达上限", "school class max reached");
                }
                Clz c = new Clz();
                c.id = nextId("class");
                c.code = newCode(6, "class");
                c.name = name;
                c.category = category;
                c.creator = t.id;
                c.school = s == null ? 0 : s.id;
                c.created = System.currentTimeMillis();
                classes.put(c.id, c);
                // Each new class gets its own copy of the seven default templates; the Object
                // entries are cast back to name, icon number and value.
                for (Object[] tpl : DEFAULT_TPLS) {
                    newTpl(c.id, (String) tpl[0], creditIcon((Integer) tpl[1]), (Integer) tpl[2]);
                }
                d.put("class", json(c));
                break;
            }
            case "class/join": {
                Teacher t = teacher(f.num("teacher"));
                String code = f.text("code", "请输入班级号");
                Clz c = null;
                for (Clz each : classes.values()) {
                    if (each.code.equals(code)) c = each;
                }
                if (c == null) throw refuse("班级号不存在", "unknown class code");
                // The creator counts as a member even though not in teachers, so the creator
                // cannot join either.
                if (c.creator == t.id || c.teachers.contains(t.id)) throw refuse("你已经在这个班级中了", "already a teacher of the class");
                c.teachers.add(t.id);
                d.put("class", json(c));
                break;
            }
            case "class/listByTeacher": {
                int teacherId = teacher(f.num("teacher")).id;
                JSONArray list = new JSONArray();
                for (Clz c : classes.values()) {
                    if (c.creator == teacherId || c.teachers.contains(teacherId)) list.add(json(c));
                }
                d.put("classes", list);
                break;
            }
            case "class/getClassHomeInfo": {
                Clz c = clz(f.num("class"));
                JSONArray list = new JSONArray();
                for (Student s : students.values()) {
                    if (s.clz == c.id) list.add(json(s));
                }
                Set<Integer> ids = new LinkedHashSet<>();
                ids.add(c.creator);
                ids.addAll(c.teachers);
                d.put("class", json(c));
                // false leaves out the class's excluded templates; the like template is included
                // unless excluded.
                d.put("creditTpls", tplList(c, false));
                d.put("students", list);
                d.put("teachers", teacherList(ids));
                break;
            }
            case "class/update": {
                Clz c = clz(f.num("class"));
                String name = f.text("name", "请输入班级名称");
                c.category = category(f.num("category"));
                c.name = name;
                d.put("class", json(c));
                break;
            }
            case "class/dismiss": {
                Clz c = clz(f.num("class"));
                // Removes the class with its students, templates and roll calls; rewards stay in
                // their map, and likes skips them once their student is gone.
                classes.remove(c.id);
                students.values().removeIf(s -> s.clz == c.id);
                tpls.values().removeIf(t -> t.clz == c.id);
                rolls.values().removeIf(r -> r.clz == c.id);
                break;
            }
            case "class/sendCodeEmail": {
                Clz c = clz(f.num("class"));
                String email = f.opt("email");
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw refuse("请输入正确的邮箱地址", "bad email");
                StringBuilder mail = new StringBuilder();
                for (Student s : students.values()) {
                    if (s.clz == c.id) mail.append("\n  ").append(s.name).append(' ').append(s.code);
                }
                // The mail is printed to standard output rather than sent.
                System.out.println("[mail] to " + email + ": " + c.name + " 学员号" + mail);
                break;
            }
            // student
            case "student/listHeadIcons": {
                JSONArray list = new JSONArray();
                for (int n = 1; n <= HEAD_COLORS.length; n++) {
                    list.add(headIcon(n));
                }
                d.put("icons", list);
                break;
            }
            case "student/create": {
                Clz c = clz(f.num("class"));
                String name = f.text("name", "请输入学员姓名");
                int gender = f.num("gender");
                if (gender != 0 && gender != 1) throw refuse("请选择学员性别", "gender is 0 or 1");
                String icon = f.opt("head_icon");
                // Only an exact head icon URL, base + "img/head/n.png" with n from 1 to 8, is
                // accepted.
                if (icon != null && !icon.isEmpty() && !isHeadIcon(icon)) throw refuse("头像不存在", "unknown head icon");
                Student s = newStudent(c, name, gender);
                // newStudent already gave a rotating icon; a valid chosen one replaces it.
                if (icon != null && !icon.isEmpty()) s.headIcon = icon;
                d.put("student", json(s));
                break;
            }
            case "student/multiCreate": {
                Clz c = clz(f.num("class"));
                List<String> names = new ArrayList<>();
                String all = f.opt("names");
                // Split on commas, trimmed and blanks dropped: "Ann, ,Bo" gives two students.
                for (String name : all == null ? new String[0] : all.split(",")) {
                    if (!name.trim().isEmpty()) names.add(name.trim());
                }
                if (names.isEmpty()) throw refuse("请至少输入一位学员的姓名", "no names");
                JSONArray list = new JSONArray();
                for (String name : names) {
                    // Students created in a batch all get gender 0.
                    list.add(json(newStudent(c, name, 0)));
                }
                d.put("students", list);
                break;
            }
            case "student/update": {
                Student s = student(f.num("student"));
                String name = f.text("name", "请输入学员姓名");
                int gender = f.num("gender");
                if (gender != 0 && gender != 1) throw refuse("请选择学员性别", "gender is 0 or 1");
                s.name = name;
                s.gender = gender;
                d.put("student", json(s));
                break;
            }
            case "student/delete":
                students.remove(student(f.num("student")).id);
                break;
            case "student/multiDelete": {
                List<Integer> ids = f.ids("students");
                if (ids.isEmpty()) throw refuse("请选择至少一位学员", "no students");
                for (int id : ids) {
                    // Every id is checked before any delete, so one unknown id refuses the request
                    // and nothing is removed.
                    student(id);
                }
                students.keySet().removeAll(ids);
                break;
            }
            // credit
            case "game/credit/listByClass":
                // all true also lists excluded templates.
                d.put("creditTpls", tplList(clz(f.num("class")), f.bool("all")));
                break;
            case "game/credit/createCreditTpl": {
                Clz c = clz(f.num("class"));
                String name = f.opt("name");
                String icon = f.opt("icon");
                int value = f.num("value");
                // A zero value is refused; the sign decides whether the template is good or bad.
                if (name == null || name.isEmpty() || icon == null || icon.isEmpty() || value == 0) throw refuse("请完善信息", "name, icon and a non-zero value are needed");
                d.put("creditTpl", json(newTpl(c.id, name, icon, value), c));
                break;
            }
            case "game/credit/setCreditTplExclude": {
                Clz c = clz(f.num("class"));
                // tplOf also accepts the like template, so it can be excluded per class as well.
                Tpl t = tplOf(c, f.num("tpl"));
                if (f.bool("exclude")) c.excluded.add(t.id);
                else c.excluded.remove(t.id);
                break;
            }
            case "game/credit/adjustCreditTplExclude": {
                Clz c = clz(f.num("class"));
                List<Integer> ids = f.ids("tpls");
                for (int id : ids) {
                    tplOf(c, id);
                }
                c.excluded.clear();
                // The whole set is replaced once every id passed; an empty list clears all
                // exclusions.
                c.excluded.addAll(ids);
                break;
            }
            case "game/credit/reward": {
                Student s = student(f.num("student"));
                // The template must be the student's class's own or the like template.
                Tpl t = tplOf(clz(s.clz), f.num("tpl"));
                d.put("creditReward", json(newReward(t, s)));
                break;
            }
            case "game/credit/multiReward": {
                List<Integer> ids = f.ids("students");
                if (ids.isEmpty()) throw refuse("请选择至少一位学员", "no students");
                int tplId = f.num("tpl");
                List<Student> chosen = new ArrayList<>();
                for (int id : ids) {
                    Student s = student(id);
                    // All students and the template are checked before any reward is made, so a
                    // refusal leaves no partial rewards; students of another class fail unless the
                    // template is the like.
                    tplOf(clz(s.clz), tplId);
                    chosen.add(s);
                }
                JSONArray list = new JSONArray();
                for (Student s : chosen) {
                    list.add(json(newReward(tpls.get(tplId), s)));
                }
                d.put("creditRewards", list);
                break;
            }
            case "game/credit/getClassRankInfo": {
                Clz c = clz(f.num("class"));
                int tplId = f.num("tpl");
                // tpl 0 ranks by sum of template values over all rewards; any other template ranks
                // by how often it was given.
                if (tplId != 0) tplOf(c, tplId);
                List<Object[]> rank = new ArrayList<>();
                for (Student s : students.values()) {
                    if (s.clz != c.id) continue;
                    int rewarded = 0;
                    int count = 0;
                    for (Reward r : rewards.values()) {
                        if (r.student != s.id || (tplId != 0 && r.tpl != tplId)) continue;
                        rewarded++;
                        // With tpl 0, rewards of +2, +1 and -1 give 2; with a template id, each
                        // matching reward adds 1.
                        count += tplId == 0 ? tpls.get(r.tpl).value : 1;
                    }
                    // Students without any matching reward are left out of the ranking.
                    if (rewarded > 0) rank.add(new Object[]{s, count});
                }
                // Highest first; List.sort is stable, so ties keep students' creation order.
                rank.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
                JSONArray list = new JSONArray();
                for (Object[] entry : rank) {
                    list.add(obj("student_obj", json((Student) entry[0]), "count", entry[1]));
                }
                d.put("rank", list);
                break;
            }
            case "game/credit/setRankOn": {
                Clz c = clz(f.num("class"));
                c.rankOn = f.bool("rank_on");
                d.put("class", json(c));
                break;
            }
            case "game/credit/setRankMax": {
                Clz c = clz(f.num("class"));
                int max = f.num("rank_max");
                // 0 is accepted; only negatives are refused.
                if (max < 0) throw refuse("请填写有效数字", "rank_max below 0");
                c.rankMax = max;
                d.put("class", json(c));
                break;
            }
            // roll call
            case "roll/listByClass": {
                Clz c = clz(f.num("class"));
                JSONArray list = new JSONArray();
                for (Roll r : rolls.values()) {
                    if (r.clz == c.id) list.add(json(r));
                }
                d.put("rolls", list);
                break;
            }
            case "roll/getRoll":
                putRoll(d, roll(f.num("roll")));
                break;
            case "roll/getTodayRoll": {
                Clz c = clz(f.num("class"));
                long today = dayStart(System.currentTimeMillis());
                for (Roll r : rolls.values()) {
                    // Each roll call of today is written in turn, so the latest one is returned;
                    // with none today the data stays empty.
                    if (r.clz == c.id && r.created >= today) putRoll(d, r);
                }
                break;
            }
            case "roll/rollcall": {
                Clz c = clz(f.num("class"));
                int rollId = f.num("roll");
                List<Integer> ids = f.ids("students");
                for (int id : ids) {
                    // All students are checked before any roll call is made or changed, so a
                    // refusal creates no empty roll call.
                    if (student(id).clz != c.id) throw refuse("学员不在这个班级中", "student of another class");
                }
                Roll r;
                // roll 0 starts a new roll call; any other id replaces the students of that one,
                // which must be of this class.
                if (rollId == 0) {
                    r = new Roll();
                    r.id = nextId("roll");
                    r.clz = c.id;
                    r.created = System.currentTimeMillis();
                    rolls.put(r.id, r);
                } else {
                    r = roll(rollId);
                    if (r.clz != c.id) throw refuse("点名记录不存在", "roll of another class");
                }
                // The linked set drops repeats and keeps first positions: [3, 5, 3] becomes [3,
                // 5].
                r.students = new ArrayList<>(new LinkedHashSet<>(ids));
                putRoll(d, r);
                break;
            }
            // meta
            case "meta/appVersion":
                // The download URL follows the code, e.g. code 1 gives base +
                // "download/app-1.apk".
                d.put("android", obj("code", versionCode, "name", versionName,
                        "url", base + "download/app-" + versionCode + ".apk", "note", "新版本 " + versionName + " 已发布，建议更新。"));
                break;
            case "meta/getCreditIcons": {
                JSONArray list = new JSONArray();
                for (int n = 1; n <= CREDIT_ICONS; n++) {
                    list.add(creditIcon(n));
                }
                d.put("icons", list);
                break;
            }
            case "meta/getHeadIconColors": {
                JSONArray list = new JSONArray();
                for (String color : HEAD_COLORS) {
                    list.add(color);
                }
                d.put("colors", list);
                break;
            }
            // test hooks, for a caller in another class loader or process
            case "stub/lastCaptcha":
                // Returns the code even after it has been used, or null when none was sent to that
                // phone.
                d.put("captcha", lastCaptcha(f.str("phone")));
                break;
            case "stub/setAppVersion":
                versionCode = f.num("code");
                versionName = f.str("name");
                break;
            default:
                throw new Refused(404, "接口不存在", "unknown endpoint: " + path);
        }
        return d;
    }

    // ---- captcha

    private void sendCaptcha(String phone) {
        // 4 to 6 digits, each 0 to 9, so a code may begin with 0.
        int digits = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(random.nextInt(10));
        }
        Captcha captcha = new Captcha();
        captcha.code = code.toString();
        captcha.expires = System.currentTimeMillis() + CAPTCHA_MINUTES * MINUTE;
        captchas.put(phone, captcha);
        // The message is printed to standard output rather than sent.
        System.out.println("[sms] to " + phone + ": 验证码 " + code + "，" + CAPTCHA_MINUTES + "分钟内有效");
    }

    private void checkCaptcha(String phone, String code) {
        Captcha sent = captchas.get(phone);
        // Used codes fail here too, since useCaptcha sets expires to 0.
        if (sent == null || !sent.code.equals(code) || sent.expires < System.currentTimeMillis()) {
            throw refuse("验证码错误或已过期", "wrong or expired captcha");
        }
    }

    /**
     * A used code stays readable by lastCaptcha but no longer passes a check.
     */
    private void useCaptcha(String phone) {
        // Callers run checkCaptcha for the same phone first, so the entry is there.
        captchas.get(phone).expires = 0;
    }

    /**
     * Takes the same lock as handle, so a caller outside a request reads a settled map.
     */
    synchronized String lastCaptcha(String phone) {
        Captcha sent = captchas.get(phone);
        return sent == null ? null : sent.code;
    }

    // ---- lookups, each refusing an unknown id

    private Teacher findAccount(String account) {
        // Accounts are unique because signup refuses a taken one, so the first match is the only
        // one.
        for (Teacher t : teachers.values()) {
            if (t.account.equals(account)) return t;
        }
        return null;
    }

    private Teacher teacher(int id) {
        Teacher t = teachers.get(id);
        if (t == null) throw refuse("用户不存在", "unknown teacher " + id);
        return t;
    }

    private School school(int id) {
        School s = schools.get(id);
        if (s == null) throw refuse("机构不存在", "unknown school " + id);
        return s;
    }

    /**
     * Unlike the lookups above it, gives null for a teacher without a school.
     */
    private School schoolOf(int teacherId) {
        for (School s : schools.values()) {
            if (s.owner == teacherId) return s;
        }
        return null;
    }

    private Clz clz(int id) {
        Clz c = classes.get(id);
        if (c == null) throw refuse("班级不存在", "unknown class " + id);
        return c;
    }

    private Student student(int id) {
        Student s = students.get(id);
        if (s == null) throw refuse("学员不存在", "unknown student " + id);
        return s;
    }

    private Roll roll(int id) {
        Roll r = rolls.get(id);
        if (r == null) throw refuse("点名记录不存在", "unknown roll " + id);
        return r;
    }

    /**
     * Returns the id unchanged once it is within 1 to 6.
     */
    private int category(int id) {
        if (id < 1 || id > CATEGORIES.length) throw refuse("班级类别不存在", "unknown category " + id);
        return id;
    }

    /**
     * A template the class may use: one of its own or the system like.
     */
    private Tpl tplOf(Clz c, int id) {
        Tpl t = tpls.get(id);
        // clz 0 is the like template, accepted for every class.
        if (t == null || (t.clz != c.id && t.clz != 0)) throw refuse("评分项不存在", "unknown template " + id + " for class " + c.id);
        return t;
    }

    // ---- rules

    /**
     * Likes of a teacher: rewards with a good template (value above 0) given to students of the
     * classes the teacher created or joined.
     */
    private List<Reward> likes(Teacher t) {
        List<Reward> list = new ArrayList<>();
        for (Reward r : rewards.values()) {
            Tpl tpl = tpls.get(r.tpl);
            Student s = students.get(r.student);
            Clz c = s == null ? null : classes.get(s.clz);
            // Any template with a value above 0 counts, the like included; rewards whose template,
            // student or class is gone are skipped.
            if (tpl != null && tpl.value > 0 && c != null && (c.creator == t.id || c.teachers.contains(t.id))) {
                list.add(r);
            }
        }
        return list;
    }

    private int classCount(School s) {
        int count = 0;
        for (Clz c : classes.values()) {
            if (c.school == s.id) count++;
        }
        return count;
    }

    private int nextId(String table) {
        // The first "school" id is 1, the next 2, counted apart from other tables.
        int id = lastIds.containsKey(table) ? lastIds.get(table) + 1 : 1;
        lastIds.put(table, id);
        return id;
    }

    /**
     * A random code of the given digits, not yet used in its table.
     */
    private String newCode(int digits, String table) {
        while (true) {
            // The first digit is 1 to 9, so six digits give 100000 to 999999. A code already in
            // the named table is drawn again; any other table name finds no clash and returns at
            // once.
            StringBuilder code = new StringBuilder().append(1 + random.nextInt(9));
            while (code.length() < digits) {
                code.append(random.nextInt(10));
            }
            String text = code.toString();
            boolean used = false;
            if (table.equals("school")) for (School s : schools.values()) used |= s.code.equals(text);
            if (table.equals("class")) for (Clz c : classes.values()) used |= c.code.equals(text);
            if (table.equals("student")) for (Student s : students.values()) used |= s.code.equals(text);
            if (!used) return text;
        }
    }

    private Tpl newTpl(int classId, String name, String icon, int value) {
        Tpl t = new Tpl();
        t.id = nextId("tpl");
        t.clz = classId;
        t.name = name;
        t.icon = icon;
        t.value = value;
        t.created = System.currentTimeMillis();
        tpls.put(t.id, t);
        return t;
    }

    /**
     * New students get head icons in turn, by id.
     */
    private Student newStudent(Clz c, String name, int gender) {
        Student s = new Student();
        s.id = nextId("student");
        s.clz = c.id;
        s.name = name;
        s.gender = gender;
        s.code = newCode(8, "student");
        // Cycles through the icons by id: student 1 gets icon 1, 8 gets 8, 9 gets 1 again.
        s.headIcon = headIcon((s.id - 1) % HEAD_COLORS.length + 1);
        s.created = System.currentTimeMillis();
        students.put(s.id, s);
        return s;
    }

    private Reward newReward(Tpl t, Student s) {
        Reward r = new Reward();
        r.id = nextId("reward");
        r.tpl = t.id;
        r.student = s.id;
        r.created = System.currentTimeMillis();
        rewards.put(r.id, r);
        return r;
    }

    /**
     * Keeps an uploaded file part and answers the URL it is served at.
     */
    private String upload(Form f, String part) {
        byte[] content = f.files.get(part);
        // Code 2 for a missing or empty file part.
        if (content == null || content.length == 0) throw new Refused(2, "请选择图片", "missing file part: " + part);
        String filename = f.fileNames.get(part);
        int dot = filename.lastIndexOf('.');
        // The extension is lowercased, or ".jpg" when there is none: part "head", file "Me.PNG"
        // and upload id 3 give "upload/head-3.png".
        String path = "upload/" + part + "-" + nextId("upload") + (dot < 0 ? ".jpg" : filename.substring(dot).toLowerCase());
        uploads.put(path, content);
        return base + path;
    }

    private String headIcon(int n) {
        return base + "img/head/" + n + ".png";
    }

    private boolean isHeadIcon(String url) {
        for (int n = 1; n <= HEAD_COLORS.length; n++) {
            if (headIcon(n).equals(url)) return true;
        }
        return false;
    }

    private String creditIcon(int n) {
        return base + "img/credit/" + n + ".png";
    }

    private String categoryIcon(int n) {
        return base + "img/category/" + n + ".png";
    }

    // ---- JSON shapes

    static JSONObject obj(Object... keysAndValues) {
        // true keeps keys in argument order; arguments come as key, value pairs.
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    static String time(long millis) {
        // A new formatter on each call, as SimpleDateFormat holds mutable state; times are in the
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /**
     * Local midnight of the given instant, in the default time zone.
     */
    static long dayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private void putLogin(JSONObject d, Teacher t) {
        d.put("teacher", json(t));
        School s = schoolOf(t.id);
        // The school is added only for its owner, not for teachers of its classes.
        if (s != null) d.put("school", json(s));
    }

    private void putRoll(JSONObject d, Roll r) {
        JSONArray items = new JSONArray();
        for (int id : r.students) {
            // One item per student of the roll call, each with credit_reward 0 and the roll call's
            // own time.
            items.add(obj("roll", r.id, "student", id, "credit_reward", 0, "create_time", time(r.created)));
        }
        d.put("roll", json(r));
        d.put("rollItems", items);
    }

    private JSONArray teacherList(Set<Integer> ids) {
        JSONArray list = new JSONArray();
        for (int id : ids) {
            // Ids of teachers no longer in the map are skipped.
            if (teachers.containsKey(id)) list.add(json(teachers.get(id)));
        }
        return list;
    }

    private JSONArray tplList(Clz c, boolean all) {
        JSONArray list = new JSONArray();
        for (Tpl t : tpls.values()) {
            // The class's own templates plus the like template, with excluded ones left out unless
            // all is set.
            if ((t.clz == c.id || t.clz == 0) && (all || !c.excluded.contains(t.id))) list.add(json(t, c));
        }
        return list;
    }

    private JSONObject json(Teacher t) {
        return obj("id", t.id, "account", t.account, "name", t.name, "create_time", time(t.created), "head_url", t.headUrl);
    }

    private JSONObject json(School s) {
        JSONArray privileges = new JSONArray();
        for (int i = 1; i <= PRIVILEGES.length; i++) {
            privileges.add(obj("id", i, "name", PRIVILEGES[i - 1], "icon", base + "img/privilege/" + i + ".png"));
        }
        // The package, class limit and privileges are the same for every school; the deadline is
        // shown as a date only and class_count is counted live.
        return obj("id", s.id, "code", s.code, "name", s.name, "city", s.city, "create_time", time(s.created),
                "logo", s.logo, "vip_package_name", FREE_PACKAGE,
                "vip_deadline", new SimpleDateFormat("yyyy-MM-dd").format(new Date(s.deadline)),
                "vip_class_max", FREE_CLASS_MAX, "class_count", classCount(s), "privileges", privileges);
    }

    private JSONObject json(Clz c) {
        return obj("id", c.id, "code", c.code, "name", c.name, "create_time", time(c.created),
                "category", c.category, "category_icon", categoryIcon(c.category), "creator", c.creator,
                "school_obj", c.school == 0 ? null : json(schools.get(c.school)),
                "rank_on", c.rankOn, "rank_max", c.rankMax);
    }

    private JSONObject json(Student s) {
        int count = 0;
        int sum = 0;
        // credit_count counts the student's rewards and value_sum adds their values: +2, +1 and -1
        // give 3 and 2.
        for (Reward r : rewards.values()) {
            if (r.student == s.id) {
                count++;
                sum += tpls.get(r.tpl).value;
            }
        }
        return obj("id", s.id, "class", s.clz, "credit_count", count, "value_sum", sum, "gender", s.gender,
                "name", s.name, "code", s.code, "create_time", time(s.created), "head_icon", s.headIcon);
    }

    private JSONObject json(Tpl t, Clz c) {
        return obj("id", t.id, "class", t.clz, "name", t.name, "icon", t.icon, "value", t.value,
                "exclude", c.excluded.contains(t.id), "type", t.value < 0, "create_time", time(t.created));
    }

    private JSONObject json(Reward r) {
        return obj("id", r.id, "tpl", r.tpl, "student", r.student, "create_time", time(r.created));
    }

    private JSONObject json(Roll r) {
        return obj("id", r.id, "class", r.clz, "create_time", time(r.created));
    }
}
