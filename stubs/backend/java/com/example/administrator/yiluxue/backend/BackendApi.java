package com.example.administrator.yiluxue.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static com.example.administrator.yiluxue.backend.Json.*;

/**
 * 易路学后端接口的替身：按路径（.aspx/.ashx 按 action，PayDo 按 Operation）路由到下面的处理方法，
 * 数据在内存里（由 stubs/backend/data.json 初始化），App 改动的内容在本次运行内保持。
 * 返回的字段名、类型与信封（StatusCode/Info/Data、Code/Msg/Detail/Data、status/mes/data、人脸、支付）
 * 与 ui/entity 下的实体类一致。
 */
final class BackendApi {
    /** 地址的手机号/地址：App 用 "YOUR_KEY" 加密上送，列表用 "YOUR_DES_KEY" 解密（CryptoUtils，DES/ECB，取前 8 字节） */
    static final String DES_IN = "YOUR_KEY", DES_OUT = "YOUR_DES_KEY";
    /** GetEncryptToken 返回的 Data 用这对 AES-CBC 密钥加密（App 源码里的密钥被抹成了 ""，解不开） */
    static final String AES_KEY = "YlxStandInKey16!", AES_IV = "YlxStandInIv16!!";
    static final String MOBILE = "^1[3-9]\\d{9}$";
    static final String ID_CARD = "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$";

    final JsonObject db;
    final Map<String, Function<Req, Object>> routes = new HashMap<>();
    /** 手机号 -> {验证码, 发送时间} */
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<String, String> learnTokens = new HashMap<>(), faceTokens = new HashMap<>();
    final Set<String> examTokens = new HashSet<>();
    final Map<String, long[]> faces = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Random random = new Random();
    int orderSeq;

    BackendApi(JsonObject db) {
        this.db = db;
        relativeTimes(db);
        for (JsonObject u : all("users", u -> true)) {
            for (Map.Entry<String, JsonElement> en : newUser(s(u, "s_customerno")).entrySet())
                if (!u.has(en.getKey())) u.add(en.getKey(), en.getValue());
            refreshNames(u);
        }
        account();
        catalogue();
        studyCentre();
        examsAndFaces();
        orders();
        legacy();
    }

    /** 种子数据里的 "now-30d" 换成 30 天前的 unix 秒 */
    static void relativeTimes(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonPrimitive() && v.getAsString().matches("now-\\d+d"))
                    en.setValue(new com.google.gson.JsonPrimitive(String.valueOf(now() - Long.parseLong(v.getAsString().replaceAll("\\D", "")) * 86400)));
                else relativeTimes(v);
            }
        } else if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) relativeTimes(x);
    }

    private void on(String path, Function<Req, Object> handler) {
        routes.put(path.toLowerCase(), handler);
    }

    Function<Req, Object> route(String path, String action) {
        String p = path.toLowerCase();
        Function<Req, Object> h = action == null ? null : routes.get(p + "#" + action.toLowerCase());
        return h != null ? h : routes.get(p);
    }

    // ---------------------------------------------------------------- A 登录、账号、资料
    private void account() {
        on("/api/UsersInfo/UsersLoginMdfAPP", r -> {
            JsonObject u = userByAccount(r.p("userName"));
            return u == null ? F1(1, "账号不存在，请核实后登录", null) : loginAnswer(u);
        });
        on("/api/UsersInfo/GetLoginAPP", r -> {
            JsonObject u = userByAccount(r.p("s_idnumber"));
            return u == null ? F1(1, "用户不存在", null) : loginAnswer(u);
        });
        on("/api/UsersInfo/GetLoginAPP#activecode", r -> {
            JsonObject c = find("activationCodes", "code", r.p("code"));
            if (c == null) return F3("2", "激活码不存在", new JsonArray());
            if (c.get("used").getAsBoolean()) return F3("2", "激活码已被使用", new JsonArray());
            c.addProperty("used", true);
            return F3("0", "激活成功", list(o("mes", "激活成功", "spanids", s(c, "spanids"), "type", s(c, "type"))));
        });
        on("/api/UsersInfo/GetLoginAPP#getUserGuid", r -> {
            JsonObject u = me(r);
            if (u == null) return F3("1", "用户不存在", new JsonArray());
            return F3("0", "", list(o("id", i(u, "i_id"), "name", s(u, "s_realname"), "mobile", s(u, "s_mobile"),
                    "idnumber", s(u, "s_idnumber"), "gender", i(u, "i_gender"), "majorId", i(u, "i_majorId"),
                    "provinceid", i(u, "i_provinceCode"), "cityid", i(u, "i_cityCode"), "areaid", i(u, "i_areaCode"),
                    "unitsid", i(u, "i_unitsid"), "status", "1", "ctime", time(l(u, "s_createTime")), "email", s(u, "s_email"),
                    "dlGuid", UUID.nameUUIDFromBytes(("ylx" + i(u, "i_id")).getBytes()).toString())));
        });
        on("/api/APPVersions/GetListByWhere", r -> F1(0, "", db.getAsJsonObject("version").deepCopy()));
        on("/api/SendMobile/SendMobileCode", r -> {
            String mobile = r.p("mobile"), type = r.p("s_type");
            if (mobile == null || !mobile.matches(MOBILE)) return F1(1, "", "请输入正确的手机号");
            JsonObject owner = mobileOwner(mobile);
            if ("reg".equals(type) && owner != null) return F1(1, "", "该手机号已被注册");
            if ("validatemobile".equals(type) && owner == null) return F1(1, "", "该手机号未注册"); // updatepaypwd: the app asks only after E05 found the phone unbound
            if ("userfull".equals(type) && owner != null && !s(owner, "i_id").equals(r.p("uid"))) return F1(1, "", "该手机号已被其他账号绑定");
            return F1(0, "发送成功", newSmsCode(mobile));
        });
        on("/api/SendMobile/SendVerifyCode", r -> {
            String mobile = r.p("mobile");
            // 设置页的身份验证不传用户 id（uid=0），只校验该手机号属于某账号
            JsonObject u = "0".equals(r.p("uid")) ? mobileOwner(mobile) : byId(r.p("uid"));
            if (u == null || mobile == null || !mobile.equals(s(u, "s_mobile"))) return F2("1", "手机号与账号不匹配", "");
            newSmsCode(mobile);
            return F2("0", "验证码已发送", "");
        });
        on("/api/SendMobile/CheckVerifyCode", r -> {
            String[] sent = smsCodes.get(r.p("mobile"));
            if (sent == null || !sent[0].equals(r.p("code")) || millis() - Long.parseLong(sent[1]) > 10 * 60_000)
                return F2("1", "验证码错误或已失效", "");
            smsCodes.remove(r.p("mobile"));
            return F2("0", "验证成功", "");
        });
        on("/api/UsersInfo/checkMobile", r -> mobileOwner(r.p("s_mobile")) == null
                ? F1(0, "", "手机号可用") : F1(1, "", "该手机号已被绑定"));
        on("/api/UsersInfo/AddAPPEntity", r -> {
            String id = r.p("s_idnumber"), mobile = r.p("s_mobile"), cust = r.p("s_customerno");
            if (id == null || !id.matches(ID_CARD)) return F1(1, "", "请输入正确的18位身份证号");
            if (userByAccount(id) != null) return F1(1, "", "该身份证号已注册");
            if (mobile == null || !mobile.matches(MOBILE) || mobileOwner(mobile) != null) return F1(1, "", "该手机号已被绑定");
            if (cust == null || customer(cust) == null) return F1(1, "", "客户编码不存在");
            if (!isMd5(r.p("s_loginpwd")) || empty(r.p("s_realname"))) return F1(1, "", "注册信息不完整");
            JsonObject u = newUser(cust);
            u.addProperty("s_idnumber", id.toUpperCase());
            u.addProperty("s_mobile", mobile);
            u.addProperty("s_loginpwd", r.p("s_loginpwd"));
            u.addProperty("s_RegDevice", r.p("s_RegDevice"));
            copy(r, u, "s_realname", "i_provinceCode", "i_cityCode", "i_areaCode", "i_unitsid", "i_gender", "i_majorgrade", "i_majorId", "s_email");
            u.addProperty("s_unitsName", r.p("s_unitname"));
            refreshNames(u);
            db.getAsJsonArray("users").add(u);
            return F1(0, "", "注册成功");
        });
        on("/api/UsersInfo/FullUsersInfo_APP", r -> {
            JsonObject u = byId(r.p("i_id"));
            if (u == null) return F1(1, "", "用户不存在");
            JsonObject owner = mobileOwner(r.p("s_mobile"));
            if (owner != null && owner != u) return F1(1, "", "该手机号已被其他账号绑定");
            copy(r, u, "s_realname", "s_mobile", "i_gender", "i_provinceCode", "i_cityCode", "i_areaCode", "i_unitsid", "i_majorId",
                    "s_enforcementNo", "s_socialCreditCode", "i_unitNature", "s_email", "s_studentno");
            if (r.p("s_unitname") != null) u.addProperty("s_unitsName", r.p("s_unitname"));
            refreshNames(u);
            u.addProperty("i_state", 1);
            return F1(0, "", "提交成功");
        });
        on("/api/UsersInfo/ValidateUser", r -> {
            JsonObject u = find("users", "s_idnumber", upper(r.p("idnumber")));
            if (u == null || !s(u, "s_mobile").equals(r.p("mobile"))) return F1(1, "", o("s_errText", "身份证号与手机号不匹配"));
            return F1(0, "", view(u));
        });
        on("/api/UsersInfo/ResetPassWord_APP", r -> {
            JsonObject u = byId(r.p("i_id"));
            if (u == null || !isMd5(r.p("s_loginpwd"))) return F1(1, "修改失败", false);
            u.addProperty("s_loginpwd", r.p("s_loginpwd"));
            return F1(0, "", true);
        });
        on("/api/UsersInfo/ModificationUser", r -> {
            JsonObject u = byId(r.p("i_id"));
            if (u == null) return F1(1, "", "用户不存在");
            String mobile = r.p("s_mobile"), id = r.p("s_idnumber");
            if (mobile != null) {
                JsonObject owner = mobileOwner(mobile);
                if (!mobile.matches(MOBILE) || owner != null && owner != u) return F1(1, "", "该手机号已被绑定");
            }
            if (id != null) {
                JsonObject owner = userByAccount(id);
                if (!id.matches(ID_CARD) || owner != null && owner != u) return F1(1, "", "身份证号有误");
                r.put("s_idnumber", id.toUpperCase());
            }
            String grade = r.p("i_majorgrade");
            if (grade != null && !grade.matches("[123]")) return F1(1, "", "职称等级有误");
            copy(r, u, "s_realname", "s_mobile", "s_idnumber", "i_gender", "i_majorgrade", "i_provinceCode", "i_cityCode", "i_areaCode",
                    "i_unitsid", "s_enforcementNo");
            if (r.p("s_unitname") != null) u.addProperty("s_unitsName", r.p("s_unitname"));
            refreshNames(u);
            return F1(0, "", "修改成功");
        });
        on("/api/UsersInfo/ResetMajorId_APP", r -> {
            JsonObject u = byId(r.p("i_id"));
            JsonObject m = u == null ? null : major(s(u, "s_customerno"), r.p("i_majorId"));
            if (m == null) return F1(1, "修改失败", false);
            u.addProperty("i_majorId", i(m, "i_majorId"));
            refreshNames(u);
            return F1(0, "", true);
        });
        on("/api/Upload/UploadHeadPic", r -> {
            JsonObject u = me(r);
            byte[] img = base64(r.p("facestream"));
            if (u == null) return F1(1, "", "用户不存在");
            if (img == null || img.length < 8 || !(img[0] == (byte) 0xFF && img[1] == (byte) 0xD8 || img[0] == (byte) 0x89 && img[1] == 'P'))
                return F1(1, "", "图片格式不正确");
            String path = "headpic/" + i(u, "i_id") + "_" + millis() + (img[0] == (byte) 0x89 ? ".png" : ".jpg");
            uploads.put(path, img);
            u.addProperty("s_headpic", path);
            return F1(0, "", path);
        });
        on("/Metadata/GetPlatformSetting", r -> {
            JsonObject c = customer(r.p("customerNo"));
            if (c == null) return F2("1", "客户不存在", null);
            JsonObject set = c.getAsJsonObject("settings").deepCopy();
            set.addProperty("CustomerNo", r.p("customerNo"));
            return F2("0", "", set);
        });
        on("/Metadata/GetDepartmentType", r -> F2("0", "", db.get("unitNatures").deepCopy()));
        // 省市区：Data 是 JSON 字符串
        on("/api/Province/AppGetListByWhere", r -> F1(0, "", a("provinces").toString()));
        on("/api/City/AppGetListByWhere", r -> F1(0, "", list(all("cities", c -> s(c, "i_provinceCode").equals(r.p("i_provinceCode")))).toString()));
        on("/api/area/AppGetListByWhere", r -> F1(0, "", list(all("areas", c -> s(c, "i_cityCode").equals(r.p("i_cityCode")))).toString()));
        on("/api/Department/GetListByWhere_APP", r -> {
            List<JsonObject> l = all("departments", d -> match(d, r, "i_provinceCode") && match(d, r, "i_cityCode") && match(d, r, "i_areaCode"));
            return paged(F1(0, "", list(l)), l.size(), l.size() == 0 ? 1 : l.size());
        });
        on("/api/CustomerMajor/GetListBycustomerNo", r -> F1(0, "", list(all("majors", m -> s(m, "s_customerNo").equalsIgnoreCase(str(r.p("s_customerNo")))))));
        on("/api/CustomerMajor/GetGroupMajorList", r -> {
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject m : all("majors", m -> s(m, "s_customerNo").equalsIgnoreCase(str(r.p("customerNo")))))
                groups.computeIfAbsent(s(m, "s_groupName"), k -> new JsonArray()).add(m.deepCopy());
            JsonArray data = new JsonArray();
            groups.forEach((g, l) -> data.add(o("s_groupName", g, "customerMajorList", l)));
            return F1(0, "", data);
        });
    }

    JsonObject loginAnswer(JsonObject u) {
        JsonObject c = customer(s(u, "s_customerno"));
        if (c != null && c.has("platform")) {
            JsonObject d = view(u);
            d.addProperty("platform", s(c, "platform"));
            d.addProperty("downloadUrl", s(c, "downloadUrl"));
            d.addProperty("errorText", s(c, "errorText"));
            return F1(101, s(c, "errorText"), d);
        }
        return F1(0, "", view(u));
    }

    String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, new String[]{code, String.valueOf(millis())});
        return code;
    }

    // ---------------------------------------------------------------- C 首页、课程目录、资讯
    private void catalogue() {
        on("/api/Course/GetCenterList", r -> {
            List<JsonObject> l = all("courses", c -> true);
            l.sort(Comparator.comparingInt((JsonObject c) -> -i(c, "i_recommend")).thenComparingInt(c -> -i(c, "i_SalesNum")));
            int n = Math.max(1, r.pi("num", 15));
            return F1(0, "", courseList(l.subList(0, Math.min(n, l.size())), me(r)));
        });
        on("/api/Course/GetListByPage_APP", r -> {
            String search = r.p("search"), type = r.p("i_courseType", "courseType"), cat = r.p("courseCategorySecond");
            List<JsonObject> l = all("courses", c -> (search == null || s(c, "s_courseName").contains(search) || s(c, "s_expertName").contains(search))
                    && (type == null || s(c, "i_courseType").equals(type))
                    && (cat == null || cat.isEmpty() || "0".equals(cat) || s(c, "i_categoryId").equals(cat)));
            return page(l, r.pi("pageindex", 1), r.pi("pagesize", 10), x -> courseList(x, me(r)));
        });
        on("/api/CourseCategory/GetListSecond_App", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject c : all("categories", c -> i(c, "i_parentId") != 0)) data.add(category(c));
            return F1(0, "", data);
        });
        on("/api/CourseCategory/GetListCategory_App", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject top : all("categories", c -> i(c, "i_parentId") == 0)) {
                JsonArray children = new JsonArray();
                for (JsonObject c : all("categories", c -> i(c, "i_parentId") == i(top, "i_id"))) children.add(category(c));
                JsonObject t = category(top);
                t.add("categoryList", children);
                data.add(t);
            }
            return F1(0, "", data);
        });
        on("/api/News/GetListByPage_APP", r -> {
            String type = r.p("i_type"), search = r.p("search");
            List<JsonObject> l = all("news", n -> (type == null || s(n, "i_type").equals(type)) && (search == null || s(n, "s_title").contains(search)));
            l.sort(Comparator.comparingLong(n -> -l(n, "s_createTime")));
            return page(l, r.pi("pageindex", 1), r.pi("pagesize", 30), x -> list(x));
        });
        on("/api/Notice/GetListByPage_APP", r -> {
            String cust = str(r.p("customerno")), search = r.p("search");
            List<JsonObject> l = all("notices", n -> (s(n, "s_customerNo").isEmpty() || s(n, "s_customerNo").equalsIgnoreCase(cust))
                    && (search == null || s(n, "s_title").contains(search)));
            l.sort(Comparator.comparingLong(n -> -l(n, "s_createTime")));
            return page(l, r.pi("pageindex", 1), r.pi("pagesize", 30), x -> list(x));
        });
        on("/api/Expert/GetListByPage_APP", r -> page(all("experts", e -> true), r.pi("pageindex", 1), r.pi("pagesize", 30), x -> list(x)));
        on("/api/Aboutus/GetListByWhere_APP", r -> {
            String html = s(db.getAsJsonObject("aboutus"), str(r.p("AboutType")));
            return html.isEmpty() ? F1(1, "", "暂无内容") : F1(0, "", html);
        });
    }

    JsonObject category(JsonObject c) {
        JsonObject parent = find("categories", "i_id", s(c, "i_parentId"));
        return o("i_id", i(c, "i_id"), "s_name", s(c, "s_name"), "i_parentId", i(c, "i_parentId"), "s_description", s(c, "s_description"),
                "s_parentName", parent == null ? "" : s(parent, "s_name"), "s_createTime", s(c, "s_createTime"), "i_createId", 1,
                "i_isShow", 1, "i_state", 1, "s_remark", "");
    }

    JsonArray courseList(List<JsonObject> l, JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject c : l) a.add(courseView(c, u));
        return a;
    }

    JsonObject courseView(JsonObject c, JsonObject u) {
        JsonObject v = c.deepCopy();
        v.remove("lessons");
        JsonObject cat = find("categories", "i_id", s(c, "i_categoryId"));
        v.addProperty("s_secondTypeName", cat == null ? "" : s(cat, "s_name"));
        v.addProperty("i_isBuy", u != null && (bought(u, c) || inCentre(u, c)) ? 1 : 0);
        v.addProperty("i_incenter", u != null && inCentre(u, c) ? 1 : 0);
        v.addProperty("i_isCollection", u != null && findBy("collections", x -> same(x, "uid", u, "i_id") && same(x, "cid", c, "i_id")) != null ? 1 : 0);
        return v;
    }

    // ---------------------------------------------------------------- D/E 学习中心、选课、播放与学时
    private void studyCentre() {
        on("/api/CustomerManage/GetTrainYearsByNo", r -> {
            JsonObject c = customer(r.p("customerNo"));
            if (c == null) return F1(1, "客户不存在", new JsonArray());
            return F1(0, "", list(o("s_customerNo", r.p("customerNo"), "s_customerName", s(c, "s_customerName"), "s_appName", "易路学",
                    "s_webSite", s(c, "s_webSite"), "train_years", s(c, "train_years"), "show_year", s(c, "show_year"),
                    "i_state", 1, "i_isApp", 1, "i_paymethod", i(c.getAsJsonObject("settings"), "PayModel"),
                    "i_receiptType", i(c.getAsJsonObject("settings"), "ReceiptType"), "s_address", "", "s_remark", "", "s_createTime", "",
                    "s_contractTime", "", "s_customerIntroduce", "", "s_lastModifyTime", "")));
        });
        on("/api/Trainclass/GetUsersTrainClassByPage_App", r -> {
            JsonObject u = me(r);
            if (u == null) return F1(1, "用户不存在", null);
            int mode = r.pi("peixunRW", 0);
            String years = str(r.p("trainYears")), name = r.p("trainName");
            List<JsonObject> l = all("classes", c -> s(c, "s_customerNo").equalsIgnoreCase(s(u, "s_customerno"))
                    && (i(c, "i_marjorId") == 0 || i(c, "i_marjorId") == i(u, "i_majorId"))
                    && (name == null || s(c, "s_name").contains(name))
                    && (mode == 2 ? enrolment(u, c) != null && daysLeft(s(c, "endDate")) <= 0
                    : years.isEmpty() || "-100".equals(years) || "0".equals(years) || mode == 0
                    || java.util.Arrays.asList(years.split(",")).contains(s(c, "i_trainYears"))));
            JsonArray data = new JsonArray();
            for (JsonObject c : l) data.add(classView(c, u));
            return F1(0, "", data);
        });
        Function<Req, Object> choose = r -> {
            JsonObject c = byKey("classes", r.p("tid")), u = me(r);
            if (c == null || u == null) return F1(1, "培训班不存在", "培训班不存在");
            boolean makeUp = r.path.toLowerCase().contains("catchcourse");
            JsonObject e = enrolment(u, c);
            String ctype = r.p("ctype", "courseType"), search = r.p("search");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : objs(c.getAsJsonArray("pool"))) {
                JsonObject course = byKey("courses", s(p, "cid"));
                if ((ctype == null || s(p, "ctype").equals(ctype)) && (empty(search) || s(course, "s_courseName").contains(search))
                        && !(makeUp && e != null && has(e.getAsJsonArray("cids"), s(p, "cid"))))
                    l.add(o("i_id", i(c, "i_id") * 1000 + i(p, "cid"), "i_cid", i(p, "cid"), "i_ctype", i(p, "ctype"),
                            "d_price", coursePrice(c, course), "i_classesNum", i(course, "i_classesNum"), "s_courseName", s(course, "s_courseName"),
                            "s_createName", "管理员", "s_createTime", s(c, "startDate"), "s_phoneImg", s(course, "s_phoneImg")));
            }
            return page(l, r.pi("pageIndex", 1), r.pi("pageSize", 20), x -> list(x));
        };
        on("/api/TrainCourse/GetCourseChooseList", choose);
        on("/api/Trainclass/GetCatchCoursePage", choose);
        on("/api/TrainCourse/GetPackageCourseList", r -> {
            JsonObject c = byKey("classes", r.p("tid"));
            if (c == null) return F1(1, "", "培训班不存在");
            JsonArray[] byType = {new JsonArray(), new JsonArray(), new JsonArray()};
            for (JsonObject p : objs(c.getAsJsonArray("pool"))) {
                JsonObject course = byKey("courses", s(p, "cid"));
                byType[Math.max(0, Math.min(2, i(p, "ctype") - 1))].add(o("i_classesNum", i(course, "i_classesNum"),
                        "s_courseCode", "KC" + s(course, "i_id"), "s_courseName", s(course, "s_courseName")));
            }
            return F1(0, "", o("proCourseList", byType[0], "pubCourseList", byType[1], "selectiveCourseList", byType[2]));
        });
        on("/api/UserTrainCourse/GetUserLearningCourseList_APP", r -> {
            JsonObject c = byKey("classes", r.p("tid")), u = me(r);
            JsonObject e = c == null || u == null ? null : enrolment(u, c);
            if (e == null) return F1(1, "", "您未报名该培训");
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement cid : e.getAsJsonArray("cids")) {
                JsonObject course = byKey("courses", cid.getAsString());
                int[] done = progress(u, course);
                l.add(o("i_id", i(course, "i_id"), "i_ctype", ctype(c, cid.getAsString()), "i_classhournum", i(course, "i_classesNum"),
                        "i_learningClassCount", done[0], "i_learningProgress", done[1] == 0 ? 0 : done[0] * 100 / done[1],
                        "s_courseName", s(course, "s_courseName"), "s_pcImg", s(course, "s_phoneImg")));
            }
            return page(l, r.pi("pageindex", 1), r.pi("pagesize", 300), x -> list(x));
        });
        on("/api/Trainclass/GetUserLearningPage", r -> {
            JsonObject u = me(r);
            if (u == null) return F1(1, "用户不存在", null);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : all("enrolments", e -> same(e, "uid", u, "i_id"))) {
                JsonObject v = classView(byKey("classes", s(e, "tid")), u);
                JsonObject ord = find("orders", "s_code", s(e, "orderCode"));
                v.addProperty("i_TCLRID", i(e, "id"));
                v.addProperty("i_orderState", 1);
                v.addProperty("s_payTime", ord == null ? "" : s(ord, "s_payTime"));
                l.add(v);
            }
            return page(l, r.pi("pageIndex", 1), r.pi("pageSize", 20), x -> list(x));
        });
        on("/api/Course/GetEntityById_APP", r -> {
            JsonObject c = byKey("courses", r.p("id", "cid", "courseId", "")), u = me(r);
            if (c == null) return F1(1, "课程不存在", null);
            JsonObject res = F1(0, "", courseView(c, u));
            JsonArray lessons = new JsonArray();
            for (JsonObject les : objs(c.getAsJsonArray("lessons"))) {
                JsonObject rec = u == null ? null : record(u, les);
                JsonObject v = les.deepCopy();
                v.addProperty("i_courseId", i(c, "i_id"));
                v.addProperty("i_isfirst", rec != null && rec.get("finished").getAsBoolean() ? 1 : 0);
                v.addProperty("i_lasttime", rec == null ? 0 : l(rec, "lasttime"));
                v.addProperty("i_clrId", rec == null ? 0 : i(rec, "i_clrId"));
                lessons.add(v);
            }
            res.add("List", lessons);
            return res;
        });
        on("/api/ZhongAn/GetVideo", r -> {
            JsonObject m = find("materials", "materialId", r.p("materialId"));
            if (m == null || me(r) == null) return o("code", "1", "msg", "素材不存在", "data", o("materialName", "", "playInfo", new JsonArray()));
            return o("code", "0", "msg", "", "data", o("materialName", s(m, "materialName"), "playInfo", list(o("url", s(m, "url")))));
        });
        on("/Course/CheckVerification", r -> {
            JsonObject c = byKey("classes", r.p("Tid", ""));
            return F2("0", "", c != null && i(c, "i_isLearningVerification") == 1 ? 1 : 0);
        });
        on("/api/ClassesLearningRecord/GetEncryptToken", r -> {
            JsonObject u = byId(r.p("UserId", "uid"));
            if (u == null) return F2("1", "用户不存在", "");
            String token = UUID.randomUUID().toString().replace("-", "");
            learnTokens.put(token, s(u, "i_id"));
            return F2("0", "", aes(token));
        });
        on("/api/ClassesLearningRecord/SaveLearningRecordByToken", r -> {
            JsonObject u = me(r), les = lesson(r.p("classid"));
            String token = r.p("Token");
            if (u == null) return F2("1", "用户不存在", "");
            if (les == null) return F2("1", "课时不存在", "");
            if (!empty(token) && !s(u, "i_id").equals(learnTokens.get(token))) return F2("1", "Token无效", "");
            JsonObject course = courseOf(les);
            if (!(bought(u, course) || inCentre(u, course) || d(course, "d_price") == 0)) return F2("1", "您未购买该课程", "");
            JsonObject rec = record(u, les);
            if (rec == null) {
                rec = o("i_clrId", nextId("learning", "i_clrId"), "uid", i(u, "i_id"), "lessonId", i(les, "i_id"), "lasttime", 0, "finished", false, "createTime", "");
                a("learning").add(rec);
            }
            long last = (long) r.pd("lasttime", 0), created = (long) r.pd("createTime", 0);
            boolean done = rec.get("finished").getAsBoolean() || created > 0 || r.pi("isFirst", 0) == 1
                    || last >= i(les, "i_timelength") * 60_000L - 5_000;
            rec.addProperty("lasttime", last);
            rec.addProperty("finished", done);
            rec.addProperty("tid", r.p("tid"));
            if (created > 0) rec.addProperty("createTime", String.valueOf(created));
            return F2("0", "保存成功", "");
        });
    }

    JsonObject classView(JsonObject c, JsonObject u) {
        JsonObject v = new JsonObject();
        for (Map.Entry<String, JsonElement> en : c.entrySet())
            if (!en.getValue().isJsonArray() && !en.getValue().isJsonObject()) v.add(en.getKey(), en.getValue().deepCopy());
        for (String k : new String[]{"startDate", "endDate", "signupEndDate", "s_customerNo"}) v.remove(k);
        JsonObject e = enrolment(u, c);
        int[] p = classProgress(u, c);
        v.addProperty("s_stime", String.valueOf(LocalDate.parse(s(c, "startDate")).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()));
        v.addProperty("s_etime", String.valueOf(daysLeft(s(c, "endDate"))));
        v.addProperty("s_signupETime", s(c, "signupEndDate").isEmpty() ? "" : String.valueOf(daysLeft(s(c, "signupEndDate"))));
        v.addProperty("i_selClassNum", e == null ? 0 : e.getAsJsonArray("cids").size());
        v.addProperty("i_LearningClassNum", e == null ? 0 : e.getAsJsonArray("cids").size());
        v.addProperty("f_Learning_Progress", p[1] == 0 ? 0 : p[0] * 100 / p[1]);
        v.addProperty("f_exam_score", best(u, c));
        v.addProperty("i_isqualified", qualified(u, c) ? 1 : 0);
        v.addProperty("i_state", e == null ? 1 : i(e, "i_state"));
        v.addProperty("s_welcome", s(u, "s_realname"));
        return v;
    }

    static long daysLeft(String date) {
        return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date)) + 1;
    }

    double coursePrice(JsonObject cls, JsonObject course) {
        return i(cls, "i_payMethod") == 1 ? i(course, "i_classesNum") * d(cls, "d_singlePrice") : d(course, "d_price");
    }

    int ctype(JsonObject cls, String cid) {
        for (JsonObject p : objs(cls.getAsJsonArray("pool"))) if (s(p, "cid").equals(cid)) return i(p, "ctype");
        return 0;
    }

    /** {已学完课时数, 课时总数} */
    int[] progress(JsonObject u, JsonObject course) {
        int done = 0, total = 0;
        for (JsonObject les : objs(course.getAsJsonArray("lessons"))) {
            JsonObject rec = record(u, les);
            total++;
            if (rec != null && rec.get("finished").getAsBoolean()) done++;
        }
        return new int[]{done, total};
    }

    int[] classProgress(JsonObject u, JsonObject cls) {
        JsonObject e = enrolment(u, cls);
        int[] sum = {0, 0};
        if (e != null) for (JsonElement cid : e.getAsJsonArray("cids")) {
            int[] p = progress(u, byKey("courses", cid.getAsString()));
            sum[0] += p[0];
            sum[1] += p[1];
        }
        return sum;
    }

    JsonObject enrolment(JsonObject u, JsonObject cls) {
        return u == null || cls == null ? null : findBy("enrolments", e -> same(e, "uid", u, "i_id") && same(e, "tid", cls, "i_id"));
    }

    JsonObject record(JsonObject u, JsonObject les) {
        return findBy("learning", x -> same(x, "uid", u, "i_id") && same(x, "lessonId", les, "i_id"));
    }

    JsonObject lesson(String id) {
        for (JsonObject c : all("courses", c -> true))
            for (JsonObject les : objs(c.getAsJsonArray("lessons"))) if (s(les, "i_id").equals(id)) return les;
        return null;
    }

    JsonObject courseOf(JsonObject les) {
        return findBy("courses", c -> objs(c.getAsJsonArray("lessons")).contains(les));
    }

    boolean bought(JsonObject u, JsonObject course) {
        return findBy("purchases", p -> same(p, "uid", u, "i_id") && same(p, "cid", course, "i_id")) != null;
    }

    boolean inCentre(JsonObject u, JsonObject course) {
        return findBy("enrolments", e -> same(e, "uid", u, "i_id") && has(e.getAsJsonArray("cids"), s(course, "i_id"))) != null;
    }

    // ---------------------------------------------------------------- F/G 人脸、考试、证书
    private void examsAndFaces() {
        on("/api/GetYlxToken", r -> {
            JsonObject u = byId(r.p("usersId"));
            if (u == null) return F4("500", "用户不存在", "", "");
            String token = UUID.randomUUID().toString();
            faceTokens.put(token, s(u, "i_id"));
            return F4("200", "获取成功", token, "");
        });
        on("/api/faceValidateIsQualified", r -> {
            String uid = faceUser(r);
            if (uid == null) return F4("401", "Token失效", "", "");
            long[] hash = faceHash(r.p("image_b64"));
            // No face is located here: faceHash returns null only when the input does not decode
            // as an image at least 8 pixels on each side, so any such picture, face or not, is
            // accepted. A face service would first detect a face and would answer 未检测到人脸 for
            // pictures without one.
            if (hash == null) return F4("500", "未检测到人脸", "", "");
            faces.put(uid, hash);
            byId(uid).addProperty("s_face_attribute_id", "ylx_face_" + uid + "_" + millis());
            return F4("200", "人脸采集成功", "", "");
        });
        on("/api/FaceCompare", r -> {
            String uid = faceUser(r);
            if (uid == null) return F4("401", "Token失效", "", "");
            int sim = similarity(uid, r.p("data_uri_b"));
            if (sim == -2) return F4("500", "未采集人脸，请先进行人脸采集", "", "");
            if (sim < 0) return F4("500", "未检测到人脸", "", "");
            return F4("200", "比对完成", "", String.valueOf(sim));
        });
        on("/api/ValidateFaceAndMonitorRecord", r -> {
            String uid = faceUser(r);
            if (uid == null) return F4("401", "Token失效", "", "");
            int sim = similarity(uid, r.p("data_uri_b"));
            if (sim < 85) return F4("500", sim == -2 ? "未采集人脸" : "非本人操作", "", String.valueOf(Math.max(sim, 0)));
            a("captures").add(o("uid", uid, "tid", r.p("tid"), "type", r.p("type"), "cid", r.p("cid"), "classesId", r.p("classesId"),
                    "similarity", sim, "time", now()));
            return F4("200", "抓拍成功", "", String.valueOf(sim));
        });
        on("/api/TrainClass/GetExamSettingByAPP", r -> {
            JsonObject c = byKey("classes", r.p("tid")), u = me(r);
            String err = examError(u, c, false);
            if (err != null) return F2("1", err, null);
            return F2("0", "", examSetting(u, c));
        });
        on("/api/TrainingPlatform/GetQuestions", r -> {
            JsonObject c = byKey("classes", r.p("Tid")), u = me(r);
            String err = examError(u, c, true);
            if (err != null) return F2("1", err, null);
            JsonObject ex = c.getAsJsonObject("exam");
            JsonArray data = new JsonArray();
            int[] want = {r.pi("SingleChoiceQuestionNum", i(ex, "i_single_choice_question_num")),
                    r.pi("CheckQuestionNum", i(ex, "i_check_question_num")), r.pi("JudgequestionNum", i(ex, "i_judge_question_num"))};
            for (int type = 1; type <= 3; type++) {
                final int t = type;
                List<JsonObject> bank = all(c.getAsJsonArray("questions"), q -> i(q, "Type") == t);
                Collections.shuffle(bank, random);
                for (JsonObject q : bank.subList(0, Math.min(want[t - 1], bank.size()))) {
                    String rc = Integer.toString(100000 + random.nextInt(900000), 36);
                    JsonArray items = new JsonArray();
                    for (JsonObject it : objs(q.getAsJsonArray("items")))
                        items.add(o("AnswersCode", s(it, "AnswersCode"), "Answers", s(it, "Answers"), "PCImg", null, "Remark", null));
                    data.add(o("Code", s(q, "Code"), "Type", t, "Title", s(q, "Title"), "RandomCode", rc, "Answer", md5(s(q, "answer") + rc),
                            "Score", typeScore(ex, t), "PCImg", null, "AnswerItems", items));
                }
            }
            return F2("0", "", data);
        });
        on("/api/Examination/Token", r -> {
            String t = UUID.randomUUID().toString().replace("-", "");
            examTokens.add(t);
            return F2("0", "", t);
        });
        on("/api/Examination/Save", r -> {
            if (!examTokens.remove(str(r.p("RequestNo")))) return F2("1", "请求已失效，请重新提交", "");
            JsonObject c = byKey("classes", r.p("Tid")), u = me(r);
            String err = examError(u, c, true);
            if (err != null) return F2("1", err, "");
            int score = r.pi("ExamScore", -1), uid = i(u, "i_id"), tid = i(c, "i_id");
            if (!md5(md5(String.valueOf(uid + tid + score * tid))).equals(r.p("Sign"))) return F2("1", "签名校验失败", "");
            JsonArray answers = new JsonArray();
            int computed = 0;
            JsonElement sent = r.j("Answers");
            for (JsonObject an : objs(sent != null && sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray())) {
                JsonObject q = find(c.getAsJsonArray("questions"), "Code", s(an, "Code"));
                if (q == null) return F2("1", "试题不存在：" + s(an, "Code"), "");
                boolean ok = s(q, "answer").equals(s(an, "Answers"));
                if (ok) computed += typeScore(c.getAsJsonObject("exam"), i(q, "Type"));
                answers.add(o("Code", s(an, "Code"), "Answers", s(an, "Answers"), "IsCorrect", ok ? 1 : 0));
            }
            if (computed != score) return F2("1", "成绩校验失败", "");
            saveExam(u, c, score, answers, r.pi("IsMockExamination", 0));
            return F2("0", "提交成功", "");
        });
        on("/api/Examination/GetWrongQuestions", r -> {
            JsonObject u = me(r), rec = byKey("examRecords", r.p("Rid"));
            if (u == null || rec == null || !same(rec, "uid", u, "i_id")) return F2("1", "考试记录不存在", null);
            JsonObject c = byKey("classes", s(rec, "tid"));
            JsonArray data = new JsonArray();
            int n = 0;
            for (JsonObject an : objs(rec.getAsJsonArray("answers"))) {
                JsonObject q = find(c.getAsJsonArray("questions"), "Code", s(an, "Code"));
                if (q == null || i(an, "IsCorrect") == 1) continue;
                JsonArray items = new JsonArray();
                for (JsonObject it : objs(q.getAsJsonArray("items")))
                    items.add(o("i_id", items.size() + 1, "s_answers", s(it, "Answers"), "s_answersCode", s(it, "AnswersCode"), "s_questionCode", s(q, "Code")));
                data.add(o("i_id", ++n, "i_iscorrect", 0, "i_type", i(q, "Type"), "s_answers", s(an, "Answers"), "s_correctanswer", s(q, "answer"),
                        "s_questionCode", s(q, "Code"), "s_title", s(q, "Title"), "answerList", items));
            }
            return F2("0", "", data);
        });
        on("/api/StuExamRecord/GetTrainExamRecord_APP", r -> {
            JsonObject u = me(r);
            List<JsonObject> l = all("examRecords", x -> u != null && same(x, "uid", u, "i_id") && s(x, "tid").equals(r.p("tid")) && i(x, "mock") == 0);
            l.sort(Comparator.comparingLong(x -> -l(x, "s_createTime")));
            JsonArray data = new JsonArray();
            for (JsonObject x : l)
                data.add(o("i_id", i(x, "i_id"), "f_exam_score", i(x, "f_exam_score"), "i_tid", i(x, "tid"), "i_uid", i(x, "uid"),
                        "s_createTime", s(x, "s_createTime"), "i_SpecialtyId", i(x, "i_SpecialtyId"), "i_isqualified", i(x, "i_isqualified")));
            return F1(0, "", data);
        });
        on("/api/ExamSetting/CreateCert_App", r -> {
            JsonObject c = byKey("classes", r.p("tid")), u = me(r);
            if (enrolment(u, c) == null) return F1(1, "", "您未报名该培训");
            if (i(c, "i_isPrintCert") != 1 || !qualified(u, c)) return F1(1, "", "未达到证书打印条件");
            return F1(0, "", "https://files.edu-app.example/cert/" + i(c, "i_id") + "_" + i(u, "i_id") + ".png");
        });
        // 旧版考试（ClassOfExamActivity）
        on("/api/ExamSetting/GetUserExamCourse_APP", r -> {
            JsonObject c = byKey("classes", r.p("tid")), u = me(r);
            String err = examError(u, c, false);
            if (err != null) return F1(1, err, err);
            JsonObject ex = c.getAsJsonObject("exam");
            return F1(0, "", o("i_rid", 0, "i_tid", i(c, "i_id"), "i_isqualified", qualified(u, c) ? 1 : 0, "i_examNum", i(ex, "i_examNum"),
                    "i_surpluscount", surplus(u, c), "f_qualifiedScore", i(ex, "f_qualifiedScore"), "i_examMinute", s(ex, "i_examMinute"),
                    "s_etime", s(c, "endDate"), "f_examfullmarks", i(ex, "f_examfullmarks"), "s_trainClassName", s(c, "s_name"),
                    "d_againExamPrice", money(d(ex, "d_againExamPrice")), "s_majorName", s(c, "s_majorName"),
                    "i_isExamVerification", i(c, "i_isExamVerification"), "i_isExamingVerification", i(c, "i_isExamingVerification")));
        });
        on("/api/ExamSetting/GetTrainExamQuestion_APPNew", r -> {
            JsonObject c = byKey("classes", r.p("tid")), u = me(r);
            String err = examError(u, c, true);
            if (err != null) return F1(1, err, err);
            JsonObject res = F1(0, "", null);
            String[] names = {"listSingle", "checkSingle", "judgeSingle"};
            for (int t = 1; t <= 3; t++) {
                JsonArray qs = new JsonArray();
                for (JsonObject q : objs(c.getAsJsonArray("questions"))) {
                    if (i(q, "Type") != t) continue;
                    JsonArray items = new JsonArray();
                    for (JsonObject it : objs(q.getAsJsonArray("items")))
                        items.add(o("i_id", i(q, "i_id") * 10 + items.size() + 1, "i_qid", i(q, "i_id"), "i_state", 1, "i_createId", 1,
                                "i_iscorrect", s(q, "answer").contains(s(it, "AnswersCode")) ? 1 : 0, "s_answers", s(it, "Answers"),
                                "s_correct", "", "s_createName", "管理员", "s_createTime", ""));
                    qs.add(o("i_id", i(q, "i_id"), "d_score", typeScore(c.getAsJsonObject("exam"), t), "i_SpecialtyId", i(c.getAsJsonObject("exam"), "i_SpecialtyId"),
                            "i_createId", 1, "i_state", 1, "i_type", t, "s_code", s(q, "Code"), "s_createName", "管理员", "s_createTime", "",
                            "s_title", s(q, "Title"), "answerList", items));
                }
                res.add(names[t - 1], qs);
            }
            return res;
        });
        on("/api/ExamSetting/ExamCourseSave_APP", r -> {
            JsonObject c = byKey("classes", r.p("tid")), u = me(r);
            String err = examError(u, c, true);
            if (err != null) return F1(1, "", err);
            int score = r.pi("score", -1), uid = i(u, "i_id"), tid = i(c, "i_id");
            if (!md5(md5(String.valueOf(uid + tid + score * tid))).equals(r.p("token"))) return F1(1, "", "提交失败：校验错误");
            JsonArray answers = new JsonArray();
            int computed = 0;
            for (JsonObject an : objs(JsonParser.parseString(str(r.p("examJson")).isEmpty() ? "[]" : r.p("examJson")).getAsJsonArray())) {
                JsonObject q = find(c.getAsJsonArray("questions"), "i_id", s(an, "i_qid"));
                if (q == null) continue;
                StringBuilder codes = new StringBuilder();
                for (JsonObject it : objs(q.getAsJsonArray("items")))
                    if (!s(an, "s_answers").isEmpty() && s(an, "s_answers").contains(s(it, "Answers"))) codes.append(s(it, "AnswersCode"));
                boolean ok = s(q, "answer").equals(codes.toString());
                if (ok) computed += typeScore(c.getAsJsonObject("exam"), i(q, "Type"));
                answers.add(o("Code", s(q, "Code"), "Answers", s(an, "s_answers"), "IsCorrect", ok ? 1 : 0));
            }
            if (computed != score) return F1(1, "", "提交失败：成绩校验错误");
            saveExam(u, c, score, answers, 0);
            return F1(0, "", "提交成功");
        });
    }

    String examError(JsonObject u, JsonObject c, boolean toStart) {
        if (u == null) return "用户不存在";
        if (c == null) return "培训班不存在";
        if (!c.has("exam")) return "该培训无考试";
        if (enrolment(u, c) == null) return "您未报名该培训";
        if (!toStart) return null;
        if (daysLeft(s(c, "endDate")) <= 0) return "培训已结束";
        if (surplus(u, c) <= 0) return "您的考试次数已用完！";
        int[] p = classProgress(u, c);
        if (i(c, "i_examSettings") == 1 && p[0] < p[1]) return "未学完课程不允许考试哦";
        return null;
    }

    JsonObject examSetting(JsonObject u, JsonObject c) {
        JsonObject v = c.getAsJsonObject("exam").deepCopy();
        JsonObject cust = customer(s(c, "s_customerNo"));
        v.addProperty("i_tid", i(c, "i_id"));
        v.addProperty("s_majorName", s(c, "s_majorName"));
        v.addProperty("i_isqualified", qualified(u, c) ? "1" : "0");
        v.addProperty("i_surplusCount", surplus(u, c));
        v.addProperty("s_customerNo", s(c, "s_customerNo"));
        v.addProperty("s_userName", s(u, "s_realname"));
        v.addProperty("s_webSite", cust == null ? "" : s(cust, "s_webSite"));
        v.addProperty("i_isExamVerification", i(c, "i_isExamVerification"));
        v.addProperty("i_isExamingVerification", i(c, "i_isExamingVerification"));
        return v;
    }

    static int typeScore(JsonObject exam, int type) {
        return i(exam, type == 1 ? "f_single_choice_question_score" : type == 2 ? "f_check_question_score" : "f_judge_question_score");
    }

    int surplus(JsonObject u, JsonObject c) {
        JsonObject e = enrolment(u, c);
        int used = all("examRecords", x -> same(x, "uid", u, "i_id") && same(x, "tid", c, "i_id") && i(x, "mock") == 0).size();
        return i(c.getAsJsonObject("exam"), "i_examNum") + (e == null ? 0 : i(e, "extraExams")) - used;
    }

    void saveExam(JsonObject u, JsonObject c, int score, JsonArray answers, int mock) {
        a("examRecords").add(o("i_id", nextId("examRecords", "i_id"), "uid", i(u, "i_id"), "tid", i(c, "i_id"), "f_exam_score", score,
                "i_isqualified", score >= i(c.getAsJsonObject("exam"), "f_qualifiedScore") ? 1 : 0, "s_createTime", String.valueOf(now()),
                "i_SpecialtyId", i(c.getAsJsonObject("exam"), "i_SpecialtyId"), "mock", mock, "answers", answers));
    }

    int best(JsonObject u, JsonObject c) {
        int b = 0;
        for (JsonObject x : all("examRecords", x -> same(x, "uid", u, "i_id") && same(x, "tid", c, "i_id") && i(x, "mock") == 0))
            b = Math.max(b, i(x, "f_exam_score"));
        return b;
    }

    /** 合格：有考试的培训看考试是否通过；只学习的培训看学时是否学完 */
    boolean qualified(JsonObject u, JsonObject c) {
        if (enrolment(u, c) == null) return false;
        if (c.has("exam") && i(c, "i_examSettings") != 3)
            return findBy("examRecords", x -> same(x, "uid", u, "i_id") && same(x, "tid", c, "i_id") && i(x, "i_isqualified") == 1 && i(x, "mock") == 0) != null;
        int[] p = classProgress(u, c);
        return p[1] > 0 && p[0] == p[1];
    }

    String faceUser(Req r) {
        String token = new String(orEmpty(base64(r.header("ylxtoken"))), StandardCharsets.UTF_8);
        String uid = faceTokens.get(token);
        String claimed = new String(orEmpty(base64(r.p("usersid"))), StandardCharsets.UTF_8);
        return uid != null && uid.equals(claimed) ? uid : null;
    }

    /** 8x8 灰度均值哈希（按块求平均亮度，不用 AWT 绘图） */
    static long[] faceHash(String b64) {
        try {
            byte[] bytes = base64(b64);
            BufferedImage img = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
            if (img == null || img.getWidth() < 8 || img.getHeight() < 8) return null;
            long[] cell = new long[64];
            long sum = 0, bits = 0;
            for (int k = 0; k < 64; k++) {
                int x0 = k % 8 * img.getWidth() / 8, x1 = (k % 8 + 1) * img.getWidth() / 8;
                int y0 = k / 8 * img.getHeight() / 8, y1 = (k / 8 + 1) * img.getHeight() / 8;
                for (int y = y0; y < y1; y++)
                    for (int x = x0; x < x1; x++) {
                        int rgb = img.getRGB(x, y);
                        cell[k] += ((rgb >> 16 & 0xFF) * 299 + (rgb >> 8 & 0xFF) * 587 + (rgb & 0xFF) * 114) / 1000;
                    }
                cell[k] /= Math.max(1, (x1 - x0) * (y1 - y0));
                sum += cell[k];
            }
            for (int k = 0; k < 64; k++) if (cell[k] * 64 >= sum) bits |= 1L << k;
            return new long[]{bits};
        } catch (Exception e) {
            return null;
        }
    }

    /** 0..100；-1 图片无法识别，-2 未采集 */
    int similarity(String uid, String b64) {
        long[] enrolled = faces.get(uid), now = faceHash(b64);
        if (enrolled == null) return -2;
        if (now == null) return -1;
        return 100 - Long.bitCount(enrolled[0] ^ now[0]) * 100 / 64;
    }

    // ---------------------------------------------------------------- H 订单、支付、发票、余额
    private void orders() {
        on("/api/Orders/AddOrders_APP", r -> {
            JsonObject c = byKey("classes", r.p("tid")), u = me(r);
            if (c == null || u == null) return F1(1, "", "培训班不存在");
            boolean makeUp = r.pi("orderType", 2) == 7;
            JsonObject e = enrolment(u, c);
            if (makeUp && e == null) return F1(1, "", "您未报名该培训");
            if (!makeUp && e != null) return F1(1, "", "您已报名该培训");
            if (!makeUp && !s(c, "signupEndDate").isEmpty() && daysLeft(s(c, "signupEndDate")) <= 0) return F1(1, "", "报名已结束");
            JsonArray items = new JsonArray();
            Set<String> seen = new HashSet<>();
            int hours = 0;
            for (JsonObject it : objs(jsonArray(r.j("courseJson")))) {
                String cid = s(it, "cid");
                JsonObject course = byKey("courses", cid);
                if (course == null || ctype(c, cid) == 0 || ctype(c, cid) != i(it, "ctype") || !seen.add(cid)
                        || makeUp && has(e.getAsJsonArray("cids"), cid)) return F1(1, "", "所选课程有误");
                hours += i(course, "i_classesNum");
                items.add(o("cid", i(course, "i_id"), "ctype", ctype(c, cid), "price", coursePrice(c, course), "classesNum", i(course, "i_classesNum")));
            }
            if (items.size() == 0) return F1(1, "", "请选择课程");
            double amount;
            switch (i(c, "i_payMethod")) {
                case 0: amount = makeUp ? 0 : d(c, "d_totalPrice"); break;
                case 1: amount = hours * d(c, "d_singlePrice"); break;
                case 2: case 3: amount = 0; break;
                case 4:
                    int g = i(u, "i_majorgrade");
                    if (g < 1 || g > 3) return F1(1, "", "职称信息校验失败");
                    amount = makeUp ? 0 : d(c, g == 1 ? "d_juniorTotalPrice" : g == 2 ? "d_midTotalPrice" : "d_highTotalPrice");
                    break;
                default: return F1(1, "", "缴费方式有误");
            }
            if (Math.abs(amount - r.pd("total", -1)) > 0.005) return F1(1, "", "订单金额有误");
            JsonObject ord = newOrder(u, makeUp ? 7 : 2, amount, s(c, "s_name"), items);
            ord.addProperty("tid", i(c, "i_id"));
            return F1(0, "", s(ord, "s_code"));
        });
        on("/api/Orders/AddTrainOrders", r -> {
            JsonObject c = byKey("classes", r.p("tid")), u = me(r);
            if (c == null || u == null || i(c, "i_isPackage") != 1) return F1(1, "", "套包不存在");
            if (enrolment(u, c) != null) return F1(1, "", "您已报名该培训");
            if (i(c, "i_payMethod") != 0) return F1(1, "", "当前缴费方式不支持在线缴费");
            if (!s(c, "signupEndDate").isEmpty() && daysLeft(s(c, "signupEndDate")) <= 0) return F1(1, "", "报名已结束");
            if (Math.abs(d(c, "d_totalPrice") - r.pd("total", -1)) > 0.005) return F1(1, "", "订单金额有误");
            JsonArray items = new JsonArray();
            for (JsonObject p : objs(c.getAsJsonArray("pool"))) {
                JsonObject course = byKey("courses", s(p, "cid"));
                items.add(o("cid", i(p, "cid"), "ctype", i(p, "ctype"), "price", d(course, "d_price"), "classesNum", i(course, "i_classesNum")));
            }
            JsonObject ord = newOrder(u, 2, d(c, "d_totalPrice"), s(c, "s_name"), items);
            ord.addProperty("tid", i(c, "i_id"));
            return F1(0, "", s(ord, "s_code"));
        });
        on("/api/Orders/AddCourseOrders", r -> {
            JsonObject u = me(r);
            if (u == null) return F1(1, "", "用户不存在");
            if ("6".equals(r.p("type"))) { // 教材订单
                JsonObject addr = byKey("addresses", r.p("shipAdress"));
                if (addr == null || !same(addr, "uid", u, "i_id")) return F1(1, "", "请选择收货地址");
                JsonArray items = new JsonArray();
                double sum = 12; // 运费
                for (JsonObject it : objs(jsonArray(r.j("strjson")))) {
                    JsonObject b = find("books", "t_id", s(it, "bid"));
                    int n = i(it, "bcount");
                    if (b == null || n <= 0 || Math.abs(d(b, "t_price") - d(it, "subtotal")) > 0.005) return F1(1, "", "教材信息有误");
                    sum += d(b, "t_price") * n;
                    items.add(o("bid", i(b, "t_id"), "name", s(b, "t_Name"), "price", d(b, "t_price"), "count", n));
                }
                if (items.size() == 0 || Math.abs(sum - r.pd("total", -1)) > 0.005) return F1(1, "", "订单金额有误");
                JsonObject ord = newOrder(u, 3, sum, "培训教材", items);
                ord.addProperty("addressId", i(addr, "id"));
                return F1(0, "", s(ord, "s_code"));
            }
            if ("3".equals(r.p("type"))) { // 代充
                JsonObject to = byId(r.p("toUserId"));
                double total = r.pd("total", 0);
                if (to == null) return F1(1, "", "没有此用户");
                if (total <= 0) return F1(1, "", "请输入充值金额");
                JsonObject ord = newOrder(u, 4, total, "为" + s(to, "s_realname") + "充值", new JsonArray());
                ord.addProperty("toUserId", i(to, "i_id"));
                return F1(0, "", s(ord, "s_code"));
            }
            JsonObject c = byKey("courses", r.p("cid"));
            if (c == null) return F1(1, "", "课程不存在");
            if (bought(u, c)) return F1(1, "", "您已购买该课程");
            if (Math.abs(d(c, "d_price") - r.pd("price", -1)) > 0.005) return F1(1, "", "订单金额有误");
            JsonObject ord = newOrder(u, 1, d(c, "d_price"), s(c, "s_courseName"), list(o("cid", i(c, "i_id"), "price", d(c, "d_price"))));
            return F1(0, "", s(ord, "s_code"));
        });
        on("/api/Orders/CZOrdersAdd_APP", r -> {
            JsonObject u = me(r);
            double total = r.pd("totalPrice", 0);
            if (u == null || total <= 0) return F1(1, "", "充值金额有误");
            JsonObject ord = newOrder(u, 4, total, "账户充值", new JsonArray());
            ord.addProperty("toUserId", i(u, "i_id"));
            return F1(0, "", s(ord, "s_code"));
        });
        on("/api/Orders/ExamOrdersAdd", r -> {
            JsonObject c = byKey("classes", r.p("tid")), u = me(r);
            String err = examError(u, c, false);
            if (err != null) return o("StatusCode", "1", "Info", err, "Data", "");
            if (Math.abs(d(c.getAsJsonObject("exam"), "d_againExamPrice") - r.pd("price", -1)) > 0.005)
                return o("StatusCode", "1", "Info", "订单金额有误", "Data", "");
            JsonObject ord = newOrder(u, 5, d(c.getAsJsonObject("exam"), "d_againExamPrice"), s(c, "s_name") + "（考试次数）", new JsonArray());
            ord.addProperty("tid", i(c, "i_id"));
            return o("StatusCode", "0", "Info", "", "Data", s(ord, "s_code"));
        });
        on("/api/Orders/YePayOrders_APP", r -> {
            JsonObject u = me(r), ord = find("orders", "s_code", r.p("orderCode"));
            if (u == null || ord == null) return F1(1, "", "订单不存在");
            boolean forOther = findBy("daifu", x -> same(x, "payer", u, "i_id") && s(x, "ordercode").equals(s(ord, "s_code"))) != null;
            if (!same(ord, "uid", u, "i_id") && !forOther) return F1(1, "", "订单不存在");
            if (!unpaid(ord)) return F1(1, "", "订单已支付");
            double total = d(ord, "d_total");
            if (total > 0) {
                String pwd = r.p("payPwd");
                if (i(ord, "i_ordertype") == 4) return F1(1, "", "充值订单不能使用余额支付");
                if (empty(pwd)) return F1(1, "", "请输入支付密码");
                if (s(u, "s_paypwd").isEmpty()) return F1(1, "", "请先设置支付密码");
                if (!s(u, "s_paypwd").equals(pwd)) return F1(1, "", "支付密码错误");
                if (d(u, "d_balance") + 1e-9 < total) return F1(1, "", "余额不足");
                u.addProperty("d_balance", round(d(u, "d_balance") - total));
            }
            settle(ord, total > 0 ? 3 : 0);
            return F1(0, "", "支付成功");
        });
        on("/api/OnlinePay/PayDo#AliPayAPP", r -> {
            JsonObject data = jsonObject(r.j("Data"));
            JsonObject ord = find("orders", "s_code", s(data, "orderCode"));
            if (ord == null) return F5(false, "订单不存在", "", null);
            if (!unpaid(ord)) return F5(false, "订单已支付", "", null);
            if (d(ord, "d_total") <= 0) return F5(false, "订单金额有误", "", null);
            String biz = o("out_trade_no", s(ord, "s_code"), "total_amount", money(d(ord, "d_total")), "subject", s(ord, "s_trainClassName"),
                    "product_code", s(data, "product_code")).toString();
            String unsigned = "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay&notify_url=https://"
                    + s(data, "webSite") + "/api/OnlinePay/AliNotify&sign_type=RSA2&timestamp=" + time(now()) + "&version=1.0";
            // The string declares sign_type=RSA2, yet the sign appended here is only an MD5 hex
            // digest of the unsigned string. Alipay's RSA2 is an SHA256withRSA signature made with
            // the merchant's private key, so this order string would not pass Alipay's signature
            // check.
            return F5(true, "", unsigned + "&sign=" + md5(unsigned), null);
        });
        on("/api/OnlinePay/PayDo#PayOrders_APP", r -> {
            JsonObject data = jsonObject(r.j("Data"));
            JsonObject ord = find("orders", "s_code", s(data, "orderCode"));
            if (ord == null || !s(ord, "uid").equals(s(data, "uid"))) return F5(false, "订单不存在", "", null);
            if (!unpaid(ord)) return F5(false, "订单已支付", "", null);
            if (d(ord, "d_total") <= 0) return F5(false, "订单金额有误", "", null);
            Map<String, String> wx = new java.util.TreeMap<>();
            wx.put("appid", "wx0000000000000000");
            wx.put("partnerid", "1900000109");
            // This prepayid is made locally from an MD5 of the order code and the time. WeChat Pay
            // issues the prepay id from its unified-order call instead. The appid and partnerid
            // above are fixed values, and the sign below uses a fixed key.
            wx.put("prepayid", "wx" + md5(s(ord, "s_code") + now()).substring(0, 28));
            wx.put("noncestr", md5(UUID.randomUUID().toString()).substring(0, 16));
            wx.put("timestamp", String.valueOf(now()));
            wx.put("package", "Sign=WXPay");
            StringBuilder sb = new StringBuilder();
            wx.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
            JsonObject w = new JsonObject();
            wx.forEach(w::addProperty);
            w.addProperty("sign", md5(sb + "key=standin").toUpperCase());
            return F5(true, "", "", w);
        });
        on("/api/Orders/GetListByPageApp", r -> {
            JsonObject u = me(r);
            if (u == null) return o("StatusCode", "1", "Info", "用户不存在");
            String state = str(r.p("state"));
            List<JsonObject> l = all("orders", x -> same(x, "uid", u, "i_id") && ("2".equals(state) ? unpaid(x) : s(x, "i_state").equals(state)));
            l.sort(Comparator.comparingLong(x -> -l(x, "s_createTime")));
            JsonObject res = page(l, r.pi("pageindex", 1), r.pi("pagesize", 15), x -> {
                JsonArray a = new JsonArray();
                for (JsonObject ord : x)
                    a.add(o("i_id", i(ord, "i_id"), "d_total", money(d(ord, "d_total")), "i_ordertype", s(ord, "i_ordertype"),
                            "i_payway", i(ord, "i_payway"), "i_payscene", 1, "s_code", s(ord, "s_code"),
                            "i_courseCount", ord.getAsJsonArray("items").size(), "s_payTime", s(ord, "s_payTime"), "i_state", s(ord, "i_state"),
                            "i_tid", i(ord, "tid"), "s_trainClassName", s(ord, "s_trainClassName"), "i_isAppliInvoice", i(ord, "i_isAppliInvoice")));
                return a;
            });
            res.addProperty("StatusCode", "0");
            return res;
        });
        on("/api/invoice/ApplicationInvoice", r -> {
            JsonObject ord = find("orders", "s_code", r.p("orderCode"));
            if (ord == null) return F1(1, "", "订单不存在");
            if (!"1".equals(s(ord, "i_state"))) return F1(1, "", "订单未完成，不可开发票");
            if (d(ord, "d_total") <= 0) return F1(1, "", "该订单金额为0，不可开发票!");
            if (i(ord, "i_ordertype") == 12) return F1(1, "", "购买学习卡订单，不可开发票!");
            if (i(ord, "i_isAppliInvoice") == 1) return F1(1, "", "该订单已申请发票,请勿重复申请");
            if (l(ord, "s_payTime") < now() - 366L * 86400) return F1(1, "", "仅限一年内的订单可申请发票！");
            boolean company = "企业".equals(r.p("payable"));
            if (company && (empty(r.p("companyName")) || str(r.p("creditCode")).length() != 18)) return F1(1, "", "请填写单位名称和18位社会信用代码");
            if (empty(r.p("email")) || empty(r.p("mobile"))) return F1(1, "", "请填写联系方式");
            JsonObject u = byId(s(ord, "uid"));
            a("invoices").add(o("i_id", nextId("invoices", "i_id"), "i_uid", i(ord, "uid"), "s_orderCode", s(ord, "s_code"), "d_money", d(ord, "d_total"),
                    "i_state", 0, "i_type", company ? 1 : 2, "i_year", r.pi("years", LocalDate.now().getYear()), "s_payable", str(r.p("payable")),
                    "s_companyName", str(r.p("companyName")), "s_socialCreditCode", str(r.p("creditCode")), "s_accountBank", str(r.p("accountBank")),
                    "s_bankAccountNumber", str(r.p("bankAccountNumber")), "s_accountAddress", str(r.p("accountAddress")),
                    "s_contactAddress", str(r.p("address")), "s_email", str(r.p("email")), "s_mobile", str(r.p("mobile")), "s_remark", str(r.p("remark")),
                    "s_commitTime", time(now()), "s_handleTime", "", "s_stuName", s(u, "s_realname"), "s_invoiceNO", 0,
                    "i_appliAgain", 0, "s_appliAgainTime", "", "s_auditAgainTime", "", "s_applyAgainMark", ""));
            ord.addProperty("i_isAppliInvoice", 1);
            return F1(0, "", "申请已提交，请等待审核");
        });
        on("/api/invoice/ApplicationInvoiceAgain", r -> {
            JsonObject inv = find("invoices", "i_id", r.p("i_id"));
            if (inv == null || !s(inv, "i_uid").equals(r.p("uid")) || !s(inv, "s_orderCode").equals(r.p("orderCode"))) return F1(1, "", "发票不存在");
            if (i(inv, "i_appliAgain") != 0) return F1(1, "", "该发票已重新申请过，请等待处理");
            if (i(inv, "i_state") == 0) return F1(1, "", "发票正在处理中，无需重新申请");
            if (empty(r.p("applyAgainMark"))) return F1(1, "", "请填写重新申请的原因");
            inv.addProperty("i_appliAgain", 1);
            inv.addProperty("i_state", 0);
            inv.addProperty("s_appliAgainTime", time(now()));
            inv.addProperty("s_applyAgainMark", r.p("applyAgainMark"));
            return F1(0, "", "重新申请已提交");
        });
        on("/api/Invoice/GetListByUser", r -> {
            JsonObject u = me(r);
            if (u == null) return F1(1, "", "用户不存在");
            return F1(0, "", list(all("invoices", x -> same(x, "i_uid", u, "i_id"))).toString());
        });
        on("/api/Trade/GetBalance_APP", r -> {
            JsonObject u = me(r);
            return u == null ? F1(1, "", "用户不存在") : F1(0, "", money(d(u, "d_balance")));
        });
    }

    JsonObject newOrder(JsonObject u, int type, double total, String name, JsonArray items) {
        String code = "YLX" + java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(java.time.LocalDateTime.now())
                + String.format("%03d", ++orderSeq % 1000);
        JsonObject ord = o("i_id", nextId("orders", "i_id"), "s_code", code, "uid", i(u, "i_id"), "i_ordertype", type, "d_total", round(total),
                "i_state", "0", "s_createTime", String.valueOf(now()), "s_payTime", "0", "i_payway", 0, "tid", 0, "s_trainClassName", name,
                "items", items, "i_isAppliInvoice", 0);
        a("orders").add(ord);
        return ord;
    }

    static boolean unpaid(JsonObject ord) {
        return "0".equals(s(ord, "i_state")) || "2".equals(s(ord, "i_state"));
    }

    /** 订单付清后的效果：报名/补课选课、购买课程、充值、考试次数 */
    void settle(JsonObject ord, int payway) {
        ord.addProperty("i_state", "1");
        ord.addProperty("s_payTime", String.valueOf(now()));
        ord.addProperty("i_payway", payway);
        JsonObject u = byId(s(ord, "uid"));
        int type = i(ord, "i_ordertype");
        if (type == 2 || type == 7) {
            JsonObject c = byKey("classes", s(ord, "tid")), e = enrolment(u, c);
            if (e == null) {
                e = o("id", nextId("enrolments", "id"), "uid", i(u, "i_id"), "tid", i(c, "i_id"), "cids", new JsonArray(), "i_state", 1,
                        "extraExams", 0, "orderCode", s(ord, "s_code"));
                a("enrolments").add(e);
            }
            for (JsonObject it : objs(ord.getAsJsonArray("items"))) e.getAsJsonArray("cids").add(i(it, "cid"));
        } else if (type == 1) {
            for (JsonObject it : objs(ord.getAsJsonArray("items"))) {
                a("purchases").add(o("uid", i(u, "i_id"), "cid", i(it, "cid"), "time", now()));
                a("cart").remove(findBy("cart", x -> same(x, "uid", u, "i_id") && s(x, "cid").equals(s(it, "cid"))));
            }
        } else if (type == 4) {
            JsonObject to = byId(s(ord, "toUserId"));
            to.addProperty("d_balance", round(d(to, "d_balance") + d(ord, "d_total")));
        } else if (type == 5) {
            JsonObject e = enrolment(u, byKey("classes", s(ord, "tid")));
            if (e != null) e.addProperty("extraExams", i(e, "extraExams") + 1);
        }
    }

    // ---------------------------------------------------------------- I 旧版 .aspx/.ashx 接口（按 action）
    private void legacy() {
        on("/api/messageService.aspx#findmessage", r -> {
            List<JsonObject> l = all("messages", m -> s(m, "uid").equals(r.p("uid")));
            l.sort(Comparator.comparing((JsonObject m) -> s(m, "ctime")).reversed());
            return pageF3(l, r, x -> list(x));
        });
        on("/api/messageService.aspx#messageclear", r -> {
            JsonObject u = me(r);
            if (u == null) return F3("1", "用户不存在", null);
            for (JsonObject m : all("messages", m -> same(m, "uid", u, "i_id"))) a("messages").remove(m);
            return F3("0", "清除成功", null);
        });
        on("/api/ordersService.aspx#purchasecourse", r -> {
            JsonObject u = me(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : all("purchases", p -> u != null && same(p, "uid", u, "i_id"))) {
                JsonObject c = byKey("courses", s(p, "cid"));
                l.add(o("id", i(c, "i_id"), "uid", i(u, "i_id"), "name", s(c, "s_courseName"), "status", 0, "price", d(c, "d_price"),
                        "classescount", i(c, "i_classesNum"), "pic", s(c, "s_phoneImg"), "apppic", s(c, "s_phoneImg"), "collectcount", i(c, "i_collectionCount")));
            }
            return pageF3(l, r, x -> list(x));
        });
        on("/api/ordersService.aspx#ordersdetail", r -> {
            JsonObject u = me(r), ord = find("orders", "s_code", r.p("code"));
            if (u == null || ord == null || !same(ord, "uid", u, "i_id")) return F3("1", "订单不存在", null);
            JsonArray pro = new JsonArray();
            for (JsonObject it : objs(ord.getAsJsonArray("items"))) {
                JsonObject c = it.has("cid") ? byKey("courses", s(it, "cid")) : null;
                pro.add(o("tname", c != null ? s(c, "s_courseName") : s(it, "name"), "t_price", money(d(it, "price")),
                        "t_count", it.has("count") ? s(it, "count") : "1"));
            }
            JsonObject addr = byKey("addresses", s(ord, "addressId"));
            return F3("0", "", o("id", s(ord, "i_id"), "ctime", time(l(ord, "s_createTime")), "total", money(d(ord, "d_total")),
                    "torcname", s(ord, "s_trainClassName"), "payer", s(u, "s_realname"), "code", s(ord, "s_code"), "type", s(ord, "i_ordertype"),
                    "pname", s(ord, "s_trainClassName"), "Consignee", addr == null ? "" : s(addr, "name"), "ShipAdress", addr == null ? "" : s(addr, "address"),
                    "isorder", "1", "paymethod", new String[]{"未支付", "支付宝", "微信", "余额"}[Math.min(3, i(ord, "i_payway"))],
                    "SendStatus", "0", "status", s(ord, "i_state"), "statusname", unpaid(ord) ? "未支付" : "已支付", "proInfo", pro));
        });
        on("/api/ordersService.aspx#paymentlist", r -> {
            JsonObject u = me(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : all("daifu", x -> u != null && same(x, "payer", u, "i_id"))) {
                JsonObject ord = find("orders", "s_code", s(x, "ordercode"));
                if (ord != null && unpaid(ord))
                    l.add(o("username", s(byId(s(x, "uid")), "s_realname"), "ordercode", s(ord, "s_code"), "total", money(d(ord, "d_total"))));
            }
            return pageF3(l, r, x -> list(x));
        });
        on("/api/ordersService.aspx#applypayment", r -> {
            JsonObject u = byId(r.p("UID")), payer = byId(r.p("payer")), ord = find("orders", "s_code", r.p("ordercode"));
            if (u == null || ord == null || !same(ord, "uid", u, "i_id") || !unpaid(ord)) return F3("1", "订单不存在或已支付", null);
            if (payer == null || payer == u) return F3("1", "没有此用户，请重新输入", null);
            if (findBy("daifu", x -> s(x, "ordercode").equals(s(ord, "s_code")) && same(x, "payer", payer, "i_id")) != null) return F3("1", "已向该用户申请过代付", null);
            a("daifu").add(o("uid", i(u, "i_id"), "payer", i(payer, "i_id"), "ordercode", s(ord, "s_code"), "time", now()));
            ord.addProperty("i_state", "2");
            return F3("0", "代付申请已发送", null);
        });
        on("/api/usersService.aspx#getdeliverylist", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject x : all("addresses", x -> s(x, "uid").equals(r.p("uid"))))
                data.add(o("id", i(x, "id"), "name", s(x, "name"), "phoneNum", des(true, s(x, "phone"), DES_OUT), "address", des(true, s(x, "address"), DES_OUT)));
            return data.size() == 0 ? F3("1", "暂无收货地址", null) : F3("0", "", data);
        });
        on("/api/usersService.aspx#deliveryadd", r -> {
            JsonObject u = me(r);
            String phone = des(false, str(r.p("phoneNum")), DES_IN), addr = des(false, str(r.p("address")), DES_IN);
            if (u == null || empty(r.p("name")) || phone == null || !phone.matches(MOBILE) || empty(addr)) return F3("1", "添加地址失败", null);
            a("addresses").add(o("id", nextId("addresses", "id"), "uid", i(u, "i_id"), "name", r.p("name"), "phone", phone, "address", addr));
            return F3("0", "添加地址成功", null);
        });
        on("/api/usersService.aspx#findallusers", r -> {
            JsonObject u = find("users", "s_idnumber", upper(r.p("idnumber")));
            if (u == null) return F3("1", "没有此用户", new JsonArray());
            return F3("0", "", list(o("id", i(u, "i_id"), "name", s(u, "s_realname"), "mobile", s(u, "s_mobile"), "idnumber", s(u, "s_idnumber"))));
        });
        on("/api/usersService.aspx#updateusers", r -> {
            JsonObject u = me(r), owner = userByAccount(r.p("idnumber"));
            if (u == null) return F3("1", "用户不存在", null);
            if (!str(r.p("idnumber")).matches(ID_CARD) || owner != null && owner != u) return F3("1", "身份证号有误或已被使用", null);
            u.addProperty("s_idnumber", r.p("idnumber").toUpperCase());
            if (!empty(r.p("name"))) u.addProperty("s_realname", r.p("name"));
            if (!empty(r.p("email"))) u.addProperty("s_email", r.p("email"));
            return F3("0", "修改成功", null);
        });
        on("/api/usersService.aspx#updatepaypassword", r -> {
            JsonObject u = me(r);
            String pwd = des(false, str(r.p("password")), DES_IN), pay = des(false, str(r.p("paypassword")), DES_IN);
            if (u == null || pwd == null || !(md5(pwd).equals(s(u, "s_loginpwd")) || md5(pwd + "ylxue").equals(s(u, "s_loginpwd"))))
                return F3("1", "登录密码错误", null);
            if (pay == null || !pay.matches("\\d{6}")) return F3("1", "支付密码须为6位数字", null);
            u.addProperty("s_paypwd", md5(pay));
            return F3("0", "设置支付密码成功", null);
        });
        on("/api/myshopcartService.aspx#findmyshopcart", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : all("cart", x -> s(x, "uid").equals(r.p("uid")))) {
                JsonObject c = byKey("courses", s(x, "cid"));
                l.add(o("id", i(x, "id"), "uid", i(x, "uid"), "cid", i(c, "i_id"), "cname", s(c, "s_courseName"), "cprice", d(c, "d_price"),
                        "cpic", s(c, "s_phoneImg").replaceFirst("^course/", ""), "appcpic", s(c, "s_phoneImg"), "eid", 0, "eprice", 0, "total", d(c, "d_price")));
            }
            return pageF3(l, r, x -> list(x));
        });
        on("/api/myshopcartService.aspx#myshopcartdelete", r -> {
            JsonObject x = byKey("cart", r.p("id"));
            if (x == null || !s(x, "uid").equals(r.p("uid"))) return F3("1", "购物车中没有该课程", null);
            a("cart").remove(x);
            return F3("0", "删除成功", null);
        });
        on("/api/myshopcartService.aspx#myshopcartadd", r -> {
            JsonObject u = me(r), c = byKey("courses", r.p("cid", "courseId", ""));
            if (u == null || c == null) return F3("1", "课程不存在", null);
            if (bought(u, c)) return F3("1", "您已购买该课程", null);
            if (findBy("cart", x -> same(x, "uid", u, "i_id") && same(x, "cid", c, "i_id")) != null) return F3("1", "该课程已在购物车中", null);
            a("cart").add(o("id", nextId("cart", "id"), "uid", i(u, "i_id"), "cid", i(c, "i_id")));
            return F3("0", "加入购物车成功", null);
        });
        on("/api/collectService.aspx#findcollectcourseall", r -> {
            JsonObject u = me(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : all("collections", x -> s(x, "uid").equals(r.p("uid")))) {
                JsonObject c = byKey("courses", s(x, "cid"));
                l.add(o("id", i(x, "id"), "uid", i(x, "uid"), "cid", i(c, "i_id"), "name", s(c, "s_courseName"), "price", d(c, "d_price"),
                        "pic", s(c, "s_phoneImg"), "type", "1", "coursetype", s(c, "i_courseType"), "isbuy", u != null && bought(u, c) ? 1 : 0,
                        "collectcount", i(c, "i_collectionCount")));
            }
            return pageF3(l, r, x -> list(x));
        });
        on("/api/collectService.aspx#collectdelete", r -> {
            int n = 0;
            for (String id : str(r.p("id")).split(",")) {
                JsonObject x = byKey("collections", id.trim());
                if (x != null && s(x, "uid").equals(r.p("uid"))) {
                    a("collections").remove(x);
                    n++;
                }
            }
            return n == 0 ? F3("1", "删除失败", null) : F3("0", "删除成功", null);
        });
        on("/api/postService.aspx#findpostall", r -> {
            List<JsonObject> l = all("posts", p -> true);
            l.sort(Comparator.comparingLong(p -> -l(p, "ctime")));
            return pageF3(l, r, x -> {
                JsonArray a = new JsonArray();
                for (JsonObject p : x) {
                    JsonObject au = byId(s(p, "uid"));
                    a.add(o("id", s(p, "id"), "name", s(p, "name"), "content", s(p, "content"), "plate", s(p, "plate"), "username", s(au, "s_realname"),
                            "headpic", s(au, "s_headpic"), "ctime", time(l(p, "ctime")), "pageview", s(p, "pageview"),
                            "commentcount", String.valueOf(p.getAsJsonArray("comments").size()), "attachmentcount", "0",
                            "attachmentList", new JsonArray(), "picList", pics(p)));
                }
                return a;
            });
        });
        on("/api/postService.aspx#postdetail", r -> {
            JsonObject p = byKey("posts", r.p("id"));
            if (p == null) return F3("1", "帖子不存在", null);
            p.addProperty("pageview", i(p, "pageview") + 1);
            JsonObject au = byId(s(p, "uid"));
            JsonArray comments = new JsonArray();
            for (JsonObject c : objs(p.getAsJsonArray("comments"))) {
                JsonObject cu = byId(s(c, "uid"));
                JsonArray replies = new JsonArray();
                for (JsonObject re : objs(c.getAsJsonArray("replies"))) {
                    JsonObject ru = byId(s(re, "uid"));
                    replies.add(o("id", s(re, "id"), "uid", s(re, "uid"), "replyer", s(ru, "s_realname"), "headpic", s(ru, "s_headpic"),
                            "content", s(re, "content"), "ctime", time(l(re, "ctime")), "childs", new JsonArray()));
                }
                comments.add(o("id", s(c, "id"), "uid", s(c, "uid"), "name", s(cu, "s_realname"), "headpic", s(cu, "s_headpic"),
                        "content", s(c, "content"), "ctime", time(l(c, "ctime")), "replyList", replies));
            }
            JsonObject post = o("id", s(p, "id"), "name", s(p, "name"), "content", s(p, "content"), "uid", s(p, "uid"), "username", s(au, "s_realname"),
                    "headpic", s(au, "s_headpic"), "ctime", time(l(p, "ctime")), "commentcount", String.valueOf(comments.size()),
                    "status", "1", "statusname", "正常");
            JsonObject res = F3("0", "", list(o("postList", post, "attachmentList", new JsonArray(), "commentList", comments, "picList", pics(p))));
            for (String k : new String[]{"totalPage", "currentPage", "recordCount"}) res.addProperty(k, "1");
            res.addProperty("pageSize", str(r.p("pagesize")));
            return res;
        });
        on("/api/postService.aspx#comment", r -> {
            JsonObject u = me(r), p = byKey("posts", r.p("pid"));
            if (u == null || p == null) return F3("1", "帖子不存在", null);
            if (empty(r.p("content"))) return F3("1", "评论内容不能为空", null);
            p.getAsJsonArray("comments").add(o("id", nextId(p.getAsJsonArray("comments"), "id"), "uid", i(u, "i_id"), "content", r.p("content"),
                    "ctime", now(), "replies", new JsonArray()));
            return F3("0", "评论成功", null);
        });
        on("/api/postService.aspx#postadd", r -> {
            JsonObject u = me(r);
            if (u == null) return F3("1", "用户不存在", null);
            if (empty(r.p("name")) || empty(r.p("content"))) return F3("1", "请输入帖子标题和内容！", null);
            a("posts").add(o("id", nextId("posts", "id"), "uid", i(u, "i_id"), "name", r.p("name"), "content", r.p("content"),
                    "plate", str(r.p("plate")), "ctime", now(), "pageview", 0, "pics", new JsonArray(), "comments", new JsonArray()));
            return F3("0", "发布成功", null);
        });
        on("/api/textboxService.aspx#gettextboxlist", r -> {
            String f = str(r.p("filter"));
            return pageF3(all("books", b -> f.isEmpty() || s(b, "t_type").equals(f)), r, x -> list(x));
        });
        on("/api/helpusService.aspx#findhelpusall", r -> pageF3(all("help", h -> true), r, x -> list(x)));
        on("/api/withdrawService.aspx#withdrawadd", r -> {
            JsonObject u = me(r);
            double cash = r.pd("cash", 0), fee = r.pd("fee", 0);
            String way = str(r.p("way"));
            if (u == null || cash <= 0 || fee < 0) return F3("1", "提现金额有误", null);
            String account = "1".equals(way) ? r.p("alipayaccount") : "2".equals(way) ? r.p("waccount") : "3".equals(way) ? r.p("baccount") : null;
            if (empty(account)) return F3("1", "请输入完整信息！", null);
            if (d(u, "d_balance") + 1e-9 < cash + fee) return F3("1", "余额不足", null);
            u.addProperty("d_balance", round(d(u, "d_balance") - cash - fee));
            a("withdrawals").add(o("id", nextId("withdrawals", "id"), "uid", i(u, "i_id"), "cash", cash, "fee", fee, "way", way,
                    "account", account, "atime", time(now()), "status", "0"));
            return F3("0", "提现申请已提交", null);
        });
        on("/api/withdrawService.aspx#withdrawlist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject w : all("withdrawals", w -> s(w, "uid").equals(r.p("uid"))))
                l.add(o("id", i(w, "id"), "atime", s(w, "atime"), "cash", d(w, "cash"), "status", s(w, "status")));
            return pageF3(l, r, x -> list(x));
        });
        on("/api/billService.aspx#add", r -> {
            JsonObject u = me(r), ord = find("orders", "s_code", r.p("ordercode"));
            if (u == null || ord == null || !same(ord, "uid", u, "i_id")) return F3("1", "订单不存在", null);
            if (empty(r.p("title")) || empty(r.p("type"))) return F3("1", "请完善发票信息后提交", null);
            JsonObject bill = find("bills", "ordercode", s(ord, "s_code"));
            if (bill == null) a("bills").add(bill = o("id", nextId("bills", "id"), "uid", i(u, "i_id"), "ordercode", s(ord, "s_code")));
            for (String k : new String[]{"type", "title", "details", "mailmethod", "amount", "content", "receiver", "address", "linkphone"})
                bill.addProperty(k, str(r.p(k)));
            return F3("0", "提交成功", null);
        });
        on("/api/WenjuanService.ashx#getwenjuanbyid", r -> {
            JsonObject q = find("questionnaires", "wjid", r.p("wjid"));
            if (q == null) return o("Status", "1", "status", "1", "mes", "问卷不存在");
            JsonObject v = q.deepCopy();
            v.addProperty("Status", "0");
            v.addProperty("status", "0");
            v.addProperty("mes", "");
            return v;
        });
        on("/api/WenjuanService.ashx#UserSubmitWJ", r -> {
            JsonObject u = me(r), sent = jsonObject(r.j("wjsonstr"));
            JsonObject q = find("questionnaires", "wjid", s(sent, "wjid"));
            if (u == null || q == null) return F1(1, "", "问卷不存在");
            if (findBy("questionnaireAnswers", x -> same(x, "uid", u, "i_id") && s(x, "wjid").equals(s(q, "wjid"))) != null) return F1(1, "", "您已提交过该问卷");
            JsonElement qs = sent.get("questionList");
            if (qs == null || !qs.isJsonArray() || qs.getAsJsonArray().size() == 0) return F1(1, "", "请完成问卷后提交");
            a("questionnaireAnswers").add(o("uid", i(u, "i_id"), "wjid", s(q, "wjid"), "answers", qs, "time", now()));
            return F1(0, "", "提交成功，感谢您的参与");
        });
        on("/api/carouselService.aspx#findcarouselall", r -> F3("0", "", db.get("banners").deepCopy()));
    }

    JsonArray pics(JsonObject post) {
        JsonArray a = new JsonArray();
        for (JsonElement p : post.getAsJsonArray("pics")) a.add(o("pic", p.getAsString()));
        return a;
    }

    // ---------------------------------------------------------------- 数据访问
    JsonArray a(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    List<JsonObject> all(String name, Predicate<JsonObject> p) {
        return all(a(name), p);
    }

    static List<JsonObject> all(JsonArray arr, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : objs(arr)) if (p.test(o)) l.add(o);
        return l;
    }

    JsonObject findBy(String name, Predicate<JsonObject> p) {
        List<JsonObject> l = all(name, p);
        return l.isEmpty() ? null : l.get(0);
    }

    JsonObject find(String name, String key, String value) {
        return find(a(name), key, value);
    }

    static JsonObject find(JsonArray arr, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : objs(arr)) if (s(o, key).equals(value)) return o;
        return null;
    }

    /** 按主键 i_id / id 查找 */
    JsonObject byKey(String name, String id) {
        JsonObject o = find(name, "i_id", id);
        return o != null ? o : find(name, "id", id);
    }

    int nextId(String name, String key) {
        return nextId(a(name), key);
    }

    static int nextId(JsonArray arr, String key) {
        int max = 0;
        for (JsonObject o : objs(arr)) max = Math.max(max, i(o, key));
        return max + 1;
    }

    JsonObject byId(String uid) {
        return find("users", "i_id", uid);
    }

    JsonObject me(Req r) {
        return byId(r.p("uid", "Uid", "UID", "UserId", "usersId", "i_id"));
    }

    JsonObject mobileOwner(String mobile) {
        return empty(mobile) ? null : find("users", "s_mobile", mobile.trim());
    }

    JsonObject userByAccount(String account) {
        if (empty(account)) return null;
        return findBy("users", u -> s(u, "s_idnumber").equalsIgnoreCase(account.trim()) || s(u, "s_mobile").equals(account.trim()));
    }

    JsonObject customer(String no) {
        JsonObject cs = db.getAsJsonObject("customers");
        for (Map.Entry<String, JsonElement> e : cs.entrySet()) if (e.getKey().equalsIgnoreCase(str(no))) return e.getValue().getAsJsonObject();
        return null;
    }

    JsonObject major(String customerNo, String majorId) {
        return findBy("majors", m -> s(m, "s_customerNo").equalsIgnoreCase(customerNo) && s(m, "i_majorId").equals(majorId));
    }

    /** 登录返回的用户记录（LoginInfo.Data），d_balance 在实体里是 int */
    JsonObject view(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.addProperty("d_balance", (long) Math.floor(d(u, "d_balance")));
        v.remove("s_RegDevice");
        return v;
    }

    JsonObject newUser(String customerNo) {
        JsonObject c = customer(customerNo);
        JsonObject u = o("i_id", nextId("users", "i_id"), "s_customerno", customerNo, "s_realname", "", "s_idnumber", "", "s_mobile", "",
                "s_loginpwd", "", "s_paypwd", "", "i_state", 1, "i_gender", 0, "i_provinceCode", 0, "i_cityCode", 0, "i_areaCode", 0,
                "i_unitsid", 0, "i_majorId", 0, "i_majorgrade", 0, "s_majorgrade", "", "d_balance", 0, "s_headpic", "", "s_email", "",
                "s_studentno", "", "s_createTime", String.valueOf(now()), "s_isqualified", "0", "s_learningsite", s(c, "s_learningsite"),
                "s_errText", "", "s_APPCode", "", "s_QQCode", "", "s_WeChatCode", "", "s_face_aligned_b64", "", "s_face_attribute_id", "",
                "i_UnitCode", 0, "s_socialCreditCode", "", "i_socialCreditCode", 0, "i_unitNature", 0, "i_is_unitNature", 0,
                "i_enforcementNo", "0", "i_requiredEnforcementNo", "0", "s_enforcementNo", "", "downloadUrl", "", "errorText", "", "platform", "");
        refreshNames(u);
        return u;
    }

    /** 由编码补全省市区、单位、专业、职称名称 */
    void refreshNames(JsonObject u) {
        JsonObject p = find("provinces", "i_provinceCode", s(u, "i_provinceCode")), c = find("cities", "i_cityCode", s(u, "i_cityCode")),
                ar = find("areas", "i_areaCode", s(u, "i_areaCode")), unit = byKey("departments", s(u, "i_unitsid")),
                m = major(s(u, "s_customerno"), s(u, "i_majorId"));
        u.addProperty("s_provinceName", p == null ? "" : s(p, "s_provinceName"));
        u.addProperty("s_cityName", c == null ? "" : s(c, "s_cityName"));
        u.addProperty("s_areaName", ar == null ? "" : s(ar, "s_areaName"));
        if (unit != null && s(u, "s_unitsName").isEmpty()) u.addProperty("s_unitsName", s(unit, "s_departmentName"));
        u.addProperty("s_majorName", m == null ? "" : s(m, "s_showName"));
        int g = i(u, "i_majorgrade");
        u.addProperty("s_majorgrade", g >= 1 && g <= 3 ? new String[]{"初级", "中级", "高级"}[g - 1] : "");
    }

    static void copy(Req r, JsonObject to, String... keys) {
        for (String k : keys) {
            String v = r.p(k);
            if (v == null) continue;
            if (k.startsWith("i_") && v.matches("-?\\d+")) to.addProperty(k, Long.parseLong(v));
            else to.addProperty(k, v);
        }
    }

    static boolean match(JsonObject o, Req r, String key) {
        String v = r.p(key);
        return v == null || "0".equals(v) || v.isEmpty() || s(o, key).equals(v);
    }

    static boolean same(JsonObject a, String ka, JsonObject b, String kb) {
        return a != null && b != null && s(a, ka).equals(s(b, kb));
    }

    static boolean has(JsonArray arr, String v) {
        for (JsonElement e : arr) if (e.getAsString().equals(v)) return true;
        return false;
    }

    // ---------------------------------------------------------------- 分页与信封
    JsonObject page(List<JsonObject> l, int index, int size, Function<List<JsonObject>, JsonArray> render) {
        size = Math.max(1, size);
        int from = Math.min(l.size(), Math.max(0, index - 1) * size);
        JsonObject res = F1(0, "", render.apply(l.subList(from, Math.min(l.size(), from + size))));
        return paged(res, l.size(), size);
    }

    static JsonObject paged(JsonObject res, int total, int size) {
        res.addProperty("pagecount", (total + size - 1) / size);
        res.addProperty("recount", total);
        return res;
    }

    JsonObject pageF3(List<JsonObject> l, Req r, Function<List<JsonObject>, JsonArray> render) {
        int size = Math.max(1, r.pi("pagesize", 10)), index = Math.max(1, r.pi("currentpage", 1));
        int from = Math.min(l.size(), (index - 1) * size);
        JsonObject res = F3("0", "", render.apply(l.subList(from, Math.min(l.size(), from + size))));
        res.addProperty("totalPage", Math.max(1, (l.size() + size - 1) / size));
        res.addProperty("currentPage", index);
        res.addProperty("pageSize", size);
        res.addProperty("recordCount", l.size());
        return res;
    }

    static JsonObject F1(int code, String info, Object data) {
        return o("StatusCode", code, "Info", info, "Data", data);
    }

    static JsonObject F2(String code, String msg, Object data) {
        return o("Code", code, "Msg", msg, "Detail", "0".equals(code) ? "" : msg, "Data", data);
    }

    static JsonObject F3(String status, String mes, Object data) {
        return o("status", status, "mes", mes, "data", data);
    }

    static JsonObject F4(String code, String info, String token, String similarity) {
        return o("StatusCode", code, "Info", info, "Token", token, "similarity", similarity, "errorcode", "200".equals(code) ? "0" : code);
    }

    static JsonObject F5(boolean ok, String error, String data, JsonObject wx) {
        return o("IsSuccess", ok, "ErrorMessage", error, "Data", data, "WxData", wx);
    }

    // ---------------------------------------------------------------- 工具
    /** 真实时间（java.time；Robolectric 只改写被插桩类里的 System.currentTimeMillis()） */
    static long millis() {
        return java.time.Instant.now().toEpochMilli();
    }

    static long now() {
        return java.time.Instant.now().getEpochSecond();
    }

    static String time(long seconds) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                .format(java.time.Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()));
    }

    static String money(double v) {
        return new java.math.BigDecimal(String.valueOf(v)).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    static double round(double v) {
        return Double.parseDouble(money(v));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean isMd5(String s) {
        return s != null && s.matches("[0-9a-f]{32}");
    }

    static String upper(String s) {
        return s == null ? null : s.trim().toUpperCase();
    }

    static byte[] base64(String s) {
        if (empty(s)) return null;
        int comma = s.startsWith("data:") ? s.indexOf(',') : -1;
        try {
            return Base64.getMimeDecoder().decode(s.substring(comma + 1).replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static byte[] orEmpty(byte[] b) {
        return b == null ? new byte[0] : b;
    }

    /** DES/ECB/PKCS5Padding，Base64 文本，与 App 的 CryptoUtils 相同；解密失败返回 null */
    static String des(boolean encrypt, String text, String key) {
        try {
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            if (encrypt) return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String aes(String text) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonArray jsonArray(JsonElement e) {
        if (e != null && e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject jsonObject(JsonElement e) {
        try {
            if (e != null && e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
        } catch (RuntimeException ignored) {
            return new JsonObject();
        }
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }
}
