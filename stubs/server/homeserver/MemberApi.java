package homeserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import homeserver.Store.Home;
import homeserver.Store.Invitation;
import homeserver.Store.Member;

/**
 * Part of the stand-in for the app's home server: the home's members. Listing members and
 * invitations, inviting by e-mail (mailed, and a push-history entry for registered members) with
 * a question whose answer is a date, answering or declining an invitation (three wrong answers
 * close it), removing members and invitations, leaving a home, and the home's photo.
 */
final class MemberApi extends Api {

    MemberApi(HomeServer server) {
        super(server);
    }

    @Override
    void register() {
        server.get("/homegrp/members", this::list);
        server.post("/homegrp/members", this::invite);
        server.delete("/homegrp/members", this::removeMembers);
        server.post("/homegrp/members/validation", this::validate);
        server.get("/homegrp/members/invitations", this::myInvitations);
        server.post("/homegrp/members/invitations", this::answer);
        server.delete("/homegrp/members/{member_id}", this::leave);
        server.post("/homegrp/profile/image", this::homeImage);
    }

    private Object list(Req r) throws ApiError {
        Member m = member(r);
        Home h = home(r, m);
        JSONArray a = new JSONArray();
        List<String> ids = new ArrayList<String>(h.grades.keySet());
        ids.remove(h.master());
        ids.add(0, h.master());
        for (String id : ids) {
            Member x = store.members.get(id);
            if (x == null) continue;
            String grade = h.grades.get(id);
            a.put(HomeServer.obj("member_type_code", "01", "invitation", "11", "nickname", x.nickname,
                    "image_file_name", url(x.image), "grade_code", grade,
                    "grade_code_name", grade.equals("MAS") ? "Master" : "Member",
                    "member_id", x.id, "invitation_hist_id", ""));
        }
        for (Invitation i : store.invitations.values()) {
            if (!i.homeId.equals(h.id) || i.status.equals("11")) continue;
            a.put(HomeServer.obj("member_type_code", "02", "invitation", i.status, "nickname", i.email,
                    "image_file_name", "", "grade_code", i.grade, "grade_code_name", "Member",
                    "member_id", "", "invitation_hist_id", i.id, "target_email", i.email));
        }
        return HomeServer.obj("homegrp_member_list", a);
    }

    private void checkTarget(Home h, String email) throws ApiError {
        if (!email.contains("@")) throw ApiError.bad("The e-mail address is not valid.");
        Member x = store.memberByEmail(email);
        if (x == null) throw ApiError.of("400-111", "No member has the e-mail address " + email + ".");
        if (h.grades.containsKey(x.id)) throw ApiError.of("400-104", email + " is already a member of this home.");
        for (Invitation i : store.invitations.values()) {
            if (i.homeId.equals(h.id) && i.status.equals("01") && i.email.equalsIgnoreCase(email)) {
                throw ApiError.of("400-104", email + " is already invited.");
            }
        }
    }

    private Object validate(Req r) throws ApiError {
        Member m = member(r);
        Home h = masterHome(r, m);
        String email = r.need("target_email");
        checkTarget(h, email);
        return HomeServer.obj("target_email", email);
    }

    /** Body: {authorization_question, authorization_reply ("yyyy-MM-dd"), invitation_list:[{target_email, grade_code}]}. */
    private Object invite(Req r) throws ApiError {
        Member m = member(r);
        Home h = masterHome(r, m);
        JSONObject body = r.json();
        String question = body.optString("authorization_question", "").trim();
        String reply = body.optString("authorization_reply", "").trim();
        JSONArray list = body.optJSONArray("invitation_list");
        if (question.isEmpty() || reply.isEmpty()) throw ApiError.bad("A question and its answer are needed.");
        if (list == null || list.length() == 0) throw ApiError.bad("Nobody to invite.");
        for (int i = 0; i < list.length(); i++) {
            checkTarget(h, list.optJSONObject(i) == null ? "" : list.optJSONObject(i).optString("target_email"));
        }
        JSONArray ids = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject t = list.optJSONObject(i);
            String grade = t.optString("grade_code", "SIM").equals("MAS") ? "SIM" : t.optString("grade_code", "SIM");
            Invitation inv = new Invitation(store.nextId(), h.id, m.id, t.optString("target_email").trim(),
                    grade.isEmpty() ? "SIM" : grade, question, reply);
            store.invitations.put(inv.id, inv);
            ids.put(inv.id);
            store.mail(inv.email, m.nickname + " invites you to " + h.name,
                    m.nickname + " invites you to the home \"" + h.name + "\".\nLog in to the app with this e-mail "
                    + "address and answer the question:\n" + question);
            store.push(store.memberByEmail(inv.email).id, m.nickname + " invites you to " + h.name + ".", h.id, inv.id);
        }
        return HomeServer.obj("invitation_hist_ids", ids);
    }

    /** The caller's open invitations (a JSON array). */
    private Object myInvitations(Req r) throws ApiError {
        Member m = member(r);
        if (!store.invitationListError.isEmpty()) {
            String msg = store.invitationListError;
            store.invitationListError = "";
            throw new ApiError(500, "500", msg);
        }
        JSONArray a = new JSONArray();
        for (Invitation i : store.invitations.values()) {
            Home h = store.homes.get(i.homeId);
            if (h == null || !i.status.equals("01") || !i.email.equalsIgnoreCase(m.email)) continue;
            Member inviter = store.members.get(i.inviterId);
            a.put(HomeServer.obj("invitation_hist_id", i.id, "homegrp_id", h.id, "homegrp_name", h.name,
                    "nickname", inviter == null ? "" : inviter.nickname, "image_file_name", url(h.image),
                    "authorization_question", i.question, "target_email", i.email));
        }
        return a;
    }

    /** status_code "Y" (with authorization_reply) joins, "N" declines. Errors carry error_count. */
    private Object answer(Req r) throws ApiError {
        Invitation inv = null;
        try {
            Member m = member(r);
            for (Invitation i : store.invitations.values()) {
                if (i.homeId.equals(r.param("homegrp_id")) && i.status.equals("01") && i.email.equalsIgnoreCase(m.email)) inv = i;
            }
            if (inv == null || !store.homes.containsKey(inv.homeId)) {
                throw ApiError.of("400-105", "This invitation is no longer open.");
            }
            Home h = store.homes.get(inv.homeId);
            if (r.param("status_code").equals("N")) {
                inv.status = "21";
                return HomeServer.obj("homegrp_id", h.id, "status_code", "N");
            }
            if (!r.param("status_code").equals("Y")) throw ApiError.bad("status_code must be Y or N.");
            if (!inv.answer.equals(r.param("authorization_reply").trim())) {
                inv.errors++;
                if (inv.errors >= 3) inv.status = "22";
                throw ApiError.of("400-102", "The answer is wrong (" + inv.errors + " of 3).");
            }
            inv.status = "11";
            h.grades.put(m.id, inv.grade);
            m.currentHomeId = h.id;
            JSONObject o = HomeServer.obj("status_code", "Y");
            homeFields(o, h, m);
            return o;
        } catch (ApiError e) {
            throw e.with("error_count", String.valueOf(inv == null ? 0 : inv.errors));
        }
    }

    /** Master only: member_ids and invitation_hist_ids, comma-separated. */
    private Object removeMembers(Req r) throws ApiError {
        Member m = member(r);
        Home h = masterHome(r, m);
        List<String> members = split(r.param("member_ids"));
        List<String> invitations = split(r.param("invitation_hist_ids"));
        if (members.isEmpty() && invitations.isEmpty()) throw ApiError.bad("Nobody to remove.");
        if (members.contains(m.id)) throw ApiError.of("400-107", "The master cannot be removed.");
        for (String id : members) {
            if (h.grades.remove(id) != null) {
                Member x = store.members.get(id);
                settleHome(x);
                store.push(id, "You were removed from " + h.name + ".", h.id, "");
            }
        }
        for (String id : invitations) {
            Invitation i = store.invitations.get(id);
            if (i != null && i.homeId.equals(h.id)) store.invitations.remove(id);
        }
        return HomeServer.obj("homegrp_id", h.id);
    }

    private static List<String> split(String s) {
        List<String> list = new ArrayList<String>();
        for (String p : Arrays.asList(s.split(","))) {
            if (!p.trim().isEmpty()) list.add(p.trim());
        }
        return list;
    }

    /** Leaving the home (the member himself; the master removes others). */
    private Object leave(Req r) throws ApiError {
        Member m = member(r);
        Home h = home(r, m);
        String id = r.var("member_id");
        boolean master = "MAS".equals(h.grades.get(m.id));
        if (!id.equals(m.id) && !master) throw ApiError.masterOnly();
        if ("MAS".equals(h.grades.get(id))) throw ApiError.of("400-107", "The master cannot leave the home.");
        if (h.grades.remove(id) == null) throw ApiError.notFound("No such member in this home.");
        settleHome(store.members.get(id));
        for (Map.Entry<String, String> e : h.grades.entrySet()) {
            if (e.getValue().equals("MAS")) store.push(e.getKey(), store.members.get(id).nickname + " left " + h.name + ".", h.id, "");
        }
        return HomeServer.obj("homegrp_id", h.id, "member_id", id);
    }

    private Object homeImage(Req r) throws ApiError {
        Member m = member(r);
        Home h = masterHome(r, m);
        Req.Part p = r.files.get("image_file");
        if (p == null || p.data.length == 0) throw ApiError.bad("Missing image_file.");
        h.image = saveUpload(p, "home");
        return HomeServer.obj("image_file_name", url(h.image));
    }
}
