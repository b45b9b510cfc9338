/*
 * Drives the app's background paths through AppTest's host loop: push messages sent as GCM RECEIVE
 * broadcasts, the mDNS advertisement that Wi-Fi broadcasts start, two local broadcast handlers,
 * and Main's hub poll as shown in the Things list. Most tests log in through startToLogin and
 * login, then change the server's data or the system's reported state and step the looper until
 * the screens, notifications or preferences match. The JmDNS instance that MdnsRegService keeps in
 * a static field outlives a test, so closeMdns closes and clears it after each one.
 */
package com.solvilix.kneet.v2;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.kneet.v2.common.db.DatabaseOpenHelper;
import com.solvilix.kneet.v2.common.db.SQLManager;
import com.solvilix.kneet.v2.common.gcm.support.GcmRegLocalBroadCast;
import com.solvilix.kneet.v2.common.gcm.support.KneetMessageLocalBroadCast;
import com.solvilix.kneet.v2.common.mdns.MdnsRegService;
import com.solvilix.kneet.v2.view.AppStart;
import com.solvilix.kneet.v2.view.Intro;
import com.solvilix.kneet.v2.view.Main;
import com.solvilix.kneet.v2.view.dialog.PushDialog;
import com.solvilix.kneet.v2.view.invitation.Invitation_List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, the mDNS advertisement, the hub state in Main. */
public class BackgroundTest extends AppTest {

    /** The push service delivers a message (GCM's RECEIVE broadcast); waits until it is handled. */
    private void push(String msg, String method, String code) {
        // The intent is built as GCM delivers it: its action, the app's package as category, and
        // the extras the push handling reads; homegrp_id names the same home (200001) that the
        // server's data and the hub tests use.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.solvilix.kneet.v2");
        intent.putExtra("msg", msg);
        intent.putExtra("push_method", method);
        intent.putExtra("push_type_code", code);
        intent.putExtra("button_name", "");
        intent.putExtra("homegrp_id", "200001");
        app.sendBroadcast(intent);
        // One step delivers the broadcast, so the receiver has run and taken its wake lock before
        // the wait starts.
        step();
        // GcmBroadcastReceiver holds a wake lock until GcmIntentService has done its work.
        waitUntil("the push to be handled", new Callable<Boolean>() {
            public Boolean call() {
                // A null lock means no receiver has taken one yet; a held lock means the work is
                // still running.
                PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
                return lock != null && !lock.isHeld();
            }
        });
    }

    /** The system reports the app's task as running (Main in front). */
    private void appInFront(Main main) {
        // A single task with Main as both top and base, so code that asks the ActivityManager for
        // running tasks sees the app in front; the tests that expect PushDialog call this first.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = main.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** An invitation push gives a notification and PushDialog; its confirm opens the invitations. */
    @Test
    public void invitationPushShowsNotificationAndDialog() {
        // The invitation from demoInvites names the logged-in user's address, so Invitation_List
        // shows it later.
        Main main = login(startToLogin(), "new@example.com", "new12345");
        appInFront(main);
        demoInvites("new@example.com");
        push("Demo invites you to Demo Home.", "02", "HOME_MEM_INV");

        // The notification's text is the push message, and its tap intent is a deep link carrying
        // the push type that resolves to AppStart.
        Notification n = shadowOf(notifications()).getNotification(75757512);
        assertEquals("Demo invites you to Demo Home.", n.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("acme_kneet_v2://start?type=HOME_MEM_INV", tap.getDataString());
        assertEquals(AppStart.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);

        // No activity opened the dialog, so back would hand no result for it; the texts are its
        // title, message and both buttons, in layout order.
        PushDialog dialog = open(null, PushDialog.class);
        assertEquals(Arrays.asList("Kneet", "Demo invites you to Demo Home.", "Later", "OK"),
                texts(dialog().getWindow().getDecorView()));
        // Confirm finishes the dialog and clears the notification; the app then starts Intro,
        // which brings the existing Main back through onNewIntent before Main opens
        // Invitation_List.
        dialogButton(R.id.llBtn1);
        assertTrue(dialog.isFinishing());
        assertEquals(0, shadowOf(notifications()).size());
        open(dialog, Intro.class);
        reuse(main);
        final Invitation_List invitations = open(main, Invitation_List.class);
        // The list fills only after a server request, so the test waits for the inviter's name
        // instead of checking at once.
        waitUntil("Demo's invitation", new Callable<Boolean>() {
            public Boolean call() {
                return texts(invitations.getWindow().getDecorView()).contains("Demo");
            }
        });
    }

    /** MEM_ALL_OUT: PushDialog adds the devices still on or open (the home's warning nodes). */
    @Test
    public void allOutPushListsDevicesStillOnOrOpen() {
        appInFront(login(startToLogin(), "demo@example.com", "demo1234"));
        // The plug reports ON and the door OPEN, so each counts as a device still on or open; the
        // dialog adds one line per kind, with its count and device name.
        server.setNodeValue("400001", "1", "ON");
        server.setNodeValue("400002", "1", "OPEN");
        push("Everybody has left.", "02", "MEM_ALL_OUT");
        open(null, PushDialog.class);
        assertEquals("Everybody has left.\n\n- On 1 : Living Room Plug\n- Open 1 : Front Door", dialogText());
    }

    /** push_method "01" gives the notification alone; push off in the login table gives nothing. */
    @Test
    public void notificationOnlyAndPushOff() {
        login(startToLogin(), "demo@example.com", "demo1234");
        // push_method 01: a notification is posted but no PushDialog is asked for, which isStarted
        // checks among the intents not yet opened.
        push("Mode changed.", "01", "MODE_CHG");
        assertEquals("Mode changed.",
                shadowOf(notifications()).getNotification(75757512).extras.getString(Notification.EXTRA_TEXT));
        assertFalse(isStarted(PushDialog.class));

        // Clears the first notification so the count of zero below reflects only the second push.
        notifications().cancelAll();
        // Turns push off in the login table through the database helper, which AppTest's setup
        // reset for this test.
        DatabaseOpenHelper.getInstance(app).getWritableDatabase().execSQL(new SQLManager().QryUpdateLoginInfo_Push(false));
        push("Mode changed again.", "02", "MODE_CHG");
        assertEquals(0, shadowOf(notifications()).size());
        assertFalse(isStarted(PushDialog.class));
    }

    /**
     * Absent keys read as "", which waitForPrefIP and the mDNS test take as no registration.
     */
    private String pref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(app).getString(key, "");
    }

    private void waitForPrefIP(final boolean kept) {
        waitUntil(kept ? "the registration" : "the registration to be dropped", new Callable<Boolean>() {
            public Boolean call() {
                // With kept true this holds once IP is non-empty; with kept false, once it is
                // empty.
                return pref("IP").isEmpty() != kept;
            }
        });
    }

    /** A flagged app message and a registration result reach a one-argument handler once each. */
    @Test
    public void localBroadcastsReachTheMessageHandlerOnce() {
        // Each handler gets a hand-built intent directly, without being registered, so the list
        // holds exactly what onMessage received; two entries in that order show one call each.
        final List<String> got = new ArrayList<>();
        new KneetMessageLocalBroadCast() {
            @Override
            public void onMessage(String message) {
                got.add(message);
            }
        }.onReceive(app, new Intent().putExtra(KneetMessageLocalBroadCast.INTENT_ACTION_APP_EXIT, true)
                .putExtra(KneetMessageLocalBroadCast.INTENT_NAME_MESSAGE, "exit"));
        new GcmRegLocalBroadCast() {
            @Override
            public void onMessage(String message) {
                got.add(message);
            }
        }.onReceive(app, new Intent().putExtra(GcmRegLocalBroadCast.INTENT_NAME_ACTION, 40000)
                .putExtra(GcmRegLocalBroadCast.INTENT_NAME_RESULT_CODE, 0)
                .putExtra(GcmRegLocalBroadCast.INTENT_NAME_MESSAGE, "registered"));
        assertEquals(Arrays.asList("exit", "registered"), got);
    }

    /** With Wi-Fi, MdnsRegService advertises the app over mDNS; restarted after it is destroyed. */
    @Test
    public void wifiAdvertisesAppOverMdns() throws Exception {
        ShadowAlarmManager.setAutoSchedule(true); // the system's alarms fire as the clock moves on
        // The loopback address serves as the Wi-Fi address, so the app's advertisement and the
        // test's browser share one interface.
        InetAddress address = InetAddress.getLoopbackAddress();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeWifi");
        shadowOf(wifi).setInetAddress(address);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.CONNECTED));
        // With the active network reported as connected Wi-Fi, this broadcast leads the app to
        // register; the wait ends once IP is stored, and the SSID is stored in quotes.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        waitForPrefIP(true);
        assertEquals(address.getHostAddress(), pref("IP"));
        assertEquals("\"HomeWifi\"", pref("SSID"));

        // A second JmDNS browser listens for the service type; resolved services go into the
        // queue, and poll blocks up to 20 s of real time, giving null if none is found.
        JmDNS browser = JmDNS.create(address, "browser");
        final BlockingQueue<ServiceInfo> found = new LinkedBlockingQueue<ServiceInfo>();
        browser.addServiceListener("_solvilix._tcp.local.", new ServiceListener() {
            public void serviceAdded(ServiceEvent event) {
            }

            public void serviceRemoved(ServiceEvent event) {
            }

            public void serviceResolved(ServiceEvent event) {
                found.add(event.getInfo());
            }
        });
        ServiceInfo service = found.poll(20, TimeUnit.SECONDS);
        browser.close();
        assertNotNull("no _solvilix._tcp service found", service);
        assertEquals(address, service.getInetAddresses()[0]);
        // The name is the hidden net.hostname property, which Robolectric leaves unset ("unknown").
        assertEquals("unknown", service.getName());
        assertEquals(7979, service.getPort());

        MdnsRegService first = service(MdnsRegService.class);
        // Destroying the service clears IP; waiting for it to be cleared and then set again shows
        // a new registration, and assertNotSame shows AppTest built a new service instance for it.
        first.onDestroy();
        waitForPrefIP(false);
        waitForPrefIP(true);
        assertNotSame(first, service(MdnsRegService.class));

        // Wi-Fi turning off clears both stored values within one step.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        step();
        assertEquals("", pref("IP"));
        assertEquals("", pref("SSID"));
    }

    /** The process ends: the advertisement a test left open is closed. */
    @After
    public void closeMdns() throws Exception {
        JmDNS left = ReflectionHelpers.getStaticField(MdnsRegService.class, "mJmDNS");
        // Null when no test started the service or the field was already cleared.
        if (left != null) {
            left.close();
            ReflectionHelpers.setStaticField(MdnsRegService.class, "mJmDNS", null);
        }
    }

    /** Rows of the Things list, each "name" or "name (offline)". */
    private List<String> thingRows(Main main) {
        ViewGroup list = (ViewGroup) view(main, R.id.rcvList);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only rows with an offline marker count as thing rows; the marker's visibility
            // decides the suffix.
            if (row.findViewById(R.id.llRowOffline) != null) {
                rows.add(((TextView) row.findViewById(R.id.tvRowTitle)).getText()
                        + (row.findViewById(R.id.llRowOffline).isShown() ? " (offline)" : ""));
            }
        }
        return rows;
    }

    /** One run of Main's hub poll, on a thread of its own as its scheduler runs it each minute
     *  (a real-time executor, which the test cannot speed up). */
    private void hubPoll(Main main) throws InterruptedException {
        // Reads Main's scheduler future and task by reflection, checks the schedule is live and
        // due within a minute, then runs the task once on a new thread and joins it, so its server
        // request is done before waitForRows steps the looper for the list update.
        ScheduledFuture<?> schedule = ReflectionHelpers.getField(main, "scheduledFuture");
        assertTrue(!schedule.isDone() && schedule.getDelay(TimeUnit.SECONDS) <= 60);
        Thread tick = new Thread(ReflectionHelpers.<Runnable>getField(main, "runnable"));
        tick.start();
        tick.join();
    }

    private void waitForRows(final Main main, final String... rows) {
        waitUntil("the rows " + Arrays.toString(rows), new Callable<Boolean>() {
            public Boolean call() {
                // The rows are compared as an ordered list, so the order of the things matters as
                // well as their names.
                return thingRows(main).equals(Arrays.asList(rows));
            }
        });
    }

    /** Main's poll notices the hub going offline and back; the Things tab follows. */
    @Test
    public void hubStateFollowsPoll() throws Exception {
        Main main = login(startToLogin(), "demo@example.com", "demo1234");
        waitForRows(main, "Living Room Plug", "Front Door", "Climate Sensor");
        assertFalse(view(main, R.id.llToolbarHomeHub).isShown());

        // With the hub offline, one poll marks every row offline and shows the toolbar's hub
        // banner with the offline string.
        server.setHubOnline("200001", false);
        hubPoll(main);
        waitForRows(main, "Living Room Plug (offline)", "Front Door (offline)", "Climate Sensor (offline)");
        assertTrue(view(main, R.id.llToolbarHomeHub).isShown());
        assertEquals(string(R.string.layout_homehub_offline), text(main, R.id.tvToolbarHomeHub));

        // Back online, the next poll clears the suffixes and hides the banner again.
        server.setHubOnline("200001", true);
        hubPoll(main);
        waitForRows(main, "Living Room Plug", "Front Door", "Climate Sensor");
        assertFalse(view(main, R.id.llToolbarHomeHub).isShown());
    }
}
