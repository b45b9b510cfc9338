/*
 * Checks the app's start path. startToLogin runs it through to the Login screen. AppStart, opened
 * from a notification address, starts Intro with the address's type as the PUSH_TYPE_CODE extra
 * and finishes. When Play services are shadowed as available, the push token obtained at start is
 * stored on the member at log-in under the device's uuid. The started activities are read one by
 * one from the application's shadow with getNextStartedActivity, so each read takes the next start
 * in order.
 */
package com.solvilix.kneet.v2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solvilix.kneet.v2.view.AppStart;
import com.solvilix.kneet.v2.view.Intro;
import com.solvilix.kneet.v2.view.Login;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import homeserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /** Intro, the server choice, the version check and push registration, then Login. */
    @Test
    public void launchEndsOnLogin() {
        Login login = startToLogin();
        assertTrue(view(login, R.id.llRoot).isShown());
        // Without the PlayServicesPresent shadow no push token is obtained, so it stays empty.
        assertEquals("", app.getPush_Token());
    }

    /** The notification's address hands its type to Intro, or "" without one. */
    @Test
    public void appStartForwardsPushType() {
        // The type query parameter is handed on as it is; an address without one gives "".
        assertEquals("HOME_RELOAD", forwardedType("acme_kneet_v2://start?type=HOME_RELOAD"));
        assertEquals("", forwardedType("acme_kneet_v2://start"));

        // A new address delivered to the running AppStart hands on its own type.
        ActivityController<AppStart> start = Robolectric.buildActivity(AppStart.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("acme_kneet_v2://start?type=HOME_RELOAD"))).setup();
        // This takes away the Intro started during setup, so the next read returns the one started
        // by newIntent.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        start.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("acme_kneet_v2://start?type=MODE_CHG")));
        Intent intro = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("MODE_CHG", intro.getStringExtra("PUSH_TYPE_CODE"));
    }

    private String forwardedType(String uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // The manifest routes this address to AppStart.
        assertEquals(AppStart.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        AppStart start = Robolectric.buildActivity(AppStart.class, view).setup().get();
        // AppStart finishes itself once it has handed the type on.
        assertTrue(start.isFinishing());
        Intent intro = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intro.class.getName(), intro.getComponent().getClassName());
        return intro.getStringExtra("PUSH_TYPE_CODE");
    }

    /** The host's part: a Play services app is installed on this device. */
    @Implements(GooglePlayServicesUtil.class)
    public static class PlayServicesPresent {
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context) {
            // Availability always reports SUCCESS; the test lists the gms common package as
            // instrumented so Robolectric can apply this shadow to a class outside Android.
            return ConnectionResult.SUCCESS;
        }
    }

    /** With Play services present the push service registers, and log-in sends its token. */
    @Test
    @Config(shadows = PlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common")
    public void pushRegistrationTokenIsSentAtLogin() {
        Login login = startToLogin();
        // The token is read before log-in, so the assertion shows that log-in sent the token
        // obtained at start.
        String token = app.getPush_Token();
        login(login, "demo@example.com", "demo1234");
        synchronized (server.store()) {
            Store.Member demo = server.store().memberByEmail("demo@example.com");
            // The server keeps the token under the app's uuid.
            assertEquals(token, demo.pushTokens.get(app.getUuid()));
        }
    }
}
