/*
 * Starts MainActivity from the package's launch intent and waits for the picture grid's images to
 * load. It then prints the text of each TextView on screen and saves the decor view as a PNG. It
 * asserts nothing: its output is the console listing and the file.
 */
package com.peltero.pipscreenlock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;


import com.peltero.pipscreenlock.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the phone's launcher would, prints the titles on its first screen and writes
 * a picture of it to target/start-screen.png. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent names the launcher activity, whose class name is printed below.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Glide loads the bundled pictures on its own threads and hands them to the main thread.
        GridView pictures = (GridView) activity.findViewById(R.id.pictureGrid);
        // Polls up to 100 times at 50 ms, about 5 seconds at most, running posted main-thread work
        // each round. If the pictures never load, it goes on and draws whatever is shown.
        for (int wait = 0; wait < 100 && !loaded(pictures); wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("Started " + launch.getComponent().getClassName());
        printTitles(screen);
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist there.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getAbsolutePath());
    }

    private static boolean loaded(GridView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A child whose bg ImageView has no drawable yet is a picture Glide has not delivered.
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.bg)).getDrawable() == null) {
                return false;
            }
        }
        // An empty grid counts as not loaded, so polling goes on until children appear.
        return grid.getChildCount() > 0;
    }

    private static void printTitles(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden text is left
        // out; the walk is depth-first in child order.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTitles(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
