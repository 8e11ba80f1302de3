/*
 * Takes the selected picture from MainActivity's static bitmap, or decodes the Base64
 * "Selected_image" copy when that is null, and previews it above PipAdapter's four frames. A frame
 * tap composes the frame and the picture into a new bitmap of the picture's size, stores it and
 * closes the screen. encodeToBase64 is the encoding MainActivity also uses, so every stored
 * picture decodes the same way.
 */
package com.peltero.pipscreenlock.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.peltero.pipscreenlock.Adapter.PipAdapter;
import com.peltero.pipscreenlock.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the selected picture and a grid of PIP frames; a tap on a frame saves the framed picture
 * under "pip_image", which the lock screen shows.
 */
public class PipGridActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Frame resource ids; a grid position indexes this list, so it must stay in the order given to
     * PipAdapter.
     */
    ArrayList<Integer> frames = new ArrayList<>(Arrays.asList(R.drawable.pip1, R.drawable.pip2,
            R.drawable.pip3, R.drawable.pip4));
    private Bitmap selectedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pip_grid);
        selectedImage = MainActivity.bitmapselectedImage;
        // The static picture is lost with the process; the saved copy stands in for it then.
        if (selectedImage == null) {
            byte[] b = Base64.decode(getSharedPreferences(SetprefrenceActivity.TIME, Context.MODE_PRIVATE).getString("Selected_image", ""), Base64.DEFAULT);
            selectedImage = BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        ((ImageView) findViewById(R.id.ivPreview)).setImageBitmap(selectedImage);
        GridView pipGrid = (GridView) findViewById(R.id.pipGrid);
        pipGrid.setAdapter(new PipAdapter(this, frames));
        pipGrid.setOnItemClickListener(this);
    }

    /**
     * The frame fills the picture's size and the picture is drawn two thirds as large in its
     * middle.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: a 600 by 900 picture gives a 600 by 900 result, with the inner rectangle from
        // (100,150) to (500,750), two thirds of each side.
        int width = selectedImage.getWidth();
        int height = selectedImage.getHeight();
        Bitmap pip = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pip);
        // A null source rect takes the whole frame, stretched over the full canvas; it is drawn
        // first so the picture lands on top.
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), frames.get(position)), null, new Rect(0, 0, width, height), null);
        canvas.drawBitmap(selectedImage, null, new Rect(width / 6, height / 6, width - width / 6, height - height / 6), null);
        SharedPreferences.Editor editor = getSharedPreferences(SetprefrenceActivity.TIME, Context.MODE_PRIVATE).edit();
        editor.putString("pip_image", encodeToBase64(pip, Bitmap.CompressFormat.JPEG, 100));
        // Written before finish, so the lock service reads the new picture the next time it shows
        // a lock.
        editor.commit();
        Toast.makeText(getApplicationContext(), "PIP picture saved", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Compresses into memory and returns the bytes as Base64 text; quality matters for JPEG, while
     * PNG ignores it and keeps alpha.
     */
    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(compressFormat, quality, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }
}
