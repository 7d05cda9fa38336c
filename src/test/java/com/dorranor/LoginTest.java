package com.dorranor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ShopTest {
    @Test
    public void seededUserSignsInAndGoesHome() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone)).setText("9876543210");
        ((EditText) login.findViewById(R.id.ed_password)).setText("asha@123");
        login.findViewById(R.id.bt_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("1", new SessionManager(login).getUserDetails().get("id"));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone)).setText("9876543210");
        ((EditText) login.findViewById(R.id.ed_password)).setText("wrong");
        login.findViewById(R.id.bt_login).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
    }
}
