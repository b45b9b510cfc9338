/*
 * Drives the rules tab end to end against the home server, then checks both the rendered screens
 * and the server's Store. Each test starts from rulesTab, which logs the demo member in and waits
 * for the toolbar's rule counts. Cases such as a deleted device, a broken rule or a missing rule
 * are set up by editing the Store directly under its lock. Screens are then driven with clicks,
 * menus and dialogs. Reading the list goes through list, which forces a measure and layout so the
 * rows exist as children; rows, row and footer all read from it.
 */
package com.solvilix.kneet.v2;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.kneet.v2.view.Main;
import com.solvilix.kneet.v2.view.dialog.Dialog_Spinner;
import com.solvilix.kneet.v2.view.rules.Fragment_Rules;
import com.solvilix.kneet.v2.view.rules.Rules_Add_Sucess;
import com.solvilix.kneet.v2.view.rules.Rules_Date_Select;
import com.solvilix.kneet.v2.view.rules.Rules_Detail;
import com.solvilix.kneet.v2.view.rules.Rules_Edit;
import com.solvilix.kneet.v2.view.rules.Rules_Multisensor_Select;
import com.solvilix.kneet.v2.view.rules.Rules_Things_Select;
import com.solvilix.kneet.v2.view.rules.Rules_Triggers_Select;
import com.solvilix.kneet.v2.view.rules.Rules_Triggers_Time;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import homeserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class RulesTest extends AppTest {

    /**
     * Titles of the two rules shown at the start; the assertions pair this one with rule id 600001
     * and the time rule with 600002.
     */
    private static final String DOOR_RULE = "Door opens - plug on";
    private static final String TIME_RULE = "Plug off at 23:00 on weekdays";

    /** The list with its counts, on/off, delete in selection mode, and the edit offer of an "X" rule. */
    @Test
    public void rulesList() {
        // At the start one rule is on and one is off, so the counts read 1|1.
        final Main main = rulesTab();
        // The list puts the time rule first, and it starts off.
        assertEquals("[" + TIME_RULE + "=off, " + DOOR_RULE + "=on]", rows(main).toString());

        row(main, TIME_RULE).findViewById(R.id.btnRowOnOff).performClick();
        // Switching the off rule on moves both counts, to 2|0, before the toast and the Store's
        // useYn are checked.
        waitFor(main, "2|0");
        assertEquals(string(R.string.MSG809), toast());
        assertEquals("Y", rule("600002").useYn);
        assertEquals("[" + TIME_RULE + "=on, " + DOOR_RULE + "=on]", rows(main).toString());

        // This menu item enters selection mode, where each row offers the delete button tapped
        // next.
        menu(main, R.string.layout_popmenu_18);
        row(main, DOOR_RULE).findViewById(R.id.btnRowDelete).performClick();
        assertEquals(string(R.string.MSG810), dialogText());
        dialogButton(R.id.llBtn1);
        // The delete finishes later, so the test waits for both the Store and the list rather than
        // asserting at once.
        waitUntil("the delete", new Callable<Boolean>() {
            public Boolean call() {
                return rule("600001") == null && rows(main).size() == 1;
            }
        });
        // Closing the toolbar leaves selection mode; the counts then show only the remaining time
        // rule, on.
        click(main, R.id.btnToolbarClose);
        waitFor(main, "1|0");

        // Removing device 400001 from the Store leaves the time rule pointing at a device that no
        // longer exists.
        synchronized (server.store()) {
            server.store().devices.remove("400001");
        }
        // After this menu item the counts become 0|1, so the list has taken in the Store change
        // and now shows the rule as off.
        menu(main, R.string.layout_popmenu_6);
        waitFor(main, "0|1");
        row(main, TIME_RULE).findViewById(R.id.btnRowOnOff).performClick();
        // For such a rule the on/off button asks (dialog 818) instead of switching; confirming
        // opens the editor.
        assertEquals(string(R.string.MSG818), dialogText());
        dialogButton(R.id.llBtn1);
        Rules_Edit edit = open(main, Rules_Edit.class);
        // The editor is opened with CALL_TYPE "2" and the rule's id, rather than as a new rule.
        assertEquals("2", edit.getIntent().getStringExtra("CALL_TYPE"));
        assertEquals("600002", edit.getIntent().getStringExtra("MEMBER_RULE_ID"));
    }

    /** The detail shows the rule as held; on/off and delete there; back, the list shows the change. */
    @Test
    public void ruleDetail() {
        Main main = rulesTab();
        // openDetail also recreates the detail, so everything below runs on the rebuilt activity.
        final Rules_Detail detail = openDetail(main, TIME_RULE);
        // The held trigger shows 23:00 as "11:00 PM" and the weekdays as Mon to Fri.
        assertEquals("[11:00 PM, Mon,Tue,Wed,Thu,Fri]", texts(view(detail, R.id.llTriggerBody)).toString());
        assertEquals("[Living Room Plug, Switch, Off]", texts(view(detail, R.id.llActionBody)).toString());
        // The time rule has no conditions, so their section is hidden.
        assertEquals(View.GONE, view(detail, R.id.llCondition).getVisibility());
        click(detail, R.id.btnOnOff);
        // The switch is seen only once the reply arrives, hence the wait before reading the Store.
        waitUntil("on", new Callable<Boolean>() {
            public Boolean call() {
                return view(detail, R.id.btnOnOff).isSelected();
            }
        });
        assertEquals("Y", rule("600002").useYn);
        // An edit opened and cancelled after the change must not drop the reload owed to the list.
        menu(detail, R.string.layout_popmenu_19);
        Rules_Edit edit = open(detail, Rules_Edit.class);
        // llBtn2 leaves the editor without saving.
        click(edit, R.id.llBtn2);
        back(edit);
        click(detail, R.id.llBtn1);
        back(detail);
        // The list picks up the change made in the detail only after the detail is closed.
        waitFor(main, "2|0");
        assertEquals("[" + TIME_RULE + "=on, " + DOOR_RULE + "=on]", rows(main).toString());

        Rules_Detail other = openDetail(main, DOOR_RULE);
        // Deleting from the detail's menu asks the same question (810) as deleting from the list.
        menu(other, R.string.layout_popmenu_18);
        assertEquals(string(R.string.MSG810), dialogText());
        dialogButton(R.id.llBtn1);
        back(other);
        // The toast (857) appears once the detail is gone, and the list drops to one rule.
        assertEquals(string(R.string.MSG857), toast());
        waitFor(main, "1|0");
        assertNull(rule("600001"));
        assertEquals("[" + TIME_RULE + "=on]", rows(main).toString());
    }

    /** A rule with a device-level trigger, a device action and device, mode and period conditions. */
    @Test
    public void createRule() throws Exception {
        Main main = rulesTab();
        // The footer row at the end of the list starts a new rule.
        footer(main).performClick();
        Rules_Edit edit = open(main, Rules_Edit.class);
        type(edit, R.id.edtRulesName, "Hot room - plug on");
        click(edit, R.id.llTriggerTitle);
        Rules_Triggers_Select kinds = open(edit, Rules_Triggers_Select.class);
        // The fourth kind is the device-level trigger; its device and node are picked without a
        // value word, because the level is entered on the next screen.
        click(kinds, R.id.llIcon4);
        Rules_Things_Select things = pick(kinds, "Climate Sensor", "Temperature", null);
        row(things, "Temperature").findViewById(R.id.llRulesCmd).performClick();
        Rules_Multisensor_Select level = open(things, Rules_Multisensor_Select.class);
        // Level 30 with the first check saves as value 30 and condition code 05 in the trigger
        // asserted at the end.
        type(level, R.id.edtMultisensor, "30");
        click(level, R.id.llRowCheck1);
        click(level, R.id.llBtn1);
        back(level);
        click(things, R.id.llBtn1);
        back(things);
        back(kinds);

        click(edit, R.id.llActionTitle);
        things = pick(edit, "Living Room Plug", "Switch", "On");
        click(things, R.id.llBtn1);
        back(things);
        // Opening the condition section shows its three kinds: the device condition (body 3), the
        // mode (body 1) and the period (body 2).
        click(edit, R.id.llConditionTitle);
        click(edit, R.id.llConditionBody3Title);
        things = pick(edit, "Front Door", "Door", "Closed");
        click(things, R.id.llBtn1);
        back(things);
        click(edit, R.id.llConditionBody1Title);
        // Both modes are toggled in one multiple choice and saved as a single item holding both
        // ids, "500002,500004".
        spinner(edit, "Home", "Morning");
        click(edit, R.id.llConditionBody2Title);
        Rules_Date_Select dates = open(edit, Rules_Date_Select.class);
        int[] ids = {R.id.edtYear1, R.id.edtMonth1, R.id.edtDay1, R.id.edtYear2, R.id.edtMonth2, R.id.edtDay2};
        String[] values = {"2030", "01", "01", "2030", "12", "31"};
        // The six fields give the start and end dates, saved as "2030-01-01~2030-12-31".
        for (int i = 0; i < ids.length; i++) type(dates, ids[i], values[i]);
        click(dates, R.id.llBtn1);
        back(dates);
        click(edit, R.id.llBtn1);
        // Saving opens Rules_Add_Sucess, which shows the name just typed.
        Rules_Add_Sucess done = open(edit, Rules_Add_Sucess.class);
        assertEquals("Hot room - plug on", text(done, R.id.tvRulesName));
        click(done, R.id.llBtn1);
        back(done);
        back(edit);
        // The new rule is saved as on and listed first, so the counts go from 1|1 to 2|1.
        waitFor(main, "2|1");
        assertEquals("[Hot room - plug on=on, " + TIME_RULE + "=off, " + DOOR_RULE + "=on]", rows(main).toString());
        // The first new rule gets id 900001.
        Store.Rule rule = rule("900001");
        assertEquals("[01 Device state: 400003/1 30 05]", groups(rule.triggers));
        assertEquals("[01 Actions: 400001/1 ON 01]", groups(rule.actions));
        assertEquals("[01 Device conditions: 400002/1 CLOSE 01, 02 Set Home mode: / 500002,500004,"
                + " 21 Set Period: / 2030-01-01~2030-12-31]", groups(rule.conditions));
    }

    /** Saving needs a name (824), a trigger (825) and an action (832; a blank message is none). */
    @Test
    public void saveNeedsNameTriggerAndAction() {
        Main main = rulesTab();
        // This menu item opens an empty editor, the same as the footer row.
        menu(main, R.string.layout_popmenu_11);
        Rules_Edit edit = open(main, Rules_Edit.class);
        click(edit, R.id.llBtn1);
        // With nothing filled in, the name is the first check (824).
        assertEquals(string(R.string.MSG824), toast());
        type(edit, R.id.edtRulesName, "Wake up");
        click(edit, R.id.llBtn1);
        assertEquals(string(R.string.MSG825), toast());
        click(edit, R.id.llTriggerTitle);
        Rules_Triggers_Select kinds = open(edit, Rules_Triggers_Select.class);
        click(kinds, R.id.llIcon1);
        Rules_Triggers_Time time = open(kinds, Rules_Triggers_Time.class);
        // Confirming the time screen as it opens is enough to give the rule a trigger.
        click(time, R.id.llBtn1);
        back(time);
        back(kinds);
        // This adds a message action with empty text, which does not count as an action, so saving
        // stops at 832.
        click(edit, R.id.llAlramTitle);
        click(edit, R.id.llBtn1);
        assertEquals(string(R.string.MSG832), toast());
        // None of the failed saves reached the server.
        assertNull(rule("900001"));
    }

    /** Edit from the detail's menu; an "X" rule drops its deleted devices on save (dialog 875). */
    @Test
    public void editRule() throws Exception {
        synchronized (server.store()) {
            Store.Rule rule = server.store().rules.get("600002");
            // Copying the first action and removing device 400001 leaves the time rule with two
            // actions on a deleted device; the counts then start at 0|2.
            rule.actions.put(new JSONObject(rule.actions.get(0).toString()));
            server.store().devices.remove("400001");
        }
        Main main = rulesTab("0|2");
        Rules_Detail detail = openDetail(main, TIME_RULE);
        // The notice marks a rule that refers to a deleted device.
        assertEquals(View.VISIBLE, view(detail, R.id.tvNotice).getVisibility());
        menu(detail, R.string.layout_popmenu_19);
        final Rules_Edit edit = open(detail, Rules_Edit.class);
        // The editor fills in the rule after it opens, so typing must wait for the old name.
        waitUntil("the rule", new Callable<Boolean>() {
            public Boolean call() {
                return text(edit, R.id.edtRulesName).equals(TIME_RULE);
            }
        });
        type(edit, R.id.edtRulesName, "Bedtime message");
        click(edit, R.id.llAlramTitle);
        type(edit, R.id.edtRowTitle, "Time for bed");
        click(edit, R.id.llBtn1);
        // Saving a rule that still holds deleted devices asks first (875); confirming drops those
        // actions.
        assertEquals(string(R.string.MSG875), dialogText());
        dialogButton(R.id.llBtn1);
        back(edit);
        assertEquals(string(R.string.MSG817), toast());
        Store.Rule rule = rule("600002");
        assertEquals("Bedtime message", rule.name);
        // Only the message action remains: code 03, no source, the text as its value and condition
        // 02.
        assertEquals("[03 Message notification: / Time for bed 02]", groups(rule.actions));
        // The detail reloads after the save, so its new name is awaited.
        waitUntil("the new name", new Callable<Boolean>() {
            public Boolean call() {
                return text(detail, R.id.tvRulesName).equals("Bedtime message");
            }
        });
        assertEquals("[Time for bed]", texts(view(detail, R.id.llAlramBody)).toString());
        // With no device action left, the action section is hidden and so is the notice.
        assertEquals(View.GONE, view(detail, R.id.llAction).getVisibility());
        assertEquals(View.GONE, view(detail, R.id.tvNotice).getVisibility());
        click(detail, R.id.llBtn1);
        back(detail);
        waitFor(main, "1|1");
        // The edited rule is now on, while the door rule stays off as it was at the start.
        assertEquals("[Bedtime message=on, " + DOOR_RULE + "=off]", rows(main).toString());
    }

    /** After an error reply the list and the detail stop their spinner and take the next pull. */
    @Test
    public void pullRefreshAfterErrorReply() throws Exception {
        Main main = rulesTab();
        Store.Rule rule = rule("600001");
        // The triggers are kept so they can be restored after the failing pull.
        JSONArray triggers = rule.triggers;
        synchronized (server.store()) {
            // A rule with no triggers makes the list's pull end in an error reply.
            rule.triggers = null;
        }
        pull(main);
        // Reading the dialog's text checks that an error dialog is shown; its wording is not
        // checked.
        dialogText();
        dialogButton(R.id.llBtn1);
        // The spinner must be stopped, or the next pull would not start.
        assertFalse(refreshing(main));
        synchronized (server.store()) {
            rule.triggers = triggers;
            // The rename shows whether the next pull was taken.
            rule.name = "Door opens";
        }
        pull(main);
        waitUntil("the new name", rowsContain(main, "Door opens=on"));

        Rules_Detail detail = openDetail(main, "Door opens");
        synchronized (server.store()) {
            // Removing the rule makes the detail's pull fail with the server's "No such rule.".
            server.store().rules.remove("600001");
        }
        pull(detail);
        assertEquals("No such rule.", dialogText());
        dialogButton(R.id.llBtn1);
        assertFalse(refreshing(detail));
        synchronized (server.store()) {
            server.store().rules.put("600001", rule);
            rule.name = "Door opened";
        }
        pull(detail);
        // Here the new name is asserted without waiting.
        assertEquals("Door opened", text(detail, R.id.tvRulesName));
    }

    /** The open menu of the list closes when the home's hub goes away. */
    @Test
    public void menuClosesWhenHubGoes() {
        Main main = rulesTab();
        click(main, R.id.btnToolbarMore);
        Dialog menu = dialog();
        // Clearing the selected hub id and calling setHomeHubStateAll on the fragment in
        // frame_container makes it re-read the hub state, which must close the open menu.
        app.setSelect_Homegrp_Homehub_Device_Id("");
        ((Fragment_Rules) main.getFragmentManager().findFragmentById(R.id.frame_container)).setHomeHubStateAll();
        assertFalse(menu.isShowing());
    }

    // ---- helpers ----

    private Rules_Detail openDetail(Main main, final String name) {
        // The row body is tapped, not its on/off button, so the detail opens.
        row(main, name).findViewById(R.id.llRowBody).performClick();
        final Rules_Detail detail = recreate(open(main, Rules_Detail.class)); // as after a rotation
        // The rebuilt detail loads the rule again, so the test waits for its name.
        waitUntil("the detail", new Callable<Boolean>() {
            public Boolean call() {
                return text(detail, R.id.tvRulesName).equals(name);
            }
        });
        return detail;
    }

    private View footer(Activity activity) {
        ViewGroup list = list(activity);
        // The footer is the last child of the laid-out list; it has no title, which is why rows
        // skips it.
        return list.getChildAt(list.getChildCount() - 1).findViewById(R.id.llFooterBody);
    }

    /** In the device chooser that the activity opens: picks the device, its node and (if given) a value word. */
    private Rules_Things_Select pick(Activity from, String device, String node, String value) {
        Rules_Things_Select things = open(from, Rules_Things_Select.class);
        // A single name picks the device in the single-choice spinner.
        spinner(things, device);
        row(things, node).findViewById(R.id.llRowBody).performClick();
        // Tapping the node row expands its value options in llRowBody_Body, which are searched
        // only after step().
        step();
        if (value != null) {
            ViewGroup options = (ViewGroup) row(things, node).findViewById(R.id.llRowBody_Body);
            for (int i = 0; i < options.getChildCount(); i++) {
                // Every option whose text matches is clicked; a value that matches none clicks
                // nothing and does not fail here.
                if (((TextView) options.getChildAt(i).findViewById(R.id.tvRulesCmd)).getText().toString().equals(value)) {
                    options.getChildAt(i).findViewById(R.id.llRulesCmd).performClick();
                }
            }
            step();
        }
        return things;
    }

    /** In the Dialog_Spinner the activity opens: taps the named rows (a choice, or toggles in a multiple choice) and confirms. */
    private void spinner(Activity from, String... names) {
        Dialog_Spinner spinner = open(from, Dialog_Spinner.class);
        ViewGroup rows = (ViewGroup) view(spinner, R.id.llBodyList);
        for (String name : names) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Each name clicks every row with that text and is skipped silently if no row has
                // it.
                if (((TextView) rows.getChildAt(i).findViewById(R.id.tvBody1)).getText().toString().equals(name)) {
                    rows.getChildAt(i).findViewById(R.id.btnCheck).performClick();
                }
            }
        }
        // llBtn1 confirms the choice and the spinner is then closed.
        click(spinner, R.id.llBtn1);
        back(spinner);
    }

    private Main rulesTab() {
        // With the starting Store the counts are 1|1.
        return rulesTab("1|1");
    }

    private Main rulesTab(String counts) {
        Main main = login(startToLogin(), "demo@example.com", "demo1234");
        // The second navigation entry is the rules tab.
        click(main, R.id.llMainNavi2);
        waitFor(main, counts);
        return main;
    }

    private boolean refreshing(Activity activity) {
        return ((SwipeRefreshLayout) view(activity, R.id.swiperefreshlayou)).isRefreshing();
    }

    private Callable<Boolean> rowsContain(final Activity activity, final String row) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // The rows are read again on each call, so waitUntil sees the list as it changes.
                return rows(activity).contains(row);
            }
        };
    }

    /** Item groups as "code name: source/node value condition ...". */
    private static String groups(JSONArray groups) throws Exception {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            // getString fails on a group without a code or name, while optString gives "" for a
            // missing item key. For example, a mode item with only cmdcls_value "500002,500004"
            // becomes "02 Set Home mode: / 500002,500004 ", and the trim removes the trailing
            // space.
            StringBuilder b = new StringBuilder(group.getString("item_sub_type_code") + " " + group.getString("item_name") + ":");
            for (int j = 0; j < group.getJSONArray("item_sub").length(); j++) {
                JSONObject item = group.getJSONArray("item_sub").getJSONObject(j);
                b.append(" ").append(item.optString("source_id")).append("/").append(item.optString("source_sub_id"))
                        .append(" ").append(item.optString("cmdcls_value")).append(" ").append(item.optString("condition_type_code"));
            }
            out.add(b.toString().trim());
        }
        return out.toString();
    }

    /** Waits until the toolbar shows the counts of active and inactive rules, e.g. "1|1". */
    private void waitFor(final Main main, final String counts) {
        waitUntil("counts " + counts, new Callable<Boolean>() {
            public Boolean call() {
                // The counts come from two toolbar texts, tvToolbarTitle2 and tvToolbarTitle4,
                // joined by "|".
                return counts.equals(text(main, R.id.tvToolbarTitle2) + "|" + text(main, R.id.tvToolbarTitle4));
            }
        });
    }

    private ViewGroup list(Activity activity) {
        ViewGroup list = (ViewGroup) view(activity, R.id.rcvList);
        // An exact 1080 by 4000 pixel size and layout make the list create its row views; rows
        // beyond that height may not appear as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The rule rows as "name=on|off". */
    private List<String> rows(Activity activity) {
        List<String> out = new ArrayList<String>();
        ViewGroup list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.tvRowTitle);
            // Children without a title, such as the footer, are skipped.
            if (title != null) {
                // A row counts as on when its body view is selected.
                out.add(((TextView) title).getText() + "=" + (list.getChildAt(i).findViewById(R.id.llRowBody).isSelected() ? "on" : "off"));
            }
        }
        return out;
    }

    private View row(Activity activity, String name) {
        ViewGroup list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.tvRowTitle);
            if (title != null && ((TextView) title).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        // The failure lists the rows found, to show what was there.
        throw new AssertionError("no row " + name + " in " + rows(activity));
    }

    private Store.Rule rule(String id) {
        // The Store is read under the same lock the tests use to change it.
        synchronized (server.store()) {
            return server.store().rules.get(id);
        }
    }
}
