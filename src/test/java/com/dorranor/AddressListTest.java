/*
 * Robolectric tests of the saved-address list and of the address picker, run for user 1 with
 * seeded Home and Work addresses. They check the rows shown and the extras sent to the map screen
 * for editing as against adding. They also cover deleting through the service, labels and icons
 * for other type codes, a refused delete, and scrolling while the list reloads. The service is
 * queried directly to confirm what each action stored.
 */
package com.dorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

public class AddressListTest extends ShopTest {
    @Test
    public void listsDeletesAndOpensTheMapToAddOrEdit() {
        signIn("1");
        My_Booking_Address screen = Robolectric.buildActivity(My_Booking_Address.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.id_Recycleview);
        // Row 0 is user 1's first seeded address, labelled Home.
        View home = row(list, 0);
        assertEquals("Home", text(home, R.id.address_type));
        assertEquals("12 Sunrise Apartments, Navrangpura", text(home, R.id.tv_address));

        home.findViewById(R.id.tv_edit).performClick();
        // Editing passes the address id, text and coordinates as string extras plus an "edit"
        // flag.
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(Map_address.class.getName(), startedClass(edit));
        assertEquals("1", edit.getStringExtra("ids"));
        assertEquals("12 Sunrise Apartments, Navrangpura", edit.getStringExtra("add"));
        assertEquals("23.0365", edit.getStringExtra("lat"));
        assertEquals("72.5611", edit.getStringExtra("lng"));
        assertEquals("edit", edit.getStringExtra("edit"));

        row(list, 1).findViewById(R.id.tv_delete).performClick();
        // The delete is asynchronous. The test waits until the adapter count is 1 and no holder is
        // left at position 1, so the removed row has left the layout as well as the adapter.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(1) == null);
        // The service list must also shrink to one, so the delete has to reach the store.
        assertEquals(1, answer(Url.getWebService().getAllUserAddressByUserId("1")).optJSONArray("ResponseData").length());

        screen.findViewById(R.id.bt_add_address).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(Map_address.class.getName(), startedClass(add));
        // Adding starts the map screen with no extras at all, unlike editing.
        assertNull(add.getExtras());
    }

    @Test
    public void bothAddressListsShowTheTypeCodes() {
        signIn("1");
        // Each pair is a type code and a title. Codes 0, 3 and 7 differ from the seeded Home and
        // Work types.
        String[][] more = {{"0", "Gym"}, {"3", "Farm"}, {"7", "Shop"}};
        for (String[] address : more) {
            answer(Url.getWebService().addNewUserAddress(plain("1"), plain(address[0]), plain(address[1]),
                    plain(address[1] + " street"), plain("23.0"), plain("72.5")));
        }
        // Both screens must render the same labels and icons, so one loop checks each of them.
        for (Class<? extends Activity> screen : java.util.List.of(My_Booking_Address.class, Select_address.class)) {
            RecyclerView list = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.id_Recycleview);
            // Expected labels for rows 0 to 4 are Home and Work, then code 0 as "Address: Gym" and
            // code 3 as "Address: Farm". The row with code 7 (Shop) shows an empty label.
            String[] labels = {"Home", "Work", "Address: Gym", "Address: Farm", ""};
            for (int i = 0; i < labels.length; i++) {
                View row = row(list, i);
                assertEquals(labels[i], text(row, R.id.address_type));
                ImageView icon = row.findViewById(R.id.image_icon);
                // Only the first four rows get an icon; the code 7 row has no drawable.
                if (i < 4) {
                    assertNotNull(icon.getDrawable());
                } else {
                    assertNull(icon.getDrawable());
                }
            }
        }
    }

    @Test
    public void aRefusedDeleteLeavesTheListAsItWas() throws IOException {
        signIn("1");
        RecyclerView list = Robolectric.buildActivity(My_Booking_Address.class).setup().get().findViewById(R.id.id_Recycleview);
        View work = row(list, 1);
        // While the store answers 500 the delete fails, so the test waits for the latest dialog to
        // close rather than for a count change.
        whileTheStoreAnswers(500, "Internal Server Error", () -> {
            work.findViewById(R.id.tv_delete).performClick();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        // Both rows must remain, so a refused delete must not remove the row locally.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * The 400dp-tall screen keeps later rows off screen, so the scroll has rows to move past.
     */
    @Test
    @Config(qualifiers = "w411dp-h400dp")
    public void theListCanBeScrolledWhileItReloads() {
        signIn("1");
        // Six more addresses plus the two seeded ones make eight, which is the count awaited
        // below.
        for (int i = 0; i < 6; i++) {
            answer(Url.getWebService().addNewUserAddress(plain("1"), plain("1"), plain("Home"),
                    plain(i + " Lake View"), plain("23.0"), plain("72.5")));
        }
        ActivityController<My_Booking_Address> controller = Robolectric.buildActivity(My_Booking_Address.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.id_Recycleview);
        row(list, 0);
        // The pause and resume is what makes the list reload in this test, and the scroll then
        // runs while that reload is pending.
        controller.pause().resume();
        list.scrollBy(0, 5000);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        // After the reload there are still eight rows and the first is still the seeded Home
        // address, so nothing was duplicated or reordered.
        assertEquals("12 Sunrise Apartments, Navrangpura", text(row(list, 0), R.id.tv_address));
    }
}
