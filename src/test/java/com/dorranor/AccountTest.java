/*
 * Robolectric tests of the account fragment reached from the main screen's menu, the profile
 * screen and the password reset screen. Each test signs in a seeded user and drives the real
 * activities through clicks and text entry. It then waits for the asynchronous work to settle.
 * Finally it checks both the screen and what the web service returns afterwards, so the assertions
 * depend on the seeded data for users 1 and 2.
 */
package com.dorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends ShopTest {
    @Test
    public void myAccountShowsTheVersionTheLinksAndAMarkerPerAddress() {
        signIn("1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_account);
        // The account fragment is placed in the container after the menu click, so its view is
        // read only once a fragment is there.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        Fragment account = home.getSupportFragmentManager().findFragmentById(R.id.container);
        View view = account.getView();
        assertEquals("1.0", text(view, R.id.version));
        // The map fragment's view is a TextView, so the camera and markers are compared as text.
        // Waiting for the Work marker means both addresses have loaded before the exact
        // comparison.
        TextView map = (TextView) account.getChildFragmentManager().findFragmentById(R.id.map_view_fragment).getView();
        waitFor(() -> map.getText().toString().contains("Marker: Work"));
        assertEquals("Map 23.03, 72.5176 zoom 15.0\nMarker: Home\nMarker: Work", map.getText().toString());

        // links and screens are parallel arrays: the link at index i must start the activity at
        // index i, so tv_address must open My_Booking_Address.
        int[] links = {R.id.tv_profile, R.id.tv_address, R.id.tv_reset_password};
        Class<?>[] screens = {Profile.class, My_Booking_Address.class, Reset_password.class};
        for (int i = 0; i < links.length; i++) {
            view.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), startedClass(shadowOf(home).getNextStartedActivity()));
        }
    }

    @Test
    public void profileShowsAndUpdatesNameAndPhone() {
        signIn("2");
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        EditText firstName = profile.findViewById(R.id.ed_first_name);
        waitFor(() -> firstName.getText().toString().equals("Ravi"));
        assertEquals("Shah", ((EditText) profile.findViewById(R.id.ed_last_name)).getText().toString());
        EditText email = profile.findViewById(R.id.ed_email);
        assertEquals("ravi@example.com", email.getText().toString());
        // The email is shown but disabled, so only the name and phone can be updated.
        assertFalse(email.isEnabled());
        assertEquals("9123456780", ((EditText) profile.findViewById(R.id.ed_phone)).getText().toString());

        ((EditText) profile.findViewById(R.id.ed_last_name)).setText("Mehta");
        ((EditText) profile.findViewById(R.id.ed_phone)).setText("9000000002");
        profile.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        // Reading user 2 back from the service proves the update was stored, not just announced by
        // the toast.
        JSONObject user = answer(Url.getWebService().getUserByUserId("2")).optJSONObject("ResponseData");
        assertEquals("Mehta", user.optString("LastName"));
        assertEquals("9000000002", user.optString("Phone"));
    }

    @Test
    public void passwordChangesOnlyWithTheRightOldOne() {
        signIn("2");
        Reset_password reset = Robolectric.buildActivity(Reset_password.class).setup().get();
        ((EditText) reset.findViewById(R.id.ed_old_password)).setText("wrong");
        ((EditText) reset.findViewById(R.id.ed_password)).setText("new@123");
        reset.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> "Old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong old password must leave the screen open so the user can retry.
        assertFalse(reset.isFinishing());

        ((EditText) reset.findViewById(R.id.ed_old_password)).setText("ravi@123");
        reset.findViewById(R.id.bt_submit).performClick();
        waitFor(reset::isFinishing);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        // Signing in with the phone and the new password confirms that the change reached the
        // store.
        assertTrue(answer(Url.getWebService().userLogin(plain("9123456780"), plain("new@123"))).optBoolean("IsSuccess"));
    }
}
