package com.dorranor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorranor.stub.StoreServer;
import com.sun.net.httpserver.HttpServer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What every test of the app shares: the web-service stand-in, started once per run and set back
 * to its seed data before each test, a wait for the answers that arrive on the main looper, and
 * the store's state read back through the app's own client (Url).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {
    static StoreServer store;

    @Before
    public void startStore() throws IOException {
        if (store == null) {
            store = StoreServer.start(0);
            System.setProperty("store.url", store.url());
        } else {
            store.reload();
        }
    }

    /** Runs a step while another server on the store's port answers every call with this status and body. */
    static void whileTheStoreAnswers(int status, String body, Runnable step) throws IOException {
        int port = URI.create(store.url()).getPort();
        store.stop();
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        other.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        other.start();
        try {
            step.run();
        } finally {
            other.stop(0);
            store = StoreServer.start(port);
        }
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void signIn(String id) {
        new SessionManager(context()).createLoginSession(id);
    }

    static String mcount() {
        return new SessionManagerMcount(context()).getUserDetails().get("mcount");
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The row at a position, once the list shows it. */
    static View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The cart screen, once it shows the given total. */
    static Check_out checkOut(String total) {
        Check_out checkOut = Robolectric.buildActivity(Check_out.class).setup().get();
        waitFor(() -> total.equals(text(checkOut.getWindow().getDecorView(), R.id.total)));
        return checkOut;
    }

    static String startedClass(Intent intent) {
        return intent.getComponent().getClassName();
    }

    static JSONObject answer(retrofit2.Call<okhttp3.ResponseBody> call) {
        try {
            return AppConstant.getResponseObject(call.execute());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static RequestBody plain(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    /** The user's cart in the store, variation id to quantity. */
    static Map<String, Integer> cart(String userId) {
        JSONArray lines = answer(Url.getWebService().getCartList(Integer.parseInt(userId))).optJSONArray("ResponseData");
        Map<String, Integer> cart = new HashMap<>();
        for (int i = 0; i < lines.length(); i++) {
            cart.put(lines.optJSONObject(i).optString("varId"), lines.optJSONObject(i).optInt("quantity"));
        }
        return cart;
    }

    static void addToCart(String userId, String productId, String varId, int quantity) {
        answer(Url.getWebService().addCart(Integer.parseInt(userId), plain(productId), plain(varId), quantity));
    }
}
