package com.peltero.pipscreenlock;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Pictures in and out of the app: one the gallery hands over, one the app saved in "time".
 */
public class Pictures {

    /** The gallery's answer: a picture that a provider of the test's own hands out as a stream. */
    public static Intent picked(int width, int height, int color) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG keeps the colours exact, and Android ignores the quality for it.
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The same uri is used on every call.
        Uri uri = Uri.parse("content://gallery.test/images/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return new Intent().setData(uri);
    }

    /** The picture saved as Base64 under key in the "time" preferences. */
    public static Bitmap saved(String key) {
        String encoded = RuntimeEnvironment.getApplication().getSharedPreferences("time", Context.MODE_PRIVATE).getString(key, "");
        // Flag 0 is Base64.DEFAULT.
        byte[] bytes = Base64.decode(encoded, 0);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
