/*
 * Drives the home-member and invitation screens against the test server and checks both what the
 * views show and what `server.store()` holds afterwards. Each test starts at the login screen with
 * one of the seeded accounts: the master demo (100001), the member guest (100002) or the invitee
 * new (100003). It then clicks through screens by view id and waits with waitUntil for each
 * asynchronous reply before asserting. Every read or write of the store happens while holding the
 * store's monitor. The private helpers row, click, membersTab, pickDate and invitationsAtLogin
 * wrap the repeated steps; login, server, app, waitUntil and the text and view readers come from
 * AppTest.
 */
package com.solvilix.kneet.v2;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.kneet.v2.view.Home_Start;
import com.solvilix.kneet.v2.view.Intro;
import com.solvilix.kneet.v2.view.Login;
import com.solvilix.kneet.v2.view.Main;
import com.solvilix.kneet.v2.view.dialog.Dialog_Date;
import com.solvilix.kneet.v2.view.homemember.HomeMember_Add;
import com.solvilix.kneet.v2.view.invitation.Invitation_List;
import com.solvilix.kneet.v2.view.invitation.Invitation_Reply;

import org.junit.Test;

import java.util.List;

import homeserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MembersTest extends AppTest {

    /** The master lists members and invitees, then removes a member and an invitation. */
    @Test
    public void masterListsAndDeletesMembers() {
        // Seeds the invitation before login, so the first load of the members list already
        // contains the invitee row in its waiting state.
        demoInvites("new@example.com");
        Main main = login(startToLogin(), "demo@example.com", "demo1234");
        // The list's texts are flattened row by row: the master row, the member row, the invitee
        // row, then the footer's "Invite a member".
        assertEquals("[Demo, Home master, Guest, Member, new@example.com, Invited, waiting for an answer, "
                + "Invite a member]", membersTab(main).toString());
        // The counters match the list above: 2 members (Demo, Guest) in title 2 and 1 pending
        // invitee in title 4.
        assertEquals("2", text(main, R.id.tvToolbarTitle2));
        assertEquals("1", text(main, R.id.tvToolbarTitle4));

        // Enters delete mode from the menu. Pressing delete before any row is selected must
        // produce toast MSG814.
        menu(main, R.string.layout_popmenu_16);
        click(main, R.id.btnToolbarDel);
        assertEquals(string(R.string.MSG814), toast());
        // Selects one member and one invitation, so a single delete has to remove both kinds of
        // entry.
        click(row(main, "Guest"), R.id.llRowBody);
        click(row(main, "new@example.com"), R.id.llRowBody);
        click(main, R.id.btnToolbarDel);
        // The delete reply arrives asynchronously, so the test waits first for the toast and then
        // for the reload. Three texts remain: the master's name, its grade label and the footer.
        waitUntil("toast 880", () -> string(R.string.MSG880).equals(toast()));
        waitUntil("the reloaded list", () -> texts(view(main, R.id.rcvList)).size() == 3);
        assertEquals("[Demo, Home master, Invite a member]", texts(view(main, R.id.rcvList)).toString());
        // On the server, guest 100002 has lost its grade in home 200001 and the only invitation is
        // gone.
        synchronized (server.store()) {
            assertFalse(server.store().homes.get("200001").grades.containsKey("100002"));
            assertTrue(server.store().invitations.isEmpty());
        }
    }

    /** A plain member leaves the home from the menu; the app restarts without it. */
    @Test
    public void memberWithdraws() {
        // Logs in as the plain member whose id 100002 is checked in the store below.
        Main main = login(startToLogin(), "guest@example.com", "guest1234");
        membersTab(main);
        // The leave entry first asks for confirmation with MSG835, and llBtn1 confirms it.
        menu(main, R.string.layout_popmenu_17);
        assertEquals(string(R.string.MSG835), dialogText());
        dialogButton(R.id.llBtn1);
        // After the withdrawal the app is expected to go back to Intro.
        open(main, Intro.class);
        reuse(main);
        // The selected home id is cleared once the app has dropped the home. Only then does the
        // members tab show the no-hub master panel.
        waitUntil("the home to be dropped", () -> app.getSelect_Homegrp_Id().isEmpty());
        click(main, R.id.llMainNavi3);
        assertTrue(view(main, R.id.llNoHub_Master).isShown());
        // The server must have removed the grade and reset the member's current home to the empty
        // string.
        synchronized (server.store()) {
            assertFalse(server.store().homes.get("200001").grades.containsKey("100002"));
            assertEquals("", server.store().members.get("100002").currentHomeId);
        }
    }

    /** The master invites an e-mail with a question and an answer date; a rotation keeps the e-mail. */
    @Test
    public void masterInvites() {
        Main main = login(startToLogin(), "demo@example.com", "demo1234");
        membersTab(main);
        // The footer row of the members list opens the add-member form.
        click(row(main, "Invite a member"), R.id.llFooterBody);
        HomeMember_Add add = open(main, HomeMember_Add.class);
        // An address that belongs to no member is rejected, and the server's own message text is
        // expected as the toast.
        type(add, R.id.edtEmail, "nobody@example.com");
        click(add, R.id.btnAdd);
        waitUntil("the server's message", () -> "No member has the e-mail address nobody@example.com.".equals(toast()));
        type(add, R.id.edtEmail, "new@example.com");
        click(add, R.id.btnAdd);
        // A known address is added as a row inside llContents.
        waitUntil("the listed e-mail", () -> texts(view(add, R.id.llContents)).contains("new@example.com"));
        // recreate rebuilds the activity as a rotation would. The listed e-mail and its Remove
        // button must come back from saved state.
        HomeMember_Add rotated = recreate(add);
        assertEquals("[new@example.com, Remove]", texts(view(rotated, R.id.llContents)).toString());
        type(rotated, R.id.edtTitle, "Our street?");
        // Tapping the date value opens Dialog_Date, which pickDate fills and confirms.
        click(rotated, R.id.tvValueDate);
        pickDate("2020-05-17");
        assertEquals("2020-05-17", text(rotated, R.id.tvValueDate));
        // llBtn1 sends the invitation and back closes the form; MSG887 is the toast left
        // afterwards.
        click(rotated, R.id.llBtn1);
        back(rotated);
        assertEquals(string(R.string.MSG887), toast());
        // Main's list must reload with the invitee, and the invitee counter must become 1.
        waitUntil("the invitee in the list", () -> texts(view(main, R.id.rcvList)).contains("new@example.com"));
        assertEquals("1", text(main, R.id.tvToolbarTitle4));
        synchronized (server.store()) {
            // Exactly one invitation exists here, so the first value is the one just sent. Joining
            // its fields with "|" checks them all at once: e-mail, home 200001, inviter 100001,
            // question, answer date and status "01".
            Store.Invitation inv = server.store().invitations.values().iterator().next();
            assertEquals("new@example.com|200001|100001|Our street?|2020-05-17|01", inv.email + "|" + inv.homeId
                    + "|" + inv.inviterId + "|" + inv.question + "|" + inv.answer + "|" + inv.status);
        }
    }

    /** The form refuses a send without e-mails, question or date, and an eleventh e-mail. */
    @Test
    public void inviteFormRefusesMissingEntries() {
        Main main = login(startToLogin(), "demo@example.com", "demo1234");
        membersTab(main);
        // Menu entry 15 opens the add form directly, without going through the footer row.
        menu(main, R.string.layout_popmenu_15);
        HomeMember_Add add = open(main, HomeMember_Add.class);
        synchronized (server.store()) {
            // Adds eleven known members, friend1 to friend11, with ids "91" to "911", so that
            // every address is accepted until the limit is reached.
            for (int i = 1; i <= 11; i++) {
                server.store().members.put("9" + i, new Store.Member("9" + i, "friend" + i + "@example.com", "friend123", "Friend " + i));
            }
        }
        // Sending with no e-mail listed gives MSG812. Adding with an empty e-mail field gives
        // MSG885.
        click(add, R.id.llBtn1);
        assertEquals(string(R.string.MSG812), toast());
        click(add, R.id.btnAdd);
        assertEquals(string(R.string.MSG885), toast());
        // Each add waits until llContents holds i children, one row per accepted address, before
        // the next one is typed.
        for (int i = 1; i <= 10; i++) {
            type(add, R.id.edtEmail, "friend" + i + "@example.com");
            click(add, R.id.btnAdd);
            final int listed = i;
            waitUntil("e-mail " + i, () -> ((ViewGroup) view(add, R.id.llContents)).getChildCount() == listed);
        }
        // The eleventh address is refused with MSG811, so the list stays at ten.
        type(add, R.id.edtEmail, "friend11@example.com");
        click(add, R.id.btnAdd);
        assertEquals(string(R.string.MSG811), toast());
        // With addresses but no question the send gives MSG886. With a question but no date it
        // gives MSG813.
        click(add, R.id.llBtn1);
        assertEquals(string(R.string.MSG886), toast());
        type(add, R.id.edtTitle, "Our street?");
        click(add, R.id.llBtn1);
        assertEquals(string(R.string.MSG813), toast());
        // Waits 500 ms so that a request sent by mistake could arrive, then checks that the list
        // still holds ten rows and the store has no invitation.
        run(500);
        assertEquals(10, ((ViewGroup) view(add, R.id.llContents)).getChildCount());
        synchronized (server.store()) {
            assertTrue(server.store().invitations.isEmpty());
        }
    }

    /** The invitee logs in, answers wrong once on a rebuilt reply screen, then right, picks the home and sees it in Main. */
    @Test
    public void inviteeAccepts() {
        demoInvites("new@example.com");
        Login login = startToLogin();
        // Logging in as the invitee leads straight to the invitation list.
        Invitation_List list = invitationsAtLogin(login);
        waitUntil("the invitation", () -> texts(view(list, R.id.rcvList)).contains("Demo"));
        // OK on the invitation asks for confirmation with MSG858. The reply screen is then rebuilt
        // and must still show the stored question.
        click(list, R.id.tvCmdOk);
        assertEquals(string(R.string.MSG858), dialogText());
        dialogButton(R.id.llBtn1);
        Invitation_Reply reply = recreate(open(list, Invitation_Reply.class));
        assertEquals("Our street?", text(reply, R.id.tvTitle));
        click(reply, R.id.btnDate);
        // A wrong date raises a dialog that begins with MSG999. pickDate afterwards waits for a
        // date dialog again, so one has to be back on top once the error is dismissed.
        pickDate("2021-01-01");
        waitUntil("dialog 999", () -> dialogText().startsWith(string(R.string.MSG999)));
        dialogButton(R.id.llBtn1);
        // The date that matches the stored answer.
        pickDate("2020-05-17");
        back(reply);
        // Home_Start lists the single joined home, and clicking its row selects it.
        Home_Start start = open(list, Home_Start.class);
        waitUntil("the homes", () -> ((ListView) view(start, R.id.lvHomeList)).getCount() == 1);
        ListView homes = (ListView) view(start, R.id.lvHomeList);
        homes.performItemClick(homes.getChildAt(0), 0, 0);
        back(start);
        back(list);
        // Main is opened from the login screen, and the selected home and the new member
        // "Newcomer" must both show.
        Main main = open(login, Main.class);
        membersTab(main);
        assertEquals("Demo Home", app.getSelect_Homegrp_Name());
        assertTrue(texts(view(main, R.id.rcvList)).contains("Newcomer"));
        synchronized (server.store()) {
            // Accepting gives 100003 grade "SIM", sets invitation 990001 to status "11" and keeps
            // errors at 1 for the one wrong answer.
            assertEquals("SIM", server.store().homes.get("200001").grades.get("100003"));
            assertEquals("11", server.store().invitations.get("990001").status);
            assertEquals(1, server.store().invitations.get("990001").errors);
        }
    }

    /** The third wrong answer closes the invitation; the list empties and Main follows. */
    @Test
    public void thirdWrongAnswerClosesInvitation() {
        demoInvites("new@example.com");
        Login login = startToLogin();
        Invitation_List list = invitationsAtLogin(login);
        waitUntil("the invitation", () -> texts(view(list, R.id.rcvList)).contains("Demo"));
        click(list, R.id.tvCmdOk);
        dialogButton(R.id.llBtn1);
        Invitation_Reply reply = open(list, Invitation_Reply.class);
        click(reply, R.id.btnDate);
        // Three wrong dates, 2021-01-01 to 2021-01-03. Each error dialog must show its attempt as
        // "(i of 3)".
        for (int i = 1; i <= 3; i++) {
            pickDate("2021-01-0" + i);
            final String count = "(" + i + " of 3)";
            waitUntil("wrong answer " + i, () -> dialogText().contains(count));
            dialogButton(R.id.llBtn1);
        }
        back(reply);
        back(list);
        // After the third miss no home is selected in the app, and the invitee has no grade in
        // home 200001.
        open(login, Main.class);
        assertEquals("", app.getSelect_Homegrp_Id());
        synchronized (server.store()) {
            assertFalse(server.store().homes.get("200001").grades.containsKey("100003"));
        }
    }

    /** The invitee declines; the invitation leaves the list and the app goes on to Main. */
    @Test
    public void inviteeDeclines() {
        demoInvites("new@example.com");
        Login login = startToLogin();
        Invitation_List list = invitationsAtLogin(login);
        waitUntil("the invitation", () -> texts(view(list, R.id.rcvList)).contains("Demo"));
        // Declining asks with MSG884 and then confirms with MSG883. The invitation's status
        // becomes "21" and no grade is added.
        click(list, R.id.tvCmdCancel);
        assertEquals(string(R.string.MSG884), dialogText());
        dialogButton(R.id.llBtn1);
        waitUntil("dialog 883", () -> dialogText().equals(string(R.string.MSG883)));
        dialogButton(R.id.llBtn1);
        back(list);
        open(login, Main.class);
        assertEquals("", app.getSelect_Homegrp_Id());
        synchronized (server.store()) {
            assertEquals("21", server.store().invitations.get("990001").status);
            assertFalse(server.store().homes.get("200001").grades.containsKey("100003"));
        }
    }

    /** After an error reply the invitation list still takes pull-to-refresh. */
    @Test
    public void invitationListRefreshesAfterError() {
        demoInvites("new@example.com");
        final Invitation_List list = invitationsAtLogin(startToLogin());
        // Toolbar title 2 holds the number of listed invitations, 1 after the seeded one loads.
        waitUntil("the invitation", () -> "1".equals(text(list, R.id.tvToolbarTitle2)));
        synchronized (server.store()) {
            // With invitationListError set, the pull is expected to show exactly this text in a
            // dialog.
            server.store().invitationListError = "The server is busy.";
        }
        pull(list);
        assertEquals("The server is busy.", dialogText());
        dialogButton(R.id.llBtn1);
        synchronized (server.store()) {
            // A second invitation to the same e-mail, so the next pull must raise the count to 2
            // and leave the spinner stopped.
            server.store().invitations.put("990002", new Store.Invitation("990002", "200001", "100002",
                    "new@example.com", "SIM", "Our street?", "2020-05-17"));
        }
        pull(list);
        waitUntil("the second invitation", () -> "2".equals(text(list, R.id.tvToolbarTitle2)));
        assertFalse(((SwipeRefreshLayout) view(list, R.id.swiperefreshlayou)).isRefreshing());
    }

    // ---- helpers ----

    /** Logs the invitee in; the app opens the invitation list. */
    private Invitation_List invitationsAtLogin(Login login) {
        // Fills in the invitee's seeded credentials and logs in.
        type(login, R.id.edtId, "new@example.com");
        type(login, R.id.edtPass, "new12345");
        click(login, R.id.btnLogin);
        return open(login, Invitation_List.class);
    }

    /** The date dialog's steps stop at a minimum and a maximum date inside their years. */
    @Test
    public void dateDialogKeepsToItsBounds() {
        // A one-element array lets the anonymous listener pass the chosen date back to the test.
        final String[] picked = new String[1];
        Dialog_Date date = new Dialog_Date(startToLogin(), new Dialog_Date.DatePickerListner() {
            @Override
            public void OnDoneButton(Dialog dialog, String sDate) {
                picked[0] = sDate;
            }

            @Override
            public void OnCancelButton(Dialog dialog) {
            }
        });
        // The bounds are 2026-06-15 to 2027-03-10, and the start value is the minimum itself, so a
        // single step down in any field would wrap.
        date.setMinDateVal("2026-06-15");
        date.setMaxDateVal("2027-03-10");
        date.setDateVal("2026-06-15");
        // init() is called before show(), after all three values are set.
        date.init();
        date.show();
        date.findViewById(R.id.btnUpDay).performClick(); // before the 15th: June's last day
        date.findViewById(R.id.btnUpMon).performClick(); // before June: December
        date.findViewById(R.id.btnDownYear).performClick(); // 2027 ends with March 10
        // The steps above wrap into 2027, where the maximum caps the date at 2027-03-10. Done
        // passes that value to OnDoneButton.
        date.findViewById(R.id.llBtn1).performClick();
        assertEquals("2027-03-10", picked[0]);
    }

    /** Enters the date in the Dialog_Date on top and presses its confirm button. */
    private void pickDate(String date) {
        // Waits for a dialog that has edtYear, so that an error dialog still on top is never
        // filled in by mistake.
        waitUntil("the date dialog", () -> dialog() != null && dialog().findViewById(R.id.edtYear) != null);
        // The date must be in yyyy-MM-dd form. Its three parts become the year, month and day
        // fields as text.
        String[] part = date.split("-");
        ((TextView) dialog().findViewById(R.id.edtYear)).setText(part[0]);
        ((TextView) dialog().findViewById(R.id.edtMon)).setText(part[1]);
        ((TextView) dialog().findViewById(R.id.edtDay)).setText(part[2]);
        dialogButton(R.id.llBtn1);
    }

    /** The row of the members list that shows the text. */
    private View row(Activity activity, String shown) {
        // Searches only the list's current child views, so a row scrolled out of view is not
        // found. A miss fails with every shown text in the message.
        ViewGroup list = (ViewGroup) view(activity, R.id.rcvList);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(shown)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + shown + " in " + texts(list));
    }

    /**
     * Click overload for a View parent such as a list row. A missing id makes findViewById return
     * null and fails the test at performClick.
     */
    private void click(View parent, int id) {
        parent.findViewById(id).performClick();
        step();
    }

    /**
     * Opens the third navigation tab and waits until the list is shown with at least one child. It
     * then lets 300 ms pass so the remaining rows are drawn before their texts are read.
     */
    private List<String> membersTab(final Main main) {
        click(main, R.id.llMainNavi3);
        waitUntil("the members list", () -> main.findViewById(R.id.rcvList).isShown()
                && ((ViewGroup) main.findViewById(R.id.rcvList)).getChildCount() > 0);
        run(300);
        return texts(view(main, R.id.rcvList));
    }
}
