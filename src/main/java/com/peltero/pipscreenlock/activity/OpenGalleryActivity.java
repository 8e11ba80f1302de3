/*
 * Lets the user pick a lock-screen background image from the device gallery and saves it. onCreate
 * opens the picker straight away when read-storage access is already granted or the device is
 * below API 23. Otherwise it asks for the permission, and onRequestPermissionsResult opens the
 * picker once access is granted. onActivityResult decodes the chosen image into the shared static
 * MainActivity.bitmapselectedImage and stores it as a string under "Selected_image" in the "time"
 * preferences file. It then opens PipGridActivity.
 */
package com.peltero.pipscreenlock.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.peltero.pipscreenlock.R;
import com.peltero.pipscreenlock.Utility.Constants;

import java.io.IOException;

public class OpenGalleryActivity extends AppCompatActivity {
    private int IMG_RESULT=123;
    public static Uri selectedImage;
    private final static int MY_REQUEST_CODE=3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_gallery);

        // Both static handles are opened on the same preferences file name, so a write through
        // either one lands in the "time" file that the other screens also use.
        Constants.backgroundsharedpreferences = getSharedPreferences(SetprefrenceActivity.TIME, Context.MODE_PRIVATE);
        Constants.selectimagesharedpreferences  = getSharedPreferences(SetprefrenceActivity.TIME, Context.MODE_PRIVATE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            }

            else {
                if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED){
                    // The reply comes back through onRequestPermissionsResult, matched by this
                    // request code.
                    requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
                }
            }
        }

        else { //permission is automatically granted on sdk<23 upon installation
            openGallery();
        }
    }

    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(galleryIntent, IMG_RESULT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the request is interrupted, Android can return an empty grantResults array; that case
        // and a denial both leave the picker closed.
        if (requestCode == MY_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, a result for another request, or a missing Uri changes nothing: no
        // bitmap, no preference write and no navigation.
        if (requestCode == IMG_RESULT && resultCode == RESULT_OK
                && null != data && null != data.getData()) {
            selectedImage = data.getData();

            try {
                // getBitmap decodes the full-size image from the content resolver and can throw
                // IOException. In that case the catch below runs, so nothing is saved and
                // PipGridActivity is not opened.
                MainActivity.bitmapselectedImage =  MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
                SharedPreferences.Editor imageselect = Constants.selectimagesharedpreferences.edit();
                imageselect.putString("Selected_image",PipGridActivity.encodeToBase64( MainActivity.bitmapselectedImage, Bitmap.CompressFormat.JPEG, 100));
                // commit writes synchronously, so the string is on disk before the next screen is
                // started.
                imageselect.commit();
                Toast.makeText(getApplicationContext(), "Save successfully", Toast.LENGTH_SHORT).show();
                Intent pgridmode = new Intent(this, PipGridActivity.class);
                // This activity is not finished here, so it stays on the back stack beneath the
                // grid screen.
                startActivity(pgridmode);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onBackPressed() {
        finish();

    }
}
