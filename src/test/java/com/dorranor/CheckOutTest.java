/*
 * Robolectric tests of the checkout screen covering totals, the delivery charge, line editing, the
 * delivery date picker, paying and an empty cart. Further tests cover a decimal-comma locale and
 * unreadable or refused answers from the store. Each test fills user 1's or user 2's cart through
 * the service and opens the screen through checkOut with the total it should reach. It then reads
 * the figures from the views and from Check_out's static fields date, amount and f_s.
 */
package com.dorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

public class CheckOutTest extends ShopTest {
    /**
     * Looks the id up from the window's decor view, so any view in the window can be read.
     */
    private static String shown(Check_out checkOut, int id) {
        return text(checkOut.getWindow().getDecorView(), id);
    }

    @Test
    public void totalsTheCartAndChangesItsLines() {
        signIn("1");
        // 3 units of 1001 at 70 make 210 and the two 1011 units make 70, so mrp is 280, and the 40
        // delivery charge brings the total to 320.
        addToCart("1", "101", "1001", 3);
        addToCart("1", "102", "1011", 2);
        Check_out checkOut = checkOut("320.00");
        assertEquals("280.00", shown(checkOut, R.id.mrp));
        assertEquals("5.25", shown(checkOut, R.id.tax));
        assertEquals("40", shown(checkOut, R.id.d_charge));
        // mcount counts distinct lines, 2, not units, 5.
        assertEquals("2", mcount());

        RecyclerView lines = checkOut.findViewById(R.id.recycleview);
        View apple = row(lines, 0);
        assertEquals("Apple", text(apple, R.id.tv_title));
        // The chosen variation's name appears as text in the spinner's place.
        assertEquals("500 g", text(apple, R.id.spinner));
        assertEquals("RS: 70", text(apple, R.id.tv_rs));
        assertEquals("3", text(apple, R.id.tv_val));
        apple.findViewById(R.id.add).performClick();
        // One more apple adds 70, so 320 becomes 390.
        waitFor(() -> "390.00".equals(shown(checkOut, R.id.total)));
        assertEquals(Map.of("1001", 4, "1011", 2), cart("1"));
        row(lines, 0).findViewById(R.id.remove).performClick();
        waitFor(() -> "320.00".equals(shown(checkOut, R.id.total)));
        row(lines, 1).findViewById(R.id.ig_delete).performClick();
        // Deleting the 1011 line leaves 3 × 70 = 210 plus 40 delivery, which gives 250.
        waitFor(() -> "250.00".equals(shown(checkOut, R.id.total)));
        assertEquals(Map.of("1001", 3), cart("1"));

        checkOut.findViewById(R.id.card_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker only allows dates after the current time.
        assertTrue(picker.getDatePicker().getMinDate() > System.currentTimeMillis());
        picker.updateDate(2027, 2, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // The month index 2 appears as 3, with no zero padding, in day-month-year order.
        waitFor(() -> "5-3-2027".equals(shown(checkOut, R.id.tv_date)));
        assertEquals("5-3-2027", Check_out.date);

        // Paying opens the address picker and leaves the total and delivery charge in Check_out's
        // static fields.
        checkOut.findViewById(R.id.pay_now).performClick();
        assertEquals(Select_address.class.getName(), startedClass(shadowOf(checkOut).getNextStartedActivity()));
        assertEquals("250.00", Check_out.amount);
        assertEquals("40", Check_out.f_s);
    }

    @Test
    public void deliveryIsFreeFromTheThresholdUp() {
        signIn("1");
        // 5 × 70 = 350 plus one 1002 unit at 150 makes 500 of goods, which is enough for free
        // delivery.
        addToCart("1", "101", "1001", 5);
        addToCart("1", "101", "1002", 1);
        Check_out checkOut = checkOut("500.00");
        assertEquals("0.00", shown(checkOut, R.id.d_charge));
        assertEquals("0.00", Check_out.f_s);

        RecyclerView lines = checkOut.findViewById(R.id.recycleview);
        View oneKilo = row(lines, 1);
        oneKilo.findViewById(R.id.remove).performClick();
        // On this screen minus stops at 1 rather than removing the line; only the delete icon
        // removes a line.
        assertEquals("1", text(oneKilo, R.id.tv_val));
        row(lines, 0).findViewById(R.id.remove).performClick();
        waitFor(() -> "470.00".equals(shown(checkOut, R.id.total)));
        // Goods now come to 4 × 70 + 150 = 430, which is below the free-delivery threshold, so the
        // 40 charge returns and the total is 470.
        assertEquals("40", shown(checkOut, R.id.d_charge));
        assertEquals("470.00", Check_out.amount);
        assertEquals(Map.of("1001", 4, "1002", 1), cart("1"));
    }

    @Test
    public void anEmptyCartCannotBePaid() {
        signIn("2");
        // User 2 has an empty cart, so every figure shown is zero.
        Check_out checkOut = checkOut("0.00");
        assertEquals("0.00", shown(checkOut, R.id.mrp));
        assertEquals("0.00", shown(checkOut, R.id.d_charge));
        assertEquals("0", mcount());
        checkOut.findViewById(R.id.pay_now).performClick();
        assertEquals("You have empty card", ShadowToast.getTextOfLatestToast());
        // An empty cart must not open the address picker.
        assertNull(shadowOf(checkOut).getNextStartedActivity());
    }

    @Test
    public void totalsAreWorkedOutUnderADecimalCommaLocale() {
        Locale locale = Locale.getDefault();
        // Under the German locale numbers default to a decimal comma. The screen must still show
        // and store figures with a dot.
        Locale.setDefault(Locale.GERMANY);
        try {
            signIn("1");
            addToCart("1", "101", "1001", 3);
            Check_out checkOut = checkOut("250.00");
            assertEquals("210.00", shown(checkOut, R.id.mrp));
            assertEquals("250.00", Check_out.amount);
        } finally {
            // The locale is restored in finally, so a failure cannot leave later tests running
            // under the German locale.
            Locale.setDefault(locale);
        }
    }

    /**
     * Waits for the generic error toast and checks that the progress dialog was dismissed. It then
     * clears the toasts so the next call has to raise its own.
     */
    private static void waitForTheError(Check_out checkOut) {
        waitFor(() -> checkOut.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(checkOut.progressDialog.isShowing());
        ShadowToast.reset();
    }

    @Test
    public void unreadableOrRefusedAnswersCloseTheProgressAndShowTheError() throws IOException {
        signIn("1");
        // An HTML page with status 200 cannot be read as the expected answer, so even a successful
        // status must end in the error.
        whileTheStoreAnswers(200, "<html>down for maintenance</html>",
                () -> waitForTheError(Robolectric.buildActivity(Check_out.class).setup().get()));

        addToCart("1", "101", "1001", 3);
        Check_out checkOut = checkOut("250.00");
        View apple = row(checkOut.findViewById(R.id.recycleview), 0);
        // A 500 answer when changing the quantity up or down must also show the error and close
        // the progress dialog.
        whileTheStoreAnswers(500, "Internal Server Error", () -> {
            apple.findViewById(R.id.add).performClick();
            waitForTheError(checkOut);
            apple.findViewById(R.id.remove).performClick();
            waitForTheError(checkOut);
        });
        whileTheStoreAnswers(200, "<html>down for maintenance</html>", () -> {
            apple.findViewById(R.id.add).performClick();
            waitForTheError(checkOut);
        });
    }
}
