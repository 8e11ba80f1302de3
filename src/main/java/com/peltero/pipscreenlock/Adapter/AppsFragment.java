/*
 * Shows and edits the user's display name and profile photo, both kept in the SharedPreferences
 * file named by SetprefrenceActivity.TIME. onCreateView fills the label from "username" and the
 * round photo from the Base64 "image_data" string, falling back to a bundled picture when that
 * string is empty. The photo button starts a gallery pick whose result returns in
 * onActivityResult, which scales, JPEG-encodes and stores the image before showing it. The name
 * button opens a text dialog whose OK handler writes the name to the label, Glob.name, the
 * preference and the drawer header. The static mPref is shared by these paths and is set in
 * onCreateView before either button's listener is attached.
 */
package com.peltero.pipscreenlock.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.peltero.pipscreenlock.R;
import com.peltero.pipscreenlock.Utility.Glob;
import com.peltero.pipscreenlock.View.ConnectionDetector;
import com.peltero.pipscreenlock.View.RoundImage;
import com.peltero.pipscreenlock.activity.DrawerMenuItemActivity;
import com.peltero.pipscreenlock.activity.SetprefrenceActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AppsFragment extends Fragment {
    /**
     * Static, so it is shared by every instance; assigned in onCreateView and again by the name
     * dialog's OK handler, and read by onActivityResult.
     */
    public static SharedPreferences mPref;
    public static RoundImage roundedImage;
    public static RoundImage roundedImage2;
    /**
     * Request code sent with the gallery pick and checked in onActivityResult, so that only this
     * pick's result is handled there.
     */
    private static int LOAD_IMAGE_RESULTS = 1;
    Button btnname;
    Button btnphoto;
    Button btnpreview;
    ConnectionDetector cd;
    ImageView iv1;
    ImageView iv2;
    ImageView iv3;
    ImageView iv4;
    ImageView iv5;
    public ImageView ivuser;
    private Toast mLockedToast;
    private Menu mMenu;
    RoundImage roundedImage1;
    public TextView tvname;
    public TextView tvusername;
    private ViewFlipper viewFlipper;
    private int page = 0;
    int count = 0;
    private String gallery_url = "http://gallery.example/android/api.php?";
    /**
     * Sampled once in onCreateView and not refreshed afterwards.
     */
    Boolean isInternetPresent = false;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_applist, container, false);
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        this.cd = new ConnectionDetector(getActivity());
        this.isInternetPresent = this.cd.isConnectingToInternet();
        this.btnphoto = (Button) rootView.findViewById(R.id.buttonphoto);
        this.btnname = (Button) rootView.findViewById(R.id.buttonname);
        this.tvname = (TextView) rootView.findViewById(R.id.tvusername);
        this.ivuser = (ImageView) rootView.findViewById(R.id.ivuserphoto);
        // Must be assigned before the reads below; the photo and name handlers write to this same
        // preferences file.
        mPref = getActivity().getSharedPreferences(SetprefrenceActivity.TIME, Context.MODE_PRIVATE);
        this.btnphoto.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "number1.ttf"));
        this.btnname.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "number1.ttf"));
        this.tvname.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "number1.ttf"));
        this.tvname.setText(mPref.getString("username", "Your Name"));
        // An empty string means no photo has been saved yet, so the bundled picture is shown and
        // nothing is decoded.
        if (mPref.getString("image_data", "").equals("")) {
            roundedImage2 = new RoundImage(BitmapFactory.decodeResource(getResources(), R.drawable.propic));
            this.ivuser.setImageDrawable(roundedImage2);
        } else {
            // The stored string is Base64 of JPEG bytes, as written by onActivityResult; decoding
            // reverses that step.
            byte[] b1 = Base64.decode(mPref.getString("image_data", ""), Base64.DEFAULT);
            roundedImage = new RoundImage(BitmapFactory.decodeByteArray(b1, 0, b1.length));
            this.ivuser.setImageDrawable(roundedImage);
        }
        this.btnphoto.setOnClickListener(new PhotoPickClickListener());
        this.btnname.setOnClickListener(new NameDialogClickListener());
        // Without this, onCreateOptionsMenu is not called and mMenu stays unset.
        setHasOptionsMenu(true);
        getActivity().setTitle(R.string.fragment_title_apps);
        return rootView;
    }

    public String geturl() {
        return this.gallery_url;
    }

    /**
     * Cancelling the previous toast first stops rapid calls from queueing messages, so only the
     * latest one shows.
     */
    private void showToast(String text) {
        if (this.mLockedToast != null) {
            this.mLockedToast.cancel();
        }
        this.mLockedToast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
        this.mLockedToast.show();
    }

    private void Gift(boolean locked) {
    }

    public void onSearch(String query) {
        Log.d("AppsFragment", "onSearch (query=" + query + ")");
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.mMenu = menu;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        }
        return super.onOptionsItemSelected(item);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the photo unchanged.
        if (requestCode == LOAD_IMAGE_RESULTS && resultCode == Activity.RESULT_OK && data != null) {
            String[] filePath = new String[]{"_data"};
            Cursor cursor = getActivity().getContentResolver().query(data.getData(), filePath, null, null, null);
            // The returned path is not kept; the image is read from the content URI below instead.
            // A provider may give no cursor, no row or no such column.
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getColumnIndex(filePath[0]) >= 0) {
                    cursor.getString(cursor.getColumnIndex(filePath[0]));
                }
                cursor.close();
            }
            // Try-with-resources closes the stream on the success path and on the exception path
            // alike.
            try (InputStream picked = getActivity().getContentResolver().openInputStream(data.getData())) {
                Bitmap pickedImage = BitmapFactory.decodeStream(picked);
                if (pickedImage == null) {
                    throw new IOException("The picked content is not a picture");
                }
                // Scaling the longer side to 250 pixels bounds the size of the string stored
                // below.
                Bitmap realImage = resizeImageForImageView(pickedImage);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Preferences hold only strings, so the JPEG bytes at quality 100 are
                // Base64-encoded and stored under the same key that onCreateView reads.
                realImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                String encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                SharedPreferences.Editor edit = mPref.edit();
                edit.putString("image_data", encodedImage);
                // commit writes synchronously, so the value is already stored when it is read back
                // below.
                edit.commit();
            } catch (IOException e) {
                // Nothing was saved, so the photo shown stays as it was.
                e.printStackTrace();
                return;
            }
            // Reads back what was just saved, so the view shows the stored image.
            byte[] b1 = Base64.decode(mPref.getString("image_data", "Image"), Base64.DEFAULT);
            roundedImage = new RoundImage(BitmapFactory.decodeByteArray(b1, 0, b1.length));
            this.ivuser.setImageDrawable(roundedImage);
        }
    }

    /**
     * Both size branches create a 100 by 100 output, so r is 50 and the circle is centred at (50,
     * 50) on a 100 by 100 canvas. The source is painted through a clamped shader anchored at its
     * top-left corner, so a larger bitmap shows only its top-left 100 by 100 region, and a smaller
     * one has its edge pixels stretched outward. With border set, a stroke of width r in a fixed
     * colour is drawn over the same circle.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap, boolean border) {
        Paint paint = new Paint();
        Bitmap output;
        if (bitmap.getWidth() > bitmap.getHeight()) {
            output = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        } else {
            output = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        }
        float r;
        if (bitmap.getWidth() > bitmap.getHeight()) {
            r = output.getHeight() / 2;
        } else {
            r = output.getWidth() / 2;
        }
        int width;
        int height;
        if (border) {
            width = output.getWidth() + 0;
            height = output.getHeight() + 0;
        } else {
            width = output.getWidth();
            height = output.getHeight();
        }
        Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setAntiAlias(true);
        paint.setShader(shader);
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawCircle(width / 2, height / 2, r, paint);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(-133658);
        if (border) {
            paint.setStrokeWidth(r);
            canvas.drawCircle(width / 2, height / 2, r - 0.0f, paint);
        }
        return canvasBitmap;
    }

    /**
     * Builds a dialog with a single OK button whose listener dismisses that same dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new AlertDismissListener(alertDialog));
        alertDialog.show();
    }

    /**
     * Scales the longer side to 250 pixels and the other side by the aspect ratio, truncated
     * toward zero. For example, 1000 by 500 gives 250 by 125, 600 by 800 gives 187 by 250, and a
     * square gives 250 by 250. The scaling is done without filtering.
     */
    public Bitmap resizeImageForImageView(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int nwidth = -1;
        int nheight = -1;
        if (height > width) {
            nheight = 250;
            nwidth = (int) (((float) width) / ((float) height) * 250.0f);
        } else if (width > height) {
            nwidth = 250;
            nheight = (int) (((float) height) / ((float) width) * 250.0f);
        } else if (height == width) {
            nheight = 250;
            nwidth = 250;
        }
        return Bitmap.createScaledBitmap(bitmap, nwidth, nheight, false);
    }

    class NoOpClickListener1 implements View.OnClickListener {
        public void onClick(View v) {
        }
    }

    class NoOpClickListener2 implements View.OnClickListener {
        public void onClick(View v) {
        }
    }

    class NoOpClickListener3 implements View.OnClickListener {
        public void onClick(View v) {
        }
    }

    class NoOpClickListener4 implements View.OnClickListener {
        public void onClick(View v) {
        }
    }

    class NoOpClickListener5 implements View.OnClickListener {
        public void onClick(View v) {
        }
    }

    class NoOpClickListener6 implements View.OnClickListener {
        public void onClick(View v) {
        }
    }

    /**
     * Keeps a reference to the dialog it was created for, so that pressing OK dismisses that
     * dialog.
     */
    class AlertDismissListener implements DialogInterface.OnClickListener {
        private final AlertDialog alertDialog;

        AlertDismissListener(AlertDialog alertDialog) {
            this.alertDialog = alertDialog;
        }

        public void onClick(DialogInterface dialog, int which) {
            this.alertDialog.dismiss();
        }
    }

    class PhotoPickClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Opens the system picker over external images; the chosen item comes back to
            // onActivityResult under LOAD_IMAGE_RESULTS.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), AppsFragment.LOAD_IMAGE_RESULTS);
        }
    }

    class NameDialogClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // The EditText is passed to the OK listener, which reads its text only when OK is
            // pressed; CANCEL leaves every stored value unchanged.
            AlertDialog.Builder alert = new AlertDialog.Builder(AppsFragment.this.getActivity());
            alert.setTitle("Enter Your Name Here");
            EditText input = new EditText(AppsFragment.this.getActivity());
            alert.setView(input);
            alert.setPositiveButton("OK", new NameDialogSaveListener(input));
            alert.setNegativeButton("CANCEL", new NameDialogCancelListener());
            alert.create().show();
        }

        class NameDialogSaveListener implements DialogInterface.OnClickListener {
            private final EditText input;

            NameDialogSaveListener(EditText inputEdit) {
                this.input = inputEdit;
            }

            /**
             * The entered text goes to four places: this screen's label, Glob.name, the
             * "username" preference and the drawer header label.
             */
            public void onClick(DialogInterface dialog, int whichButton) {
                AppsFragment.this.tvname.setText(this.input.getEditableText().toString());
                Glob.name = this.input.getEditableText().toString();
                // Reassigns the shared static from the same file before editing it.
                AppsFragment.mPref = AppsFragment.this.getActivity().getSharedPreferences(SetprefrenceActivity.TIME, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = AppsFragment.mPref.edit();
                edit.putString("username", this.input.getEditableText().toString());
                edit.commit();
                DrawerMenuItemActivity.txtuser.setText(this.input.getEditableText().toString());
            }
        }

        class NameDialogCancelListener implements DialogInterface.OnClickListener {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        }
    }
}
