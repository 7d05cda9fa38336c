/*
 * The start: runs the web-service stand-in on 127.0.0.1, points the app at it (the store.url
 * setting) and opens the launcher, Login, under Robolectric, the Android host on this machine. A
 * picture of the first screen goes to target/start-screen.png.
 * Run it: mvn -q test-compile exec:exec@start
 */
package com.dorranor.start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dorranor.Login;
import com.dorranor.stub.StoreServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Start {
    static final String PICTURE = "target/start-screen.png";

    public static void main(String[] args) throws IOException {
        StoreServer store = StoreServer.start(Integer.getInteger("port", 0));
        System.setProperty("store.url", store.url());
        System.out.println("Store web service at " + store.url());
        Result result = new JUnitCore().run(FirstScreen.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.out.println(result.wasSuccessful() ? "First screen saved to " + PICTURE : "The app did not start");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Robolectric runs the app through a JUnit runner; this is the host's part only. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class FirstScreen {
        @Test
        public void open() throws IOException {
            Login login = Robolectric.buildActivity(Login.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View screen = login.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(PICTURE)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
