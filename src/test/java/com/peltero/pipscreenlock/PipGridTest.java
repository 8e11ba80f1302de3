/*
 * Checks that PipGridActivity frames the selected picture with the tapped frame and saves it as
 * Base64 under "pip_image". The picture reaches the activity through the static
 * MainActivity.bitmapselectedImage. When that is null, it comes from the Base64 copy under
 * "Selected_image". Native graphics mode gives the bitmaps real pixels, so colours and sizes can
 * be compared.
 */
package com.peltero.pipscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.GridView;

import com.peltero.pipscreenlock.activity.MainActivity;
import com.peltero.pipscreenlock.activity.PipGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * A tap on a PIP frame frames the selected picture and saves it for the lock screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PipGridTest {

    /** JPEG shifts colours a little. */
    private static void assertColor(int expected, int actual) {
        // Only red, green and blue are compared, each allowed to differ by up to 11, so alpha is
        // never checked.
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    @Test
    public void frameTapSavesTheFramedPicture() {
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(0x10, 0x20, 0xF0));
        // The field is static and outlives a test, so each test sets it itself before the activity
        // starts.
        MainActivity.bitmapselectedImage = picture;
        PipGridActivity activity = Robolectric.setupActivity(PipGridActivity.class);
        GridView frames = (GridView) activity.findViewById(R.id.pipGrid);
        // Four frames are offered; position 2 is the third one, compared below with
        // R.drawable.pip3.
        assertEquals(4, frames.getCount());
        frames.performItemClick(null, 2, 2);

        Bitmap pip = Pictures.saved("pip_image");
        // The saved picture keeps the selected picture's size, 300 by 200.
        assertEquals(300, pip.getWidth());
        assertEquals(200, pip.getHeight());
        int frame = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pip3).getPixel(0, 0);
        // Points three pixels inside opposite corners must carry the frame's top-left colour,
        // while the centre (150, 100) must still show the picture's colour.
        assertColor(frame, pip.getPixel(3, 3));
        assertColor(frame, pip.getPixel(296, 196));
        assertColor(picture.getPixel(0, 0), pip.getPixel(150, 100));
        assertEquals("PIP picture saved", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedSelectionStandsInForALostPicture() {
        Bitmap picture = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        // With the static picture cleared, the only picture left is the saved 60x90 copy, so a
        // saved height of 90 shows that the copy was used.
        MainActivity.bitmapselectedImage = null;
        RuntimeEnvironment.getApplication().getSharedPreferences("time", 0).edit()
                .putString("Selected_image", PipGridActivity.encodeToBase64(picture, Bitmap.CompressFormat.PNG, 100)).commit();
        PipGridActivity activity = Robolectric.setupActivity(PipGridActivity.class);
        ((GridView) activity.findViewById(R.id.pipGrid)).performItemClick(null, 0, 0);
        assertEquals(90, Pictures.saved("pip_image").getHeight());
    }
}
