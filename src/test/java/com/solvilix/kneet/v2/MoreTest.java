package com.solvilix.kneet.v2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.solvilix.kneet.v2.view.Main;
import com.solvilix.kneet.v2.view.dialog.Dialog_Spinner;
import com.solvilix.kneet.v2.view.main_more.Homemode;
import com.solvilix.kneet.v2.view.main_more.Homemode_Edit;
import com.solvilix.kneet.v2.view.invitation.Invitation_List;
import com.solvilix.kneet.v2.view.main_more.Main_More;
import com.solvilix.kneet.v2.view.main_more.Message_Center;
import com.solvilix.kneet.v2.view.main_more.Notice;
import com.solvilix.kneet.v2.view.rules.Rules_Things_Select;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import homeserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MoreTest extends AppTest {

    private Main main;

    /** Logs in as the seeded master and opens the fourth tab. */
    private Main_More more() {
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
                return view(act, id).isSelected() == selected;
            }
        });
    }

    private void visible(final Activity act, final int id, final boolean yes) {
        waitUntil("visibility", new Callable<Boolean>() {
            public Boolean call() {
                return (view(act, id).getVisibility() == View.VISIBLE) == yes;
            }
        });
    }

    /** The first view with that id under root that shows the text, or null. */
    private static View find(View root, int id, String text) {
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
                return find(act.getWindow().getDecorView(), id, text) != null;
            }
        });
        return find(act.getWindow().getDecorView(), id, text);
    }

    private void tap(Activity act, int id, String text) {
        shows(act, id, text).performClick();
        step();
    }

    private Store.Mode mode(String id) {
        synchronized (server.store()) {
            return server.store().mode(server.store().homes.get("200001"), id);
        }
    }

    /** J22: counts and mode tiles; reading the notices lowers the notice count. */
    @Test
    public void moreShowsCountsAndModes() {
        final Main_More more = more();
        assertEquals("2", text(more, R.id.tvNoticeCnt));
        assertEquals("1", text(more, R.id.tvMessagecenterCnt));
        assertEquals("Home", text(more, R.id.tvHomeModeIcon1));
        assertEquals("Night", text(more, R.id.tvHomeModeIcon4));
        assertFalse(view(more, R.id.llHomeMode2).isSelected());
        click(more, R.id.llNotice);
        Notice notice = open(more, Notice.class);
        click(notice, R.id.llBtn1);
        back(notice);
        visible(more, R.id.tvNoticeCnt, false);
    }

    /** The number of rows of a list screen (its footer included). */
    private int rows(Activity act) {
        return ((RecyclerView) view(act, R.id.rcvList)).getAdapter().getItemCount();
    }

    /** Scrolls a list screen to its end and waits until it holds that many rows. */
    private void scrollToEnd(final Activity act, final int expectedRows) {
        RecyclerView list = (RecyclerView) view(act, R.id.rcvList);
        list.smoothScrollToPosition(rows(act) - 1);
        waitUntil(expectedRows + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return rows(act) == expectedRows;
            }
        });
    }

    private boolean unread(Activity act, String text) {
        return shows(act, R.id.llRowRoot, text).findViewById(R.id.ivRowBody_Bullet).isSelected();
    }

    /** J24: notices newest first, the ones since the last reading marked, older ones paged in. */
    @Test
    public void noticesArePagedNewestFirst() {
        synchronized (server.store()) {
            for (int i = 1; i <= 22; i++) server.store().addNotice("Notice " + i);
        }
        Main_More more = more();
        click(more, R.id.llNotice);
        Notice notice = open(more, Notice.class);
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
        assertEquals(21, rows(notice));
        scrollToEnd(notice, 26);
    }

    /** J25: the member's messages, paged the same way; an invitation's button opens the invitations. */
    @Test
    public void messageCenterPagesAndOpensInvitations() throws Exception {
        main = login(startToLogin(), "new@example.com", "new12345");
        synchronized (server.store()) {
            for (int i = 1; i <= 21; i++) server.store().addPush("100003", "Message " + i);
            server.store().tokens.put("demo-phone", "100001");
        }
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
        assertEquals(21, rows(messages));
        scrollToEnd(messages, 23);
        ((RecyclerView) view(messages, R.id.rcvList)).scrollToPosition(0);
        step();
        shows(messages, R.id.llRowRoot, "Demo invites you to Demo Home.").findViewById(R.id.btnRowBody_Ok).performClick();
        Invitation_List invitations = open(messages, Invitation_List.class);
        shows(invitations, R.id.tvBodyBody, "Demo");
    }

    /** J23: a mode tile, the change polled until the hub has it, and the tile is current in More. */
    @Test
    public void modeChangeMarksTheNewMode() {
        Main_More more = more();
        click(more, R.id.llHomeMode2);
        Homemode mode = open(more, Homemode.class);
        click(mode, R.id.btnModeChange);
        visible(mode, R.id.ivSucess, true);
        assertTrue(mode("500002").current);
        click(mode, R.id.btnClose);
        back(mode);
        shown(more, R.id.llHomeMode2, true);
        assertFalse(view(more, R.id.llHomeMode1).isSelected());
    }

    /**
     * J23 with the hub dropping off during the change: Main's hub poll (its one-minute timer is
     * run once here) learns it, and the mode poll's stop path shows toast 866 and leaves.
     */
    @Test
    public void modeChangeWithHubOfflineShowsToast() throws Exception {
        Main_More more = more();
        click(more, R.id.llHomeMode2);
        Homemode mode = open(more, Homemode.class);
        server.setHubOnline("200001", false);
        click(mode, R.id.btnModeChange);
        shows(mode, R.id.tvTitle, "Away" + string(R.string.layout_mode_detail_11));
        Field poll = Main.class.getDeclaredField("runnable");
        poll.setAccessible(true);
        ((Runnable) poll.get(main)).run();
        waitUntil("the app to know", new Callable<Boolean>() {
            public Boolean call() {
                return app.getSelect_Homegrp_Homehub_Online_State().equals("OFF");
            }
        });
        back(mode);
        assertEquals(string(R.string.MSG866), toast());
        assertFalse(mode("500002").current);
    }

    /** J23: the scene of a mode: a device action removed, one added through the device choice, saved. */
    @Test
    public void modeSceneEditIsSaved() throws Exception {
        Main_More more = more();
        click(more, R.id.llHomeMode2);
        Homemode mode = open(more, Homemode.class);
        click(mode, R.id.btnModeSetup);
        Homemode_Edit edit = open(mode, Homemode_Edit.class);
        shows(edit, R.id.llRowRoot, "Off");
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
        JSONObject item = mode("500002").scene.getJSONObject(0);
        assertEquals("400001", item.getString("source_id"));
        assertEquals("ON", item.getString("cmdcls_value"));
        click(mode, R.id.btnModeSetup);
        Homemode_Edit again = open(mode, Homemode_Edit.class);
        shows(again, R.id.llRowRoot, "On");
    }
}
