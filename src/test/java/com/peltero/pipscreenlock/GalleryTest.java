/*
 * Drives OpenGalleryActivity under Robolectric through its storage-permission request: a granted
 * answer starts an ACTION_PICK, a denial starts nothing, and a cancelled pick leaves no
 * "Selected_image" and starts nothing. After a granted pick the test checks that the static bitmap
 * and the stored Base64 copy agree in size and that PipGridActivity opens. Native graphics mode
 * makes bitmaps compress and decode for real.
 */
package com.peltero.pipscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.peltero.pipscreenlock.activity.MainActivity;
import com.peltero.pipscreenlock.activity.OpenGalleryActivity;
import com.peltero.pipscreenlock.activity.PipGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;


/**
 * A picture picked from the phone's gallery becomes the selected picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * Creates the activity, checks it asked for READ_EXTERNAL_STORAGE, then feeds back the given
     * answer; on a grant the shadow application also holds the permission, as a real grant would
     * leave it.
     */
    private static OpenGalleryActivity openAndAnswerPermission(int answer) {
        OpenGalleryActivity activity = Robolectric.setupActivity(OpenGalleryActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Only the system's permission screen opens until the answer comes.
        assertNotEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
        return activity;
    }

    @Test
    public void grantedPickIsSavedAndFramesOpen() throws Exception {
        // Cleared so the checks below see what this pick set, not what an earlier test left.
        MainActivity.bitmapselectedImage = null;
        OpenGalleryActivity activity = openAndAnswerPermission(PackageManager.PERMISSION_GRANTED);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());

        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, Pictures.picked(40, 30, Color.RED));
        // Robolectric's MediaStore hands out a picture of its own for any picked Uri.
        Bitmap stored = Pictures.saved("Selected_image");
        // Compared by size only, since JPEG compression changes pixel values.
        assertEquals(MainActivity.bitmapselectedImage.getWidth(), stored.getWidth());
        assertEquals(MainActivity.bitmapselectedImage.getHeight(), stored.getHeight());
        assertEquals(PipGridActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionOpensNoGallery() {
        OpenGalleryActivity activity = openAndAnswerPermission(PackageManager.PERMISSION_DENIED);
        // The permission screen was already taken off the queue in openAndAnswerPermission, so
        // null here means no gallery started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelledPickSavesNothing() {
        // Granted before creation, so the first start is the gallery itself with no permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        OpenGalleryActivity activity = Robolectric.setupActivity(OpenGalleryActivity.class);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        // Reads the "time" file directly; an empty value means the cancel wrote nothing.
        assertTrue(activity.getSharedPreferences("time", 0).getString("Selected_image", "").isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
