/*
 * Robolectric tests of the sign-in screen. A seeded phone and password start a session and open
 * the main screen, a wrong password shows the server's message without a session, and an already
 * signed-in user is sent on at once. signInWith fills both fields and presses sign in, and the
 * caller waits for the asynchronous answer.
 */
package com.dorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ShopTest {
    private Login signInWith(String phone, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    @Test
    public void seededUserSignsInAndGoesHome() {
        Login login = signInWith("9876543210", "asha@123");
        waitFor(login::isFinishing);
        // Success means the session holds user id 1 and the next activity is MainActivity.
        assertEquals("1", new SessionManager(login).getUserDetails().get("id"));
        assertEquals(MainActivity.class.getName(), startedClass(shadowOf(login).getNextStartedActivity()));
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        Login login = signInWith("9876543210", "wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
        // A failed sign-in must leave no id in the session.
        assertEquals(null, new SessionManager(login).getUserDetails().get("id"));
    }

    @Test
    public void signedInUserGoesStraightOn() {
        signIn("2");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // The check happens during setup, so the activity is already finishing before anything is
        // clicked.
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), startedClass(shadowOf(login).getNextStartedActivity()));
    }
}
