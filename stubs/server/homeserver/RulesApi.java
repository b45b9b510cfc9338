package homeserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import homeserver.Store.Device;
import homeserver.Store.Home;
import homeserver.Store.Member;
import homeserver.Store.Node;
import homeserver.Store.Rule;

/**
 * Part of the stand-in for the app's home server: the home's rules (list, detail, create, edit,
 * on/off, delete) and the devices a rule can use. Rules are kept as the app sends them
 * (triggers, actions, conditions: groups {item_name, item_sub_type_code, item_sub:[...]}).
 * While an item's device has left the home, answers show that item with delete_yn "Y" and the
 * rule with use_yn "X". The hub (ThingsApi) runs device-triggered rules.
 */
final class RulesApi extends Api {

    RulesApi(HomeServer server) {
        super(server);
    }

    @Override
    void register() {
        server.get("/rules", this::list);
        server.get("/rules/{homegrp_rule_id}", this::detail);
        server.post("/rules/{homegrp_rule_id}/status", this::status);
        server.post("/rules", r -> save(r, null));
        server.post("/rules/{homegrp_rule_id}", r -> save(r, r.var("homegrp_rule_id")));
        server.delete("/rules/{homegrp_rule_id}", this::remove);
        server.get("/rules/item/devices/{item_type_code}", this::itemDevices);
    }

    private String useYn(Rule rule, Home h) {
        int gone = goneCount(rule.triggers, h) + goneCount(rule.actions, h) + goneCount(rule.conditions, h);
        return gone > 0 ? "X" : rule.useYn;
    }

    private String icon(Rule rule) {
        JSONObject g = rule.triggers.optJSONObject(0);
        String code = g == null ? "" : g.optString("item_sub_type_code");
        if (code.equals("05")) return "rule_time.png";
        if (code.equals("32")) return "rule_sun.png";
        if (code.equals("31")) return "rule_temp.png";
        return "rule_device.png";
    }

    private Object list(Req r) throws ApiError {
        Member m = member(r);
        Home h = home(r, m);
        List<Rule> rules = new ArrayList<Rule>(store.rulesOf(h));
        Collections.reverse(rules);
        int active = 0;
        JSONArray a = new JSONArray();
        for (Rule rule : rules) {
            String use = useYn(rule, h);
            if (use.equals("Y")) active++;
            Member creator = store.members.get(rule.creatorId);
            a.put(HomeServer.obj("homegrp_rule_id", rule.id, "rule_id", rule.id, "rule_name", rule.name,
                    "use_yn", use, "image_file_name", url(icon(rule)),
                    "nickname", creator == null ? "" : creator.nickname, "create_datetime", rule.createDatetime));
        }
        return HomeServer.obj("active_count", String.valueOf(active),
                "inactive_count", String.valueOf(rules.size() - active), "rules", a);
    }

    private Rule rule(Home h, String id) throws ApiError {
        Rule rule = store.rules.get(id);
        if (rule == null || !rule.homeId.equals(h.id)) throw ApiError.notFound("No such rule.");
        return rule;
    }

    private Object detail(Req r) throws ApiError {
        Member m = member(r);
        Home h = home(r, m);
        Rule rule = rule(h, r.var("homegrp_rule_id"));
        JSONObject o = HomeServer.obj("homegrp_rule_id", rule.id, "rule_id", rule.id, "rule_name", rule.name,
                "use_yn", useYn(rule, h), "image_file_name", url(icon(rule)), "create_datetime", rule.createDatetime,
                "triggers", render(rule.triggers, h), "actions", render(rule.actions, h),
                "conditions", render(rule.conditions, h));
        if (!rule.lastExecution.isEmpty()) Store.put(o, "latest_execution_datetime", rule.lastExecution);
        return o;
    }

    /** status_code "02" turns the rule on, "03" off. */
    private Object status(Req r) throws ApiError {
        Member m = member(r);
        Home h = masterHome(r, m);
        Rule rule = rule(h, r.var("homegrp_rule_id"));
        String code = r.need("status_code");
        if (!code.equals("02") && !code.equals("03")) throw ApiError.bad("status_code must be 02 or 03.");
        if (useYn(rule, h).equals("X")) throw ApiError.of("400-110", "This rule uses a removed device. Edit it first.");
        rule.useYn = code.equals("02") ? "Y" : "N";
        return HomeServer.obj("homegrp_rule_id", rule.id, "use_yn", rule.useYn);
    }

    /** P_rules (id null) and P_rules_homegrp_rule_id: the body is the whole rule. */
    private Object save(Req r, String id) throws ApiError {
        Member m = member(r);
        Home h = masterHome(r, m);
        JSONObject body = r.json();
        Rule rule = id == null ? new Rule(store.nextId(), h.id, Store.now()) : rule(h, id);
        String name = body.optString("rule_name", "").trim();
        JSONArray triggers = groups(body, "triggers");
        JSONArray actions = groups(body, "actions");
        if (name.isEmpty()) throw ApiError.bad("The rule needs a name.");
        if (triggers.length() == 0) throw ApiError.bad("The rule needs a trigger.");
        if (actions.length() == 0) throw ApiError.bad("The rule needs an action.");
        rule.name = name;
        rule.useYn = body.optString("use_yn", "Y").equals("N") ? "N" : "Y";
        rule.triggers = triggers;
        rule.actions = actions;
        rule.conditions = groups(body, "conditions");
        if (id == null) {
            rule.creatorId = m.id;
            store.rules.put(rule.id, rule);
        }
        return HomeServer.obj("homegrp_rule_id", rule.id, "rule_name", rule.name);
    }

    /** A copy of an array of item groups (each with an item_sub array); [] when absent. */
    private static JSONArray groups(JSONObject body, String key) throws ApiError {
        JSONArray in = body.optJSONArray(key);
        JSONArray out = new JSONArray();
        try {
            for (int i = 0; in != null && i < in.length(); i++) {
                JSONObject g = new JSONObject(in.getJSONObject(i).toString());
                if (g.optJSONArray("item_sub") == null) g.put("item_sub", new JSONArray());
                out.put(g);
            }
        } catch (JSONException e) {
            throw ApiError.bad(key + " must be an array of item groups.");
        }
        return out;
    }

    private Object remove(Req r) throws ApiError {
        Member m = member(r);
        Home h = masterHome(r, m);
        Rule rule = rule(h, r.var("homegrp_rule_id"));
        store.rules.remove(rule.id);
        return HomeServer.obj("homegrp_rule_id", rule.id);
    }

    /** "01": every device and node (triggers, conditions); "02": devices that take commands (actions). */
    private Object itemDevices(Req r) throws ApiError {
        Member m = member(r);
        Home h = home(r, m);
        String type = r.var("item_type_code");
        if (!type.equals("01") && !type.equals("02")) throw ApiError.bad("item_type_code must be 01 or 02.");
        JSONArray a = new JSONArray();
        for (Device d : store.devicesOf(h)) {
            JSONArray subs = new JSONArray();
            for (Node n : d.nodes) {
                if (type.equals("02") && !n.controllable()) continue;
                JSONArray words = new JSONArray();
                for (String w : n.words()) words.put(HomeServer.obj("cmdcls_value", w, "cmdcls_value_msg", n.wordMsg(w)));
                subs.put(HomeServer.obj("source_sub_id", n.id, "source_sub_name", n.name, "unit", n.unit,
                        "data_type_code", n.binary() ? "BOOL" : "INT", "control_min_value", n.min,
                        "control_max_value", n.max, "control_step", n.step, "cmdcls_code", n.code,
                        "cmdcls_type_id", String.valueOf(n.typeId), "cmdcls_type_name", n.typeName(),
                        "cmdcls_type_system_name", n.systemName(), "cmdcls_value_list", words));
            }
            if (subs.length() == 0) continue;
            a.put(HomeServer.obj("source_id", d.id, "source_name", d.name, "image_file_name", url(d.image),
                    "image_file_view_name", url(d.image), "item_sub", subs));
        }
        return a;
    }
}
