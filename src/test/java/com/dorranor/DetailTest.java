/*
 * Robolectric tests of the product detail screen. They cover the product text, image pager and
 * tabs, the variation spinner and the cart buttons. They also cover the capped cart badge, the
 * expandable description and what happens when the product fails to load. open starts the screen
 * for a product id and a val extra, then waits until the name and price are filled, because they
 * arrive asynchronously. Cart quantities are checked through the service per variation id and
 * through the activity's myMap, which holds one entry per variation used.
 */
package com.dorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

public class DetailTest extends ShopTest {
    /**
     * Returns the controller rather than the activity, so tests can pause and resume the screen.
     */
    private static ActivityController<Detail> open(String productId, String val) {
        Intent intent = new Intent(context(), Detail.class).putExtra("id", productId).putExtra("val", val);
        ActivityController<Detail> controller = Robolectric.buildActivity(Detail.class, intent).setup();
        Detail detail = controller.get();
        waitFor(() -> !text(detail, R.id.tv_name).isEmpty() && !text(detail, R.id.tv_rs).isEmpty());
        return controller;
    }

    /**
     * Reads straight from the activity, hiding the inherited helper that takes a view.
     */
    private static String text(Detail detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static TextView badge(Detail detail) {
        return detail.findViewById(R.id.cart_badge);
    }

    @Test
    public void showsTheProductAndFillsTheCart() {
        signIn("1");
        Detail detail = open("101", "0").get();
        assertEquals("Apple", text(detail, R.id.tv_name));
        assertEquals("Crisp red apples picked this week.", text(detail, R.id.tv_description));
        // The pager and the tabs both have two entries, and the spinner lists Apple's two
        // variations.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.viewPage)).getAdapter().getCount());
        assertEquals(2, ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(2, ((Spinner) detail.findViewById(R.id.sp_spinner)).getCount());
        assertEquals("RS: 70", text(detail, R.id.tv_rs));
        TextView regular = detail.findViewById(R.id.tv_Orignal_price);
        assertEquals("RS: 80", regular.getText().toString());
        assertTrue((regular.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        detail.findViewById(R.id.add_cart).performClick();
        // The badge appears once the count is stored, and shows 1.
        waitFor(() -> Map.of("1001", 1).equals(cart("1")) && badge(detail).isShown());
        assertEquals("1", badge(detail).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_add).getVisibility());
        detail.findViewById(R.id.add).performClick();
        waitFor(() -> Map.of("1001", 2).equals(cart("1")));
        detail.findViewById(R.id.remove).performClick();
        waitFor(() -> Map.of("1001", 1).equals(cart("1")));
        detail.findViewById(R.id.remove).performClick();
        waitFor(() -> cart("1").isEmpty() && detail.findViewById(R.id.relative_add).getVisibility() == View.VISIBLE);

        detail.findViewById(R.id.bt_continue).performClick();
        assertEquals(Check_out.class.getName(), startedClass(shadowOf(detail).getNextStartedActivity()));
        shadowOf(detail).clickMenuItem(R.id.action_Cart);
        assertEquals(Check_out.class.getName(), startedClass(shadowOf(detail).getNextStartedActivity()));
    }

    @Test
    public void quantityIsRememberedPerVariationEvenAtTheSamePrice() {
        signIn("1");
        Detail detail = open("201", "0").get();
        Spinner variations = detail.findViewById(R.id.sp_spinner);
        detail.findViewById(R.id.add_cart).performClick();
        waitFor(() -> Map.of("2001", 1).equals(cart("1")));
        detail.findViewById(R.id.add).performClick();
        // myMap holds one entry after the first variation has been used.
        waitFor(() -> Map.of("2001", 2).equals(cart("1")) && detail.myMap.size() == 1);
        variations.setSelection(1);
        waitFor(() -> "Hybrid 1 kg".equals(variations.getSelectedItem()) && text(detail, R.id.tv_rs).equals("RS: 40"));
        detail.findViewById(R.id.add).performClick();
        waitFor(() -> Map.of("2001", 2, "2002", 3).equals(cart("1")) && detail.myMap.size() == 2);
        variations.setSelection(0);
        // Switching back and forth shows each variation's own quantity, 2 for 2001 and 3 for 2002.
        waitFor(() -> text(detail, R.id.tv_val).equals("2"));
        variations.setSelection(1);
        waitFor(() -> text(detail, R.id.tv_val).equals("3"));
    }

    @Test
    public void theBadgeShowsTheStoredCountCappedAt99() {
        // A count of 150 is stored without signing in, and the badge must cap it at 99.
        new SessionManagerMcount(context()).createLoginSession("150");
        ActivityController<Detail> controller = open("101", "2");
        // With a non-zero val the quantity controls show from the start.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.linear_add).getVisibility());
        // The badge is read after a pause and resume, the point at which the test expects it to be
        // refreshed.
        controller.pause().resume();
        assertEquals("99", badge(controller.get()).getText().toString());
        assertTrue(badge(controller.get()).isShown());
    }

    @Test
    public void descriptionsExpandWhenTappedAndCollapseAgain() {
        Detail detail = open("101", "0").get();
        ExpandableTextView description = detail.findViewById(R.id.tv_description2);
        // Collapsed, the description shows at most 3 lines; one tap lifts the cap to
        // Integer.MAX_VALUE and a second tap restores it.
        assertEquals(3, description.getMaxLines());
        description.performClick();
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        description.performClick();
        assertEquals(3, description.getMaxLines());
    }

    @Test
    public void theCartButtonsDoNothingWhileTheProductIsNotLoaded() throws IOException {
        signIn("1");
        Intent intent = new Intent(context(), Detail.class).putExtra("id", "101").putExtra("val", "2");
        // With the store answering 503 the product never loads. Plus, minus and add must then
        // leave the quantity at the val of 2 and the cart empty.
        whileTheStoreAnswers(503, "Service Unavailable", () -> {
            Detail detail = Robolectric.buildActivity(Detail.class, intent).setup().get();
            waitFor(() -> detail.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
            detail.findViewById(R.id.add).performClick();
            detail.findViewById(R.id.remove).performClick();
            detail.findViewById(R.id.add_cart).performClick();
            assertEquals("2", text(detail, R.id.tv_val));
        });
        assertTrue(cart("1").isEmpty());
    }
}
