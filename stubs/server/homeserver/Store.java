package homeserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's home server: all data, in memory, and the seed. Callers lock
 * on the Store object (HomeServer does so for every request and hook).
 *
 * <h3>Seed</h3>
 * <pre>
 * Members (all verified; no phone registered yet, so each one's first login registers its
 * device_sn; a later login from another device_sn answers 401-103 and mails a key):
 *   100001  demo@example.com  / demo1234   "Demo"      master ("MAS") of home 200001
 *   100002  guest@example.com / guest1234  "Guest"     plain member ("SIM") of home 200001
 *   100003  new@example.com   / new12345   "Newcomer"  no home (for hub registration)
 * Home 200001 "Demo Home", hub 300001 "Home Hub" (online; activation code AC300001 /
 *   activation password AP300001; hub password demohub1). Devices on it:
 *   400001 "Living Room Plug"  plug, model ZL7261KR-5  node 1 "Switch"      17001 SWITCH_BINARY  OFF
 *   400002 "Front Door"        door sensor, ZD211x     node 1 "Door"        11011 SENSOR_BINARY  CLOSE
 *   400003 "Climate Sensor"    multi-sensor, ZP3111    node 1 "Temperature" 12002 SENSOR_MULTILEVEL 23 °C
 *                                                      node 2 "Humidity"    12006 SENSOR_MULTILEVEL 45 %
 *   Modes: 500001 Home (HOME, current), 500002 Away (AWAY), 500003 Morning (MORNING),
 *   500004 Night (NIGHT); scenes 510001..510004 switch the plug ON/OFF/ON/OFF.
 *   Rules: 600001 "Door opens - plug on" (device trigger, on), 600002 "Plug off at 23:00 on
 *   weekdays" (time trigger, off).
 * Unowned hub 300002 "Home Hub" (online): activation code AC300002 / activation password
 *   AP300002; no hub password yet (the new owner sets it).
 * Notices 700001, 700002; push history of Demo 800001 (read), 800002 (unread).
 * New objects get ids from 900001 up (one counter, so newer ids are larger). New members and
 * homes get a grey default picture until a photo is uploaded.
 * Value words: plug 17001 "ON"/"OFF"; door 11011 "OPEN"/"CLOSE"; temperature 12002 a number
 * with unit "°C"; humidity 12006 a number with unit "%". Inclusion adds a plug, a door sensor and
 * a multi-sensor in turn.
 * </pre>
 */
public final class Store {

    static final String[] SEED_ACCOUNTS = {
        "demo@example.com  / demo1234   (Demo, master of \"Demo Home\", hub online)",
        "guest@example.com / guest1234  (Guest, plain member of \"Demo Home\")",
        "new@example.com   / new12345   (Newcomer, no home)",
        "unowned hub: activation code AC300002 / activation password AP300002",
    };

    // ------------------------------------------------------------------ model

    public static final class Member {
        public final String id;
        public String email;
        public String password;
        public String nickname;
        public String image = "member_default.png";
        public String country = "KR";
        public String timezoneName = "Asia/Seoul";
        public String lang = "en";
        public boolean verified;
        public String verifyCode = "";
        public String newEmail = "";
        public String newEmailCode = "";
        public boolean tempPassword;
        public String pushModeYn = "Y";
        public String pushPresenceYn = "Y";
        public String currentHomeId = "";
        /** Registered phones (device_sn). */
        public final Set<String> deviceSns = new LinkedHashSet<String>();
        /** Keys mailed for unknown phones: device_sn to key. */
        public final Map<String, String> deviceKeys = new HashMap<String, String>();
        /** Push registration ids of the phones: device_sn to device_token. */
        public final Map<String, String> pushTokens = new HashMap<String, String>();

        public Member(String id, String email, String password, String nickname) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.nickname = nickname;
        }
    }

    public static final class Home {
        public final String id;
        public String name;
        public String image = "home_default.png";
        public String hubId = "";
        /** member_id to grade_code ("MAS" master, "SIM" plain member). */
        public final Map<String, String> grades = new LinkedHashMap<String, String>();
        public final List<Mode> modes = new ArrayList<Mode>();
        /** A mode change waiting for the hub (when it was offline). */
        public String pendingModeId = "";

        Home(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String master() {
            for (Map.Entry<String, String> e : grades.entrySet()) {
                if (e.getValue().equals("MAS")) return e.getKey();
            }
            return "";
        }
    }

    public static final class Hub {
        public final String id;
        public String name = "Home Hub";
        public final String activationCode;
        public final String activationPassword;
        public String devicePassword;
        public String homeId = "";
        public boolean online = true;
        public String onlineSince;

        Hub(String id, String code, String password, String devicePassword, String since) {
            this.id = id;
            this.activationCode = code;
            this.activationPassword = password;
            this.devicePassword = devicePassword;
            this.onlineSince = since;
        }
    }

    public static final class Node {
        public final String id;
        public final String name;
        public final int typeId;
        public final String code;
        public final String unit;
        public final boolean mandatory;
        public String value;
        public String collectTime;
        public String requestTime = "";
        public String min = "";
        public String max = "";
        public String step = "";

        Node(String id, String name, int typeId, String code, String value, String unit, String time) {
            this.id = id;
            this.name = name;
            this.typeId = typeId;
            this.code = code;
            this.value = value;
            this.unit = unit;
            this.mandatory = true;
            this.collectTime = time;
        }

        public boolean binary() {
            return TYPES.get(typeId).length > 2;
        }

        public boolean controllable() {
            return code.equals("SWITCH_BINARY") || code.equals("VALVE");
        }

        /** The value words (binary nodes), e.g. {"ON","OFF"}. */
        public String[] words() {
            String[] t = TYPES.get(typeId);
            return t.length > 2 ? new String[] {t[2], t[4]} : new String[0];
        }

        /** The label of a value word, e.g. "On". */
        public String wordMsg(String word) {
            String[] t = TYPES.get(typeId);
            for (int i = 2; i + 1 < t.length; i += 2) {
                if (t[i].equals(word)) return t[i + 1];
            }
            return word;
        }

        /** The resting value (plug OFF, door CLOSE); "" for numbers. */
        public String idle() {
            String[] t = TYPES.get(typeId);
            return t.length > 2 ? t[4] : "";
        }

        public String typeName() {
            return TYPES.get(typeId)[0];
        }

        public String systemName() {
            return TYPES.get(typeId)[1];
        }
    }

    public static final class Device {
        public final String id;
        public final String hubId;
        public final String kind;
        public final String model;
        public final String maker;
        public final String image;
        public final String createDatetime;
        public String name;
        public final List<Node> nodes = new ArrayList<Node>();

        Device(String id, String hubId, String[] kind, String name, String time) {
            this.id = id;
            this.hubId = hubId;
            this.kind = kind[0];
            this.model = kind[2];
            this.maker = kind[3];
            this.image = kind[4];
            this.name = name;
            this.createDatetime = time;
        }

        public Node node(String nodeId) {
            for (Node n : nodes) {
                if (n.id.equals(nodeId)) return n;
            }
            return null;
        }
    }

    public static final class Mode {
        public final String id;
        public final String basicCode;
        public final String icon;
        public String name;
        public boolean current;
        public String sceneId = "";
        /** The scene's device actions: item_sub entries as the app sends them. */
        public JSONArray scene = new JSONArray();

        Mode(String id, String basicCode, String name, String icon) {
            this.id = id;
            this.basicCode = basicCode;
            this.name = name;
            this.icon = icon;
        }
    }

    public static final class Rule {
        public final String id;
        public final String homeId;
        public final String createDatetime;
        public String creatorId;
        public String name;
        /** "Y" on, "N" off (answers show "X" while an item's device has left). */
        public String useYn;
        public JSONArray triggers;
        public JSONArray actions;
        public JSONArray conditions;
        public String lastExecution = "";

        Rule(String id, String homeId, String time) {
            this.id = id;
            this.homeId = homeId;
            this.createDatetime = time;
        }
    }

    public static final class Invitation {
        public final String id;
        public final String homeId;
        public final String inviterId;
        public final String email;
        public final String grade;
        public final String question;
        public final String answer;
        /** "01" waiting, "11" joined, "21" declined, "22" failed the question 3 times. */
        public String status = "01";
        public int errors;

        public Invitation(String id, String homeId, String inviterId, String email, String grade,
                   String question, String answer) {
            this.id = id;
            this.homeId = homeId;
            this.inviterId = inviterId;
            this.email = email;
            this.grade = grade;
            this.question = question;
            this.answer = answer;
        }
    }

    public static final class Notice {
        public final String id;
        public final String content;
        public final String createDatetime;

        Notice(String id, String content, String time) {
            this.id = id;
            this.content = content;
            this.createDatetime = time;
        }
    }

    public static final class Push {
        public final String id;
        public final String memberId;
        public final String content;
        public final String createDatetime;
        public final String homeId;
        public final String invitationId;
        public String readDatetime = "";

        Push(String id, String memberId, String content, String time, String homeId, String invitationId) {
            this.id = id;
            this.memberId = memberId;
            this.content = content;
            this.createDatetime = time;
            this.homeId = homeId;
            this.invitationId = invitationId;
        }
    }

    /** An inclusion ("INC") or exclusion ("EXC") run on a hub. */
    public static final class Command {
        public final String id;
        public final String hubId;
        public final String type;
        public int polls;
        /** "WAIT" until done, then "INC" or "EXC". */
        public String status = "WAIT";
        public String deviceId = "";

        Command(String id, String hubId, String type) {
            this.id = id;
            this.hubId = hubId;
            this.type = type;
        }
    }

    /** cmdcls_type_id to {type name, system name[, word, label, resting word, label]}. */
    static final Map<Integer, String[]> TYPES = new HashMap<Integer, String[]>();
    /** Product kinds: key, default name, device_model_id, device_mf_id, icon. */
    static final String[][] KINDS = {
        {"plug", "Smart Plug", "ZL7261KR-5", "VisionSecurity", "dev_plug.png"},
        {"door", "Door Sensor", "ZD211x", "VisionSecurity", "dev_door.png"},
        {"climate", "Climate Sensor", "ZP3111", "VisionSecurity", "dev_climate.png"},
    };

    static {
        TYPES.put(17001, new String[] {"Switch", "SWITCH", "ON", "On", "OFF", "Off"});
        TYPES.put(11011, new String[] {"Door", "DOOR", "OPEN", "Open", "CLOSE", "Closed"});
        TYPES.put(12002, new String[] {"Temperature", "TEMPERATURE"});
        TYPES.put(12006, new String[] {"Humidity", "HUMIDITY"});
    }

    // ------------------------------------------------------------------ data

    public final Map<String, Member> members = new LinkedHashMap<String, Member>();
    public final Map<String, Home> homes = new LinkedHashMap<String, Home>();
    public final Map<String, Hub> hubs = new LinkedHashMap<String, Hub>();
    public final Map<String, Device> devices = new LinkedHashMap<String, Device>();
    public final Map<String, Rule> rules = new LinkedHashMap<String, Rule>();
    public final Map<String, Invitation> invitations = new LinkedHashMap<String, Invitation>();
    public final Map<String, Command> commands = new LinkedHashMap<String, Command>();
    public final List<Notice> notices = new ArrayList<Notice>();
    public final List<Push> pushes = new ArrayList<Push>();
    public final List<Mail> mails = new ArrayList<Mail>();
    /** auth_token to member_id. */
    public final Map<String, String> tokens = new HashMap<String, String>();
    public final Map<String, byte[]> images = new HashMap<String, byte[]>();
    public final Map<String, String> imageTypes = new HashMap<String, String>();
    /** G_app_version result_code ("00" up to date, "01" update offered, "99" update needed). */
    public String appVersionResult = "00";
    /** When set, the next G_homegrp_members_invitations answers this err_msg (err_code "500"). */
    public String invitationListError = "";
    /** Tests: while true, the dashboard, notices, messages and member lookups answer 400-999 (busy). */
    public boolean busy;
    int nextKind;
    private long seq = 900000;

    Store() {
        seedIcons();
        seed();
    }

    // ------------------------------------------------------------------ helpers

    String nextId() {
        return String.valueOf(++seq);
    }

    static String fmt(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    static String now() {
        return fmt(System.currentTimeMillis());
    }

    public Member memberByEmail(String email) {
        for (Member m : members.values()) {
            if (m.email.equalsIgnoreCase(email.trim())) return m;
        }
        return null;
    }

    public List<Home> homesOf(Member m) {
        List<Home> list = new ArrayList<Home>();
        for (Home h : homes.values()) {
            if (h.grades.containsKey(m.id)) list.add(h);
        }
        return list;
    }

    public Home homeOfHub(String hubId) {
        Hub hub = hubs.get(hubId);
        return hub == null ? null : homes.get(hub.homeId);
    }

    public List<Device> devicesOf(Home h) {
        List<Device> list = new ArrayList<Device>();
        for (Device d : devices.values()) {
            if (!h.hubId.isEmpty() && d.hubId.equals(h.hubId)) list.add(d);
        }
        return list;
    }

    public List<Rule> rulesOf(Home h) {
        List<Rule> list = new ArrayList<Rule>();
        for (Rule r : rules.values()) {
            if (r.homeId.equals(h.id)) list.add(r);
        }
        return list;
    }

    public Mode mode(Home h, String modeId) {
        for (Mode m : h.modes) {
            if (m.id.equals(modeId)) return m;
        }
        return null;
    }

    void mail(String to, String subject, String body) {
        Mail m = new Mail(to, subject, body);
        mails.add(m);
        System.out.println("[mail] ----------------------------------------\n" + m
                + "\n[mail] ----------------------------------------");
    }

    Push push(String memberId, String content, String homeId, String invitationId) {
        Push p = new Push(nextId(), memberId, content, now(), homeId, invitationId);
        pushes.add(p);
        return p;
    }

    /** Tests: a notice to everybody, dated now. */
    public Notice addNotice(String content) {
        Notice n = new Notice(nextId(), content, now());
        notices.add(n);
        return n;
    }

    /** Tests: a plain message in the member's push history, dated now. */
    public Push addPush(String memberId, String content) {
        return push(memberId, content, members.get(memberId).currentHomeId, "");
    }

    /** Tells every member of a home (push history), e.g. a mode change. */
    void pushHome(Home h, String content, boolean modeChange) {
        for (String id : h.grades.keySet()) {
            Member m = members.get(id);
            if (m != null && (!modeChange || m.pushModeYn.equals("Y"))) push(id, content, h.id, "");
        }
    }

    void addImage(String name, byte[] data, String type) {
        images.put(name, data);
        imageTypes.put(name, type);
    }

    Device newDevice(String[] kind, String id, String hubId, String name) {
        String t = now();
        Device d = new Device(id, hubId, kind, name, t);
        if (kind[0].equals("plug")) {
            d.nodes.add(new Node("1", "Switch", 17001, "SWITCH_BINARY", "OFF", "", t));
        } else if (kind[0].equals("door")) {
            d.nodes.add(new Node("1", "Door", 11011, "SENSOR_BINARY", "CLOSE", "", t));
        } else {
            Node temp = new Node("1", "Temperature", 12002, "SENSOR_MULTILEVEL", "23", "°C", t);
            temp.min = "-20";
            temp.max = "50";
            temp.step = "1";
            Node hum = new Node("2", "Humidity", 12006, "SENSOR_MULTILEVEL", "45", "%", t);
            hum.min = "0";
            hum.max = "100";
            hum.step = "1";
            d.nodes.add(temp);
            d.nodes.add(hum);
        }
        devices.put(id, d);
        return d;
    }

    /** Test hook (under the lock): a new home without a hub, the member its master and in it now. */
    public Home addHome(String memberId, String name) {
        Home h = new Home(nextId(), name);
        h.grades.put(memberId, "MAS");
        addModes(h, null);
        homes.put(h.id, h);
        members.get(memberId).currentHomeId = h.id;
        return h;
    }

    /** The four modes every home has. */
    void addModes(Home h, String[] ids) {
        String[][] m = {{"HOME", "Home", "mode_home"}, {"AWAY", "Away", "mode_away"},
            {"MORNING", "Morning", "mode_morning"}, {"NIGHT", "Night", "mode_night"}};
        for (int i = 0; i < 4; i++) {
            Mode mode = new Mode(ids == null ? nextId() : ids[i], m[i][0], m[i][1], m[i][2]);
            mode.current = i == 0;
            h.modes.add(mode);
        }
    }

    /** A device item (item_sub entry) as the app builds it for rules and scenes. */
    static JSONObject item(Device d, Node n, String value, boolean action) {
        JSONObject o = HomeServer.obj(
                "source_id", d.id, "source_name", d.name, "source_sub_id", n.id, "source_sub_name", n.name,
                "condition_type_code", "01", "condition_type_code_name", "",
                "cmdcls_value", value, "cmdcls_value_msg", n.wordMsg(value), "unit", n.unit,
                "data_type_code", n.binary() ? "BOOL" : "INT", "dayofweek", "", "repeatable", "",
                "hour", "", "minute", "", "image_file_name", d.image, "delete_yn", "");
        if (action) put(o, "action_type_code", "00");
        return o;
    }

    static JSONObject group(String name, String code, JSONObject... subs) {
        JSONArray a = new JSONArray();
        for (JSONObject s : subs) a.put(s);
        return HomeServer.obj("item_name", name, "item_sub_type_code", code, "item_sub", a);
    }

    static JSONArray array(JSONObject... items) {
        JSONArray a = new JSONArray();
        for (JSONObject o : items) a.put(o);
        return a;
    }

    static void put(JSONObject o, String k, Object v) {
        try {
            o.put(k, v);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // ------------------------------------------------------------------ seed

    private void seedIcons() {
        Object[][] icons = {
            {"dev_plug.png", 0x2E86DE}, {"dev_door.png", 0x8E44AD}, {"dev_climate.png", 0xE67E22},
            {"member_demo.png", 0x27AE60}, {"member_guest.png", 0x16A085}, {"home_demo.png", 0x34495E},
            {"rule_device.png", 0x2980B9}, {"rule_time.png", 0xF1C40F}, {"rule_sun.png", 0xE74C3C},
            {"rule_temp.png", 0xD35400}, {"member_default.png", 0x95A5A6}, {"home_default.png", 0x7F8C8D},
        };
        for (Object[] i : icons) addImage((String) i[0], solid(48, (Integer) i[1]), "image/png");
        String[] modes = {"mode_home", "mode_away", "mode_morning", "mode_night"};
        int[] colours = {0x1ABC9C, 0x3498DB, 0xF39C12, 0x2C3E50};
        for (int i = 0; i < modes.length; i++) {
            addImage(modes[i] + ".png", solid(48, colours[i]), "image/png");
            addImage(modes[i] + "_active.png", solid(48, colours[i] | 0x404040), "image/png");
            addImage(modes[i] + "_disable.png", solid(48, 0xBDC3C7), "image/png");
            addImage(modes[i] + "_view.png", solid(96, colours[i]), "image/png");
        }
    }

    /** A size x size PNG of one colour (0xRRGGBB). */
    private static byte[] solid(int size, int rgb) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private void seed() {
        long t0 = System.currentTimeMillis();
        String earlier = fmt(t0 - 3600000L);

        Member demo = new Member("100001", "demo@example.com", "demo1234", "Demo");
        Member guest = new Member("100002", "guest@example.com", "guest1234", "Guest");
        Member fresh = new Member("100003", "new@example.com", "new12345", "Newcomer");
        demo.image = "member_demo.png";
        guest.image = "member_guest.png";
        for (Member m : new Member[] {demo, guest, fresh}) {
            m.verified = true;
            members.put(m.id, m);
        }

        Home home = new Home("200001", "Demo Home");
        home.image = "home_demo.png";
        home.grades.put(demo.id, "MAS");
        home.grades.put(guest.id, "SIM");
        home.hubId = "300001";
        homes.put(home.id, home);
        demo.currentHomeId = home.id;
        guest.currentHomeId = home.id;

        Hub hub = new Hub("300001", "AC300001", "AP300001", "demohub1", earlier);
        hub.homeId = home.id;
        hubs.put(hub.id, hub);
        hubs.put("300002", new Hub("300002", "AC300002", "AP300002", "", earlier));

        Device plug = newDevice(KINDS[0], "400001", hub.id, "Living Room Plug");
        Device door = newDevice(KINDS[1], "400002", hub.id, "Front Door");
        newDevice(KINDS[2], "400003", hub.id, "Climate Sensor");

        addModes(home, new String[] {"500001", "500002", "500003", "500004"});
        String[] plugValues = {"ON", "OFF", "ON", "OFF"};
        for (int i = 0; i < 4; i++) {
            Mode m = home.modes.get(i);
            m.sceneId = String.valueOf(510001 + i);
            m.scene = array(item(plug, plug.node("1"), plugValues[i], true));
        }

        Rule r1 = new Rule("600001", home.id, earlier);
        r1.creatorId = demo.id;
        r1.name = "Door opens - plug on";
        r1.useYn = "Y";
        r1.triggers = array(group("Things", "01", item(door, door.node("1"), "OPEN", false)));
        r1.actions = array(group("Control things", "01", item(plug, plug.node("1"), "ON", true)));
        r1.conditions = new JSONArray();
        rules.put(r1.id, r1);

        Rule r2 = new Rule("600002", home.id, earlier);
        r2.creatorId = demo.id;
        r2.name = "Plug off at 23:00 on weekdays";
        r2.useYn = "N";
        r2.triggers = array(group("Time", "05", HomeServer.obj("hour", "23", "minute", "00",
                "source_id", "", "source_sub_id", "", "condition_type_code", "", "cmdcls_value", "",
                "data_type_code", "", "dayofweek", "", "repeatable", "")));
        r2.actions = array(group("Control things", "01", item(plug, plug.node("1"), "OFF", true)));
        r2.conditions = array(group("", "22", HomeServer.obj("source_id", "", "source_sub_id", "",
                "condition_type_code", "09", "cmdcls_value", "MON,TUE,WED,THU,FRI",
                "cmdcls_value_msg", "Mon,Tue,Wed,Thu,Fri")));
        rules.put(r2.id, r2);

        notices.add(new Notice("700001", "Welcome! Your smart home service is ready.", fmt(t0 - 86400000L * 3)));
        notices.add(new Notice("700002", "Planned maintenance on Sunday 02:00-04:00 (UTC).", fmt(t0 - 86400000L)));

        Push p1 = new Push("800001", demo.id, "Front Door was opened.", fmt(t0 - 7200000L), home.id, "");
        p1.readDatetime = fmt(t0 - 7000000L);
        pushes.add(p1);
        pushes.add(new Push("800002", demo.id, "Home mode changed to Home.", earlier, home.id, ""));
    }
}
