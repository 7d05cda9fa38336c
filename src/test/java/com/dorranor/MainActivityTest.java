/*
 * Robolectric tests of the main screen. They cover the location permission request on start, the
 * category list, and the menu that opens checkout or swaps fragments into the container. shown
 * returns the container's fragment only once it has a view, so a wait on it passes only while a
 * screen is actually displayed. Back from the account screen empties the container so the
 * categories show again.
 */
package com.dorranor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dorranor.ui.Terms_and_condition.Terms_and_condition;
import com.dorranor.ui.account.MY_Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class MainActivityTest extends ShopTest {
    @Test
    public void listsCategoriesOpensProductsAndTheMenuScreens() {
        signIn("1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Fine and coarse location are requested together under AppConstants.LOCATION_REQUEST.
        assertEquals(AppConstants.LOCATION_REQUEST, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                request.requestedPermissions);

        ListView categories = home.findViewById(R.id.category_list);
        waitFor(() -> categories.getAdapter() != null);
        assertEquals(3, categories.getAdapter().getCount());
        assertEquals("Vegetables", categories.getAdapter().getItem(1));
        // Clicking position 1, Vegetables, passes category id 2 to the product list.
        categories.performItemClick(null, 1, 1);
        Intent products = shadowOf(home).getNextStartedActivity();
        assertEquals(Cat_Child.class.getName(), startedClass(products));
        assertEquals("2", products.getStringExtra("id"));

        shadowOf(home).clickMenuItem(R.id.action_Cart);
        assertEquals(Check_out.class.getName(), startedClass(shadowOf(home).getNextStartedActivity()));

        shadowOf(home).clickMenuItem(R.id.action_account);
        waitFor(() -> shown(home) instanceof MY_Account);
        shadowOf(home).clickMenuItem(R.id.action_about);
        waitFor(() -> shown(home) instanceof Terms_and_condition);
        // The menu control inside Terms_and_condition leads back to the account screen.
        shown(home).getView().findViewById(R.id.menu).performClick();
        waitFor(() -> shown(home) instanceof MY_Account);
        // Back then clears the container, and the category list shows again.
        home.onBackPressed();
        waitFor(() -> shown(home) == null);
        assertTrue(categories.isShown());
    }

    private static Fragment shown(MainActivity home) {
        Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.container);
        // A fragment without a view counts as absent, so a removed or not-yet-created screen reads
        // as null.
        return fragment == null || fragment.getView() == null ? null : fragment;
    }

    @Test
    public void aboutUsShowsThePageTitleAndItsHtmlAsText() {
        signIn("1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_about);
        waitFor(() -> shown(home) != null && !text(shown(home).getView(), R.id.title).isEmpty());
        assertEquals("About us", text(shown(home).getView(), R.id.title));
        String description = text(shown(home).getView(), R.id.description);
        assertTrue(description.startsWith("Dorranor brings fresh fruit"));
        // Paragraph breaks in the page's HTML must come out as a blank line in the shown text.
        assertTrue(description.contains("\n\nOrder by evening"));
    }
}
