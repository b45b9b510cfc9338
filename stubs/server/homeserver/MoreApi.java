package homeserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import homeserver.Store.Home;
import homeserver.Store.Invitation;
import homeserver.Store.Member;
import homeserver.Store.Mode;
import homeserver.Store.Notice;
import homeserver.Store.Push;

/**
 * Part of the stand-in for the app's home server: the "more" area. Dashboard (badges, home,
 * modes), notices, the member's push history, home modes (change: the hub applies it; status;
 * scene edit) and the weather location codes of the sun/temperature rule triggers.
 */
final class MoreApi extends Api {

    private static final int PAGE = 20;
    private final ThingsApi hub;

    MoreApi(HomeServer server, ThingsApi hub) {
        super(server);
        this.hub = hub;
    }

    @Override
    void register() {
        server.get("/dashboard", this::dashboard);
        server.get("/notices", this::notices);
        server.get("/notices/personal", this::personal);
        server.get("/modes", this::modes);
        server.post("/modes/{mode_id}/current/mode", this::changeMode);
        server.get("/modes/{mode_id}/status", this::modeStatus);
        server.get("/mode/scenes/{mode_id}", this::scene);
        server.post("/mode/scenes/{mode_id}", this::saveScene);
        server.get("/common/weather/location/codes", r -> locations());
    }

    /** Store.busy (tests): the lists answer an error. */
    private void notBusy() throws ApiError {
        if (store.busy) throw ApiError.of("400-999", "The service is busy. Please try again.");
    }

    private static boolean newer(String a, String b) {
        return b.isEmpty() || Long.parseLong(a) > Long.parseLong(b);
    }

    /** read_datetime: when the member last read the notices ("" = never). */
    private Object dashboard(Req r) throws ApiError {
        notBusy();
        Member m = member(r);
        settleHome(m);
        Home h = r.homegrp.isEmpty() && m.currentHomeId.isEmpty() ? null : home(r, m);
        String read = r.param("read_datetime").replaceAll("[^0-9]", "");
        int notices = 0;
        for (Notice n : store.notices) {
            if (newer(n.createDatetime, read)) notices++;
        }
        int unread = 0;
        for (Push p : store.pushes) {
            if (p.memberId.equals(m.id) && p.readDatetime.isEmpty()) unread++;
        }
        JSONObject o = HomeServer.obj("notice_count", String.valueOf(notices), "push_count", String.valueOf(unread),
                "homegrp_id", h == null ? "" : h.id);
        if (h == null) return o;
        Store.put(o, "homegrp_name", h.name);
        Store.put(o, "image_file_name", url(h.image));
        JSONArray modes = new JSONArray();
        for (Mode mode : h.modes) {
            modes.put(HomeServer.obj("mode_id", mode.id, "basic_mode_code", mode.basicCode, "mode_name", mode.name,
                    "use_yn", mode.current ? "Y" : "N", "image_file_name", url(mode.icon + ".png"),
                    "image_file_active_name", url(mode.icon + "_active.png"),
                    "image_file_disable_name", url(mode.icon + "_disable.png"),
                    "image_file_view_name", url(mode.icon + "_view.png"), "homegrp_scene_id", mode.sceneId,
                    "delete_cnt", String.valueOf(goneItems(mode.scene, h))));
        }
        Store.put(o, "mode_list", modes);
        return o;
    }

    /** Newest first; paging_type "D" = older than the id, "U" = newer than the id. */
    private static boolean inPage(String id, String from, String type) {
        if (from.isEmpty()) return true;
        if (type.equals("D")) return Long.parseLong(id) < Long.parseLong(from);
        if (type.equals("U")) return Long.parseLong(id) > Long.parseLong(from);
        return true;
    }

    private Object notices(Req r) throws ApiError {
        notBusy();
        member(r);
        List<Notice> list = new ArrayList<Notice>(store.notices);
        Collections.reverse(list);
        JSONArray a = new JSONArray();
        for (Notice n : list) {
            if (a.length() < PAGE && inPage(n.id, r.param("notice_id"), r.param("paging_type"))) {
                a.put(HomeServer.obj("notice_id", n.id, "content", n.content, "create_datetime", n.createDatetime,
                        "homegrp_invitation_yn", ""));
            }
        }
        return HomeServer.obj("notice_count", String.valueOf(list.size()), "notice_list", a);
    }

    /** The member's push history; entries shown are marked read afterwards. */
    private Object personal(Req r) throws ApiError {
        notBusy();
        Member m = member(r);
        List<Push> list = new ArrayList<Push>();
        for (Push p : store.pushes) {
            if (p.memberId.equals(m.id)) list.add(0, p);
        }
        JSONArray a = new JSONArray();
        String now = Store.now();
        for (Push p : list) {
            if (a.length() >= PAGE || !inPage(p.id, r.param("push_hist_id"), r.param("paging_type"))) continue;
            a.put(pushJson(p));
            if (p.readDatetime.isEmpty()) p.readDatetime = now;
        }
        return HomeServer.obj("push_count", String.valueOf(list.size()), "push_list", a);
    }

    private JSONObject pushJson(Push p) {
        JSONObject o = HomeServer.obj("push_hist_id", p.id, "content", p.content, "create_datetime", p.createDatetime,
                "read_datetime", p.readDatetime, "homegrp_id", p.homeId, "homegrp_invitation_yn", "");
        Invitation i = store.invitations.get(p.invitationId);
        Home h = store.homes.get(p.homeId);
        if (h != null) Store.put(o, "homegrp_name", h.name);
        if (i != null) {
            Member inviter = store.members.get(i.inviterId);
            Store.put(o, "homegrp_invitation_yn", i.status.equals("01") ? "Y" : "N");
            Store.put(o, "nickname", inviter == null ? "" : inviter.nickname);
            Store.put(o, "target_email", i.email);
            Store.put(o, "authorization_question", i.question);
        }
        return o;
    }

    private Object modes(Req r) throws ApiError {
        Member m = member(r);
        Home h = home(r, m);
        JSONArray a = new JSONArray();
        for (Mode mode : h.modes) {
            a.put(HomeServer.obj("mode_id", mode.id, "mode_name", mode.name, "basic_mode_code", mode.basicCode,
                    "use_yn", mode.current ? "Y" : "N"));
        }
        return a;
    }

    private Mode mode(Home h, Req r) throws ApiError {
        Mode mode = store.mode(h, r.var("mode_id"));
        if (mode == null) throw ApiError.notFound("No such mode.");
        return mode;
    }

    /** Any member may switch the mode; the hub applies it now, or when it is back online. */
    private Object changeMode(Req r) throws ApiError {
        Member m = member(r);
        Home h = home(r, m);
        hub(h);
        Mode mode = mode(h, r);
        h.pendingModeId = mode.id;
        if (store.hubs.get(h.hubId).online) hub.applyMode(h, mode);
        return HomeServer.obj("mode_id", mode.id, "request_time", Store.now());
    }

    /** status "TRUE" once the hub has applied the mode, else "FALSE". */
    private Object modeStatus(Req r) throws ApiError {
        Member m = member(r);
        Home h = home(r, m);
        Mode mode = mode(h, r);
        boolean done = mode.current && !mode.id.equals(h.pendingModeId);
        return HomeServer.obj("mode_id", mode.id, "status", done ? "TRUE" : "FALSE");
    }

    /** The scene's device actions as a JSON array of items. */
    private Object scene(Req r) throws ApiError {
        Member m = member(r);
        Home h = home(r, m);
        Mode mode = mode(h, r);
        try {
            JSONArray items = new JSONArray(mode.scene.toString());
            renderItems(items, h, true);
            return items;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Body {item_name, item_sub_type_code, item_sub:[...]}; an empty item_sub clears the scene. */
    private Object saveScene(Req r) throws ApiError {
        Member m = member(r);
        Home h = masterHome(r, m);
        Mode mode = mode(h, r);
        JSONArray items = r.json().optJSONArray("item_sub");
        try {
            mode.scene = items == null ? new JSONArray() : new JSONArray(items.toString());
        } catch (JSONException e) {
            throw ApiError.bad("item_sub must be an array.");
        }
        if (mode.scene.length() == 0) {
            mode.sceneId = "";
        } else if (mode.sceneId.isEmpty()) {
            mode.sceneId = store.nextId();
        }
        return HomeServer.obj("homegrp_scene_id", mode.sceneId, "mode_id", mode.id);
    }

    private static JSONArray locations() {
        String[][] codes = {{"LOC01", "Seoul"}, {"LOC02", "Busan"}, {"LOC03", "Incheon"}, {"LOC04", "Daegu"},
            {"LOC05", "Daejeon"}, {"LOC06", "Gwangju"}, {"LOC07", "Jeju"}};
        JSONArray a = new JSONArray();
        for (String[] c : codes) a.put(HomeServer.obj("common_code", c[0], "common_code_name", c[1]));
        return a;
    }
}
