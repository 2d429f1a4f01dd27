// Stands in for the clinic's server (Cont.APP_URL_BASE): a MockWebServer on 127.0.0.1 that answers
// the endpoints the app calls with the {status, message, data} envelope, working on /seed.json.
package com.fenrovio.orthok.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ClinicServer {

    /** The system property Cont.getApiBaseUrl() reads. */
    public static final String BASE_PROPERTY = "orthok.api.base";
    private static final String ACCESS_ID = "orthok-stub";
    private static final String SECRET = "orthok-stub-secret";
    // MockWebServer logs every request at INFO; quieted so stdout shows the SMS lines.
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());

    static {
        LOG.setLevel(Level.WARNING);
    }

    private final MockWebServer server = new MockWebServer();
    private final JsonObject db;
    private final Map<String, String> codes = new HashMap<>();      // phone -> SMS code
    private final Map<String, JsonObject> tickets = new HashMap<>(); // fileId -> preUpload answer
    private final Map<String, byte[]> stored = new HashMap<>();      // key -> uploaded file
    private final Random random = new Random();
    private String base;
    private int seq = 100;

    public ClinicServer() {
        db = new JsonParser().parse(new InputStreamReader(
                ClinicServer.class.getResourceAsStream("/seed.json"), UTF_8)).getAsJsonObject();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest req) {
                return answer(req);
            }
        });
    }

    /** Starts on 127.0.0.1 and points the app at it; returns the base URL (ends in "/"). */
    public String start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        base = "http://127.0.0.1:" + server.getPort() + "/";
        System.setProperty(BASE_PROPERTY, base);
        return base;
    }

    public void shutdown() throws IOException {
        System.clearProperty(BASE_PROPERTY);
        server.shutdown();
    }

    /** The code last sent to this phone and not yet used. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The live row of a seed list (accounts, patients, messages, webKeys) whose field has this value. */
    public synchronized JsonObject find(String list, String field, String value) {
        for (JsonElement e : db.getAsJsonArray(list)) {
            if (Objects.equals(str(e.getAsJsonObject(), field), value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The whole live state, e.g. state().getAsJsonObject("version"). */
    public JsonObject state() {
        return db;
    }

    private synchronized MockResponse answer(RecordedRequest req) {
        String path = req.getRequestUrl().encodedPath().substring(1);
        // The storage: form uploads are posted to "oss", each stored file is read at "oss/" + key.
        if (path.equals("oss")) {
            return upload(multipart(req));
        }
        if (path.startsWith("oss/")) {
            byte[] file = stored.get(path.substring(4));
            return file == null ? new MockResponse().setResponseCode(404) : file(file, req.getHeader("Range"));
        }
        JsonObject body = req.getBodySize() > 0
                ? new JsonParser().parse(req.getBody().readUtf8()).getAsJsonObject() : new JsonObject();
        switch (path) {
            case "web_service/sms/send/app/code": {
                String phone = str(body, "phone");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("SMS to " + phone + ": 【角膜塑形】您的验证码是" + code + "，5分钟内有效，请勿告诉他人。");
                return ok(new JsonPrimitive(""));
            }
            case "account_service/login/app/account": {
                JsonObject acc = find("accounts", "accountPhone", str(body, "account"));
                if (acc == null) {
                    return fail("01", "账号不存在");
                }
                if (body.has("password") ? !Objects.equals(str(body, "password"), str(acc, "password"))
                        : !useCode(str(body, "account"), str(body, "code"))) {
                    return fail("01", body.has("password") ? "账号或密码错误" : "验证码错误");
                }
                JsonObject res = new JsonObject();
                res.add("token", acc.get("token"));
                res.add("accouserId", acc.get("accoId"));
                res.add("name", acc.get("accountName"));
                res.add("registerTag", acc.get("registerTag"));
                return ok(res);
            }
            case "account_service/account/app/forget/password": {
                JsonObject acc = find("accounts", "accountPhone", str(body, "phone"));
                if (acc == null) {
                    return fail("01", "账号不存在");
                }
                if (!useCode(str(body, "phone"), str(body, "code"))) {
                    return fail("01", "验证码错误");
                }
                acc.add("password", body.get("newPassword"));
                return ok(new JsonPrimitive(""));
            }
            case "userser/serve_version/latest":
                return ok(db.get("version"));
        }
        JsonObject acc = null;
        for (JsonElement e : db.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (Objects.equals(str(a, "token"), req.getHeader("token")) && Objects.equals(str(a, "accoId"), req.getHeader("accoId"))) {
                acc = a;
            }
        }
        if (acc == null) {
            return reply(401, "05", "登录已失效，请重新登录", null);
        }
        // Patient lists take the chosen tenant from the query when given, else from the header.
        String tenant = query(req, "tenantId") != null ? query(req, "tenantId") : req.getHeader("tenantId");
        switch (path) {
            case "account_service/account/ok/role": {
                acc.add("registerTag", body.get("accountRole"));
                JsonObject res = new JsonObject();
                res.add("accountRole", body.get("accountRole"));
                return ok(res);
            }
            case "account_service/account/ok/detail": {
                JsonObject res = new JsonObject();
                for (String key : new String[]{"accountName", "accountPhone", "accountImage", "accountPicture"}) {
                    res.add(key, acc.get(key));
                }
                return ok(res);
            }
            case "account_service/account/ok/picture/save": {
                JsonObject ticket = tickets.get(str(body, "accountPicture"));
                if (ticket == null || !stored.containsKey(str(ticket, "key"))) {
                    return fail("01", "文件不存在");
                }
                // 上传面部: the file becomes the avatar; the signature page sets accountPicture.
                acc.addProperty("accountImage", base + "oss/" + str(ticket, "key"));
                return ok(new JsonPrimitive(""));
            }
            case "web_service/notify/push/client/save":
                // The device's push client id, bound to this account.
                acc.add("pushClient", body);
                return ok(new JsonPrimitive(""));
            case "account_service/authorize/ok_app/list":
                return ok(acc.get("auths"));
            case "account_service/ok_treatment/ok_app/tenant/list":
                return acc.getAsJsonArray("tenants").size() == 0 ? fail("02", "暂无机构") : ok(acc.get("tenants"));
            case "sys_service/file/pre_upload": {
                String fileId = "F" + seq++;
                String key = "orthok/" + fileId;
                JsonObject policy = new JsonObject();
                policy.addProperty("key", key);
                policy.add("size", body.get("fileSize"));
                JsonObject res = new JsonObject();
                res.addProperty("fileId", fileId);
                res.addProperty("ossaccessKeyId", ACCESS_ID);
                res.addProperty("key", key);
                res.addProperty("policy", Base64.getEncoder().encodeToString(policy.toString().getBytes(UTF_8)));
                res.addProperty("signature", sign(str(res, "policy")));
                res.addProperty("url", base + "oss");
                tickets.put(fileId, res);
                return ok(res);
            }
            case "msg_service/msg/message_list": {
                // msgState=1 (getMsgNum) keeps the unread rows only; every page carries unreadTotal.
                int size = Integer.parseInt(query(req, "pageSize"));
                int num = Integer.parseInt(query(req, "pageNum"));
                JsonArray rows = new JsonArray();
                int unread = 0;
                for (JsonElement e : db.getAsJsonArray("messages")) {
                    boolean read = e.getAsJsonObject().get("msgRead").getAsInt() == 1;
                    unread += read ? 0 : 1;
                    if (!read || !"1".equals(query(req, "msgState"))) {
                        rows.add(e);
                    }
                }
                JsonArray list = new JsonArray();
                for (int i = (num - 1) * size; i < Math.min(rows.size(), num * size); i++) {
                    list.add(rows.get(i));
                }
                JsonObject page = new JsonObject();
                page.addProperty("pageNum", num);
                page.addProperty("pageSize", size);
                page.addProperty("total", rows.size());
                page.addProperty("unreadTotal", unread);
                page.add("list", list);
                return ok(page);
            }
            case "msg_service/msg/read": {
                JsonObject msg = find("messages", "msgId", str(body, "msgId"));
                if (msg == null) {
                    return fail("01", "消息不存在");
                }
                msg.addProperty("msgRead", 1);
                return ok(new JsonPrimitive(""));
            }
            case "account_service/oauth": {
                // A held web-login key is authorised once.
                JsonObject key = find("webKeys", "key", str(body, "key"));
                if (key == null || key.has("authBy")) {
                    return fail("01", "二维码已失效");
                }
                key.add("authBy", acc.get("accoId"));
                return ok(new JsonPrimitive(""));
            }
            case "form_designer/ok_treatment/ok_app/create": {
                // The new treatment keeps the patient's last process; linkType 0 means none chosen yet.
                JsonObject p = find("patients", "patiId", str(body, "patientId"));
                if (p == null) {
                    return fail("01", "患者不存在");
                }
                p.addProperty("treaId", "T" + seq++);
                p.addProperty("treaState", 1);
                p.addProperty("patientType", 1);
                JsonObject res = new JsonObject();
                res.add("treaId", p.get("treaId"));
                res.add("linkType", p.get("linkType"));
                return ok(res);
            }
            case "form_designer/ok_treatment/ok_app/accept": {
                JsonObject p = find("patients", "treaId", str(body, "treaId"));
                if (p == null) {
                    return fail("01", "就诊记录不存在");
                }
                if (body.has("attendLink")) {
                    p.add("linkType", body.get("attendLink"));
                }
                if (p.get("linkType").getAsInt() == 0) {
                    return fail("01", "请先选择接诊流程");
                }
                p.addProperty("treaState", 2);
                if (p.get("patientType").getAsInt() == 1) {
                    p.addProperty("patientType", 2);
                }
                p.addProperty("processId", "PR" + str(p, "treaId") + "-" + str(p, "linkType"));
                p.addProperty("attendDate", System.currentTimeMillis() / 1000);
                JsonObject res = new JsonObject();
                res.add("processId", p.get("processId"));
                res.add("patiId", p.get("patiId"));
                res.add("patientType", p.get("patientType"));
                res.add("treaStatus", p.get("treaState"));
                return ok(res);
            }
            case "form_designer/ok_treatment/ok_app/qrcode": {
                JsonObject p = find("patients", "treaId", query(req, "patiHospMrno"));
                JsonObject res = new JsonObject();
                res.addProperty("isExist", p == null ? 0 : 1);
                if (p != null) {
                    res.add("treaId", p.get("treaId"));
                    res.add("linkType", p.get("linkType"));
                }
                return ok(res);
            }
            case "form_designer/ok_treatment/ok_app/patient/list": {
                int[] counts = new int[5];
                JsonArray today = patients(p -> str(p, "patiTenaId").equals(tenant));
                for (JsonElement e : today) {
                    counts[e.getAsJsonObject().get("patientType").getAsInt()]++;
                }
                JsonObject num = new JsonObject();
                num.addProperty("waitNum", counts[1]);
                num.addProperty("attendNum", counts[2]);
                num.addProperty("newNum", counts[3]);
                num.addProperty("endNum", counts[4]);
                JsonObject res = new JsonObject();
                res.add("patiNum", num);
                res.add("patiList", patients(p -> str(p, "patiTenaId").equals(tenant)
                        && str(p, "patientType").equals(query(req, "patientType"))));
                return ok(res);
            }
            case "form_designer/ok_treatment/ok_app/patient/query":
                return ok(patients(p -> str(p, "patiTenaId").equals(tenant)
                        && str(p, "patiPhone").contains(query(req, "patiPhone"))));
            case "form_designer/ok_treatment/ok_app/nurse/patient_list":
                return ok(patients(p -> str(p, "patiTenaId").equals(tenant)
                        && Objects.equals(str(p, "nurseType"), query(req, "type"))));
            case "form_designer/ok_treatment/ok_app/accept_history/list":
                return ok(patients(p -> str(p, "patiTenaId").equals(tenant) && p.has("attendDate")));
            case "form_designer/ok_treatment/ok_app/accept_history/search": {
                String word = query(req, "condition");
                return ok(patients(p -> str(p, "patiTenaId").equals(tenant) && p.has("attendDate")
                        && (str(p, "patiName").contains(word) || str(p, "patiPhone").contains(word))));
            }
            case "form_designer/ok_treatment/ok_app/collection/list":
                return ok(patients(p -> p.has("collectionId")));
        }
        return new MockResponse().setResponseCode(404);
    }

    /** The storage upload: the signed fields must be those preUpload issued for file_id. */
    private MockResponse upload(Map<String, String> form) {
        JsonObject ticket = tickets.get(form.get("file_id"));
        if (ticket == null || !ACCESS_ID.equals(form.get("OSSAccessKeyId"))
                || !str(ticket, "key").equals(form.get("key")) || !str(ticket, "policy").equals(form.get("policy"))
                || !sign(str(ticket, "policy")).equals(form.get("Signature")) || !form.containsKey("file")) {
            return fail("01", "签名校验失败");
        }
        stored.put(str(ticket, "key"), form.get("file").getBytes(ISO_8859_1));
        return ok(null);
    }

    /** A stored file, or the slice a "Range: bytes=N-" or "bytes=N-M" header asks for (206). */
    private static MockResponse file(byte[] file, String range) {
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (m == null || !m.matches()) {
            return new MockResponse().setBody(new Buffer().write(file));
        }
        int from = Integer.parseInt(m.group(1));
        int to = m.group(2).isEmpty() ? file.length - 1 : Math.min(Integer.parseInt(m.group(2)), file.length - 1);
        if (from > to) {
            return new MockResponse().setResponseCode(416).setHeader("Content-Range", "bytes */" + file.length);
        }
        return new MockResponse().setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + to + "/" + file.length)
                .setBody(new Buffer().write(file, from, to - from + 1));
    }

    private boolean useCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private JsonArray patients(Predicate<JsonObject> test) {
        JsonArray res = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("patients")) {
            if (test.test(e.getAsJsonObject())) {
                res.add(e);
            }
        }
        return res;
    }

    /** Form fields of a multipart body; values kept byte for byte (ISO-8859-1). */
    private static Map<String, String> multipart(RecordedRequest req) {
        String type = req.getHeader("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        Map<String, String> form = new HashMap<>();
        for (String part : req.getBody().readString(ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head > 0 && name > 0 && name < head) {
                form.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(head + 4, part.length() - 2));
            }
        }
        return form;
    }

    private static String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET.getBytes(UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String query(RecordedRequest req, String name) {
        return req.getRequestUrl().queryParameter(name);
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static MockResponse ok(JsonElement data) {
        return reply(200, "00", "成功", data);
    }

    private static MockResponse fail(String status, String message) {
        return reply(200, status, message, null);
    }

    private static MockResponse reply(int code, String status, String message, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        body.add("data", data);
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body.toString());
    }
}
