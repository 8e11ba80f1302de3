/*
 * Covers SetprefrenceActivity: which of the three lock-type buttons shows R.drawable.selected, and
 * the starting and stopping of LockScreenServiceForDefaultPass. It also checks the vibration
 * toggle and the grid of intruder photos from "Intruder Images" on external storage. Settings are
 * seeded in and read back from the "time" preferences, and intruder files are written before
 * setupActivity. One test follows the started PatternActivity through a full drawing to see the
 * service start again once a pattern is saved.
 */
package com.peltero.pipscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import com.peltero.pipscreenlock.activity.FullScreenViewActivity;
import com.peltero.pipscreenlock.activity.PatternActivity;
import com.peltero.pipscreenlock.activity.SetprefrenceActivity;
import com.peltero.pipscreenlock.service.LockScreenServiceForDefaultPass;
import com.takwolf.android.lock9.Lock9View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

/**
 * The lock settings screen and the intruder photos it lists.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final SharedPreferences time = RuntimeEnvironment.getApplication().getSharedPreferences("time", Context.MODE_PRIVATE);

    private static int shownResource(SetprefrenceActivity activity, int id) {
        // Robolectric's shadow reports the resource id a drawable was made from, so the shown
        // image is compared by id, not by pixels.
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Writes size zero bytes; only the name and the size matter to the listing test.
     */
    private static File intruderFile(String name, int size) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory() + "/Intruder Images/");
        // The result of mkdirs is ignored, since the folder may already exist from an earlier
        // call.
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void appliedTypeIsHighlightedAndTheLockStarted() {
        // Seeded before start, so the activity opens with the pattern lock already applied.
        time.edit().putString("LOCKTYPE", "PATTERN").commit();
        SetprefrenceActivity activity = Robolectric.setupActivity(SetprefrenceActivity.class);
        assertEquals(R.drawable.selected, shownResource(activity, R.id.ibPattern));
        assertEquals(R.drawable.unselected, shownResource(activity, R.id.ibPassword));
        assertEquals(R.drawable.unselected, shownResource(activity, R.id.ibNone));
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(LockScreenServiceForDefaultPass.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void patternChosenOverPasscodeKeepsTheLockRunning() {
        time.edit().putString("LOCKTYPE", "PASSCODE").commit();
        SetprefrenceActivity activity = Robolectric.setupActivity(SetprefrenceActivity.class);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drops the start made during setup, so the later getNextStartedService sees only the
        // start that follows saving the pattern.
        app.clearStartedServices();
        activity.findViewById(R.id.ibPattern).performClick();
        // Choosing Pattern while Passcode is applied stops the lock service first.
        assertEquals(LockScreenServiceForDefaultPass.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        // Built from the exact intent the settings screen started, so any extras it carries reach
        // PatternActivity.
        PatternActivity pattern = Robolectric.buildActivity(PatternActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Lock9View view = (Lock9View) pattern.findViewById(R.id.lock_9_view);
        Patterns.draw(view, 2, 5, 8, 9);
        Patterns.draw(view, 2, 5, 8, 9);
        assertEquals("PATTERN", time.getString("LOCKTYPE", null));
        assertEquals(LockScreenServiceForDefaultPass.class.getName(), app.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void vibrationToggleAndNoneAreSaved() {
        SetprefrenceActivity activity = Robolectric.setupActivity(SetprefrenceActivity.class);
        assertEquals(R.drawable.unselected, shownResource(activity, R.id.ibNone));
        activity.findViewById(R.id.toggleButtonVibration).performClick();
        // Each click flips "vibratationOn"; the second read defaults to true, so only a stored
        // false passes.
        assertTrue(time.getBoolean("vibratationOn", false));
        activity.findViewById(R.id.toggleButtonVibration).performClick();
        assertFalse(time.getBoolean("vibratationOn", true));
        activity.findViewById(R.id.ibNone).performClick();
        assertEquals("NONE", time.getString("LOCKTYPE", null));
        assertEquals(R.drawable.selected, shownResource(activity, R.id.ibNone));
        // Choosing None saves at once but leaves the settings screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void intruderPhotosAreListedAndOneOpensAndIsDeleted() throws Exception {
        File photo = intruderFile("intruder1.jpg", 2048);
        // A 1024-byte jpg and a 2048-byte txt are written beside the 2048-byte jpg; the listing
        // must keep only the last.
        intruderFile("tiny.jpg", 1024);
        intruderFile("notes.txt", 2048);
        SetprefrenceActivity activity = Robolectric.setupActivity(SetprefrenceActivity.class);
        // intruderImageList is static and holds full paths, so it is compared with the file's path
        // string.
        assertEquals(Collections.singletonList(photo.toString()), SetprefrenceActivity.intruderImageList);
        GridView grid = (GridView) activity.findViewById(R.id.intruderImagesGrid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txtMsg).getVisibility());

        // Tapping position 0 starts FullScreenViewActivity; the test then builds that activity
        // from the started intent by hand.
        grid.performItemClick(null, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenViewActivity.class.getName(), open.getComponent().getClassName());
        FullScreenViewActivity full = Robolectric.buildActivity(FullScreenViewActivity.class, open).setup().get();
        // Delete removes the file, removes its entry from the static list and finishes the
        // full-screen view.
        full.findViewById(R.id.ivDelete).performClick();
        assertFalse(photo.exists());
        assertTrue(SetprefrenceActivity.intruderImageList.isEmpty());
        assertTrue(full.isFinishing());
    }

    @Test
    public void emptyFolderShowsTheMessage() {
        // No intruder files are written in this test, so the message shows and the grid is hidden.
        SetprefrenceActivity activity = Robolectric.setupActivity(SetprefrenceActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtMsg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.intruderImagesGrid).getVisibility());
    }
}
