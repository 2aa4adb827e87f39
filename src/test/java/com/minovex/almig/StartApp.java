/*
 * Boots the shared book server through TestServer, which also sets the ApiService URL system
 * property, then runs SplashActivity through its full lifecycle and drains the main looper so
 * posted work has run. It then lays the decor view out at a fixed 480×800 and draws it into an
 * ARGB bitmap, which it saves as target/screen.png. Last, it prints the visible TextView text
 * gathered by TestServer.shownText.
 */
package com.minovex.almig;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.minovex.almig.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (the host's part): the stand-in server on 127.0.0.1, then the app from its
 * launcher activity; prints the text of the screen shown and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // TestServer.get() has to run before the activity is built, so the URL property is already
        // set when the splash starts.
        System.out.println("Book server: " + TestServer.get().url());
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // Both specs are EXACTLY, so the decor view gets 480×800 whatever size the emulated
        // display has; measure and layout must both come before draw.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // This relative path resolves against the JVM's working directory, and FileOutputStream
        // throws if the target directory does not exist.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":\n" + TestServer.shownText(screen));
        System.out.println("PNG: " + png.getAbsolutePath());
    }
}
