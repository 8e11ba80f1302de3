/*
 * Shows one intruder image full screen, picked by the static
 * SetprefrenceActivity.intruderImageList and pos, which must both be set before launch. The delete
 * icon removes the file and its list entry and returns RESULT_OK, so the caller can tell that the
 * list changed. The back icon and the back key only close the screen.
 */
package com.peltero.pipscreenlock.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.peltero.pipscreenlock.R;

import java.io.File;

public class FullScreenViewActivity extends Activity {

    private ImageView showFullImg;
    private ImageView btnDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; called after the content is set,
        // the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_full_screen_view);
        // Runs after setContentView because findViewById finds the back icon only once the layout
        // is inflated.
        backButton();

        showFullImg = (ImageView) findViewById(R.id.iv_image);
        showFullImg.setImageURI(Uri.parse(SetprefrenceActivity.intruderImageList.get(SetprefrenceActivity.pos)));

        btnDelete = (ImageView) findViewById(R.id.ivDelete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = new File(SetprefrenceActivity.intruderImageList.get(SetprefrenceActivity.pos));
                // A missing file is skipped, but its list entry is still removed, so the list
                // never keeps a path for a file that is already gone.
                if (file.exists()) {
                    file.delete();
                }
                SetprefrenceActivity.intruderImageList.remove(SetprefrenceActivity.pos);
                Intent i = new Intent();
                setResult(RESULT_OK, i);
                finish();
            }
        });

    }
    public void backButton() {
        ImageView back = (ImageView) findViewById(R.id.ivBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenViewActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
