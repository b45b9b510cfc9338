package com.solvilix.kneet.v2;

import com.solvilix.kneet.v2.view.Login;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    /** J1: Intro, the server choice, the version check and push registration, then Login. */
    @Test
    public void launchEndsOnLogin() {
        Login login = startToLogin();
        assertTrue(view(login, R.id.llRoot).isShown());
    }
}
