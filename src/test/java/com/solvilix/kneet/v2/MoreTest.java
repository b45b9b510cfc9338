/*
 * Exercises the More tab and the screens it opens: home modes and the scene editor, notices, the
 * message center, the hub's state and password, and the member settings. The tests run against the
 * local HTTP server, whose state they read and change through server.store() while holding its
 * monitor. Most tests begin with more(), which logs in as master 100001 of home 200001 (hub
 * 300001) and keeps the resulting Main in a field. Small helpers wait on view state (shown,
 * visible, shows), find views by id and text, read list sizes from the adapter, and toggle the
 * store's busy flag. pullIntoError uses that flag to make one pull fail and then checks that the
 * spinner has stopped.
 */
package com.solvilix.kneet.v2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvilix.kneet.v2.view.Image_Select;
import com.solvilix.kneet.v2.view.Main;
import com.solvilix.kneet.v2.view.dialog.Dialog_Spinner;
import com.solvilix.kneet.v2.view.invitation.Invitation_List;
import com.solvilix.kneet.v2.view.main_more.Homehub;
import com.solvilix.kneet.v2.view.main_more.Homehub_Password_Change;
import com.solvilix.kneet.v2.view.main_more.Homemode;
import com.solvilix.kneet.v2.view.main_more.Homemode_Edit;
import com.solvilix.kneet.v2.view.main_more.Main_More;
import com.solvilix.kneet.v2.view.main_more.Message_Center;
import com.solvilix.kneet.v2.view.main_more.Notice;
import com.solvilix.kneet.v2.view.main_more.Setting;
import com.solvilix.kneet.v2.view.main_more.Setting_Email_Change;
import com.solvilix.kneet.v2.view.main_more.Setting_Name_Change;
import com.solvilix.kneet.v2.view.main_more.Setting_Password_Change;
import com.solvilix.kneet.v2.view.main_more.Setting_Password_Chk;
import com.solvilix.kneet.v2.view.main_more.Setting_RTSP_Change;
import com.solvilix.kneet.v2.view.rules.Rules_Things_Select;

import org.json.JSONObject;
import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import homeserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The More tab, home modes, notices, messages, the hub and the settings. */
public class MoreTest extends AppTest {

    /**
     * Set by more() or by a test's own login. Reading Main's private poll field through reflection
     * needs this exact instance.
     */
    private Main main;

    /** Logs in as the seeded master and opens the fourth tab. */
    private Main_More more() {
        // The first mode tile turns selected only once the modes have loaded with mode 1 current,
        // so its wait doubles as the load check.
        main = login(startToLogin(), "demo@example.com", "demo1234");
        click(main, R.id.llMainNavi4);
        final Main_More more = open(main, Main_More.class);
        shown(more, R.id.llHomeMode1, true);
        return more;
    }

    /** Waits until the view is (or is no longer) shown selected. */
    private void shown(final Activity act, final int id, final boolean selected) {
        waitUntil("selected state", new Callable<Boolean>() {
            public Boolean call() {
                // Compares the selected state with the expected one, so the same helper waits for
                // a tile to turn on or off.
                return view(act, id).isSelected() == selected;
            }
        });
    }

    private void visible(final Activity act, final int id, final boolean yes) {
        waitUntil("visibility", new Callable<Boolean>() {
            public Boolean call() {
                // With yes it waits for VISIBLE; otherwise GONE and INVISIBLE both count as
                // hidden.
                return (view(act, id).getVisibility() == View.VISIBLE) == yes;
            }
        });
    }

    /** The first view with that id under root that shows the text, or null. */
    private static View find(View root, int id, String text) {
        // Checks root before its children (depth first), so a matching parent is returned ahead of
        // a matching child. texts(root) must contain the text as one whole entry.
        if (root.getId() == id && texts(root).contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), id, text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Waits until a view with that id shows the text, and returns it. */
    private View shows(final Activity act, final int id, final String text) {
        waitUntil(text, new Callable<Boolean>() {
            public Boolean call() {
                // Searches from the activity's decor view, so anything drawn in the activity's
                // window can be found.
                return find(act.getWindow().getDecorView(), id, text) != null;
            }
        });
        // Looks the view up again after the wait, returning the first match at that moment.
        return find(act.getWindow().getDecorView(), id, text);
    }

    private void tap(Activity act, int id, String text) {
        // Lets a row be chosen by its label instead of its position in the list.
        shows(act, id, text).performClick();
        step();
    }

    private Store.Mode mode(String id) {
        synchronized (server.store()) {
            // Looks up the mode by id within home 200001.
            return server.store().mode(server.store().homes.get("200001"), id);
        }
    }

    /** The number of rows of a list screen (its footer included). */
    private int rows(Activity act) {
        // Uses the adapter's item count rather than the attached child views, so rows that are off
        // screen still count.
        return ((RecyclerView) view(act, R.id.rcvList)).getAdapter().getItemCount();
    }

    /** Scrolls a list screen to its end and waits until it holds that many rows. */
    private void scrollToEnd(final Activity act, final int expectedRows) {
        RecyclerView list = (RecyclerView) view(act, R.id.rcvList);
        // Scrolling to the last row is what triggers loading the next page. The wait needs the
        // exact total, so both too few and too many rows fail.
        list.smoothScrollToPosition(rows(act) - 1);
        waitUntil(expectedRows + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return rows(act) == expectedRows;
            }
        });
    }

    private boolean unread(Activity act, String text) {
        // A row counts as unread when its bullet image is selected.
        return shows(act, R.id.llRowRoot, text).findViewById(R.id.ivRowBody_Bullet).isSelected();
    }

    private Setting setting(Main_More more) {
        click(more, R.id.llSetting);
        Setting setting = open(more, Setting.class);
        // "Demo" is the seeded nickname, so seeing it shows the profile has loaded.
        shows(setting, R.id.tvName, "Demo");
        return setting;
    }

    /** The width of the picture an image view shows (0 without one). */
    private int iconWidth(Activity act, int id) {
        Drawable d = ((ImageView) view(act, id)).getDrawable();
        // Any drawable that is not a BitmapDrawable, including none at all, gives 0.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : 0;
    }

    private void busy(boolean busy) {
        synchronized (server.store()) {
            server.store().busy = busy;
        }
    }

    /** A pull answered by an error: its message is confirmed and the spinner has stopped. */
    private void pullIntoError(Activity act) throws Exception {
        // The store is set busy just for this one pull and reset straight after the dialog is
        // dismissed, so later pulls in the test succeed again.
        busy(true);
        pull(act);
        assertEquals("The service is busy. Please try again.", dialogText());
        dialogButton(R.id.llBtn1);
        busy(false);
        assertFalse(((SwipeRefreshLayout) view(act, R.id.swiperefreshlayou)).isRefreshing());
    }

    /**
     * Counts and mode tiles; reading the notices lowers the notice count. After a refresh with a
     * mode fewer, its old tile opens nothing.
     */
    @Test
    public void moreShowsCountsAndModes() {
        final Main_More more = more();
        // Seeded counts are 2 notices and 1 message, and the mode tiles show Home first and Night
        // fourth.
        assertEquals("2", text(more, R.id.tvNoticeCnt));
        assertEquals("1", text(more, R.id.tvMessagecenterCnt));
        assertEquals("Home", text(more, R.id.tvHomeModeIcon1));
        assertEquals("Night", text(more, R.id.tvHomeModeIcon4));
        assertFalse(view(more, R.id.llHomeMode2).isSelected());
        // Reading the notices and closing them must hide the notice counter in More.
        click(more, R.id.llNotice);
        Notice notice = open(more, Notice.class);
        click(notice, R.id.llBtn1);
        back(notice);
        visible(more, R.id.tvNoticeCnt, false);

        synchronized (server.store()) {
            // modes is indexed from 0, so remove(3) drops the fourth mode, the one behind tile 4.
            server.store().homes.get("200001").modes.remove(3);
        }
        pull(more);
        // After the refresh with one mode fewer, the stale tile 4 must not start Homemode.
        waitUntil("the refreshed tiles", () -> !((SwipeRefreshLayout) view(more, R.id.swiperefreshlayou)).isRefreshing());
        click(more, R.id.llHomeMode4);
        assertFalse(isStarted(Homemode.class));
    }

    /** A mode tile, the change polled until the hub has it, and the tile is current in More. */
    @Test
    public void modeChangeMarksTheNewMode() {
        Main_More more = more();
        // Tile 2 is mode 500002. Once ivSucess shows, the store must already mark it current.
        click(more, R.id.llHomeMode2);
        Homemode mode = open(more, Homemode.class);
        click(mode, R.id.btnModeChange);
        visible(mode, R.id.ivSucess, true);
        assertTrue(mode("500002").current);
        click(mode, R.id.btnClose);
        back(mode);
        // Back in More, tile 2 becomes selected and tile 1 is cleared.
        shown(more, R.id.llHomeMode2, true);
        assertFalse(view(more, R.id.llHomeMode1).isSelected());
    }

    /**
     * A mode change with the hub dropping off meanwhile: Main's hub poll (its one-minute timer is
     * run once here) learns it, and the mode poll's stop path shows toast 866 and leaves.
     */
    @Test
    public void modeChangeWithHubOfflineShowsToast() throws Exception {
        Main_More more = more();
        click(more, R.id.llHomeMode2);
        Homemode mode = open(more, Homemode.class);
        // The hub goes offline before the change is asked for, so the mode poll can never see the
        // change arrive.
        server.setHubOnline("200001", false);
        click(mode, R.id.btnModeChange);
        // Waits for the title that joins the mode name Away with string layout_mode_detail_11,
        // showing that the change screen is waiting.
        shows(mode, R.id.tvTitle, "Away" + string(R.string.layout_mode_detail_11));
        // Reads Main's private field "runnable" by reflection and runs it once on the test thread.
        // Renaming that field makes getDeclaredField throw NoSuchFieldException.
        Field poll = Main.class.getDeclaredField("runnable");
        poll.setAccessible(true);
        ((Runnable) poll.get(main)).run();
        waitUntil("the app to know", new Callable<Boolean>() {
            // The hub poll stores the hub state in the app as "OFF"; the mode screen reads that
            // state on its next check.
            public Boolean call() {
                return app.getSelect_Homegrp_Homehub_Online_State().equals("OFF");
            }
        });
        back(mode);
        // The stop path leaves with toast MSG866, and mode 500002 stays not current.
        assertEquals(string(R.string.MSG866), toast());
        assertFalse(mode("500002").current);
    }

    /** The scene of a mode (editor rebuilt from saved state): a device action removed, one added, saved. */
    @Test
    public void modeSceneEditIsSaved() throws Exception {
        Main_More more = more();
        click(more, R.id.llHomeMode2);
        Homemode mode = open(more, Homemode.class);
        click(mode, R.id.btnModeSetup);
        // The editor is rebuilt right away, so its scene rows must come back from saved state.
        Homemode_Edit edit = recreate(open(mode, Homemode_Edit.class));
        shows(edit, R.id.llRowRoot, "Off");
        // Deleting the only action, "Off", leaves llActionBody with no children.
        click(edit, R.id.btnRowDelete);
        assertEquals(0, ((ViewGroup) view(edit, R.id.llActionBody)).getChildCount());
        click(edit, R.id.llActionAdd);
        Rules_Things_Select select = open(edit, Rules_Things_Select.class);
        Dialog_Spinner spinner = open(select, Dialog_Spinner.class);
        ((ViewGroup) view(spinner, R.id.llBodyList)).getChildAt(0).findViewById(R.id.llBody).performClick();
        click(spinner, R.id.llBtn1);
        back(spinner);
        tap(select, R.id.llRowBody, "Switch");
        tap(select, R.id.llRulesCmd, "On");
        click(select, R.id.llBtn1);
        back(select);
        shows(edit, R.id.llRowRoot, "On");
        click(edit, R.id.llBtn1);
        back(edit);
        // The saved scene's first item points at device 400001 with command value "ON".
        JSONObject item = mode("500002").scene.getJSONObject(0);
        assertEquals("400001", item.getString("source_id"));
        assertEquals("ON", item.getString("cmdcls_value"));
        // Opening the editor again must show "On", so the saved scene is loaded back from the
        // server.
        click(mode, R.id.btnModeSetup);
        Homemode_Edit again = open(mode, Homemode_Edit.class);
        shows(again, R.id.llRowRoot, "On");
    }

    /** Notices newest first, the ones since the last reading marked, older ones paged in. */
    @Test
    public void noticesArePagedNewestFirst() {
        synchronized (server.store()) {
            // With the 2 seeded notices this makes 24; "Fresh news" later brings the total to 25.
            for (int i = 1; i <= 22; i++) server.store().addNotice("Notice " + i);
        }
        Main_More more = more();
        click(more, R.id.llNotice);
        Notice notice = open(more, Notice.class);
        // Notice 22 is the newest at first and marked unread. After reading, only the notice added
        // later is marked.
        assertTrue(unread(notice, "Notice 22"));
        click(notice, R.id.llBtn1);
        back(notice);
        synchronized (server.store()) {
            server.store().addNotice("Fresh news");
        }
        click(more, R.id.llNotice);
        notice = open(more, Notice.class);
        assertTrue(unread(notice, "Fresh news"));
        assertFalse(unread(notice, "Notice 22"));
        // The first page is 20 notices plus the footer, 21 rows. After scrolling, all 25 plus the
        // footer make 26.
        assertEquals(21, rows(notice));
        scrollToEnd(notice, 26);
    }

    /** The member's messages, paged the same way; an invitation's button opens the invitations. */
    @Test
    public void messageCenterPagesAndOpensInvitations() throws Exception {
        // Logs in as the invitee 100003, who then receives 21 pushes.
        main = login(startToLogin(), "new@example.com", "new12345");
        synchronized (server.store()) {
            for (int i = 1; i <= 21; i++) server.store().addPush("100003", "Message " + i);
            // Maps the token "demo-phone" to the master 100001, so the raw request below is
            // authorised as the master.
            server.store().tokens.put("demo-phone", "100001");
        }
        // A direct POST that invites the logged-in member and so adds one more message for them.
        // The count in More becomes 22.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/v2/homegrp/members").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "demo-phone");
        c.getOutputStream().write(("{\"authorization_question\":\"Our street?\",\"authorization_reply\":\"2020-01-01\","
                + "\"invitation_list\":[{\"target_email\":\"new@example.com\",\"grade_code\":\"SIM\"}]}").getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        click(main, R.id.llMainNavi4);
        Main_More more = open(main, Main_More.class);
        shows(more, R.id.tvMessagecenterCnt, "22");
        click(more, R.id.llMessagecenter);
        Message_Center messages = open(more, Message_Center.class);
        View invitation = shows(messages, R.id.llRowRoot, "Demo invites you to Demo Home.");
        assertTrue(invitation.findViewById(R.id.ivRowBody_Bullet).isSelected());
        // The first page holds 20 messages plus the footer. After scrolling, the 22 messages plus
        // the footer make 23 rows.
        assertEquals(21, rows(messages));
        scrollToEnd(messages, 23);
        ((RecyclerView) view(messages, R.id.rcvList)).scrollToPosition(0);
        step();
        shows(messages, R.id.llRowRoot, "Demo invites you to Demo Home.").findViewById(R.id.btnRowBody_Ok).performClick();
        Invitation_List invitations = open(messages, Invitation_List.class);
        shows(invitations, R.id.tvBodyBody, "Demo");
    }

    /** The hub's state and since when; the master changes the hub password. */
    @Test
    public void hubStateAndPasswordChange() {
        Main_More more = more();
        server.setHubOnline("200001", false);
        synchronized (server.store()) {
            server.store().hubs.get("300001").onlineSince = "20261217100000000";
        }
        TimeZone zone = TimeZone.getDefault();
        // The screen formats the stored time in Asia/Seoul (UTC+9), so 10:00 in the stored value
        // is expected as 19:00. The finally block restores the default zone even when the wait
        // fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
        Homehub hub;
        try {
            click(more, R.id.llHomeGateway);
            hub = open(more, Homehub.class);
            visible(hub, R.id.llState_Offline, true);
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals(View.GONE, view(hub, R.id.llState_Online).getVisibility());
        assertEquals("2026-12-17 19:00", text(hub, R.id.tvDate));
        click(hub, R.id.btnKeyChange);
        Homehub_Password_Change change = open(hub, Homehub_Password_Change.class);
        // Empty password gives MSG829 and a missing confirmation gives MSG830. A different
        // confirmation gives MSG863 joined with MSG902.
        click(change, R.id.llBtn1);
        assertEquals(string(R.string.MSG829), toast());
        type(change, R.id.edtPass, "newhub77");
        click(change, R.id.llBtn1);
        assertEquals(string(R.string.MSG830), toast());
        type(change, R.id.edtPassConfirm, "newhub78");
        click(change, R.id.llBtn1);
        assertEquals(string(R.string.MSG863) + string(R.string.MSG902), toast());
        type(change, R.id.edtPassConfirm, "newhub77");
        // The matching pair is sent; MSG859 follows and the store holds the new device password.
        click(change, R.id.llBtn1);
        back(change);
        assertEquals(string(R.string.MSG859), toast());
        synchronized (server.store()) {
            assertEquals("newhub77", server.store().hubs.get("300001").devicePassword);
        }
    }

    /** The profile; name, e-mail (pending address shown) and password (check rebuilt from saved state) changed. */
    @Test
    public void settingsChangeNameEmailAndPassword() {
        Setting setting = setting(more());
        assertEquals("demo@example.com", text(setting, R.id.tvEmail));
        // The name change toasts MSG843 and shows the new name.
        click(setting, R.id.tvNameChange);
        Setting_Name_Change name = open(setting, Setting_Name_Change.class);
        type(name, R.id.edtName, "Dana");
        click(name, R.id.llBtn1);
        back(name);
        assertEquals(string(R.string.MSG843), toast());
        shows(setting, R.id.tvName, "Dana");
        click(setting, R.id.tvEmailChange);
        Setting_Email_Change email = open(setting, Setting_Email_Change.class);
        // The address change leaves the account e-mail as it is. The new address is shown as
        // pending with layout_setting_21 and stored in newEmail.
        type(email, R.id.edtEmail, "dana@example.com");
        click(email, R.id.llBtn1);
        back(email);
        assertEquals(string(R.string.MSG844), toast());
        shows(setting, R.id.tvEmailConfirm, "dana@example.com" + string(R.string.layout_setting_21));
        click(setting, R.id.tvPassChange);
        // The password check screen is rebuilt before the current password is typed, so its form
        // must survive recreation.
        Setting_Password_Chk check = recreate(open(setting, Setting_Password_Chk.class));
        type(check, R.id.edtPassword, "demo1234");
        click(check, R.id.llBtn1);
        Setting_Password_Change change = open(check, Setting_Password_Change.class);
        type(change, R.id.edtPass, "demo5678");
        type(change, R.id.edtPassConfirm, "demo5678");
        click(change, R.id.llBtn1);
        back(change);
        assertEquals(string(R.string.MSG849), toast());
        back(check);
        synchronized (server.store()) {
            Store.Member demo = server.store().members.get("100001");
            assertEquals("Dana", demo.nickname);
            assertEquals("dana@example.com", demo.newEmail);
            assertEquals("demo5678", demo.password);
        }
    }

    /**
     * A photo picked through Image_Select is uploaded and shown, and still shown after the
     * next redraw; the push options go to the stand-in; auto-login off is kept for the next start;
     * the RTSP address is saved.
     */
    @Test
    public void settingsPhotoOptionsAndRtsp() throws Exception {
        final Setting setting = setting(more());
        // The seeded photo is 48 pixels wide, which tells it apart from the new picture.
        waitUntil("the seeded photo", new Callable<Boolean>() {
            public Boolean call() {
                return iconWidth(setting, R.id.ivMemberIcon) == 48;
            }
        });
        File file = new File(app.getCacheDir(), "gallery.png");
        // Writes a 40 by 24 PNG into the cache dir. The shown bitmap is expected to be 24 wide
        // once the upload is done.
        ImageIO.write(new BufferedImage(40, 24, BufferedImage.TYPE_INT_RGB), "png", file);
        click(setting, R.id.rlMemberImage);
        Image_Select select = open(setting, Image_Select.class);
        // answer() supplies the result for the ACTION_GET_CONTENT request, with the file's URI.
        answer(select, Intent.ACTION_GET_CONTENT, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        back(select);
        waitUntil("the new photo", new Callable<Boolean>() {
            public Boolean call() {
                return iconWidth(setting, R.id.ivMemberIcon) == 24;
            }
        });
        // Keeps the current drawable object, so the wait below can tell when the icon has been
        // drawn again.
        final Drawable shown = ((ImageView) view(setting, R.id.ivMemberIcon)).getDrawable();
        click(setting, R.id.llAlramHomeMode);
        waitUntil("the redraw", new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) view(setting, R.id.ivMemberIcon)).getDrawable() != shown;
            }
        });
        assertEquals(24, iconWidth(setting, R.id.ivMemberIcon));
        // Home-mode alerts turn off (MSG816), house alerts turn off (MSG816), then home-mode
        // alerts turn back on (MSG815). The store ends with "Y" and "N".
        assertEquals(string(R.string.MSG816), toast());
        click(setting, R.id.llAlramHouse);
        shown(setting, R.id.llAlramHouse, false);
        assertEquals(string(R.string.MSG816), toast());
        click(setting, R.id.llAlramHomeMode);
        shown(setting, R.id.llAlramHomeMode, true);
        assertEquals(string(R.string.MSG815), toast());
        synchronized (server.store()) {
            Store.Member demo = server.store().members.get("100001");
            assertTrue(demo.image.startsWith("member_9"));
            assertEquals("Y", demo.pushModeYn);
            assertEquals("N", demo.pushPresenceYn);
        }
        // A long click on the version row opens the RTSP form. The address is saved under key
        // "rtsp_url" in preferences "ip_camera", and the form finishes.
        view(setting, R.id.llVersion).performLongClick();
        Setting_RTSP_Change rtsp = open(setting, Setting_RTSP_Change.class);
        type(rtsp, R.id.edtPassword, "rtsp://127.0.0.1:8554/door");
        click(rtsp, R.id.llBtn1);
        assertTrue(rtsp.isFinishing());
        assertEquals("rtsp://127.0.0.1:8554/door",
                app.getSharedPreferences("ip_camera", 0).getString("rtsp_url", null));
        // Auto-login is on at first. Turning it off must make the next start stop at the login
        // screen.
        assertTrue(view(setting, R.id.llAutoLogin).isSelected());
        click(setting, R.id.llAutoLogin);
        assertTrue(view(restartToLogin(), R.id.llRoot).isShown());
    }

    /** Empty fields are refused with their toasts and nothing is sent. */
    @Test
    public void settingsRefuseEmptyFields() {
        Setting setting = setting(more());
        click(setting, R.id.tvNameChange);
        Setting_Name_Change name = open(setting, Setting_Name_Change.class);
        // Each form is sent empty and shows its own toast, and llBtn2 then closes it.
        type(name, R.id.edtName, "");
        click(name, R.id.llBtn1);
        assertEquals(string(R.string.layout_join_02) + string(R.string.MSG902), toast());
        click(name, R.id.llBtn2);
        back(name);
        click(setting, R.id.tvEmailChange);
        Setting_Email_Change email = open(setting, Setting_Email_Change.class);
        type(email, R.id.edtEmail, "");
        click(email, R.id.llBtn1);
        assertEquals(string(R.string.MSG846), toast());
        click(email, R.id.llBtn2);
        back(email);
        click(setting, R.id.tvPassChange);
        Setting_Password_Chk check = open(setting, Setting_Password_Chk.class);
        click(check, R.id.llBtn1);
        assertEquals(string(R.string.MSG847), toast());
        type(check, R.id.edtPassword, "demo1234");
        click(check, R.id.llBtn1);
        Setting_Password_Change change = open(check, Setting_Password_Change.class);
        // An empty new password gives MSG847; a password without confirmation gives MSG848.
        click(change, R.id.llBtn1);
        assertEquals(string(R.string.MSG847), toast());
        type(change, R.id.edtPass, "demo5678");
        click(change, R.id.llBtn1);
        assertEquals(string(R.string.MSG848), toast());
        click(change, R.id.llBtn2);
        back(change);
        back(check);
        view(setting, R.id.llVersion).performLongClick();
        Setting_RTSP_Change rtsp = open(setting, Setting_RTSP_Change.class);
        type(rtsp, R.id.edtPassword, "");
        // The RTSP form stays open when given an empty address.
        click(rtsp, R.id.llBtn1);
        assertEquals(string(R.string.layout_setting_rtsp_url_title) + string(R.string.MSG901), toast());
        assertFalse(rtsp.isFinishing());
        // None of the refused forms reached the store: nickname, pending e-mail and password keep
        // their seeded values.
        synchronized (server.store()) {
            Store.Member demo = server.store().members.get("100001");
            assertEquals("Demo", demo.nickname);
            assertEquals("", demo.newEmail);
            assertEquals("demo1234", demo.password);
        }
    }

    /** After an error reply each list screen stops its spinner and takes the next pull. */
    @Test
    public void refreshWorksAgainAfterAnErrorReply() throws Exception {
        Main_More more = more();
        // Each list screen goes through one failing pull and then one that must succeed, showing
        // data added in between.
        pullIntoError(more);
        synchronized (server.store()) {
            server.store().addNotice("Later news");
        }
        pull(more);
        // The third notice raises the count from 2 to 3, both in More and in the notice screen's
        // title.
        shows(more, R.id.tvNoticeCnt, "3");
        click(more, R.id.llNotice);
        Notice notice = open(more, Notice.class);
        shows(notice, R.id.llRowRoot, "Later news");
        pullIntoError(notice);
        pull(notice);
        shows(notice, R.id.tvToolbarTitle2, "3");
        click(notice, R.id.llBtn1);
        back(notice);
        click(more, R.id.llMessagecenter);
        Message_Center messages = open(more, Message_Center.class);
        shows(messages, R.id.llRowRoot, "Home mode changed to Home.");
        pullIntoError(messages);
        synchronized (server.store()) {
            server.store().addPush("100001", "Latest message");
        }
        pull(messages);
        shows(messages, R.id.llRowRoot, "Latest message");
        click(messages, R.id.llBtn1);
        back(messages);
        Setting setting = setting(more);
        pullIntoError(setting);
        synchronized (server.store()) {
            server.store().members.get("100001").nickname = "Dana";
        }
        pull(setting);
        shows(setting, R.id.tvName, "Dana");
        click(setting, R.id.llBtn1);
        back(setting);
        click(more, R.id.llHomeGateway);
        Homehub hub = open(more, Homehub.class);
        visible(hub, R.id.llState_Online, true);
        synchronized (server.store()) {
            // With no hub id for the home, the pull must still end with the spinner stopped.
            server.store().homes.get("200001").hubId = "";
        }
        pull(hub);
        assertFalse(((SwipeRefreshLayout) view(hub, R.id.swiperefreshlayou)).isRefreshing());
        synchronized (server.store()) {
            server.store().homes.get("200001").hubId = "300001";
        }
        // With the hub id restored and the hub offline, the next pull must show the offline panel.
        server.setHubOnline("300001", false);
        pull(hub);
        visible(hub, R.id.llState_Offline, true);
    }
}
