package com.solvilix.kneet.v2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.kneet.v2.view.Main;
import com.solvilix.kneet.v2.view.things.Things_Detail;
import com.solvilix.kneet.v2.view.things.Things_Device_Add;
import com.solvilix.kneet.v2.view.things.Things_Device_Add_01;
import com.solvilix.kneet.v2.view.things.Things_Device_Add_02;
import com.solvilix.kneet.v2.view.things.Things_Device_Add_03;
import com.solvilix.kneet.v2.view.things.Things_Device_Del_01;
import com.solvilix.kneet.v2.view.things.Things_Device_Del_02;
import com.solvilix.kneet.v2.view.things.Things_Device_Del_03;
import com.solvilix.kneet.v2.view.things.Things_Name_Change;

import org.junit.Test;

import homeserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ThingsTest extends AppTest {

    private Main loginDemo() {
        return login(startToLogin(), "demo@example.com", "demo1234");
    }

    private Store.Node node(String deviceId, String nodeId) {
        synchronized (server.store()) {
            Store.Device d = server.store().devices.get(deviceId);
            return d == null ? null : d.node(nodeId);
        }
    }

    /** The device list of the Things tab, once it shows that device. */
    private RecyclerView list(Main main, final String name) {
        final RecyclerView list = (RecyclerView) view(main, R.id.rcvList);
        waitUntil("the list to show " + name, () -> row(list, name) != null);
        return list;
    }

    /** The list's cell whose title is that name, or null. */
    private View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (list.isShown() && texts(child).contains(name)) return child;
        }
        return null;
    }

    /** Picks an entry of the toolbar's pop-up menu. */
    private void menu(android.app.Activity activity, int title) {
        click(activity, R.id.btnToolbarMore);
        ViewGroup rows = (ViewGroup) dialog().findViewById(R.id.llBodyList);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(string(title))) {
                rows.getChildAt(i).findViewById(R.id.llRowBody).performClick();
                step();
                return;
            }
        }
        throw new AssertionError("no menu entry " + string(title));
    }

    /** The newest inclusion/exclusion run of the stand-in. */
    private Store.Command lastRun() {
        synchronized (server.store()) {
            Store.Command last = null;
            for (Store.Command c : server.store().commands.values()) last = c;
            return last;
        }
    }

    private int polls(Store.Command run) {
        synchronized (server.store()) {
            return run.polls;
        }
    }

    /**
     * The wait screen's poll gets a reply it cannot read (807); the dialog's retry polls the
     * stand-in at once (the next scheduled poll is 3 s later).
     */
    private void retryUnreadablePoll() {
        String base = app.getUrl();
        app.setUrl(brokenGatewayUrl());
        assertEquals(string(R.string.MSG807), dialogText());
        app.setUrl(base);
        final Store.Command run = lastRun();
        long pressed = System.currentTimeMillis();
        dialogButton(R.id.llBtn1);
        waitUntil("the retried poll", () -> polls(run) > 0);
        assertTrue(System.currentTimeMillis() - pressed < 2000);
    }

    /**
     * J9: the list shows the devices with their values; a plug that has not reported yet ("none")
     * is drawn off and its button turns it on; the next poll shows it on.
     */
    @Test
    public void listShowsAndSwitchesDevices() {
        server.setNodeValue("400001", "1", "none");
        Main main = loginDemo();
        RecyclerView list = list(main, "Living Room Plug");
        assertEquals("[Living Room Plug, Off, Control, Front Door, Closed, Climate Sensor, 23°C, Add a device]",
                texts(list).toString());
        row(list, "Living Room Plug").findViewById(R.id.btnRowControl).performClick();
        waitUntil("the plug to be on", () -> "ON".equals(node("400001", "1").value));
        waitUntil("the list to show it", () -> texts(row(list, "Living Room Plug")).contains("On"));
        assertFalse(row(list, "Living Room Plug").findViewById(R.id.llLoading).isShown());
    }

    /**
     * J10: a row opens the detail; its Off button on an off plug only tells so (toast 899), On
     * switches it; the menu's rename opens with the name, refuses an empty one and renames.
     */
    @Test
    public void detailControlsAndRenames() {
        Main main = loginDemo();
        RecyclerView list = list(main, "Living Room Plug");
        row(list, "Living Room Plug").findViewById(R.id.llRowBody).performClick();
        final Things_Detail detail = open(main, Things_Detail.class);
        waitUntil("the detail", () -> text(detail, R.id.tvThingsName).equals("Living Room Plug"));
        String collected = node("400001", "1").collectTime;
        click(detail, R.id.btnRowBody1_Contents_Off);
        assertEquals("The device is already Off.", toast());
        run(500);
        assertEquals(collected, node("400001", "1").collectTime);
        click(detail, R.id.btnRowBody1_Contents_On);
        waitUntil("the plug to be on", () -> "ON".equals(node("400001", "1").value));
        waitUntil("the page to show it", () -> text(detail, R.id.tvRowBody1_Title).equals("On"));

        menu(detail, R.string.layout_popmenu_2);
        Things_Name_Change rename = open(detail, Things_Name_Change.class);
        assertEquals("Living Room Plug", text(rename, R.id.edtName));
        type(rename, R.id.edtName, "");
        click(rename, R.id.llBtn1);
        assertEquals(string(R.string.MSG845), dialogText());
        dialogButton(R.id.llBtn1);
        type(rename, R.id.edtName, "Desk Lamp");
        click(rename, R.id.llBtn1);
        back(rename);
        assertEquals(string(R.string.MSG843), toast());
        waitUntil("the detail to show the new name", () -> text(detail, R.id.tvThingsName).equals("Desk Lamp"));
        click(detail, R.id.llBtn1);
        back(detail);
        list(main, "Desk Lamp");
        assertEquals("Desk Lamp", server.store().devices.get("400001").name);
    }

    /** J11: the list's add tile, a product, inclusion on the hub; the list then shows the new device. */
    @Test
    public void addsADevice() {
        Main main = loginDemo();
        RecyclerView list = list(main, "Add a device");
        row(list, "Add a device").findViewById(R.id.llFooterBody).performClick();
        Things_Device_Add add = open(main, Things_Device_Add.class);
        click(add, R.id.llRowDevice3);
        Things_Device_Add_01 start = open(add, Things_Device_Add_01.class);
        assertEquals(string(R.string.layout_things_device_add_06), text(start, R.id.tvDeviceName));
        click(start, R.id.llBtn1);
        Things_Device_Add_02 wait = open(start, Things_Device_Add_02.class);
        retryUnreadablePoll();
        Things_Device_Add_03 done = open(wait, Things_Device_Add_03.class);
        click(done, R.id.llBtn1);
        back(done);
        back(wait);
        back(start);
        back(add);
        list(main, "Smart Plug");
        assertEquals("INC", lastRun().status);
        assertEquals("Smart Plug", server.store().devices.get(lastRun().deviceId).name);
    }

    /** J12: delete mode, a row, exclusion; the device whose button is pressed leaves the list. */
    @Test
    public void removesTheDeviceWhoseButtonIsPressed() {
        Main main = loginDemo();
        final RecyclerView list = list(main, "Front Door");
        menu(main, R.string.layout_popmenu_3);
        assertTrue(row(list, "Front Door").findViewById(R.id.llRowDelete).isShown());
        row(list, "Front Door").findViewById(R.id.llRowBody).performClick();
        Things_Device_Del_01 start = open(main, Things_Device_Del_01.class);
        assertEquals("Front Door", text(start, R.id.tvDeviceName));
        click(start, R.id.llBtn1);
        Things_Device_Del_02 wait = open(start, Things_Device_Del_02.class);
        retryUnreadablePoll();
        waitUntil("the exclusion run", () -> server.pressDeviceButton("400002"));
        Things_Device_Del_03 done = open(wait, Things_Device_Del_03.class);
        click(done, R.id.llBtn1);
        back(done);
        back(wait);
        back(start);
        waitUntil("the list without it", () -> row(list, "Climate Sensor") != null && row(list, "Front Door") == null);
        assertFalse(row(list, "Climate Sensor").findViewById(R.id.llRowDelete).isShown());
        assertNull(server.store().devices.get("400002"));
    }

    /** With the hub offline the Things tab says so, and Add_01 starts no inclusion (866). */
    @Test
    public void offlineHubStartsNoInclusion() {
        server.setHubOnline("300001", false);
        Main main = loginDemo();
        list(main, "Front Door");
        assertEquals(string(R.string.layout_homehub_offline), text(main, R.id.tvToolbarHomeHub));
        menu(main, R.string.layout_popmenu_9);
        Things_Device_Add add = open(main, Things_Device_Add.class);
        click(add, R.id.llRowDevice1);
        Things_Device_Add_01 start = open(add, Things_Device_Add_01.class);
        click(start, R.id.llBtn1);
        assertEquals(string(R.string.MSG866), toast());
        run(500);
        assertFalse(isStarted(Things_Device_Add_02.class));
        assertNull(lastRun());
    }
}
