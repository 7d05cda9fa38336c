/*
 * Robolectric tests of the product list for one category. They cover prices, the struck-through
 * regular price and the rating, plus the add-to-cart controls, per-row variation spinners and cart
 * quantity surviving view recycling. Every test opens the Fruits category for user 1 through
 * firstProduct, which returns the Apple row and puts the activity into a one-element array
 * supplied by the caller. Cart state is checked against the service through cart and mcount, with
 * the cart keyed by variation id, for example 1001 for Apple's first variation.
 */
package com.dorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Map;

public class CatChildTest extends ShopTest {
    /**
     * Signs in user 1, opens category id 1 named Fruits and returns row 0. The caller's array
     * receives the activity so that tests can reach its list or the intents it starts.
     */
    private View firstProduct(Cat_Child[] screen) {
        signIn("1");
        Intent intent = new Intent(context(), Cat_Child.class).putExtra("id", "1").putExtra("name", "Fruits");
        screen[0] = Robolectric.buildActivity(Cat_Child.class, intent).setup().get();
        RecyclerView list = screen[0].findViewById(R.id.recycleview);
        View apple = row(list, 0);
        // Fruits holds exactly two products, Apple and Banana, and the later tests rely on Banana
        // being row 1.
        assertEquals(2, list.getAdapter().getItemCount());
        return apple;
    }

    @Test
    public void showsProductsAndKeepsTheCartInStep() {
        Cat_Child[] screen = new Cat_Child[1];
        View apple = firstProduct(screen);
        assertEquals("Apple", text(apple, R.id.tv_title));
        // Prices fill in asynchronously, so the test waits for the first variation's selling price
        // of 70 before reading the regular price of 80.
        waitFor(() -> text(apple, R.id.tv_rs).equals("RS: 70"));
        TextView regular = apple.findViewById(R.id.tv_Orignal_price);
        assertEquals("RS: 80", regular.getText().toString());
        // The regular price is shown struck through next to the lower selling price.
        assertTrue((regular.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(4.5f, ((RatingBar) apple.findViewById(R.id.storeRatingsDetails)).getRating(), 0.01f);

        apple.findViewById(R.id.add_cart).performClick();
        // Adding puts variation 1001 into user 1's cart with quantity 1 and sets the stored count
        // to 1.
        waitFor(() -> Map.of("1001", 1).equals(cart("1")) && "1".equals(mcount()));
        // Once the item is in the cart, the quantity controls replace the add button.
        assertEquals(View.VISIBLE, apple.findViewById(R.id.linear_add).getVisibility());
        assertEquals(View.GONE, apple.findViewById(R.id.relative_add).getVisibility());

        apple.findViewById(R.id.card).performClick();
        Intent detail = shadowOf(screen[0]).getNextStartedActivity();
        assertEquals(Detail.class.getName(), startedClass(detail));
        // The detail screen receives the product id, 101, not the variation id 1001, together with
        // the quantity in val.
        assertEquals("101", detail.getStringExtra("id"));
        assertEquals("1", detail.getStringExtra("val"));
    }

    @Test
    public void quantityGoesUpFromOneDownToOneAndIsRemovedAtOne() {
        View apple = firstProduct(new Cat_Child[1]);
        waitFor(() -> text(apple, R.id.tv_rs).equals("RS: 70"));
        // Before the item is in the cart, plus and minus leave the quantity at 0.
        apple.findViewById(R.id.add).performClick();
        assertEquals("0", text(apple, R.id.tv_val));
        apple.findViewById(R.id.remove).performClick();
        assertEquals("0", text(apple, R.id.tv_val));

        apple.findViewById(R.id.add_cart).performClick();
        waitFor(() -> Map.of("1001", 1).equals(cart("1")));
        apple.findViewById(R.id.add).performClick();
        waitFor(() -> Map.of("1001", 2).equals(cart("1")) && "2".equals(text(apple, R.id.tv_val)));
        apple.findViewById(R.id.remove).performClick();
        waitFor(() -> Map.of("1001", 1).equals(cart("1")));
        // Minus at quantity 1 removes the line from the cart and brings the add button back,
        // instead of showing 0 units in the cart.
        apple.findViewById(R.id.remove).performClick();
        waitFor(() -> cart("1").isEmpty() && apple.findViewById(R.id.relative_add).getVisibility() == View.VISIBLE);
        assertEquals("0", text(apple, R.id.tv_val));
    }

    @Test
    public void eachRowAddsTheVariationChosenInItAtItsPrice() {
        Cat_Child[] screen = new Cat_Child[1];
        View apple = firstProduct(screen);
        ((Spinner) apple.findViewById(R.id.spinner)).setSelection(1);
        // Selecting the second variation shows its price of 150 and hides the regular price.
        waitFor(() -> text(apple, R.id.tv_rs).equals("RS: 150"));
        assertEquals(View.GONE, apple.findViewById(R.id.tv_Orignal_price).getVisibility());
        // Each row keeps its own selection: Banana moves between 65 and 35 while Apple stays on
        // its second variation.
        View banana = row(screen[0].findViewById(R.id.recycleview), 1);
        Spinner bananas = banana.findViewById(R.id.spinner);
        bananas.setSelection(1);
        waitFor(() -> text(banana, R.id.tv_rs).equals("RS: 65"));
        bananas.setSelection(0);
        waitFor(() -> text(banana, R.id.tv_rs).equals("RS: 35"));
        apple.findViewById(R.id.add_cart).performClick();
        // Apple adds variation 1002, the one its spinner now shows, not its first variation.
        waitFor(() -> Map.of("1002", 1).equals(cart("1")));
    }

    /**
     * A very short screen lets a scroll push row 0 out of the layout.
     */
    @Test
    @Config(qualifiers = "w411dp-h150dp")
    public void aRowScrolledBackIntoViewKeepsItsCartQuantity() {
        Cat_Child[] screen = new Cat_Child[1];
        firstProduct(screen);
        RecyclerView list = screen[0].findViewById(R.id.recycleview);
        // With no view cache, a row scrolled away is recycled and rebound. The returning row must
        // therefore rebuild its quantity from stored state rather than from a kept view.
        list.setItemViewCacheSize(0);
        View apple = row(list, 0);
        waitFor(() -> text(apple, R.id.tv_rs).equals("RS: 70"));
        apple.findViewById(R.id.add_cart).performClick();
        waitFor(() -> Map.of("1001", 1).equals(cart("1")));
        apple.findViewById(R.id.add).performClick();
        waitFor(() -> Map.of("1001", 2).equals(cart("1")));
        list.scrollBy(0, 5000);
        // Waiting until position 0 has no holder proves that the row really left before scrolling
        // back.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) == null);
        list.scrollBy(0, -5000);
        View again = row(list, 0);
        // The rebound row must show 2 with the quantity controls, and one more plus must reach 3,
        // so the quantity was not reset.
        waitFor(() -> "2".equals(text(again, R.id.tv_val)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.linear_add).getVisibility());
        again.findViewById(R.id.add).performClick();
        waitFor(() -> Map.of("1001", 3).equals(cart("1")));
    }
}
