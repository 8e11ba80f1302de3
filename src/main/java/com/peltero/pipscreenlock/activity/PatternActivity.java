/*
 * Sets the pattern unlock by having the user draw a pattern twice on a Lock9View. The two flags
 * form a small state machine: the first valid draw is kept, and the second must be equal to it. On
 * a match it stores LOCKTYPE=PATTERN and PATTERNKEY in the "time" preferences, starts
 * LockScreenServiceForDefaultPass and closes. On a mismatch it goes back to waiting for a first
 * draw. Back returns to a new SetprefrenceActivity.
 */
package com.peltero.pipscreenlock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.peltero.pipscreenlock.R;
import com.peltero.pipscreenlock.Utility.Glob;
import com.peltero.pipscreenlock.service.LockScreenServiceForDefaultPass;
import com.takwolf.android.lock9.Lock9View;

public class PatternActivity extends Activity {
    Lock9View patternView;
    /**
     * Exactly one of these two flags is true at any moment: true/false before the first draw, and
     * false/true while waiting for the confirmation.
     */
    private boolean isEnteringFirstTime = true;
    private boolean isEnteringSecondTime = false;
    /**
     * Holds the first accepted draw until it is confirmed or a mismatch resets the state.
     */
    private String enteredPattern;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pattern);
      Glob.passwordtypesharedpreferences = getSharedPreferences(SetprefrenceActivity.TIME, Context.MODE_PRIVATE);


        patternView = (Lock9View) findViewById(R.id.lock_9_view);
        patternView.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String password) {


                // A string from Lock9View shorter than 4 characters is rejected without touching
                // either flag. A short draw therefore just repeats whichever step the user was on.
                if (password.length() < 4) {
                    Toast.makeText(getApplicationContext(), "Connect at least 4 dots. Try again", Toast.LENGTH_SHORT).show();

                } else if (isEnteringFirstTime) {

                    enteredPattern = password;
                    isEnteringFirstTime = false;
                    isEnteringSecondTime = true;
                    Toast.makeText(getApplicationContext(), "Re-draw pattern", Toast.LENGTH_SHORT).show();
                } else if (isEnteringSecondTime) {
                    // A mismatch resets to the first step, so the user must draw a new pattern and
                    // confirm it, not just retry the confirmation.
                    if (enteredPattern != null && enteredPattern.equals(password)) {

                        Toast.makeText(getApplicationContext(), "Pattern matched.", Toast.LENGTH_SHORT).show();

                        SharedPreferences.Editor editor = Glob.passwordtypesharedpreferences.edit();
                        editor.putString("LOCKTYPE", "PATTERN");
                        editor.putString("PATTERNKEY", enteredPattern);
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background.
                        editor.apply();
                        // SetprefrenceActivity stopped the lock before opening this screen.
                        startService(new Intent(PatternActivity.this, LockScreenServiceForDefaultPass.class));

                        finish();

                    } else {
                        Toast.makeText(getApplicationContext(), "Pattern did not match. Try again", Toast.LENGTH_SHORT).show();
                        isEnteringFirstTime = true;
                        isEnteringSecondTime = false;
                    }
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // A fresh SetprefrenceActivity is started because that screen finishes itself right after
        // opening this one.
        Intent intent = new Intent(this, SetprefrenceActivity.class);
        startActivity(intent);
        finish();
    }

    /*
    Screen used to set default Pattern
     */

}
