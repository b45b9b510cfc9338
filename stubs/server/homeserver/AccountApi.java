package homeserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Random;
import java.util.UUID;

import homeserver.Store.Home;
import homeserver.Store.Hub;
import homeserver.Store.Member;

/**
 * Part of the stand-in for the app's home server: accounts. Sign-up (mails a verification link,
 * GET /verify follows it), login (the first phone is registered; another phone gets 401-103 and
 * a mailed key, which P_member_new_mobile_device takes; G_member checks the phone too), the
 * member object, logout, temporary password, profile changes, push settings, the member's homes,
 * and the app version check.
 */
final class AccountApi extends Api {

    private final Random random = new Random();

    AccountApi(HomeServer server) {
        super(server);
    }

    @Override
    void register() {
        server.get("/app/version", r -> HomeServer.obj("result_code", store.appVersionResult));
        server.post("/member", this::signUp);
        server.post("/member/login", this::login);
        server.post("/member/new/mobile/device", this::newDevice);
        server.post("/member/password", this::tempPassword);
        server.get("/member", this::getMember);
        server.get("/member/logout", this::logout);
        server.get("/member/{member_id}", this::checkPassword);
        server.post("/member/{member_id}/{update_field}", this::update);
        server.post("/member/profile/image", this::profileImage);
        server.post("/member/push/noti", this::pushSettings);
        server.get("/homegrps", this::homes);
    }

    private Object signUp(Req r) throws ApiError {
        String email = r.need("email_id");
        String password = r.need("password");
        String nickname = r.need("nickname");
        if (!email.contains("@")) throw ApiError.bad("The e-mail address is not valid.");
        if (password.length() < 8) throw ApiError.bad("The password needs at least 8 characters.");
        if (store.memberByEmail(email) != null) throw ApiError.of("400-101", "This e-mail address is already in use.");
        Member m = new Member(store.nextId(), email, password, nickname);
        if (!r.param("country_code").isEmpty()) m.country = r.param("country_code");
        if (!r.param("timezone_name").isEmpty()) m.timezoneName = r.param("timezone_name");
        if (r.lang.length() >= 2) m.lang = r.lang.substring(0, 2).toLowerCase();
        Req.Part photo = r.files.get("image_file");
        if (photo != null && photo.data.length > 0) m.image = saveUpload(photo, "member");
        m.verifyCode = code(12);
        store.members.put(m.id, m);
        store.mail(email, "Please verify your e-mail address",
                "Hello " + nickname + ",\n\nopen this link to verify your e-mail address:\n" + link(email, m.verifyCode));
        return HomeServer.obj("member_id", m.id, "email_id", email);
    }

    /** Follows a verification link (sign-up or e-mail change). */
    boolean verify(String email, String code) {
        if (email == null) return false;
        for (Member m : store.members.values()) {
            if (!m.verified && m.email.equalsIgnoreCase(email) && m.verifyCode.equals(code)) {
                m.verified = true;
                m.verifyCode = "";
                return true;
            }
            if (!m.newEmail.isEmpty() && m.newEmail.equalsIgnoreCase(email)
                    && m.newEmailCode.equals(code)) {
                m.email = m.newEmail;
                m.newEmail = "";
                m.newEmailCode = "";
                return true;
            }
        }
        return false;
    }

    private Object login(Req r) throws ApiError {
        Member m = store.memberByEmail(r.param("email_id"));
        if (m == null || !m.password.equals(r.param("password"))) {
            throw ApiError.of("401", "The e-mail address or the password is wrong.");
        }
        if (!m.verified) throw ApiError.of("401-101", "Please verify your e-mail address first.");
        knownPhone(r, m);
        return session(r, m);
    }

    /** Registers the member's first phone; another phone (device_sn) gets 401-103 and a mailed key. */
    private void knownPhone(Req r, Member m) throws ApiError {
        String sn = r.param("device_sn");
        if (!m.deviceSns.isEmpty() && !m.deviceSns.contains(sn)) {
            String key = String.valueOf(100000 + random.nextInt(900000));
            m.deviceKeys.put(sn, key);
            store.mail(m.email, "Key for your new phone", "Hello " + m.nickname + ",\n\nsomeone logged in on a new phone ("
                    + r.param("device_name") + "). Enter this key in the app to use it: " + key);
            throw ApiError.of("401-103", "This phone is new to your account. Enter the key we mailed you.")
                    .with("nickname", m.nickname);
        }
        m.deviceSns.add(sn);
    }

    private Object newDevice(Req r) throws ApiError {
        Member m = store.memberByEmail(r.param("email_id"));
        if (m == null) throw ApiError.of("401-100", "Unknown e-mail address.");
        String sn = r.param("device_sn");
        String key = m.deviceKeys.get(sn);
        if (key == null || !key.equals(r.param("key").trim())) throw ApiError.of("400-108", "The key is not valid.");
        m.deviceKeys.remove(sn);
        m.deviceSns.add(sn);
        return session(r, m);
    }

    /** A new auth_token and the member object; a valid X-kneet-homegrp becomes the current home. */
    private JSONObject session(Req r, Member m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, m.id);
        m.pushTokens.put(r.param("device_sn"), r.param("device_token"));
        choose(r, m);
        return memberJson(m, token);
    }

    private void choose(Req r, Member m) {
        Home h = store.homes.get(r.homegrp);
        if (h != null && h.grades.containsKey(m.id)) m.currentHomeId = h.id;
    }

    private Object tempPassword(Req r) throws ApiError {
        Member m = store.memberByEmail(r.need("email_id"));
        if (m == null) throw ApiError.bad("No member has this e-mail address.");
        m.password = code(8);
        m.tempPassword = true;
        store.mail(m.email, "Your temporary password", "Hello " + m.nickname
                + ",\n\nyour temporary password is: " + m.password + "\nPlease change it after logging in.");
        return HomeServer.obj("email_id", m.email);
    }

    /** The member object; a stored token used from another phone gets 401-103 like a login. */
    private Object getMember(Req r) throws ApiError {
        if (store.busy) throw ApiError.of("400-999", "The service is busy. Please try again.");
        Member m = member(r);
        knownPhone(r, m);
        choose(r, m);
        return memberJson(m, r.token);
    }

    private Object logout(Req r) {
        store.tokens.remove(r.token);
        return new JSONObject();
    }

    private Member self(Req r) throws ApiError {
        Member m = member(r);
        if (!r.var("member_id").equals(m.id)) throw ApiError.bad("You can only change your own account.");
        return m;
    }

    private Object checkPassword(Req r) throws ApiError {
        Member m = self(r);
        if (!m.password.equals(r.param("password"))) throw ApiError.of("400-103", "The password is wrong.");
        return HomeServer.obj("member_id", m.id);
    }

    private Object update(Req r) throws ApiError {
        Member m = self(r);
        String field = r.var("update_field");
        if (field.equals("name")) {
            m.nickname = r.need("nickname");
        } else if (field.equals("email")) {
            changeEmail(m, r.need("new_email_id"));
        } else if (field.equals("password")) {
            if (!m.password.equals(r.param("old_password"))) throw ApiError.of("400-103", "The current password is wrong.");
            String pw = r.need("new_password");
            if (!pw.equals(r.param("confirm_password"))) throw ApiError.bad("The new passwords do not match.");
            if (pw.length() < 8) throw ApiError.bad("The password needs at least 8 characters.");
            m.password = pw;
            m.tempPassword = false;
        } else if (field.equals("profile")) {
            String name = r.need("image_file_name");
            name = name.substring(name.lastIndexOf('/') + 1);
            if (!store.images.containsKey(name)) throw ApiError.notFound("No such image.");
            m.image = name;
        } else {
            throw ApiError.notFound("Unknown field.");
        }
        return HomeServer.obj("member_id", m.id, "update_field", field);
    }

    private void changeEmail(Member m, String email) throws ApiError {
        if (!email.contains("@")) throw ApiError.bad("The e-mail address is not valid.");
        Member other = store.memberByEmail(email);
        if (other != null) throw ApiError.of("400-101", "This e-mail address is already in use.");
        m.newEmail = email;
        m.newEmailCode = code(12);
        store.mail(email, "Please confirm your new e-mail address", "Hello " + m.nickname
                + ",\n\nopen this link to use this address for your account:\n" + link(email, m.newEmailCode));
    }

    private Object profileImage(Req r) throws ApiError {
        Member m = member(r);
        Req.Part p = r.files.get("image_file");
        if (p == null || p.data.length == 0) throw ApiError.bad("Missing image_file.");
        m.image = saveUpload(p, "member");
        return HomeServer.obj("image_file_name", url(m.image));
    }

    private Object pushSettings(Req r) throws ApiError {
        Member m = member(r);
        if (r.param("push_type_mode_chg_yn").matches("[YN]")) m.pushModeYn = r.param("push_type_mode_chg_yn");
        if (r.param("push_type_prsnc_chg_yn").matches("[YN]")) m.pushPresenceYn = r.param("push_type_prsnc_chg_yn");
        return HomeServer.obj("push_type_mode_chg_yn", m.pushModeYn, "push_type_prsnc_chg_yn", m.pushPresenceYn);
    }

    /** The member's homes (for choosing one; the choice travels as X-kneet-homegrp). */
    private Object homes(Req r) throws ApiError {
        Member m = member(r);
        settleHome(m);
        JSONArray a = new JSONArray();
        for (Home h : store.homesOf(m)) {
            JSONObject o = HomeServer.obj("image_file_name", url(h.image), "master_nickname",
                    store.members.containsKey(h.master()) ? store.members.get(h.master()).nickname : "",
                    "select_yn", h.id.equals(m.currentHomeId) ? "Y" : "N");
            homeFields(o, h, m);
            Hub hub = store.hubs.get(h.hubId);
            if (hub == null) {
                Store.put(o, "homehub_device_id", "");
                Store.put(o, "homehub_online_state", "");
            }
            a.put(o);
        }
        return a;
    }

    private String link(String email, String code) {
        try {
            return server.baseUrl() + "/verify?email=" + URLEncoder.encode(email, "UTF-8") + "&code=" + code;
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private String code(int length) {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) b.append(chars.charAt(random.nextInt(chars.length())));
        return b.toString();
    }
}
