/*
 * Stand-in for program A's back end (insurance renewal): every path of util.UtilURLs, as
 * "/api/<ConstantName>", answered from the "renewal" part of seed.json. Field names are the ones
 * the app's model classes (model/model_renewal/**) read with Gson; envelopes carry BusinessStatus
 * (1 = OK) and StatusMessage. SecCode/CustKey are signed with a key only the real server knows,
 * so they are accepted unchecked; BhToken must be an agent's current token (else -10004).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class RenewalApi {

    private final StubServer server;
    private final List<JsonObject> agents, roles, cities, cars, records, messages;
    private final JsonObject companies;
    private final Map<Integer, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private int seq = 9000;     // ids of new work orders and follow-up records

    RenewalApi(StubServer server, JsonObject seed) {
        this.server = server;
        agents = list(seed, "agents");
        roles = list(seed, "roles");
        cities = list(seed, "cities");
        cars = list(seed, "cars");
        records = list(seed, "records");
        messages = list(seed, "messages");
        companies = seed.getAsJsonObject("companies");

        server.route("/api/CityList", this::cityList);
        server.route("/api/Register_citylist", this::cityList);
        server.route("/api/User_Login", this::login);
        server.route("/api/User_SendSms", this::sendSms);
        server.route("/api/Register_IsCheckCode", this::checkCode);
        server.route("/api/Register_IsInvitaionCode", this::checkInvitation);
        server.route("/api/User_Register", this::register);
        server.route("/api/GETTOKEN", this::getToken);
        server.route("/api/MESSAGE_CENTER", this::messageCenter);
        server.route("/api/MESSAGE_READ", this::messageRead);
        server.route("/api/LastDayReInfoTotal", this::dailyReport);
        server.route("/api/MsgClosedOrder", this::closedOrder);
        server.route("/api/GetReInfoList", this::recordList);
        server.route("/api/Getreinfo", this::queryByPlate);
        server.route("/api/GetRenInfoDetail", this::recordDetail);
        server.route("/api/Renewal_AddOrUpdateWorkOrder", this::saveWorkOrder);
        server.route("/api/Renewal_AddOrUpdateWorkOrderDetail", this::saveWorkOrderDetail);
        server.route("/api/PERSONAL_GETMANAGERROLEINFO", this::roleInfo);
        server.route("/api/PERSONAL_SATFF_LIST", this::staffList);
        server.route("/api/PERSONAL_EDITAGETSAVE", this::staffEdit);
        server.route("/api/GetAgentDistributedInfo", this::distributable);
        server.route("/api/ChangeReInfoAgent", this::changeAgent);
    }

    // ---------------------------------------------------------------- store access for tests

    /** The SMS code last sent to the mobile, or null. */
    public String smsCode(String mobile) {
        synchronized (server) {
            return smsCodes.get(mobile);
        }
    }

    /** The agent's current token (changes on each login), or null before the first login. */
    public String token(int agentId) {
        synchronized (server) {
            return tokens.get(agentId);
        }
    }

    public JsonObject agent(int agentId) {
        synchronized (server) {
            return find(agents, "AgentId", agentId);
        }
    }

    public JsonObject agentByName(String name) {
        synchronized (server) {
            for (JsonObject a : agents) {
                if (s(a, "Name").equals(name)) {
                    return a;
                }
            }
            return null;
        }
    }

    /** The renewal record (Buid, LicenseNo, Agent, SaAgent, IsDistrib, WorkOrder, DetailList). */
    public JsonObject record(int buid) {
        synchronized (server) {
            return find(records, "Buid", buid);
        }
    }

    /** The messages sent to the agent, read or not, newest first. */
    public List<JsonObject> messages(int agentId) {
        synchronized (server) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : messages) {
                if (n(m, "AgentId") == agentId) {
                    out.add(m);
                }
            }
            out.sort(NEWEST);
            return out;
        }
    }

    // ---------------------------------------------------------------- account

    private Object cityList(StubServer.Req r) {
        JsonObject o = status(1, "");
        o.add("Cities", array(cities));
        return o;
    }

    private Object login(StubServer.Req r) {
        JsonObject a = agentByName(r.p("Name"));
        if (r.p("Name").isEmpty() || r.p("Pwd").isEmpty()) {
            return status(-10000, "用户名或密码不能为空");
        }
        if (a == null || !s(a, "Pwd").equals(r.p("Pwd"))) {
            return status(0, "用户名或密码错误");
        }
        if (n(a, "IsUsed") == 0) {
            return status(0, "账号正在审核中,请联系管理员");
        }
        if (n(a, "IsUsed") == 2) {
            return status(0, "账号已被禁用");
        }
        int id = n(a, "AgentId");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(id, token);
        JsonObject top = agent(n(a, "TopAgentId"));
        JsonObject role = find(roles, "id", n(a, "RoleId"));
        JsonObject o = status(1, "登录成功");
        o.addProperty("id", id);
        o.addProperty("name", s(a, "Name"));
        o.addProperty("agentId", id);
        o.addProperty("agentName", s(a, "AgentName"));
        o.addProperty("mobile", s(a, "Mobile"));
        o.addProperty("agentMobile", s(a, "Mobile"));
        o.addProperty("isDaiLi", n(a, "IsDaiLi"));
        o.addProperty("isDistribute", n(a, "IsDistribute"));
        o.addProperty("topAgentId", n(a, "TopAgentId"));
        o.addProperty("managerRoleId", n(a, "RoleId"));
        o.addProperty("isShow", 1);
        if (role != null) {
            JsonObject ri = role.deepCopy();
            ri.addProperty("role_status", 1);
            o.add("roleInfo", ri);
            o.addProperty("roleType", n(role, "role_type"));
        }
        JsonArray parents = new JsonArray();
        if (top != null) {
            JsonObject p = new JsonObject();
            p.addProperty("id", n(top, "AgentId"));
            p.addProperty("agentName", s(top, "AgentName"));
            parents.add(p);
        }
        o.add("parentAgent", parents);
        o.add("module", new JsonArray());
        o.addProperty("token", token);
        return o;
    }

    private Object sendSms(StubServer.Req r) {
        String mobile = r.p("Mobile");
        if (!mobile.matches("1\\d{10}")) {
            return status(-10000, "手机号格式错误");
        }
        if (find(agents, "Mobile", mobile) != null) {
            return status(0, "该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        // The code only goes to standard output, where a tester can read it (smsCode also returns
        // it). Nothing reaches the phone, so no SMS is actually sent as an SMS endpoint would.
        System.out.println("SMS to " + mobile + ": " + code);
        return status(1, "验证码已发送");
    }

    private Object checkCode(StubServer.Req r) {
        String code = smsCodes.get(r.p("Mobile"));
        if (code == null || !code.equals(r.p("Code"))) {
            return status(0, "验证码错误");
        }
        return status(1, "验证码正确");
    }

    /** The company account (IsDaiLi 1, in use) whose invitation code this is, or null. */
    private JsonObject inviter(String code) {
        JsonObject a = code.isEmpty() ? null : find(agents, "InviteCode", code);
        return a != null && n(a, "IsDaiLi") == 1 && n(a, "IsUsed") == 1 ? a : null;
    }

    private Object checkInvitation(StubServer.Req r) {
        JsonObject a = inviter(r.p("ParentAgent"));
        return a == null ? status(0, "邀请码无效") : status(1, "邀请码有效:" + s(a, "AgentName"));
    }

    private Object register(StubServer.Req r) {
        String mobile = r.p("Mobile");
        if (r.p("Name").isEmpty() || r.p("Pwd").isEmpty() || !mobile.matches("1\\d{10}")) {
            return status(-10000, "输入参数错误");
        }
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(r.p("Code"))) {
            return status(0, "验证码错误");
        }
        if (agentByName(r.p("Name")) != null) {
            return status(0, "该用户名已存在");
        }
        if (find(agents, "Mobile", mobile) != null) {
            return status(0, "该手机号已注册");
        }
        JsonObject parent = inviter(r.p("ParentAgent"));
        if (parent == null) {
            return status(0, "邀请码无效");
        }
        JsonObject a = new JsonObject();
        a.addProperty("AgentId", maxId(agents, "AgentId") + 1);
        a.addProperty("Name", r.p("Name"));
        a.addProperty("Pwd", r.p("Pwd"));
        a.addProperty("AgentName", r.p("AgentName").isEmpty() ? r.p("Name") : r.p("AgentName"));
        a.addProperty("Mobile", mobile);
        a.addProperty("TopAgentId", n(parent, "TopAgentId"));
        a.addProperty("IsDaiLi", 0);
        a.addProperty("IsDistribute", 0);
        a.addProperty("IsUsed", 0);     // 待审核 until the company sets the state
        a.addProperty("RoleId", 0);
        a.addProperty("Time", now());
        agents.add(a);
        smsCodes.remove(mobile);
        JsonObject o = status(1, "注册成功");
        o.addProperty("agentId", n(a, "AgentId"));
        o.addProperty("agentName", s(a, "AgentName"));
        o.addProperty("topAgentId", n(a, "TopAgentId"));
        return o;
    }

    private Object getToken(StubServer.Req r) {
        JsonObject a = find(agents, "AgentId", r.i("AgentId"));
        if (a == null) {
            return status(0, "代理人不存在");
        }
        JsonObject o = status(1, "");
        o.addProperty("AgentId", r.i("AgentId"));
        String t = tokens.get(r.i("AgentId"));
        o.addProperty("token", t == null ? "" : t);
        return o;
    }

    /** Null when BhToken is the current token of some agent, else the error answer. */
    private JsonObject badToken(StubServer.Req r) throws Exception {
        String t = r.p("BhToken");
        if (r.json != null) {
            t = URLDecoder.decode(t, "UTF-8");     // the JSON bodies carry it URL-encoded
        }
        return !t.isEmpty() && tokens.containsValue(t) ? null : status(-10004, "登录已失效,请重新登录");
    }

    // ---------------------------------------------------------------- message centre

    /** The agent's unread messages, newest first; read ones are kept by the app itself. */
    private Object messageCenter(StubServer.Req r) throws Exception {
        JsonObject bad = badToken(r);
        if (bad != null) {
            return bad;
        }
        List<JsonObject> unread = new ArrayList<>();
        for (JsonObject m : messages(r.i("ChildAgent"))) {
            if (n(m, "MsgStatus") == 0) {
                unread.add(m);
            }
        }
        JsonObject o = status(1, "");
        o.addProperty("TotalCount", unread.size());
        o.add("MsgList", array(page(unread, r.i("CurPage"), r.i("PageSize"))));
        return o;
    }

    private Object messageRead(StubServer.Req r) throws Exception {
        JsonObject bad = badToken(r);
        if (bad != null) {
            return bad;
        }
        JsonObject m = find(messages, "Id", r.i("MsgId"));
        if (m == null) {
            return status(0, "消息不存在");
        }
        m.addProperty("MsgStatus", 1);
        return status(1, "");
    }

    /**
     * Daily report of the day before the type-5 message StrId was sent, for the agent "Agent"
     * (a company account covers its whole team): records entered, records whose insurance ends
     * within 30 days of that day, intentions, and orders (follow-ups with result 1 已在本店投保).
     */
    private Object dailyReport(StubServer.Req r) throws Exception {
        JsonObject bad = badToken(r);
        if (bad != null) {
            return bad;
        }
        JsonObject msg = find(messages, "StrId", r.p("StrId"));
        LocalDate day = (msg == null ? LocalDate.now() : LocalDate.parse(s(msg, "CreateTime").substring(0, 10))).minusDays(1);
        String d = day.toString(), until = day.plusDays(30).toString();
        int scope = r.i("Agent"), inStore = 0, expire = 0, intention = 0;
        JsonArray orders = new JsonArray();
        for (JsonObject rec : records) {
            int owner = n(rec, "Agent");
            if (owner != scope && top(owner) != scope) {
                continue;
            }
            if (s(rec, "CreateTime").startsWith(d)) {
                inStore++;
            }
            JsonObject ui = userInfo(rec);
            for (String k : new String[]{"ForceExpireDate", "BusinessExpireDate"}) {
                String e = s(ui, k);
                if (!e.isEmpty() && e.compareTo(d) >= 0 && e.compareTo(until) <= 0) {
                    expire++;
                    break;
                }
            }
            JsonObject wo = rec.getAsJsonObject("WorkOrder");
            if (wo != null && n(wo, "Intention_View") == 1 && s(wo, "Create_Time").startsWith(d)) {
                intention++;
            }
            for (JsonObject det : list(rec, "DetailList")) {
                if (n(det, "Result_Status") == 1 && s(det, "Create_Time").startsWith(d)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("LicenseNo", s(rec, "LicenseNo"));
                    o.addProperty("AdvAgentName", agentName(owner));
                    orders.add(o);
                    break;
                }
            }
        }
        JsonObject o = status(1, "");
        o.addProperty("InStoreNum", inStore);
        o.addProperty("ExpireNum", expire);
        o.addProperty("IntentionNum", intention);
        o.addProperty("OrderNum", orders.size());
        o.add("ReInfo", orders);
        return o;
    }

    /** The closed order (follow-up with result 1) of record buid. */
    private Object closedOrder(StubServer.Req r) throws Exception {
        JsonObject bad = badToken(r);
        if (bad != null) {
            return bad;
        }
        JsonObject rec = find(records, "Buid", r.i("buid"));
        if (rec == null) {
            return status(0, "未找到出单信息");
        }
        JsonObject closing = null;
        for (JsonObject det : list(rec, "DetailList")) {
            if (closing == null || n(det, "Result_Status") == 1) {
                closing = det;
            }
        }
        JsonObject car = car(s(rec, "LicenseNo"));
        String source = closing != null ? s(closing, "IntentionCompany")
                : car != null && car.has("SaveQuote") ? s(car.getAsJsonObject("SaveQuote"), "Source") : "";
        JsonObject o = status(1, "");
        o.addProperty("LicenseNo", s(rec, "LicenseNo"));
        o.addProperty("MoldName", s(userInfo(rec), "ModleName"));
        o.addProperty("SourceName", s(companies, source));
        o.addProperty("ReviewContent", closing == null ? "" : s(closing, "Remark"));
        o.addProperty("AdvAgent", n(rec, "Agent"));
        o.addProperty("AdvAgentName", agentName(n(rec, "Agent")));
        o.addProperty("SaAgent", n(rec, "SaAgent"));
        o.addProperty("SaAgentName", agentName(n(rec, "SaAgent")));
        return o;
    }

    // ---------------------------------------------------------------- renewal records

    /** Records of the team "Agent" (only ChildAgent's with IsOnlyMine=1), plate filter, newest first. */
    private Object recordList(StubServer.Req r) throws Exception {
        JsonObject bad = badToken(r);
        if (bad != null) {
            bad.addProperty("TotalCount", "0");
            return bad;
        }
        String plate = r.p("LicenseNo").toUpperCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject rec : records) {
            int owner = n(rec, "Agent");
            boolean mine = r.i("IsOnlyMine") == 1 ? owner == r.i("ChildAgent") : top(owner) == r.i("Agent");
            if (mine && s(rec, "LicenseNo").toUpperCase().contains(plate)) {
                found.add(rec);
            }
        }
        found.sort(NEWEST);
        JsonArray rows = new JsonArray();
        for (JsonObject rec : page(found, r.i("CurPage"), r.i("PageSize"))) {
            JsonObject wo = rec.getAsJsonObject("WorkOrder");
            JsonObject o = new JsonObject();
            o.addProperty("Buid", s(rec, "Buid"));
            o.addProperty("CreateTime", s(rec, "CreateTime"));
            o.addProperty("Intention_View", wo == null || n(wo, "Intention_View") == 0 ? "" : s(wo, "Intention_View"));
            o.addProperty("Agent", n(rec, "Agent"));
            o.addProperty("SaAgent", n(rec, "SaAgent"));
            o.addProperty("IsDistrib", n(rec, "IsDistrib"));
            o.add("UserInfo", userInfo(rec));
            rows.add(o);
        }
        JsonObject o = status(1, "");
        o.addProperty("TotalCount", String.valueOf(found.size()));
        o.add("ReInfoList", rows);
        return o;
    }

    /** Query by plate (scan/entry): finds the team's record or enters a new one for ChildAgent. */
    private Object queryByPlate(StubServer.Req r) throws Exception {
        JsonObject bad = badToken(r);
        if (bad != null) {
            return bad;
        }
        String plate = r.p("LicenseNo").toUpperCase();
        if (plate.length() < 7 || plate.length() > 8) {
            return status(-10000, "车牌号格式错误");
        }
        int child = r.i("ChildAgent");
        JsonObject rec = recordByPlate(top(child), plate);
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("Buid", maxId(records, "Buid") + 1);
            rec.addProperty("LicenseNo", plate);
            rec.addProperty("CityCode", r.p("CityCode"));
            rec.addProperty("Agent", child);
            rec.addProperty("SaAgent", child);
            rec.addProperty("CreateTime", now());
            rec.addProperty("IsDistrib", 0);
            records.add(rec);
        }
        return detail(rec);
    }

    /** Detail by Buid, else by plate within the team "Agent". */
    private Object recordDetail(StubServer.Req r) {
        JsonObject rec = find(records, "Buid", r.i("Buid"));
        if (rec == null || top(n(rec, "Agent")) != r.i("Agent")) {
            rec = recordByPlate(r.i("Agent"), r.p("LicenseNo"));
        }
        return rec == null ? status(-10002, "查询信息失败") : detail(rec);
    }

    /**
     * Status 1 with car and policy; 3 (待分配 screen) with car but no policy; 2 without car data.
     */
    private JsonObject detail(JsonObject rec) {
        JsonObject car = car(s(rec, "LicenseNo"));
        int st = car == null ? 2 : car.has("SaveQuote") ? 1 : 3;
        JsonObject o = status(st, st == 1 ? "" : st == 2 ? "未查到车辆信息" : "未查到保单信息");
        o.add("UserInfo", userInfo(rec));
        if (st == 1) {
            o.add("SaveQuote", car.get("SaveQuote"));
        }
        if (rec.has("WorkOrder")) {
            o.add("WorkOrder", rec.get("WorkOrder"));
        }
        o.add("DetailList", rec.has("DetailList") ? rec.get("DetailList") : new JsonArray());
        o.addProperty("Agent", n(rec, "Agent"));
        o.addProperty("AgentName", agentName(n(rec, "Agent")));
        o.addProperty("SaAgent", n(rec, "SaAgent"));
        o.addProperty("SaAgentName", agentName(n(rec, "SaAgent")));
        o.addProperty("IsDistrib", n(rec, "IsDistrib"));
        return o;
    }

    /** The record named by Buid, else by the plate within the team "Agent". */
    private JsonObject recordOf(StubServer.Req r) {
        JsonObject rec = find(records, "Buid", r.i("Buid"));
        return rec != null ? rec : recordByPlate(r.i("Agent"), r.p("LicenseNo"));
    }

    /** Intention (work order) of a record: created once, then updated. */
    private Object saveWorkOrder(StubServer.Req r) throws Exception {
        JsonObject bad = badToken(r);
        if (bad != null) {
            return bad;
        }
        int view = r.i("IntentionView");
        if (view < 1 || view > 4 || r.p("CustomerName").isEmpty()) {
            return status(-10000, "输入参数错误");
        }
        JsonObject rec = recordOf(r);
        if (rec == null) {
            return status(0, "未找到续保记录");
        }
        JsonObject wo = workOrder(rec, r.i("ChildAgent"));
        wo.addProperty("Intention_View", view);
        wo.addProperty("Customer_Name", r.p("CustomerName"));
        wo.addProperty("Phone", r.p("Phone"));
        wo.addProperty("Remark", r.p("Remark"));
        JsonObject o = status(1, "保存成功");
        o.addProperty("WorkOrderId", n(wo, "Id"));
        o.addProperty("AdvAgentId", n(wo, "Adv_Agent_Id"));
        return o;
    }

    private JsonObject workOrder(JsonObject rec, int creator) {
        JsonObject wo = rec.getAsJsonObject("WorkOrder");
        if (wo == null) {
            wo = new JsonObject();
            wo.addProperty("Id", ++seq);
            wo.addProperty("Intention_View", 0);
            wo.addProperty("Customer_Name", "");
            wo.addProperty("Phone", "");
            wo.addProperty("Sa_Agent_Id", creator);
            wo.addProperty("Create_Time", now());
            wo.addProperty("Buid", n(rec, "Buid"));
            wo.addProperty("Remark", "");
            rec.add("WorkOrder", wo);
        }
        wo.addProperty("Adv_Agent_Id", n(rec, "Agent"));
        wo.addProperty("AdvAgentName", agentName(n(rec, "Agent")));
        wo.addProperty("IsDistrib", n(rec, "IsDistrib"));
        return wo;
    }

    /** A follow-up record; result 1 (已在本店投保) also sends an 出单通知 to the company. */
    private Object saveWorkOrderDetail(StubServer.Req r) throws Exception {
        JsonObject bad = badToken(r);
        if (bad != null) {
            return bad;
        }
        JsonObject rec = null;
        for (JsonObject x : records) {
            JsonObject wo = x.getAsJsonObject("WorkOrder");
            if (r.i("WorkOrderId") > 0 && wo != null && n(wo, "Id") == r.i("WorkOrderId")) {
                rec = x;
            }
        }
        if (rec == null) {
            rec = recordOf(r);
        }
        if (rec == null) {
            return status(0, "未找到续保记录");
        }
        int child = r.i("ChildAgent");
        JsonObject wo = workOrder(rec, child);
        JsonObject det = new JsonObject();
        det.addProperty("Id", ++seq);
        det.addProperty("Wo_Id", n(wo, "Id"));
        det.addProperty("Result_Status", r.i("Status"));
        det.addProperty("Agent_Id", child);
        det.addProperty("AgentName", agent(child) != null ? agentName(child) : r.p("ChildName"));
        det.addProperty("Create_Time", now());
        det.addProperty("IntentionCompany", r.i("IntentionCompany"));
        det.addProperty("Remark", r.p("Remark"));
        det.addProperty("Recall_Time", r.p("NextReviewDate"));
        if (!rec.has("DetailList")) {
            rec.add("DetailList", new JsonArray());
        }
        rec.getAsJsonArray("DetailList").add(det);
        if (r.i("Status") == 1) {
            addMessage(top(n(rec, "Agent")), 7, "出单通知", s(rec, "LicenseNo") + " 已在本店投保", rec);
        }
        JsonObject o = status(1, "保存成功");
        o.addProperty("WorkOrderId", n(wo, "Id"));
        o.addProperty("AdvAgentId", n(wo, "Adv_Agent_Id"));
        return o;
    }

    // ---------------------------------------------------------------- staff and distribution

    private Object roleInfo(StubServer.Req r) {
        if (agent(r.i("TopAgentId")) == null) {
            return status(0, "公司不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject role : roles) {
            if (n(role, "top_agent_id") == r.i("TopAgentId")) {
                out.add(role);
            }
        }
        JsonObject o = status(1, "");
        o.add("roleInfo", out);
        return o;
    }

    private static final String[] STATE_NAMES = {"待审核", "可用", "禁用"};

    /** Staff of TopAgentId (not the company account), by IsUsed (-1 = all) and name/mobile Search. */
    private Object staffList(StubServer.Req r) {
        int top = r.i("TopAgentId"), used = r.p("IsUsed").isEmpty() ? -1 : r.i("IsUsed");
        String search = r.p("Search");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : agents) {
            if (n(a, "TopAgentId") == top && n(a, "AgentId") != top && (used == -1 || n(a, "IsUsed") == used)
                    && (s(a, "AgentName").contains(search) || s(a, "Mobile").contains(search))) {
                found.add(a);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject a : page(found, r.i("PageNum"), r.i("PageSize"))) {
            JsonObject role = find(roles, "id", n(a, "RoleId"));
            JsonObject o = new JsonObject();
            o.addProperty("AgentId", n(a, "AgentId"));
            o.addProperty("AgentName", s(a, "AgentName"));
            o.addProperty("Mobile", s(a, "Mobile"));
            o.addProperty("IsUsed", n(a, "IsUsed"));
            o.addProperty("IsUsedName", STATE_NAMES[n(a, "IsUsed")]);
            o.addProperty("Time", s(a, "Time"));
            o.addProperty("RoleId", n(a, "RoleId"));
            o.addProperty("RoleName", role == null ? "" : s(role, "role_name"));
            rows.add(o);
        }
        JsonObject o = status(1, "");
        o.addProperty("TopAgentId", top);
        o.addProperty("PageNum", r.i("PageNum"));
        o.addProperty("PageSize", r.i("PageSize"));
        o.addProperty("TotalNum", found.size());
        o.add("AgentInfo", rows);
        return o;
    }

    private Object staffEdit(StubServer.Req r) {
        JsonObject a = find(agents, "AgentId", r.i("AgentId"));
        int used = r.i("IsUsed"), roleId = r.i("RoleId");
        if (a == null) {
            return status(0, "员工不存在");
        }
        if (used < 0 || used > 2) {
            return status(-10000, "输入参数错误");
        }
        JsonObject role = find(roles, "id", roleId);
        if (roleId != 0 && (role == null || n(role, "top_agent_id") != n(a, "TopAgentId"))) {
            return status(0, "角色不存在");
        }
        a.addProperty("IsUsed", used);
        a.addProperty("RoleId", roleId);
        return status(1, "保存成功");
    }

    /** Staff in use that records can be given to (the company account first). */
    private Object distributable(StubServer.Req r) {
        int top = r.i("ParentAgentId");
        if (agent(top) == null) {
            return status(0, "公司不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject a : agents) {
            if (n(a, "TopAgentId") == top && n(a, "IsUsed") == 1) {
                JsonObject o = new JsonObject();
                o.addProperty("AgentId", n(a, "AgentId"));
                o.addProperty("AgentName", s(a, "AgentName"));
                out.add(o);
            }
        }
        JsonObject o = status(1, "");
        o.add("AgentDistributedInfo", out);
        return o;
    }

    /** Gives the team's record (plate) to AssignId, marks it distributed and tells the new owner. */
    private Object changeAgent(StubServer.Req r) {
        JsonObject rec = recordByPlate(r.i("Agent"), r.p("LicenseNo"));
        JsonObject to = agent(r.i("AssignId"));
        if (rec == null) {
            return status(0, "未找到续保记录");
        }
        if (to == null || n(to, "TopAgentId") != r.i("Agent") || n(to, "IsUsed") != 1) {
            return status(0, "该员工不可分配");
        }
        rec.addProperty("Agent", n(to, "AgentId"));
        rec.addProperty("IsDistrib", 1);
        if (rec.has("WorkOrder")) {
            workOrder(rec, 0);
        }
        addMessage(n(to, "AgentId"), 6, "分配通知", s(rec, "LicenseNo") + " 已分配给您,请及时跟进", rec);
        return status(1, "分配成功");
    }

    // ---------------------------------------------------------------- helpers

    private void addMessage(int agentId, int type, String title, String body, JsonObject rec) {
        int id = maxId(messages, "Id") + 1;
        JsonObject ui = userInfo(rec);
        JsonObject m = new JsonObject();
        m.addProperty("Id", id);
        m.addProperty("StrId", "m-" + id);
        m.addProperty("MsgType", type);
        m.addProperty("Title", title);
        m.addProperty("Body", body);
        m.addProperty("AgentId", agentId);
        m.addProperty("AgentName", agentName(agentId));
        m.addProperty("CreateTime", now());
        m.addProperty("MsgStatus", 0);
        m.addProperty("LicenseNo", s(rec, "LicenseNo"));
        m.addProperty("LastForceEndDate", s(ui, "ForceExpireDate"));
        m.addProperty("LastBizEndDate", s(ui, "BusinessExpireDate"));
        m.addProperty("Buid", n(rec, "Buid"));
        m.addProperty("OwnerAgent", n(rec, "SaAgent"));
        messages.add(m);
    }

    private JsonObject car(String plate) {
        for (JsonObject c : cars) {
            if (s(c.getAsJsonObject("UserInfo"), "LicenseNo").equalsIgnoreCase(plate)) {
                return c;
            }
        }
        return null;
    }

    /** The car data of the record's plate (or only the plate when the car is unknown). */
    private JsonObject userInfo(JsonObject rec) {
        JsonObject car = car(s(rec, "LicenseNo"));
        JsonObject ui = car == null ? new JsonObject() : car.getAsJsonObject("UserInfo").deepCopy();
        ui.addProperty("LicenseNo", s(rec, "LicenseNo"));
        return ui;
    }

    private JsonObject recordByPlate(int top, String plate) {
        for (JsonObject rec : records) {
            if (s(rec, "LicenseNo").equalsIgnoreCase(plate) && top(n(rec, "Agent")) == top) {
                return rec;
            }
        }
        return null;
    }

    private int top(int agentId) {
        JsonObject a = find(agents, "AgentId", agentId);
        return a == null ? -1 : n(a, "TopAgentId");
    }

    private String agentName(int agentId) {
        JsonObject a = find(agents, "AgentId", agentId);
        return a == null ? "" : s(a, "AgentName");
    }

    private static final Comparator<JsonObject> NEWEST = (a, b) -> s(b, "CreateTime").compareTo(s(a, "CreateTime"));

    private static JsonObject status(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("BusinessStatus", status);
        o.addProperty("StatusMessage", message);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        size = size <= 0 ? 10 : size;
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject find(List<JsonObject> items, String key, Object value) {
        for (JsonObject o : items) {
            if (s(o, key).equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    private static int maxId(List<JsonObject> items, String key) {
        int max = 0;
        for (JsonObject o : items) {
            max = Math.max(max, n(o, key));
        }
        return max;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int n(JsonObject o, String key) {
        try {
            return Integer.parseInt(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
