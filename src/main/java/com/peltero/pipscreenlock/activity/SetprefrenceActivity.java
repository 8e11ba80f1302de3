/*
 * Settings screen for the lock type (passcode, pattern or none), the vibration switch and a grid
 * of saved intruder photos. onCreate asks for overlay permission on API 23+, then reads LOCKTYPE
 * and vibratationOn from the "time" preferences. It highlights the stored type and starts
 * LockScreenServiceForDefaultPass for any of the three recognized values. The passcode and pattern
 * buttons hand off to NewPasswordActivity and PatternActivity and close this screen, while None
 * only rewrites the preference. onResume rescans the "Intruder Images" folder into the static
 * intruderImageList, and a grid tap records the position in pos and opens FullScreenViewActivity.
 */
package com.peltero.pipscreenlock.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.ads.InterstitialAd;
import com.peltero.pipscreenlock.Adapter.AppsFragment;
import com.peltero.pipscreenlock.Adapter.IntruderAdapter;
import com.peltero.pipscreenlock.R;
import com.peltero.pipscreenlock.Utility.Glob;
import com.peltero.pipscreenlock.service.LockScreenServiceForDefaultPass;

import java.io.File;
import java.util.ArrayList;

public class SetprefrenceActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {
    final int OVERLAY_PERMISSION_REQ_CODE        = 100;
    private InterstitialAd interstitial;
   /**
    * Preferences file name that all three activities here open in private mode. The lock type,
    * pattern key, vibration flag and selected image therefore share one file.
    */
   public static final String TIME = "time";
   IntruderAdapter intruderAdapter;
    /**
     * Static so that the static listAllImages can fill it; it is cleared and refilled on every
     * onResume.
     */
    public static ArrayList<String> intruderImageList = new ArrayList<>();
    /**
     * Last grid position tapped, also sent to FullScreenViewActivity as the "position" extra.
     */
    public static int pos;
    private TextView txtMsg;
    GridView intruderImagesGrid;
    ToggleButton toggleButtonVibrate;
    ImageButton imageButtonforEnablePass,imageButtonforPattern,imageButtonforNone;
    ImageView ivBack;
     /**
      * Read once in onCreate. The click handlers compare against the type stored when this screen
      * opened, not against buttons tapped since.
      */
     private String appliedLockType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tab1);
        Glob.passwordtypesharedpreferences = getSharedPreferences(SetprefrenceActivity.TIME, Context.MODE_PRIVATE);
        Glob.vibratesharedpreferences = getSharedPreferences(SetprefrenceActivity.TIME, Context.MODE_PRIVATE);
        AppsFragment.mPref    =    getSharedPreferences(SetprefrenceActivity.TIME, Context.MODE_PRIVATE);
        // On API 23+ without the "draw over other apps" grant, this opens the system settings page
        // for this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!Settings.canDrawOverlays(this)) {
				Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
						Uri.parse("package:" + getPackageName()));
				startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
			}
		}

        toggleButtonVibrate = (ToggleButton) findViewById(R.id.toggleButtonVibration);
        //get back icon
        ivBack=(ImageView)findViewById(R.id.ivBack);

        // get lock type Image button
        imageButtonforEnablePass = (ImageButton) findViewById(R.id.ibPassword);
        imageButtonforPattern = (ImageButton)findViewById(R.id.ibPattern);
        imageButtonforNone = (ImageButton)findViewById(R.id.ibNone);


        txtMsg = (TextView)findViewById(R.id.txtMsg);
        intruderImagesGrid = (GridView)findViewById(R.id.intruderImagesGrid);
        intruderImagesGrid.setOnItemClickListener(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // get vibrate status from shared preferense
        SharedPreferences sp = getApplicationContext().getSharedPreferences(TIME, Context.MODE_PRIVATE);
        //get selected lock type
        appliedLockType = sp.getString("LOCKTYPE", "none");
        //setLockType - applied passtypes
        if(appliedLockType.equals("PASSCODE")) {
            imageButtonforEnablePass.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selected));
            imageButtonforPattern.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.unselected));
            imageButtonforNone.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.unselected));
            // Starting a service that is already running does not create a second instance; it
            // just delivers another start request.
            Intent mIntentForPassCode=new Intent(this,LockScreenServiceForDefaultPass.class);
            startService(mIntentForPassCode);
        }
        else if(appliedLockType.equals("PATTERN")) {
            imageButtonforPattern.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selected));
            imageButtonforEnablePass.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.unselected));
            imageButtonforNone.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.unselected));
            Intent mIntentForPatternCode=new Intent(this,LockScreenServiceForDefaultPass.class);
            startService(mIntentForPatternCode);

        }
        else if(appliedLockType.equals("NONE")) {
            // NONE highlights its own button and still starts the same service, as the other two
            // types do.
            imageButtonforNone.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selected));
            imageButtonforEnablePass.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.unselected));
            imageButtonforPattern.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.unselected));
            Intent mIntentForPatternCode=new Intent(this,LockScreenServiceForDefaultPass.class);
            startService(mIntentForPatternCode);
        }

        // Defaults to false when the key was never written. The key spelling must match exactly
        // wherever it is read.
        boolean vibrate = sp.getBoolean("vibratationOn",false);
         if(vibrate){
             toggleButtonVibrate.setChecked(true);
         } else {
             toggleButtonVibrate.setChecked(false);
         }
         // The listener is attached after the saved state is restored, so setting the toggle above
         // does not trigger a preference write.
         toggleButtonVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    // Both branches simply store isChecked under the same key.
                    SharedPreferences.Editor ed = Glob.vibratesharedpreferences.edit();
                    ed.putBoolean("vibratationOn",true);
                    ed.apply();

                } else {
                    SharedPreferences.Editor ed = Glob.vibratesharedpreferences.edit();
                    ed.putBoolean("vibratationOn",false);
                    ed.apply();

                }

            }
        });

        // get selected lock type
        imageButtonforEnablePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageButtonforEnablePass.setImageDrawable(ContextCompat.getDrawable(SetprefrenceActivity.this, R.drawable.selected));
                imageButtonforNone.setImageDrawable(ContextCompat.getDrawable(SetprefrenceActivity.this, R.drawable.unselected));
                imageButtonforPattern.setImageDrawable(ContextCompat.getDrawable(SetprefrenceActivity.this, R.drawable.unselected));
                // Unlike the pattern button, this path does not stop the service first. It
                // restarts it only when PASSCODE was already the applied type.
                Intent toSetPassword = new Intent(SetprefrenceActivity.this, NewPasswordActivity.class);
                startActivity(toSetPassword);
               if(appliedLockType.equals("PASSCODE")){
                   Intent mIntentForPasscode=new Intent(SetprefrenceActivity.this,LockScreenServiceForDefaultPass.class);
                   startService(mIntentForPasscode);
               }
                finish();
            }
        });
        imageButtonforPattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imageButtonforPattern.setImageDrawable(ContextCompat.getDrawable(SetprefrenceActivity.this, R.drawable.selected));
                imageButtonforNone.setImageDrawable(ContextCompat.getDrawable(SetprefrenceActivity.this, R.drawable.unselected));
                imageButtonforEnablePass.setImageDrawable(ContextCompat.getDrawable(SetprefrenceActivity.this, R.drawable.unselected));
                //Service stop
                Intent mIntent1=new Intent(SetprefrenceActivity.this,LockScreenServiceForDefaultPass.class);
                // The service is stopped first and restarted here only when PATTERN was already
                // the applied type; PatternActivity starts it once a new pattern is saved.
                stopService(mIntent1);
                Intent toPattern = new Intent(SetprefrenceActivity.this, PatternActivity.class);
                startActivity(toPattern);
                if(appliedLockType.equals("PATTERN")){
                    Intent mIntentForPassCode=new Intent(SetprefrenceActivity.this,LockScreenServiceForDefaultPass.class);
                    startService(mIntentForPassCode);
                }
                // Finishing here is why PatternActivity's back handler starts a new instance of
                // this screen.
                finish();
            }
        });
        imageButtonforNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageButtonforNone.setImageDrawable(ContextCompat.getDrawable(SetprefrenceActivity.this, R.drawable.selected));
                imageButtonforPattern.setImageDrawable(ContextCompat.getDrawable(SetprefrenceActivity.this, R.drawable.unselected));
                imageButtonforEnablePass.setImageDrawable(ContextCompat.getDrawable(SetprefrenceActivity.this, R.drawable.unselected));
                // Choosing None only writes the preference. The service is not stopped or
                // restarted, the screen stays open, and appliedLockType keeps its old value until
                // the activity is recreated.
                SharedPreferences.Editor editor = Glob.passwordtypesharedpreferences.edit();
                editor.putString("LOCKTYPE", "NONE");
                editor.apply();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps repeated resumes from adding the same paths twice.
        intruderImageList.clear();
        // The folder is the external storage root plus "/Intruder Images/".
        listAllImages(new File(Environment.getExternalStorageDirectory() + "/Intruder Images/"));
        intruderAdapter = new IntruderAdapter(SetprefrenceActivity.this,intruderImageList);

        // With no qualifying images, the message is shown and the grid is hidden without an
        // adapter set.
        if(intruderImageList.isEmpty()){
            txtMsg.setVisibility(View.VISIBLE);
            intruderImagesGrid.setVisibility(View.GONE);
        }else {
            txtMsg.setVisibility(View.GONE);
            intruderImagesGrid.setVisibility(View.VISIBLE);
            intruderImagesGrid.setAdapter(intruderAdapter);
        }
    }



    // list all file of directory
    public static void listAllImages(File filepath) {
        // listFiles returns null when the path does not exist or is not a directory; that case
        // only prints a message.
        File[] files = filepath.listFiles();
        if (files!=null)
        {
            // Walking from the last index down puts the list in reverse listFiles order, and
            // listFiles itself gives no guaranteed order.
            for (int i = files.length - 1; i >= 0; i--) {
                String filePath = files[i].toString();
                File check = new File(filePath);
                Log.d(check.length()+ "",check.length()+"");
                // Files of 1024 bytes or less are logged and left out. For example, an 800-byte
                // file is skipped, while a 2048-byte "a.png" is added.
                if (check.length() > 1024) {
                    // contains, not endsWith, is used on the full path, so "x.jpg.bak" also
                    // passes. The test is case-sensitive, so "PHOTO.JPG" does not.
                    if (check.toString().contains(".jpg") || check.toString().contains(".png")|| check.toString().contains(".jpeg")) {
                        intruderImageList.add(filePath);
                    }
                }else {
                    Log.i("Invalid Image", "Delete Image");
                }
                System.out.println(filePath);
            }
        }else {
            System.out.println("Empty Folder");
  }
}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The tapped position is stored in the static pos and also put in the intent before the
        // full-screen viewer starts.
        Intent in =new Intent(SetprefrenceActivity.this,FullScreenViewActivity.class);
        pos = position;
        in.putExtra("position", position);
        startActivity(in);
    }
}
