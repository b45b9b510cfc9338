package homeserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import homeserver.Store.Device;
import homeserver.Store.Home;
import homeserver.Store.Hub;
import homeserver.Store.Member;

/**
 * Part of the stand-in for the app's home server: what the handler classes share (who is asking,
 * which home the request is about, the member object, image URLs).
 */
abstract class Api {

    final HomeServer server;
    final Store store;

    Api(HomeServer server) {
        this.server = server;
        this.store = server.store();
    }

    /** Adds this area's routes to the server. */
    abstract void register();

    /** The member owning the Authorization token, else 401. */
    Member member(Req r) throws ApiError {
        String id = store.tokens.get(r.token);
        Member m = id == null ? null : store.members.get(id);
        if (m == null) throw ApiError.unauthorized();
        return m;
    }

    /** The home named by X-kneet-homegrp (else the member's current one); 401-106 if not his. */
    Home home(Req r, Member m) throws ApiError {
        String id = r.homegrp.isEmpty() ? m.currentHomeId : r.homegrp;
        Home h = store.homes.get(id);
        if (h == null || !h.grades.containsKey(m.id)) throw ApiError.homeGone();
        return h;
    }

    /** Like home(), but only for the home's master. */
    Home masterHome(Req r, Member m) throws ApiError {
        Home h = home(r, m);
        if (!"MAS".equals(h.grades.get(m.id))) throw ApiError.masterOnly();
        return h;
    }

    /** The home's hub, else 400-404. */
    Hub hub(Home h) throws ApiError {
        Hub hub = store.hubs.get(h.hubId);
        if (hub == null) throw ApiError.of("400-404", "This home has no home hub.");
        return hub;
    }

    Device device(Home h, String deviceId) throws ApiError {
        Device d = store.devices.get(deviceId);
        if (d == null || !d.hubId.equals(h.hubId)) throw ApiError.notFound("No such device in this home.");
        return d;
    }

    String url(String file) {
        return file.contains("://") ? file : server.imageUrl(file);
    }

    /** The member object of P_member_login, G_member and P_member_new_mobile_device. */
    JSONObject memberJson(Member m, String token) {
        settleHome(m);
        java.util.TimeZone tz = java.util.TimeZone.getTimeZone(m.timezoneName);
        int min = tz.getRawOffset() / 60000;
        String offset = String.format("%s%02d:%02d", min < 0 ? "-" : "+", Math.abs(min) / 60, Math.abs(min) % 60);
        int invitations = 0;
        for (Store.Invitation i : store.invitations.values()) {
            if (i.status.equals("01") && i.email.equalsIgnoreCase(m.email)) invitations++;
        }
        JSONObject o = HomeServer.obj("member_id", m.id, "email_id", m.email, "service_id", "20001",
                "country_code", m.country, "timezone_id", m.timezoneName, "timezone", offset,
                "lang", m.lang, "auth_token", token,
                "push_type_mode_chg_yn", m.pushModeYn, "push_type_prsnc_chg_yn", m.pushPresenceYn,
                "image_file_name", url(m.image), "nickname", m.nickname,
                "temp_password_yn", m.tempPassword ? "Y" : "N",
                "invitations_count", String.valueOf(invitations));
        if (!m.newEmail.isEmpty()) Store.put(o, "new_email_id", m.newEmail);
        Home h = store.homes.get(m.currentHomeId);
        if (h != null) homeFields(o, h, m);
        return o;
    }

    /** The selected-home fields (homegrp_*, grade_code, homehub_*) of the member object. */
    void homeFields(JSONObject o, Home h, Member m) {
        Store.put(o, "homegrp_id", h.id);
        Store.put(o, "homegrp_name", h.name);
        Store.put(o, "homegrp_image_file_name", url(h.image));
        Store.put(o, "grade_code", h.grades.get(m.id));
        Hub hub = store.hubs.get(h.hubId);
        if (hub != null) {
            Store.put(o, "homehub_device_id", hub.id);
            Store.put(o, "homehub_online_state", hub.online ? "ON" : "OFF");
        }
    }

    /** A copy of rule/scene item groups: icons as URLs, delete_yn "Y" where the device left. */
    JSONArray render(JSONArray groups, Home h) {
        try {
            JSONArray out = new JSONArray(groups.toString());
            for (int i = 0; i < out.length(); i++) {
                JSONObject g = out.getJSONObject(i);
                if (!g.has("item_sub")) g.put("item_sub", new JSONArray());
                renderItems(g.getJSONArray("item_sub"), h, g.optString("item_sub_type_code").equals("01"));
            }
            return out;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** In place: icon URLs and, for device items, delete_yn and the device's current name. */
    void renderItems(JSONArray items, Home h, boolean deviceItems) throws JSONException {
        for (int j = 0; j < items.length(); j++) {
            JSONObject s = items.getJSONObject(j);
            String img = s.optString("image_file_name", "");
            if (!img.isEmpty()) s.put("image_file_name", url(img));
            if (!deviceItems) continue;
            boolean left = gone(h, s);
            s.put("delete_yn", left ? "Y" : "");
            if (!left) s.put("source_name", store.devices.get(s.optString("source_id")).name);
        }
    }

    /** True when a device item's device or node is no longer in the home. */
    boolean gone(Home h, JSONObject item) {
        if (item == null) return false;
        Device d = store.devices.get(item.optString("source_id"));
        return d == null || !d.hubId.equals(h.hubId) || d.node(item.optString("source_sub_id")) == null;
    }

    /** Number of device items (flat item_sub entries) whose device has left. */
    int goneItems(JSONArray items, Home h) {
        int n = 0;
        for (int j = 0; items != null && j < items.length(); j++) {
            if (gone(h, items.optJSONObject(j))) n++;
        }
        return n;
    }

    /** Number of device items in item groups ("01" groups) whose device has left. */
    int goneCount(JSONArray groups, Home h) {
        int n = 0;
        for (int i = 0; i < groups.length(); i++) {
            JSONObject g = groups.optJSONObject(i);
            if (g != null && g.optString("item_sub_type_code").equals("01")) n += goneItems(g.optJSONArray("item_sub"), h);
        }
        return n;
    }

    /** Moves the member's current home to one he still belongs to (or none). */
    void settleHome(Member m) {
        Home h = store.homes.get(m.currentHomeId);
        if (h != null && h.grades.containsKey(m.id)) return;
        List<Home> homes = store.homesOf(m);
        m.currentHomeId = homes.isEmpty() ? "" : homes.get(0).id;
    }

    /** Keeps an uploaded file part as an image and returns its file name. */
    String saveUpload(Req.Part p, String prefix) {
        String ext = ".jpg";
        int dot = p.fileName.lastIndexOf('.');
        if (dot >= 0 && p.fileName.length() - dot <= 5) ext = p.fileName.substring(dot).toLowerCase();
        String name = prefix + "_" + store.nextId() + ext;
        String type = p.type.isEmpty() || p.type.equals("null") ? (ext.equals(".png") ? "image/png" : "image/jpeg") : p.type;
        store.addImage(name, p.data, type);
        return name;
    }
}
