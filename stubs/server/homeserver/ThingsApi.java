package homeserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import homeserver.Store.Command;
import homeserver.Store.Device;
import homeserver.Store.Home;
import homeserver.Store.Hub;
import homeserver.Store.Member;
import homeserver.Store.Mode;
import homeserver.Store.Node;
import homeserver.Store.Rule;

/**
 * Part of the stand-in for the app's home server, and it also plays the homes' hubs and devices:
 * device lists and values, commands (the device answers at once; its report is stamped one
 * second after the request_time), renaming, inclusion and exclusion runs, hub state and password,
 * hub ownership (activation code + password), warning nodes, mode changes (the hub applies the
 * mode's scene) and running device-triggered rules when a value changes.
 */
final class ThingsApi extends Api {

    ThingsApi(HomeServer server) {
        super(server);
    }

    @Override
    void register() {
        server.get("/devices", this::list);
        server.get("/devices/nodes", this::nodes);
        server.get("/devices/{device_id}", this::detail);
        server.post("/devices/{device_id}/nodes/{node_id}/commands", this::command);
        server.post("/devices/property/{device_id}", this::rename);
        server.post("/devices/{device_id}/commands/status", r -> startRun(r, "INC"));
        server.delete("/devices/{device_id}/commands/status", r -> startRun(r, "EXC"));
        server.get("/devices/{device_id}/commands/status", this::runStatus);
        server.get("/devices/homehub/status", this::hubStatus);
        server.post("/devices/partner/device/password", this::hubPassword);
        server.get("/devices/partner/device/ownership", this::ownerCheck);
        server.post("/devices/partner/device/ownership", this::takeOwnership);
        server.get("/devices/warning/nodes", this::warnings);
    }

    // ------------------------------------------------------------------ devices

    private String online(Device d) {
        Hub hub = store.hubs.get(d.hubId);
        return hub != null && hub.online ? "ON" : "OFF";
    }

    /** One row per device (its first node), as Fragment_Things draws them. */
    private Object list(Req r) throws ApiError {
        Member m = member(r);
        Home h = home(r, m);
        JSONArray a = new JSONArray();
        for (Device d : store.devicesOf(h)) a.put(row(d, d.nodes.get(0)));
        return a;
    }

    private JSONObject row(Device d, Node n) {
        JSONObject o = nodeJson(d, n);
        Store.put(o, "device_name", d.name);
        Store.put(o, "image_file_name", url(d.image));
        Store.put(o, "group_name", "");
        Store.put(o, "device_model_id", d.model);
        Store.put(o, "device_mf_id", d.maker);
        Store.put(o, "device_profile_id", d.kind);
        Store.put(o, "profile_name", d.kind);
        Store.put(o, "device_protocol_type", "ZWAVE");
        Store.put(o, "device_type", "DEVICE");
        Store.put(o, "cmdcls_count", String.valueOf(d.nodes.size()));
        Store.put(o, "create_datetime", d.createDatetime);
        return o;
    }

    private JSONObject nodeJson(Device d, Node n) {
        return HomeServer.obj("device_id", d.id, "node_id", n.id, "node_name", n.name,
                "cmdcls_mandatory_yn", n.mandatory ? "Y" : "N", "cmdcls_type_id", String.valueOf(n.typeId),
                "cmdcls_code", n.code, "cmdcls_type_name", n.typeName(), "cmdcls_type_system_name", n.systemName(),
                "content_value", n.value, "unit", n.unit, "collect_time", n.collectTime,
                "request_time", n.requestTime, "online_state", online(d),
                "control_min_value", n.min, "control_max_value", n.max, "control_step", n.step,
                "data_type_code", n.binary() ? "BOOL" : "INT");
    }

    /** ids = "device_node,device_node,..." (all nodes of the home when empty). */
    private Object nodes(Req r) throws ApiError {
        Member m = member(r);
        Home h = home(r, m);
        java.util.List<String> ids = Arrays.asList(r.param("ids").split(","));
        JSONArray a = new JSONArray();
        for (Device d : store.devicesOf(h)) {
            for (Node n : d.nodes) {
                if (r.param("ids").isEmpty() || ids.contains(d.id + "_" + n.id)) {
                    JSONObject o = HomeServer.obj("device_id", d.id, "node_id", n.id, "content_value", n.value,
                            "collect_time", n.collectTime, "online_state", online(d), "request_time", n.requestTime,
                            "status", n.requestTime.isEmpty() ? "DONE" : "WAIT");
                    a.put(o);
                }
            }
        }
        return a;
    }

    private Object detail(Req r) throws ApiError {
        Member m = member(r);
        Home h = home(r, m);
        Device d = device(h, r.var("device_id"));
        JSONArray nodes = new JSONArray();
        for (Node n : d.nodes) nodes.put(nodeJson(d, n));
        return HomeServer.obj("device_id", d.id, "device_key", d.id, "device_name", d.name,
                "device_profile_id", d.kind, "image_file_name", url(d.image), "nodes", nodes,
                "group_name", "", "prd_name", d.model, "device_model_id", d.model, "device_mf_id", d.maker,
                "firmware_version", "1.0", "create_datetime", d.createDatetime, "device_protocol_type", "ZWAVE",
                "removable_yn", "Y", "activation_code", "", "online_state", online(d));
    }

    private Object command(Req r) throws ApiError {
        Member m = member(r);
        Home h = home(r, m);
        Hub hub = hub(h);
        Device d = device(h, r.var("device_id"));
        Node n = d.node(r.var("node_id"));
        if (n == null) throw ApiError.notFound("No such node.");
        if (!hub.online) throw ApiError.of("400-201", "The home hub is offline.");
        String value = r.need("request_value");
        if (!n.controllable() || !Arrays.asList(n.words()).contains(value)) {
            throw ApiError.bad("This device cannot take \"" + value + "\".");
        }
        long t = System.currentTimeMillis();
        String requested = Store.fmt(t);
        n.requestTime = requested;
        set(h, d, n, value, t + 1000, 0);
        return HomeServer.obj("device_id", d.id, "node_id", n.id, "request_value", value, "request_time", requested);
    }

    private Object rename(Req r) throws ApiError {
        Member m = member(r);
        Home h = masterHome(r, m);
        Device d = device(h, r.var("device_id"));
        d.name = r.need("device_name");
        return HomeServer.obj("device_id", d.id, "device_name", d.name);
    }

    // ------------------------------------------------------------------ the hub and devices

    /** A device reports a value at time "at" (millis); device-triggered rules then run. */
    void set(Home h, Device d, Node n, String value, long at, int depth) {
        boolean changed = !value.equals(n.value);
        at = Math.max(at, System.currentTimeMillis());
        n.value = value;
        n.collectTime = Store.fmt(at);
        n.requestTime = "";
        if (changed && h != null) runRules(h, d, n, depth);
    }

    /** Java hook: a device reports by itself. */
    void report(String deviceId, String nodeId, String value) {
        Device d = store.devices.get(deviceId);
        Node n = d == null ? null : d.node(nodeId);
        if (n == null) throw new IllegalArgumentException("No node " + deviceId + "_" + nodeId);
        set(store.homeOfHub(d.hubId), d, n, value, System.currentTimeMillis(), 0);
    }

    void setHubOnline(String id, boolean online) {
        Hub hub = store.hubs.get(id);
        if (hub == null && store.homes.containsKey(id)) hub = store.hubs.get(store.homes.get(id).hubId);
        if (hub == null) throw new IllegalArgumentException("No hub for " + id);
        if (hub.online != online) {
            hub.online = online;
            hub.onlineSince = Store.now();
        }
        Home h = store.homes.get(hub.homeId);
        if (online && h != null && !h.pendingModeId.isEmpty()) applyMode(h, store.mode(h, h.pendingModeId));
    }

    /** The hub switches the home to a mode and plays the mode's scene. */
    void applyMode(Home h, Mode mode) {
        for (Mode m : h.modes) m.current = m == mode;
        h.pendingModeId = "";
        for (int i = 0; i < mode.scene.length(); i++) {
            JSONObject item = mode.scene.optJSONObject(i);
            if (item != null) act(h, item, 0);
        }
        store.pushHome(h, "Home mode changed to " + mode.name + ".", true);
    }

    /** Plays one device action item (scene or rule action). */
    private void act(Home h, JSONObject item, int depth) {
        if (gone(h, item)) return;
        Device d = store.devices.get(item.optString("source_id"));
        Node n = d.node(item.optString("source_sub_id"));
        String v = item.optString("cmdcls_value");
        if (n.controllable() && Arrays.asList(n.words()).contains(v)) set(h, d, n, v, System.currentTimeMillis(), depth + 1);
    }

    boolean pressDeviceButton(String deviceId) {
        Device d = store.devices.get(deviceId);
        if (d == null) return false;
        Command run = null;
        for (Command c : store.commands.values()) {
            if (c.type.equals("EXC") && c.status.equals("WAIT") && c.hubId.equals(d.hubId)) run = c;
        }
        if (run == null) return false;
        store.devices.remove(d.id);
        run.deviceId = d.id;
        run.status = "EXC";
        return true;
    }

    private Object startRun(Req r, String type) throws ApiError {
        Member m = member(r);
        Home h = masterHome(r, m);
        Hub hub = hub(h);
        if (!hub.id.equals(r.var("device_id"))) throw ApiError.notFound("No such home hub.");
        if (!hub.online) throw ApiError.of("400-201", "The home hub is offline.");
        Command c = new Command(store.nextId(), hub.id, type);
        store.commands.put(c.id, c);
        return HomeServer.obj("command_id", c.id, "device_id", hub.id);
    }

    /** "WAIT" until done: inclusion finds a new device on the 2nd poll; exclusion waits for a button. */
    private Object runStatus(Req r) throws ApiError {
        Member m = member(r);
        Home h = home(r, m);
        Hub hub = hub(h);
        Command c = store.commands.get(r.param("command_id"));
        if (c == null || !c.hubId.equals(hub.id) || !hub.id.equals(r.var("device_id"))) {
            throw ApiError.notFound("No such command.");
        }
        c.polls++;
        if (c.type.equals("INC") && c.status.equals("WAIT") && c.polls >= 2 && hub.online) {
            String[] kind = Store.KINDS[store.nextKind++ % Store.KINDS.length];
            Device d = store.newDevice(kind, store.nextId(), hub.id, freeName(h, kind[1]));
            c.deviceId = d.id;
            c.status = "INC";
        }
        return HomeServer.obj("command_id", c.id, "status", c.status, "device_id", c.deviceId);
    }

    private String freeName(Home h, String base) {
        for (int i = 1; ; i++) {
            String name = i == 1 ? base : base + " " + i;
            boolean used = false;
            for (Device d : store.devicesOf(h)) used |= d.name.equals(name);
            if (!used) return name;
        }
    }

    private Object hubStatus(Req r) throws ApiError {
        Member m = member(r);
        Hub hub = hub(home(r, m));
        return HomeServer.obj("homehub_device_id", hub.id, "online_state", hub.online ? "ON" : "OFF",
                "create_datetime", hub.onlineSince);
    }

    private Object hubPassword(Req r) throws ApiError {
        Member m = member(r);
        Hub hub = hub(masterHome(r, m));
        hub.devicePassword = r.need("change_device_password");
        return HomeServer.obj("homehub_device_id", hub.id);
    }

    private Hub hubByActivation(Req r) throws ApiError {
        for (Hub hub : store.hubs.values()) {
            if (hub.activationCode.equals(r.param("activation_code").trim())
                    && hub.activationPassword.equals(r.param("activation_password").trim())) return hub;
        }
        throw ApiError.of("400-202", "The activation code or password is wrong.");
    }

    /** owner_yn "Y": the hub has an owner already (its hub password is asked next). */
    private Object ownerCheck(Req r) throws ApiError {
        member(r);
        Hub hub = hubByActivation(r);
        return HomeServer.obj("owner_yn", hub.homeId.isEmpty() ? "N" : "Y", "device_id", hub.id);
    }

    /**
     * A free hub: the caller sets its hub password and it joins his home (his current home if he
     * is its master and it has no hub, else a new home with the four modes). An owned hub: with
     * the right hub password the caller becomes master of the hub's home (the old master stays
     * as a plain member).
     */
    private Object takeOwnership(Req r) throws ApiError {
        Member m = member(r);
        Hub hub = hubByActivation(r);
        String password = r.need("user_device_password");
        Home h;
        if (hub.homeId.isEmpty()) {
            h = store.homes.get(m.currentHomeId);
            if (h == null || !"MAS".equals(h.grades.get(m.id)) || !h.hubId.isEmpty()) {
                h = new Home(store.nextId(), m.nickname + "'s Home");
                h.grades.put(m.id, "MAS");
                store.addModes(h, null);
                store.homes.put(h.id, h);
            }
            hub.devicePassword = password;
            hub.homeId = h.id;
            h.hubId = hub.id;
        } else {
            if (!password.equals(hub.devicePassword)) throw ApiError.of("400-203", "The home hub password is wrong.");
            h = store.homes.get(hub.homeId);
            String old = h.master();
            if (!old.equals(m.id)) {
                if (!old.isEmpty()) {
                    h.grades.put(old, "SIM");
                    store.push(old, m.nickname + " is now the owner of the home hub of " + h.name + ".", h.id, "");
                }
                h.grades.put(m.id, "MAS");
            }
        }
        m.currentHomeId = h.id;
        return HomeServer.obj("device_id", hub.id, "homegrp_id", h.id);
    }

    /** On/off and open/closed nodes that are not at rest (a plug on, a door open). */
    private Object warnings(Req r) throws ApiError {
        Member m = member(r);
        Home h = home(r, m);
        JSONArray a = new JSONArray();
        for (Device d : store.devicesOf(h)) {
            for (Node n : d.nodes) {
                if (!n.binary() || n.value.equals(n.idle())) continue;
                a.put(HomeServer.obj("device_id", d.id, "node_id", n.id, "device_name", d.name, "node_name", n.name,
                        "cmdcls_type_id", String.valueOf(n.typeId), "cmdcls_code", n.code,
                        "cmdcls_type_system_name", n.systemName(), "content_value", n.value));
            }
        }
        return a;
    }

    // ------------------------------------------------------------------ rules on the hub

    /** Runs the home's rules whose device trigger is this node (on, no removed device). */
    private void runRules(Home h, Device d, Node n, int depth) {
        if (depth > 3) return;
        for (Rule rule : store.rulesOf(h)) {
            if (!rule.useYn.equals("Y") || goneCount(rule.triggers, h) + goneCount(rule.actions, h)
                    + goneCount(rule.conditions, h) > 0) continue;
            JSONObject t = firstItem(rule.triggers, "01");
            if (t == null || !t.optString("source_id").equals(d.id) || !t.optString("source_sub_id").equals(n.id)) continue;
            if (!holds(t, n.value) || !conditionsHold(h, rule.conditions)) continue;
            rule.lastExecution = Store.now();
            for (int i = 0; i < rule.actions.length(); i++) {
                JSONObject g = rule.actions.optJSONObject(i);
                JSONArray items = g == null ? null : g.optJSONArray("item_sub");
                for (int j = 0; items != null && j < items.length(); j++) {
                    JSONObject item = items.optJSONObject(j);
                    if (item == null) continue;
                    if (g.optString("item_sub_type_code").equals("03")) {
                        store.pushHome(h, item.optString("cmdcls_value"), false);
                    } else if (g.optString("item_sub_type_code").equals("01")) {
                        act(h, item, depth);
                    }
                }
            }
        }
    }

    private static JSONObject firstItem(JSONArray groups, String code) {
        JSONObject g = groups.optJSONObject(0);
        if (g == null || !g.optString("item_sub_type_code").equals(code)) return null;
        JSONArray items = g.optJSONArray("item_sub");
        return items == null ? null : items.optJSONObject(0);
    }

    /** "01" equals, "05" at or above, "03" at or below. */
    private static boolean holds(JSONObject item, String value) {
        String code = item.optString("condition_type_code");
        String want = item.optString("cmdcls_value");
        try {
            if (code.equals("05")) return Double.parseDouble(value) >= Double.parseDouble(want);
            if (code.equals("03")) return Double.parseDouble(value) <= Double.parseDouble(want);
        } catch (NumberFormatException e) {
            return false;
        }
        return value.equals(want);
    }

    /** Mode ("02"), device ("01"), period ("21") and weekday ("22") conditions, in UTC. */
    private boolean conditionsHold(Home h, JSONArray groups) {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        String today = Store.now().substring(0, 8);
        String[] days = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
        for (int i = 0; i < groups.length(); i++) {
            JSONObject g = groups.optJSONObject(i);
            JSONArray items = g == null ? null : g.optJSONArray("item_sub");
            for (int j = 0; items != null && j < items.length(); j++) {
                JSONObject item = items.optJSONObject(j);
                String code = g.optString("item_sub_type_code");
                String v = item == null ? "" : item.optString("cmdcls_value");
                if (code.equals("02")) {
                    boolean ok = false;
                    for (Mode m : h.modes) ok |= m.current && Arrays.asList(v.split(",")).contains(m.id);
                    if (!ok) return false;
                } else if (code.equals("01")) {
                    Device d = store.devices.get(item.optString("source_id"));
                    Node n = d == null ? null : d.node(item.optString("source_sub_id"));
                    if (n == null || !holds(item, n.value)) return false;
                } else if (code.equals("21") && v.contains("~")) {
                    String[] p = v.replace("-", "").split("~");
                    if (today.compareTo(p[0]) < 0 || today.compareTo(p[1]) > 0) return false;
                } else if (code.equals("22") && !v.isEmpty()) {
                    if (!Arrays.asList(v.split(",")).contains(days[now.get(Calendar.DAY_OF_WEEK) - 1])) return false;
                }
            }
        }
        return true;
    }
}
