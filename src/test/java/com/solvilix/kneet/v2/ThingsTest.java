package com.solvilix.kneet.v2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.android.Reader_Qr;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solvilix.kneet.v2.view.Home_Start;
import com.solvilix.kneet.v2.view.Intro;
import com.solvilix.kneet.v2.view.Main;
import com.solvilix.kneet.v2.view.things.Things_Detail;
import com.solvilix.kneet.v2.view.things.Things_Device_Add;
import com.solvilix.kneet.v2.view.things.Things_Device_Add_01;
import com.solvilix.kneet.v2.view.things.Things_Device_Add_02;
import com.solvilix.kneet.v2.view.things.Things_Device_Add_03;
import com.solvilix.kneet.v2.view.things.Things_Device_Del_01;
import com.solvilix.kneet.v2.view.things.Things_Device_Del_02;
import com.solvilix.kneet.v2.view.things.Things_Device_Del_03;
import com.solvilix.kneet.v2.view.things.Things_Homehub_Guide_01;
import com.solvilix.kneet.v2.view.things.Things_Homehub_Guide_02;
import com.solvilix.kneet.v2.view.things.Things_Homehub_Guide_03;
import com.solvilix.kneet.v2.view.things.Things_Homehub_Guide_04_01;
import com.solvilix.kneet.v2.view.things.Things_Homehub_Guide_04_02;
import com.solvilix.kneet.v2.view.things.Things_Homehub_Guide_Intro;
import com.solvilix.kneet.v2.view.things.Things_Homehub_Input;
import com.solvilix.kneet.v2.view.things.Things_Name_Change;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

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
        waitUntil("the list to show " + name, () -> row((RecyclerView) view(main, R.id.rcvList), name) != null);
        return (RecyclerView) view(main, R.id.rcvList);
    }

    /** The list's cell whose title is that name, or null. */
    private View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (list.isShown() && texts(child).contains(name)) return child;
        }
        return null;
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

    /** A camera picture of a QR code holding that text. */
    private static Bitmap qrPicture(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
            return b;
        } catch (WriterException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * From the Things tab's no-hub panel through the guide to its code reader, and (after the
     * code, given by the step) through the new owner's page to Home_Start.
     */
    private Home_Start registerHub(Main main, Consumer<Reader_Qr> code) {
        return registerHub(main, code, Things_Homehub_Guide_04_01.class, owner -> {
            type(owner, R.id.edtPass, "hubpass1");
            type(owner, R.id.edtPassConfirm, "hubpass1");
            click(owner, R.id.llBtn1);
        });
    }

    private <T extends Activity> Home_Start registerHub(Main main, Consumer<Reader_Qr> code, Class<T> ownerPage,
                                                        Consumer<T> owner) {
        waitUntil("the no-hub panel", () -> view(main, R.id.llNoHub_Master).isShown());
        click(main, R.id.llNoHub_Master);
        Things_Homehub_Guide_Intro intro = open(main, Things_Homehub_Guide_Intro.class);
        click(intro, R.id.llBtn1);
        Things_Homehub_Guide_01 g1 = open(intro, Things_Homehub_Guide_01.class);
        click(g1, R.id.llBtn2);
        Things_Homehub_Guide_02 g2 = open(g1, Things_Homehub_Guide_02.class);
        click(g2, R.id.llBtn2);
        Things_Homehub_Guide_03 g3 = open(g2, Things_Homehub_Guide_03.class);
        click(g3, R.id.llBtn2);
        Reader_Qr reader = open(g3, Reader_Qr.class);
        code.accept(reader);
        back(reader);
        T page = open(g3, ownerPage);
        owner.accept(page);
        back(page);
        back(g3);
        back(g2);
        back(g1);
        back(intro);
        return open(main, Home_Start.class);
    }

    /** The rows Home_Start shows, once it has them. */
    private List<String> homes(Home_Start start) {
        final ListView rows = (ListView) view(start, R.id.lvHomeList);
        waitUntil("the homes", () -> rows.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) names.add(String.valueOf(rows.getAdapter().getItem(i)));
        return names;
    }

    /**
     * The list shows the devices with their values; a plug that has not reported yet ("none")
     * is drawn off and its button turns it on; the next poll shows it on. A sensor without a
     * value shows a dash. A pull answered by an unreadable reply stops the spinner.
     */
    @Test
    public void listShowsAndSwitchesDevices() {
        server.setNodeValue("400001", "1", "none");
        server.setNodeValue("400003", "1", "none");
        Main main = loginDemo();
        RecyclerView list = list(main, "Living Room Plug");
        assertEquals("[Living Room Plug, Off, Control, Front Door, Closed, Climate Sensor, -, Add a device]",
                texts(list).toString());
        row(list, "Living Room Plug").findViewById(R.id.btnRowControl).performClick();
        waitUntil("the plug to be switched", () -> !"none".equals(node("400001", "1").value));
        assertEquals("ON", node("400001", "1").value);
        waitUntil("the list to show it", () -> texts(row(list, "Living Room Plug")).contains("On"));
        assertFalse(row(list, "Living Room Plug").findViewById(R.id.llLoading).isShown());

        String base = app.getUrl();
        app.setUrl(brokenGatewayUrl());
        pull(main);
        assertEquals(string(R.string.MSG807), dialogText());
        app.setUrl(base);
        assertFalse(((SwipeRefreshLayout) view(main, R.id.swiperefreshlayou)).isRefreshing());
    }

    /**
     * A row opens the detail; its Off button on an off plug only tells so (toast 899), On
     * switches it; the menu's rename opens with the name (also when the system rebuilds it),
     * refuses an empty one, can be saved again after an error reply, and renames.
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
        Things_Name_Change rename = recreate(open(detail, Things_Name_Change.class));
        assertEquals("Living Room Plug", text(rename, R.id.edtName));
        type(rename, R.id.edtName, "");
        click(rename, R.id.llBtn1);
        assertEquals(string(R.string.MSG845), dialogText());
        dialogButton(R.id.llBtn1);
        type(rename, R.id.edtName, "Desk Lamp");
        Store.Home home = server.store().homes.get("200001");
        synchronized (server.store()) {
            home.grades.put("100001", "SIM");
        }
        click(rename, R.id.llBtn1);
        assertEquals("Only the master of this home can do this.", dialogText());
        dialogButton(R.id.llBtn1);
        assertTrue(view(rename, R.id.llBtn1).isEnabled());
        synchronized (server.store()) {
            home.grades.put("100001", "MAS");
        }
        click(rename, R.id.llBtn1);
        back(rename);
        assertEquals(string(R.string.MSG843), toast());
        waitUntil("the detail to show the new name", () -> text(detail, R.id.tvThingsName).equals("Desk Lamp"));
        click(detail, R.id.llBtn1);
        back(detail);
        list(main, "Desk Lamp");
        assertEquals("Desk Lamp", server.store().devices.get("400001").name);
    }

    /** The list's add tile, a product, inclusion on the hub; the list then shows the new device. */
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

    /** Delete mode, a row, exclusion; the device whose button is pressed leaves the list. */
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

    /**
     * A member without a home registers the unowned hub from a picture of its QR code; the
     * stand-in gives him a new home with it, and the guide ends in Home_Start, where Back leaves
     * the choice as it was.
     */
    @Test
    public void registersAHubFromItsQrCode() {
        Main main = login(startToLogin(), "new@example.com", "new12345");
        Home_Start start = registerHub(main, reader -> {
            click(reader, R.id.llBtn1);
            answer(reader, MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_OK,
                    new Intent().putExtra("data", qrPicture("|*_AC_*|AC300002|*_PW_*|AP300002")));
        });
        assertEquals("[Newcomer's Home]", homes(start).toString());
        synchronized (server.store()) {
            Store.Hub hub = server.store().hubs.get("300002");
            assertEquals("hubpass1", hub.devicePassword);
            assertEquals("MAS", server.store().homes.get(hub.homeId).grades.get("100003"));
        }
        start.onBackPressed();
        back(start);
        assertTrue(view(main, R.id.llNoHub_Master).isShown());
        assertEquals("", app.getSelect_Homegrp_Id());
    }

    /**
     * With the typed code (which refuses the whole QR text with 861), the hub joins the
     * member's hubless home; Home_Start lists his homes, and picking the other one reloads Main
     * with that home and its devices.
     */
    @Test
    public void picksAHome() {
        synchronized (server.store()) {
            server.store().addHome("100001", "Beach House");
        }
        Main main = loginDemo();
        Home_Start start = registerHub(main, reader -> {
            click(reader, R.id.llBtn2);
            Things_Homehub_Input input = open(reader, Things_Homehub_Input.class);
            type(input, R.id.edtsActivation_Code, "|*_AC_*|AC300002|*_PW_*|AP300002");
            type(input, R.id.edtPass, "AP300002");
            click(input, R.id.llBtn1);
            assertEquals(string(R.string.MSG861), dialogText());
            dialogButton(R.id.llBtn1);
            type(input, R.id.edtsActivation_Code, "AC300002");
            click(input, R.id.llBtn1);
            back(input);
        });
        assertEquals("[Demo Home, Beach House (current)]", homes(start).toString());
        ((ListView) view(start, R.id.lvHomeList)).performItemClick(null, 0, 0);
        back(start);
        open(main, Intro.class);
        reuse(main);
        list(main, "Living Room Plug");
        assertEquals("Demo Home", app.getSelect_Homegrp_Name());
        synchronized (server.store()) {
            assertEquals("200001", server.store().members.get("100001").currentHomeId);
            Store.Home beach = server.store().homes.get(server.store().hubs.get("300002").homeId);
            assertEquals("Beach House", beach.name);
        }
    }

    /**
     * The code of a hub that has an owner leads to 04_02: a wrong hub password is refused, the
     * right one makes the member master of the hub's home.
     */
    @Test
    public void takesOverAnOwnedHubWithItsPassword() {
        Main main = login(startToLogin(), "new@example.com", "new12345");
        Home_Start start = registerHub(main, reader -> {
            click(reader, R.id.llBtn1);
            answer(reader, MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_OK,
                    new Intent().putExtra("data", qrPicture("|*_AC_*|AC300001|*_PW_*|AP300001")));
        }, Things_Homehub_Guide_04_02.class, owner -> {
            type(owner, R.id.edtPass, "wrong");
            click(owner, R.id.llBtn1);
            waitUntil("the refusal", () -> "The home hub password is wrong.".equals(toast()));
            assertFalse(owner.isFinishing());
            type(owner, R.id.edtPass, "demohub1");
            click(owner, R.id.llBtn1);
        });
        assertEquals("[Demo Home]", homes(start).toString());
        synchronized (server.store()) {
            assertEquals("MAS", server.store().homes.get("200001").grades.get("100003"));
        }
    }
}
