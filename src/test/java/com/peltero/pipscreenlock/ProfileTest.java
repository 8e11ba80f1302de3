/*
 * Exercises DrawerMenuItemActivity's name and photo buttons. The name goes through an AlertDialog
 * holding an EditText into "username", the static txtuser header and the tvusername view. The
 * photo starts a gallery pick whose result the test delivers with receiveResult; the picture ends
 * up in "image_data" and as a RoundImage on ivuserphoto. The photo tests cover a pick with a path
 * cursor, one with no cursor, and one whose file does not exist.
 */
package com.peltero.pipscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltero.pipscreenlock.View.RoundImage;
import com.peltero.pipscreenlock.activity.DrawerMenuItemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The profile screen: the user's name and round photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @Test
    public void nameDialogSavesTheNameAndUpdatesTheHeader() {
        DrawerMenuItemActivity activity = Robolectric.setupActivity(DrawerMenuItemActivity.class);
        // txtuser is static, so it is checked along with the view found in this activity; "Your
        // Name" is what shows while no name is saved.
        assertEquals("Your Name", DrawerMenuItemActivity.txtuser.getText().toString());
        assertEquals("Your Name", ((TextView) activity.findViewById(R.id.tvusername)).getText().toString());
        activity.findViewById(R.id.buttonname).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Mira");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper before the saved name is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Mira", activity.getSharedPreferences("time", 0).getString("username", null));
        assertEquals("Mira", DrawerMenuItemActivity.txtuser.getText().toString());
        assertEquals("Mira", ((TextView) activity.findViewById(R.id.tvusername)).getText().toString());
    }

    @Test
    public void pickedPhotoIsSavedAndShownRound() {
        DrawerMenuItemActivity activity = Robolectric.setupActivity(DrawerMenuItemActivity.class);
        activity.findViewById(R.id.buttonphoto).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The pick must ask for the external image collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // Registers a 500x1000 blue PNG as a stream behind the content Uri that the result
        // carries.
        Intent picked = Pictures.picked(500, 1000, Color.BLUE);
        RoboCursor media = new RoboCursor();
        media.setColumnNames(Collections.singletonList("_data"));
        media.setResults(new Object[][]{{"/sdcard/DCIM/me.png"}});
        // Queries on the picked Uri get one "_data" row with a file path; the test later requires
        // this cursor to be closed.
        shadowOf(activity.getContentResolver()).setCursor(picked.getData(), media);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);

        assertTrue(activity.getSharedPreferences("time", 0).getString("image_data", "").length() > 0);
        RoundImage photo = (RoundImage) ((ImageView) activity.findViewById(R.id.ivuserphoto)).getDrawable();
        // Scaled to 250 on the long side, as AppsFragment stores it.
        assertEquals(125, photo.getIntrinsicWidth());
        // The long side 1000 becomes 250, a factor of 0.25, so the width 500 becomes 125.
        assertEquals(250, photo.getIntrinsicHeight());
        assertTrue(media.getCloseWasCalled());
    }

    @Test
    public void pickWithoutAPathIsStillSaved() {
        DrawerMenuItemActivity activity = Robolectric.setupActivity(DrawerMenuItemActivity.class);
        activity.findViewById(R.id.buttonphoto).performClick();
        // The picture's provider answers no query, so there is no cursor for its path.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, Pictures.picked(300, 300, Color.GREEN));
        // A 300x300 square scaled to 250 on its long side is 250 wide, so the width alone shows
        // the scaling happened.
        assertEquals(250, Pictures.saved("image_data").getWidth());
    }

    @Test
    public void unreadablePickKeepsTheDefaultPhoto() {
        DrawerMenuItemActivity activity = Robolectric.setupActivity(DrawerMenuItemActivity.class);
        ImageView photo = (ImageView) activity.findViewById(R.id.ivuserphoto);
        Object shown = photo.getDrawable();
        activity.findViewById(R.id.buttonphoto).performClick();
        // A file Uri for a file that was never written, so the picked picture cannot be read.
        Intent gone = new Intent().setData(Uri.fromFile(activity.getFileStreamPath("gone.jpg")));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, gone);
        // Nothing is stored, and the ImageView keeps the very same drawable object it showed
        // before.
        assertEquals("", activity.getSharedPreferences("time", 0).getString("image_data", ""));
        assertEquals(shown, photo.getDrawable());
    }
}
