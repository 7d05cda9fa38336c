package com.dorranor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dorranor.stub.StoreServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * What every test of the app shares: the web-service stand-in, started once per run and set back
 * to its seed data before each test, and a wait for the answers that arrive on the main looper.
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

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void signIn(String id) {
        new SessionManager(context()).createLoginSession(id);
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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
}
