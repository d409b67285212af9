/*
 * Renders Two's first screen outside a device and reports on it. main runs this class's one test
 * through JUnit and exits with status 0 or 1 by its outcome.
 */
package com.midenix.theme.lights;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric, its host here: Two through the package's launcher intent.
 * Saves the screen as target/two.png and prints the buttons' texts. Not a test: see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        // Makes Robolectric instrument the Android classes itself rather than use preinstrumented
        // jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Start.class);
        if (!result.wasSuccessful()) {
            // Only the first failure's stack trace is printed.
            System.out.println(result.getFailures().get(0).getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Two two = Robolectric.buildActivity(Two.class, launch).setup().get();
        View screen = two.getWindow().getDecorView();
        // The decor view's current size sets the bitmap size, so it must be nonzero after setup.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the file throws.
        FileOutputStream out = new FileOutputStream("target/two.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Each of these four ids must name a Button in Two's layout, or the cast fails.
        for (int id : new int[] { R.id.set_theme_go, R.id.rateBtn, R.id.more, R.id.bWallpapers }) {
            System.out.println(((Button) two.findViewById(id)).getText());
        }
    }
}
