/*
 * Drives the address picker against the store server shared through ShopTest, whose data is
 * reloaded from seed before each test, so carts, orders and ids start fresh. Tapping an address
 * card sends the order. The results are then read back from the toast, from which screens are
 * finishing, from the session's mcount and from the store's cart. Answers arrive on the main
 * looper, so every check after a click goes through waitFor, which idles that looper until the
 * condition holds.
 */
package com.dorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.net.URI;

import com.dorranor.stub.StoreServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SelectAddressTest extends ShopTest {
    @Test
    public void tappingAnAddressPlacesTheOrderAndClosesTheCart() {
        signIn("1");
        addToCart("1", "101", "1001", 2);
        Check_out checkOut = checkOut("180.00");
        checkOut.findViewById(R.id.pay_now).performClick();
        // Pay now starts the picker, and that intent is passed on so the picker gets whatever
        // checkout put in it.
        Intent intent = shadowOf(checkOut).getNextStartedActivity();
        Select_address select = Robolectric.buildActivity(Select_address.class, intent).setup().get();
        RecyclerView addresses = select.findViewById(R.id.id_Recycleview);
        View home = row(addresses, 0);
        assertEquals("Home", text(home, R.id.address_type));
        assertEquals("12 Sunrise Apartments, Navrangpura", text(home, R.id.tv_address));

        home.findViewById(R.id.card).performClick();
        waitFor(select::isFinishing);
        // The order is number 1 because reload empties the order list and the store numbers orders
        // from its size plus one.
        assertEquals("Order 1 placed: 180.00 to pay, delivery on Select Except delivery date",
                ShadowToast.getTextOfLatestToast());
        assertTrue(checkOut.isFinishing());
        assertEquals("0", mcount());
        assertTrue(cart("1").isEmpty());
    }

    @Test
    public void aRefusedOrderShowsTheMessageAndStays() {
        signIn("2");
        // After reload, user 2 has an empty cart, so the total is 0.00 and the store refuses the
        // order with the message awaited below.
        Check_out checkOut = checkOut("0.00");
        // The address is added through the app's client before the picker opens, so the list it
        // fetches has a row 0 to tap.
        answer(Url.getWebService().addNewUserAddress(plain("2"), plain("1"), plain("Home"), plain("7 Lake View"),
                plain("23.0"), plain("72.5")));
        Select_address select = Robolectric.buildActivity(Select_address.class).setup().get();
        RecyclerView addresses = select.findViewById(R.id.id_Recycleview);
        row(addresses, 0).findViewById(R.id.card).performClick();
        waitFor(() -> "Your cart is empty".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(select.isFinishing());
        assertFalse(checkOut.isFinishing());
    }

    @Test
    public void deletesAnAddressAndOpensTheMapToAddOne() {
        signIn("1");
        Select_address select = Robolectric.buildActivity(Select_address.class).setup().get();
        RecyclerView addresses = select.findViewById(R.id.id_Recycleview);
        row(addresses, 1).findViewById(R.id.tv_delete).performClick();
        // Deleting row 1 leaves one row, so this expects user 1's seed to hold two addresses with
        // Home first.
        waitFor(() -> addresses.getAdapter().getItemCount() == 1);
        assertEquals("Home", text(row(addresses, 0), R.id.address_type));
        select.findViewById(R.id.bt_add_address).performClick();
        assertEquals(Map_address.class.getName(), startedClass(shadowOf(select).getNextStartedActivity()));
    }

    @Test
    public void aFailedCallShowsTheErrorString() throws IOException {
        signIn("1");
        Select_address select = Robolectric.buildActivity(Select_address.class).setup().get();
        View home = row(select.findViewById(R.id.id_Recycleview), 0);
        // The port is kept so the store can be restarted at the same URL the app's client still
        // uses; the finally block restarts it even when an assertion fails, so later tests still
        // have a store.
        int port = URI.create(store.url()).getPort();
        store.stop();
        try {
            home.findViewById(R.id.card).performClick();
            waitFor(() -> select.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(select.isFinishing());
        } finally {
            store = StoreServer.start(port);
        }
    }
}
