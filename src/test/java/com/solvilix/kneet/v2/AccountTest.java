/*
 * Runs the account flows end to end: sign-up, form checks, login, auto-login, new phone, password
 * reset and logout. Each test drives the app's screens with helpers from AppTest and opens each
 * next screen from the one that launched it. Results are checked on three sides: the dialogs and
 * toasts shown, the AppConfig fields and TB_LOGININFO row kept on the phone, and the members,
 * tokens, images and mails in the server's store. Every read of the store locks on the store
 * object.
 */
package com.solvilix.kneet.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;

import com.solvilix.kneet.v2.common.db.DatabaseOpenHelper;
import com.solvilix.kneet.v2.common.db.SQLManager;
import com.solvilix.kneet.v2.view.Image_Select;
import com.solvilix.kneet.v2.view.Intro;
import com.solvilix.kneet.v2.view.Join;
import com.solvilix.kneet.v2.view.Join_Chk;
import com.solvilix.kneet.v2.view.Login;
import com.solvilix.kneet.v2.view.Login_New_Device;
import com.solvilix.kneet.v2.view.Main;
import com.solvilix.kneet.v2.view.Reset_Password;
import com.solvilix.kneet.v2.view.main_more.Main_More;
import com.solvilix.kneet.v2.view.main_more.Setting;
import com.solvilix.kneet.v2.view.main_more.Setting_Password_Change;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import homeserver.Store.Member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    private static final String DEMO = "demo@example.com";
    private static final String WRONG = "The e-mail address or the password is wrong.";

    /**
     * Runs before each test, so every test starts on phone PHONE-1 unless it changes the id
     * itself.
     */
    @Before
    public void phone() {
        setPhone("PHONE-1");
    }

    /** The IMEI that Intro reads (getDeviceId) and the app sends as device_sn. */
    private void setPhone(String imei) {
        // Uses the Robolectric shadow of TelephonyManager, so later getDeviceId calls return this
        // id.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
    }

    private Member member(String email) {
        synchronized (server.store()) {
            return server.store().memberByEmail(email);
        }
    }

    /** login_id, login_pass, auto_login_yn of the stored login row. */
    private String[] loginRow() {
        // assertTrue on moveToLast fails the test when the table is empty; otherwise the last row
        // is read.
        Cursor c = DatabaseOpenHelper.getInstance(app).getReadableDatabase()
                .rawQuery("SELECT login_id, login_pass, auto_login_yn FROM TB_LOGININFO", null);
        try {
            assertTrue(c.moveToLast());
            return new String[] {c.getString(0), c.getString(1), c.getString(2)};
        } finally {
            c.close();
        }
    }

    /**
     * Returns the first capture group of the first match, and fails with the whole text as its
     * message when nothing matches. For example, "password is: (\\S+)" on "Your password is: abc1"
     * gives "abc1".
     */
    private static String find(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(text, m.find());
        return m.group(1);
    }

    /** Waits until Main shows the devices of the demo home. */
    private void showsHome(final Main main) {
        // Polls the window's texts until the device name appears, since the home loads after the
        // screen opens.
        waitUntil("the home's devices", new Callable<Boolean>() {
            public Boolean call() {
                return texts(main.getWindow().getDecorView()).contains("Living Room Plug");
            }
        });
    }

    private boolean formShown(Login login) {
        // llRoot stays hidden while auto-login runs, so its visibility tells whether the form is
        // shown.
        return view(login, R.id.llRoot).getVisibility() == View.VISIBLE;
    }

    /** Types into the login form, taps Login and returns the dialog's text. */
    private String failLogin(Login login, String email, String password) {
        type(login, R.id.edtId, email);
        type(login, R.id.edtPass, password);
        click(login, R.id.btnLogin);
        String text = dialogText();
        // Dismisses the dialog so the next step can use the form again.
        dialogButton(R.id.llBtn1);
        return text;
    }

    /**
     * Terms, the form with a photo from the gallery, P_member (its button off until the reply),
     * 828; verified, the member logs in.
     */
    @Test
    public void signUp() throws Exception {
        Login login = startToLogin();
        click(login, R.id.tvJoin);
        Join_Chk terms = open(login, Join_Chk.class);
        click(terms, R.id.llGotoServiceChk);
        click(terms, R.id.llGotoPolicyChk);
        click(terms, R.id.llBtn1);
        Join join = open(terms, Join.class);

        click(join, R.id.rlMemberImage);
        Image_Select pick = open(join, Image_Select.class);
        File photo = new File(app.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        // Writes a real encoded image so the picked content can be read and copied, which the
        // stored image check below depends on.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        answer(pick, Intent.ACTION_GET_CONTENT, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        back(pick);

        type(join, R.id.edtName, "Ann");
        type(join, R.id.edtId, "ann@example.com");
        type(join, R.id.edtPass, "annpass1");
        type(join, R.id.edtPassConfirm, "annpass1");
        view(join, R.id.llBtn1).performClick();
        assertFalse(view(join, R.id.llBtn1).isEnabled()); // until the reply: no second sign-up
        assertEquals(string(R.string.MSG828) + "ann@example.com", dialogText());
        dialogButton(R.id.llBtn1);
        back(join);
        back(terms);
        assertTrue(formShown(login));

        // The member exists right after sign-up but is unverified, and its image name differs from
        // the default one.
        Member ann = member("ann@example.com");
        assertEquals("Ann", ann.nickname);
        assertFalse(ann.verified);
        assertNotEquals("member_default.png", ann.image);
        synchronized (server.store()) {
            // The uploaded photo reached the server with content.
            assertTrue(server.store().images.get(ann.image).length > 0);
        }

        // An unverified member is refused with the same 828 message; following the mailed link
        // (HTTP 200) verifies it.
        assertEquals(string(R.string.MSG828) + "ann@example.com", failLogin(login, "ann@example.com", "annpass1"));
        String link = find("(http://\\S+)", server.lastMailTo("ann@example.com").body);
        HttpURLConnection followed = (HttpURLConnection) new URL(link).openConnection();
        assertEquals(200, followed.getResponseCode());
        followed.disconnect();
        login(login, "ann@example.com", "annpass1");
        // The Member fetched before login is asserted on again after the verified login.
        assertTrue(ann.verified);
    }

    /** Sign-up rules: each missing tick, empty, short or mismatched field has its toast; nothing is sent. */
    @Test
    public void signUpFormChecks() {
        Login login = startToLogin();
        click(login, R.id.tvJoin);
        Join_Chk terms = open(login, Join_Chk.class);
        click(terms, R.id.llBtn1);
        assertEquals(string(R.string.MSG838), toast());
        click(terms, R.id.llGotoServiceChk);
        click(terms, R.id.llBtn1);
        assertEquals(string(R.string.MSG839), toast());
        click(terms, R.id.llGotoPolicyChk);
        click(terms, R.id.llBtn1);
        Join join = open(terms, Join.class);

        // Columns: name, e-mail, password, confirmation, expected toast. Each row breaks one field
        // of an otherwise valid set; a blank name counts as empty, and the password with a space
        // gets layout_join_04 with MSG901 rather than MSG902.
        String[][] cases = {
            {"  ", "ann@example.com", "annpass1", "annpass1", string(R.string.layout_join_02) + string(R.string.MSG902)},
            {"Ann", "", "annpass1", "annpass1", string(R.string.layout_join_03) + string(R.string.MSG902)},
            {"Ann", "ann@example.com", "annpas ", "annpass1", string(R.string.layout_join_04) + string(R.string.MSG901)},
            {"Ann", "ann@example.com", "annpass1", "annpas", string(R.string.layout_join_06) + string(R.string.MSG902)},
            {"Ann", "ann@example.com", "annpass1", "annpass2", string(R.string.MSG863)},
        };
        for (String[] c : cases) {
            type(join, R.id.edtName, c[0]);
            type(join, R.id.edtId, c[1]);
            type(join, R.id.edtPass, c[2]);
            type(join, R.id.edtPassConfirm, c[3]);
            click(join, R.id.llBtn1);
            assertEquals(c[4], toast());
        }
        // None of the failed attempts created the member.
        assertNull(member("ann@example.com"));
    }

    /** An empty field, a wrong password (the server's 401 message), then Main on the member's home. */
    @Test
    public void logIn() {
        Login login = startToLogin();
        type(login, R.id.edtId, DEMO);
        click(login, R.id.btnLogin);
        // With only the e-mail typed, the app shows its own MSG802 toast instead of the server's
        // message.
        assertEquals(string(R.string.MSG802), toast());
        assertEquals(WRONG, failLogin(login, DEMO, "demo12345"));

        Main main = login(login, DEMO, "demo1234");
        showsHome(main);
        assertEquals("200001", app.getSelect_Homegrp_Id());
        assertEquals("100001", app.getLogin_Member_Id());
        synchronized (server.store()) {
            assertEquals("100001", server.store().tokens.get(app.getAuth_Token()));
        }
        String[] row = loginRow();
        assertEquals(DEMO, row[0]);
        // The stored login_pass column holds the auth token, not the typed password.
        assertEquals(app.getAuth_Token(), row[1]);
        assertEquals("Y", row[2]);
        // The phone's IMEI was registered for the member at login.
        assertTrue(member(DEMO).deviceSns.contains("PHONE-1"));
        // The same database answers the code and time zone queries.
        DatabaseOpenHelper.getInstance(app).getReadableDatabase().rawQuery(new SQLManager().QryCode(), null).close();
        DatabaseOpenHelper.getInstance(app).getReadableDatabase().rawQuery(new SQLManager().QryTimeZone(), null).close();
    }

    /** With auto-login on, the next start logs in with G_member and the stored token, without the form. */
    @Test
    public void autoLogin() {
        login(startToLogin(), DEMO, "demo1234");
        String token = app.getAuth_Token();

        Login login = restartToLogin(); // the next start: AppConfig as a new process has it, database kept
        // The form stays hidden because auto-login is on.
        assertFalse(formShown(login));
        Main main = open(login, Main.class);
        assertEquals(token, app.getAuth_Token());
        assertEquals("200001", app.getSelect_Homegrp_Id());
        showsHome(main);
    }

    /** A phone new to the member gets 401-103; a wrong key the server's message, the mailed key Main. */
    @Test
    public void newPhone() {
        synchronized (server.store()) {
            // Giving the member another phone makes PHONE-1 new to it, so login leads to
            // Login_New_Device.
            server.store().memberByEmail(DEMO).deviceSns.add("PHONE-0");
        }
        Login login = startToLogin();
        type(login, R.id.edtId, DEMO);
        type(login, R.id.edtPass, "demo1234");
        click(login, R.id.btnLogin);
        Login_New_Device device = open(login, Login_New_Device.class);
        assertEquals(DEMO, text(device, R.id.tvEmail));

        click(device, R.id.llBtn1);
        // An empty key is rejected with a toast before any request.
        assertEquals(string(R.string.MSG837), toast());
        type(device, R.id.edtKey, "1");
        click(device, R.id.llBtn1);
        assertEquals("The key is not valid.", dialogText());
        dialogButton(R.id.llBtn1);
        // Types the numeric key taken from the last mail sent to the member.
        type(device, R.id.edtKey, find("use it: (\\d+)", server.lastMailTo(DEMO).body));
        click(device, R.id.llBtn1);
        back(device);
        open(login, Main.class);
        // Accepting the key registers PHONE-1 for the member and issues a valid token.
        assertTrue(member(DEMO).deviceSns.contains("PHONE-1"));
        synchronized (server.store()) {
            assertEquals("100001", server.store().tokens.get(app.getAuth_Token()));
        }
    }

    /** Auto-login on a new phone opens Login_New_Device; backing out shows the form. */
    @Test
    public void autoLoginOnNewPhoneBackShowsForm() {
        login(startToLogin(), DEMO, "demo1234");
        // The stored token stays, but the next start reports a phone the member doesn't know.
        setPhone("PHONE-2");

        Login login = restartToLogin();
        Login_New_Device device = open(login, Login_New_Device.class);
        assertEquals(DEMO, text(device, R.id.tvEmail));
        device.onBackPressed();
        back(device);
        assertTrue(formShown(login));
    }

    /**
     * An unknown address gets the server's message and the button back; a mailed temporary
     * password logs in, Main forces the change (892); then only the new one works.
     */
    @Test
    public void resetPassword() {
        Login login = startToLogin();
        click(login, R.id.tvPassFind);
        Reset_Password reset = open(login, Reset_Password.class);
        click(reset, R.id.btnReceiverEmail);
        // An empty address gets the join form's empty-field toast.
        assertEquals(string(R.string.layout_join_03) + string(R.string.MSG902), toast());
        type(reset, R.id.edtEmail, "nobody@example.com");
        click(reset, R.id.btnReceiverEmail);
        assertEquals("No member has this e-mail address.", dialogText());
        dialogButton(R.id.llBtn1);
        // After the server's refusal the send button is enabled again.
        assertTrue(view(reset, R.id.btnReceiverEmail).isEnabled());
        type(reset, R.id.edtEmail, DEMO);
        click(reset, R.id.btnReceiverEmail);
        assertEquals(string(R.string.MSG840), dialogText());
        dialogButton(R.id.llBtn1);
        back(reset);
        // The temporary password is read from the reset mail.
        String temporary = find("password is: (\\S+)", server.lastMailTo(DEMO).body);

        click(login, R.id.llAutoLogin); // off, so that the next start shows the form
        Main main = login(login, DEMO, temporary);
        // Logging in with the temporary password makes Main ask for a change (892) before anything
        // else.
        assertEquals(string(R.string.MSG892), dialogText());
        dialogButton(R.id.llBtn1);
        Setting_Password_Change change = open(main, Setting_Password_Change.class);
        type(change, R.id.edtPass, "fresh5678");
        type(change, R.id.edtPassConfirm, "fresh5678");
        click(change, R.id.llBtn1);
        back(change);
        assertEquals(string(R.string.MSG849), toast());
        // The change clears the member's temporary-password flag on the server.
        assertFalse(member(DEMO).tempPassword);

        login = restartToLogin();
        // The temporary password no longer works; only the new one logs in.
        assertEquals(WRONG, failLogin(login, DEMO, temporary));
        login(login, DEMO, "fresh5678");
    }

    /**
     * Setting's logout (805) restarts through Intro to Main's G_member_logout and Login, which
     * drops the stored password; the next start shows the form.
     */
    @Test
    public void logOut() {
        Main main = login(startToLogin(), DEMO, "demo1234");
        String token = app.getAuth_Token();
        click(main, R.id.llMainNavi4);
        Main_More more = open(main, Main_More.class);
        click(more, R.id.llSetting);
        Setting setting = open(more, Setting.class);
        click(setting, R.id.btnLogout);
        // The logout step asks for confirmation (805) first.
        assertEquals(string(R.string.MSG805), dialogText());
        dialogButton(R.id.llBtn1);

        open(setting, Intro.class);
        reuse(main, more, setting);
        Login login = open(main, Login.class);
        // Main is finishing, so Login replaces it rather than sitting on top of it.
        assertTrue(main.isFinishing());
        assertTrue(formShown(login));
        synchronized (server.store()) {
            // The old token is gone from the server's store.
            assertNull(server.store().tokens.get(token));
        }
        // The stored row keeps auto-login off and no password, so the next start shows the form.
        assertEquals("N", loginRow()[2]);
        assertEquals("", loginRow()[1]);

        assertTrue(formShown(restartToLogin()));
    }
}
