/*
 * Creates MainActivity under Robolectric and checks that the menu lists four titles in order, each
 * opening its own screen, and that tapping the second bundled picture selects wallpaper2, stores a
 * copy and opens the frame screen.
 */
package com.peltero.pipscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.ListView;

import com.peltero.pipscreenlock.activity.DrawerMenuItemActivity;
import com.peltero.pipscreenlock.activity.MainActivity;
import com.peltero.pipscreenlock.activity.OldPasscodeActivity;
import com.peltero.pipscreenlock.activity.OpenGalleryActivity;
import com.peltero.pipscreenlock.activity.PipGridActivity;
import com.peltero.pipscreenlock.activity.SetprefrenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start screen: its menu and its bundled pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void eachMenuEntryOpensItsScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView menu = (ListView) activity.findViewById(R.id.navigationList);
        // Order must match the addNavigationElement calls in MainActivity; these are the texts the
        // title resources resolve to.
        String[] titles = {"Profile", "Gallery", "Lock settings", "Change passcode"};
        Class<?>[] screens = {DrawerMenuItemActivity.class, OpenGalleryActivity.class, SetprefrenceActivity.class, OldPasscodeActivity.class};
        assertEquals(titles.length, menu.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], menu.getItemAtPosition(i));
            // A null view still reaches the listener with that position.
            menu.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pictureTapSelectsItAndOpensFrames() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        GridView pictures = (GridView) activity.findViewById(R.id.pictureGrid);
        assertEquals(4, pictures.getCount());
        // Position 1 is wallpaper2 in MainActivity's list.
        pictures.performItemClick(null, 1, 1);
        Bitmap stored = Pictures.saved("Selected_image");
        Bitmap bundled = BitmapFactory.decodeResource(activity.getResources(), R.drawable.wallpaper2);
        // The stored copy is compared by width only, since JPEG changes pixel values; the static
        // bitmap is compared by pixel.
        assertEquals(bundled.getWidth(), stored.getWidth());
        assertEquals(bundled.getPixel(5, 5), MainActivity.bitmapselectedImage.getPixel(5, 5));
        // JPEG keeps no alpha, so the stored pixel decodes opaque.
        assertFalse(Color.alpha(stored.getPixel(5, 5)) == 0);
        assertEquals(PipGridActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
