package com.solvilix.kneet.v2;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.kneet.v2.common.AppConfig;
import com.solvilix.kneet.v2.common.db.DatabaseOpenHelper;
import com.solvilix.kneet.v2.view.Intro;
import com.solvilix.kneet.v2.view.Login;
import com.solvilix.kneet.v2.view.Main;
import com.solvilix.kneet.v2.view.dialog.Dialog_Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import homeserver.HomeServer;
import homeserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the host would: the stand-in home server in-process, activities that the app
 * starts are created by {@link #open}, results handed back by {@link #back}, services the app
 * starts are run, and the main looper (with its clock) is driven until the expected state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected HomeServer server;
    protected AppConfig app;

    /** Activities started by the app and not yet opened by the test. */
    private final List<Intent> started = new ArrayList<Intent>();
    /** Which activity opened which, for handing results back. */
    private final List<Object[]> opened = new ArrayList<Object[]>();
    private final List<Service> services = new ArrayList<Service>();
    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

    @Before
    public void startServer() {
        server = HomeServer.start(0);
        System.setProperty("kneet.server.url", server.baseUrl());
        app = (AppConfig) RuntimeEnvironment.getApplication();
        // Each test is a new install in a new process: the database helper's singleton starts empty.
        ReflectionHelpers.setStaticField(DatabaseOpenHelper.class, "_instance", null);
    }

    @After
    public void stopServer() {
        // Closes the screens the test opened, as the host would at the end, so their polls stop.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).close();
            } catch (RuntimeException e) {
                // a screen that cannot close cleanly here still leaves the others to close
            }
        }
        server.stop();
        System.clearProperty("kneet.server.url");
    }

    /** One step of the host: runs due main-looper work, moving its clock on by 100 ms. */
    protected void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        runServices();
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Steps until the condition holds; fails after 60 s of real time. */
    protected void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 60000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                step();
            }
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Steps for the given time of the app's clock. */
    protected void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            step();
        }
    }

    private void collectStarted() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(intent);
        }
    }

    /** Whether the app has asked for an activity of that class that the test has not opened. */
    protected boolean isStarted(Class<? extends Activity> type) {
        collectStarted();
        for (Intent intent : started) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the app starts an activity of that class, and takes the (latest) intent. */
    private Intent take(final Class<? extends Activity> type) {
        waitUntil(type.getSimpleName() + " to be started", new Callable<Boolean>() {
            public Boolean call() {
                return isStarted(type);
            }
        });
        Intent intent = null;
        for (Iterator<Intent> it = started.iterator(); it.hasNext(); ) {
            Intent candidate = it.next();
            if (candidate.getComponent() != null && candidate.getComponent().getClassName().equals(type.getName())) {
                intent = candidate;
                it.remove();
            }
        }
        return intent;
    }

    /** Waits until the app (from the given activity) starts an activity of that class, and creates it. */
    protected <T extends Activity> T open(final Activity from, final Class<T> type) {
        Intent intent = take(type);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        opened.add(new Object[]{controller.get(), from, intent});
        step();
        return controller.get();
    }

    /** The activity as the system rebuilds it (e.g. on rotation), from its saved state. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controller.recreate();
                for (Object[] entry : opened) {
                    if (entry[0] == activity) entry[0] = controller.get();
                }
                step();
                return (T) controller.get();
            }
        }
        throw new AssertionError("not opened: " + activity);
    }

    /** Waits until the activity finishes, destroys it and hands its result to the one that opened it. */
    protected void back(final Activity child) {
        waitUntil(child.getClass().getSimpleName() + " to finish", new Callable<Boolean>() {
            public Boolean call() {
                return child.isFinishing();
            }
        });
        for (Object[] entry : opened) {
            if (entry[0] == child && entry[1] != null) {
                Activity parent = (Activity) entry[1];
                shadowOf(parent).receiveResult((Intent) entry[2], shadowOf(child).getResultCode(),
                        shadowOf(child).getResultIntent());
            }
        }
        step();
    }

    /** Runs the services the app started, as the system would. */
    @SuppressWarnings("unchecked")
    protected void runServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type =
                        (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
                services.add(service);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // ---- screens ----

    /** Finds a view of the activity or of its latest dialog by id. */
    protected View view(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), view);
        return view;
    }

    protected void click(Activity activity, int id) {
        view(activity, id).performClick();
        step();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    protected String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** The dialog on top, if it is showing (the newest one still showing). */
    protected Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Waits for a message dialog and returns its body text. */
    protected String dialogText() {
        waitUntil("a dialog", new Callable<Boolean>() {
            public Boolean call() {
                return dialog() != null && dialog().findViewById(R.id.tvBody) != null;
            }
        });
        return ((TextView) dialog().findViewById(R.id.tvBody)).getText().toString();
    }

    /** Presses a button (llBtn1 = confirm, llBtn2 = cancel) of the dialog on top. */
    protected void dialogButton(int id) {
        dialog().findViewById(id).performClick();
        step();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Every text shown under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    // ---- the start ----

    /** Launches Intro, picks the Custom server in its server choice, and returns the Login screen. */
    protected Login startToLogin() {
        ActivityController<Intro> launch = Robolectric.buildActivity(Intro.class).setup();
        controllers.add(launch);
        Intro intro = launch.get();
        Dialog_Spinner spinner = open(intro, Dialog_Spinner.class);
        ViewGroup rows = (ViewGroup) view(spinner, R.id.llBodyList);
        rows.getChildAt(2).findViewById(R.id.llBody).performClick();
        click(spinner, R.id.llBtn1);
        back(spinner);
        Login login = open(intro, Login.class);
        assertEquals(server.baseUrl(), app.getUrl());
        return login;
    }

    /** From the Login form: logs in and returns Main. */
    protected Main login(Login login, String email, String password) {
        type(login, R.id.edtId, email);
        type(login, R.id.edtPass, password);
        click(login, R.id.btnLogin);
        return open(login, Main.class);
    }

    // ---- account area ----

    /**
     * The next start of the app, as in a new process: that process begins with AppConfig's fields
     * at their defaults, which Labinit sets (intro, login and main flags off, session fields
     * empty), while the database and the preferences stay; then Intro runs as at launch.
     */
    protected Login restartToLogin() {
        app.Labinit();
        return startToLogin();
    }

    /** Stands in for a system app (e.g. the gallery): answers the activity's intent with that action. */
    protected void answer(Activity from, final String action, int resultCode, Intent data) {
        waitUntil(action + " to be started", new Callable<Boolean>() {
            public Boolean call() {
                collectStarted();
                for (Intent intent : started) {
                    if (action.equals(intent.getAction())) {
                        return true;
                    }
                }
                return false;
            }
        });
        for (Iterator<Intent> it = started.iterator(); it.hasNext(); ) {
            Intent intent = it.next();
            if (action.equals(intent.getAction())) {
                it.remove();
                shadowOf(from).receiveResult(intent, resultCode, data);
                break;
            }
        }
        step();
    }

    /**
     * Like open(), for an activity the app brings back (singleTask, CLEAR_TOP): waits until the app
     * starts one of that class, finishes the given activities above it and hands the intent to the
     * existing instance's onNewIntent, as the system does.
     */
    protected void reuse(Activity existing, Activity... above) {
        final Class<? extends Activity> type = existing.getClass();
        Intent intent = take(type);
        for (Activity activity : above) {
            activity.finish();
        }
        ReflectionHelpers.callInstanceMethod(existing, "onNewIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        step();
    }

    // ---- members area ----

    /** An open invitation (990001) from Demo to Demo Home, as the stand-in records it; the answer is 2020-05-17. */
    protected void demoInvites(String email) {
        synchronized (server.store()) {
            server.store().invitations.put("990001", new Store.Invitation("990001", "200001", "100001",
                    email, "SIM", "Our street?", "2020-05-17"));
        }
    }

    /**
     * The user pulls the screen's list (its SwipeRefreshLayout) down: as the layout reports a
     * finished pull, its spinner turns and its OnRefreshListener is called. A disabled layout, or
     * one whose spinner still turns, takes no pull. (Robolectric draws nothing, so the layout's
     * own drag animation would never end by itself.)
     */
    protected void pull(Activity activity) {
        android.support.v4.widget.SwipeRefreshLayout swipe =
                (android.support.v4.widget.SwipeRefreshLayout) view(activity, R.id.swiperefreshlayou);
        if (swipe.isEnabled() && !swipe.isRefreshing()) {
            swipe.setRefreshing(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener)
                    ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        }
        run(500);
    }

    /** Opens the toolbar's pop-up menu (Dialog_Custom_List) and picks the entry with that title. */
    protected void menu(Activity activity, int title) {
        click(activity, R.id.btnToolbarMore);
        ViewGroup rows = (ViewGroup) dialog().findViewById(R.id.llBodyList);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(string(title))) {
                rows.getChildAt(i).findViewById(R.id.llRowBody).performClick();
                step();
                return;
            }
        }
        throw new AssertionError("no menu entry " + string(title) + " in " + texts(rows));
    }

    // ---- things area ----

    private final List<com.sun.net.httpserver.HttpServer> gateways = new ArrayList<com.sun.net.httpserver.HttpServer>();

    /**
     * The base URL of a gateway on 127.0.0.1 that answers every request with a page the app cannot
     * read (502, HTML): point the app at it with app.setUrl to reach its 807 paths.
     */
    protected String brokenGatewayUrl() {
        try {
            com.sun.net.httpserver.HttpServer http = com.sun.net.httpserver.HttpServer.create(
                    new java.net.InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
                public void handle(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
                    byte[] body = "<html><body>502 Bad Gateway</body></html>".getBytes("UTF-8");
                    ex.sendResponseHeaders(502, body.length);
                    ex.getResponseBody().write(body);
                    ex.close();
                }
            });
            http.start();
            gateways.add(http);
            return "http://127.0.0.1:" + http.getAddress().getPort();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    @After
    public void stopGateways() {
        for (com.sun.net.httpserver.HttpServer http : gateways) {
            http.stop(0);
        }
    }

    // ---- background ----

    /** The latest running instance of a service the app started. */
    @SuppressWarnings("unchecked")
    protected <T extends Service> T service(Class<T> type) {
        for (int i = services.size() - 1; i >= 0; i--) {
            if (type.isInstance(services.get(i))) {
                return (T) services.get(i);
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }
}
